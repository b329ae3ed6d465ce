/* Stand-in for media3's PlaybackException (media3 is not served here). */
package androidx.media3.common;

public class PlaybackException extends Exception {
  public PlaybackException(String message, Throwable cause) {
    super(message, cause);
  }
}
