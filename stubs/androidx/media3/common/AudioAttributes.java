/* Stand-in for media3's AudioAttributes (media3 is not served here): the usage and content type a player plays with. */
package androidx.media3.common;

public final class AudioAttributes {
  public final int usage;
  public final int contentType;

  private AudioAttributes(int usage, int contentType) {
    this.usage = usage;
    this.contentType = contentType;
  }

  public static final class Builder {
    private int usage = C.USAGE_MEDIA;
    private int contentType = android.media.AudioAttributes.CONTENT_TYPE_UNKNOWN;

    public Builder setUsage(int usage) {
      this.usage = usage;
      return this;
    }

    public Builder setContentType(int contentType) {
      this.contentType = contentType;
      return this;
    }

    public AudioAttributes build() {
      return new AudioAttributes(usage, contentType);
    }
  }
}
