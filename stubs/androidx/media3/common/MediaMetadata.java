/* Stand-in for media3's MediaMetadata (media3 is not served here): title, artist and artwork bytes. */
package androidx.media3.common;

import androidx.annotation.Nullable;

public final class MediaMetadata {
  public static final int PICTURE_TYPE_FRONT_COVER = 3;
  public static final MediaMetadata EMPTY = new Builder().build();

  @Nullable public final CharSequence title;
  @Nullable public final CharSequence artist;
  @Nullable public final byte[] artworkData;

  private MediaMetadata(Builder b) {
    title = b.title;
    artist = b.artist;
    artworkData = b.artworkData;
  }

  public static final class Builder {
    private CharSequence title;
    private CharSequence artist;
    private byte[] artworkData;

    public Builder setTitle(@Nullable CharSequence title) {
      this.title = title;
      return this;
    }

    public Builder setArtist(@Nullable CharSequence artist) {
      this.artist = artist;
      return this;
    }

    /**
     * The picture type is dropped in this stub, while media3 keeps it as the artwork data type.
     */
    public Builder setArtworkData(@Nullable byte[] artworkData, @Nullable Integer pictureType) {
      this.artworkData = artworkData;
      return this;
    }

    public MediaMetadata build() {
      return new MediaMetadata(this);
    }
  }
}
