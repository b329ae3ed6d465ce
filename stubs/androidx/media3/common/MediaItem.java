/* Stand-in for media3's MediaItem (media3 is not served here): a stream URI and its metadata. */
package androidx.media3.common;

public final class MediaItem {
  public final String uri;
  public final MediaMetadata mediaMetadata;

  private MediaItem(String uri, MediaMetadata mediaMetadata) {
    this.uri = uri;
    this.mediaMetadata = mediaMetadata;
  }

  public static final class Builder {
    private String uri;
    private MediaMetadata mediaMetadata = MediaMetadata.EMPTY;

    public Builder setUri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder setMediaMetadata(MediaMetadata mediaMetadata) {
      this.mediaMetadata = mediaMetadata;
      return this;
    }

    public MediaItem build() {
      return new MediaItem(uri, mediaMetadata);
    }
  }
}
