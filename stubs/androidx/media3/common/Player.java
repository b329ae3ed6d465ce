/* Stand-in for media3's Player interface (media3 is not served here): the calls and events this app uses. */
package androidx.media3.common;

public interface Player {
  int STATE_IDLE = 1;
  int STATE_BUFFERING = 2;
  int STATE_READY = 3;
  int STATE_ENDED = 4;

  interface Listener {
    default void onIsPlayingChanged(boolean isPlaying) {}

    default void onPlaybackStateChanged(int playbackState) {}

    default void onPlayerError(PlaybackException error) {}

    default void onMediaMetadataChanged(MediaMetadata mediaMetadata) {}
  }

  /** The player calls a controller may make; this stand-in lets it make all of them. */
  final class Commands {
    public static final Commands ALL = new Commands();

    private Commands() {}
  }

  void addListener(Listener listener);

  void removeListener(Listener listener);

  void prepare();

  void play();

  void stop();

  void release();

  boolean isPlaying();

  int getPlaybackState();

  MediaMetadata getMediaMetadata();

  long getCurrentPosition();
}
