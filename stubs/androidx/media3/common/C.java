/* Stand-in for media3's C constants (media3 is not served here), with the platform's values. */
package androidx.media3.common;

public final class C {
  public static final int USAGE_MEDIA = android.media.AudioAttributes.USAGE_MEDIA;
  public static final int AUDIO_CONTENT_TYPE_MUSIC = android.media.AudioAttributes.CONTENT_TYPE_MUSIC;
  public static final int AUDIO_SESSION_ID_UNSET = android.media.AudioManager.AUDIO_SESSION_ID_GENERATE;

  private C() {}
}
