/*
 * Stand-in for media3's ExoPlayer (media3 is not served here). It decodes no audio (a renderer is not
 * rebuilt), but it opens the item's HTTP stream on a background thread and reads it: READY once bytes
 * arrive, an error when the connection fails, ENDED when the stream closes, IDLE after stop. Listeners
 * are called on the main looper. It requests audio focus and pauses when the output becomes noisy, as
 * its builder sets.
 */
package androidx.media3.exoplayer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ExoPlayer implements Player {
  private final Context context;
  private final AudioManager audioManager;
  private final AudioFocusRequest focusRequest;
  private final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final List<Listener> listeners = new CopyOnWriteArrayList<>();
  private final BroadcastReceiver noisyReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      pause();
    }
  };
  private final boolean handleNoisy;
  private MediaItem item;
  private int state = STATE_IDLE;
  private boolean playWhenReady;
  private boolean playing;
  private int audioSessionId = C.AUDIO_SESSION_ID_UNSET;
  private long positionMs;
  private long playingSinceMs;
  /** Raised on every new load, stop and release; a loader whose number is stale reports nothing. */
  private volatile int generation;

  private ExoPlayer(Builder builder) {
    context = builder.context;
    audioManager = context.getSystemService(AudioManager.class);
    handleNoisy = builder.handleNoisy;
    focusRequest = builder.handleAudioFocus
        ? new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(new android.media.AudioAttributes.Builder()
                .setUsage(builder.audioAttributes.usage)
                .setContentType(builder.audioAttributes.contentType)
                .build())
            .setOnAudioFocusChangeListener(change -> {
              // Any loss, even one that allows ducking, clears play-when-ready here; media3 lowers
              // the volume on a duckable loss and keeps play-when-ready through a transient one,
              // only holding playback back.
              if (change < 0) pause();
            })
            .build()
        : null;
  }

  public static final class Builder {
    private final Context context;
    private AudioAttributes audioAttributes = new AudioAttributes.Builder().build();
    private boolean handleAudioFocus;
    private boolean handleNoisy;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setAudioAttributes(AudioAttributes audioAttributes, boolean handleAudioFocus) {
      this.audioAttributes = audioAttributes;
      this.handleAudioFocus = handleAudioFocus;
      return this;
    }

    public Builder setHandleAudioBecomingNoisy(boolean handleAudioBecomingNoisy) {
      this.handleNoisy = handleAudioBecomingNoisy;
      return this;
    }

    public ExoPlayer build() {
      return new ExoPlayer(this);
    }
  }

  public void setMediaItem(MediaItem mediaItem) {
    setItem(mediaItem, true);
  }

  /** The same stream URI only changes the metadata; the stream goes on. */
  public void replaceMediaItem(int index, MediaItem mediaItem) {
    setItem(mediaItem, item == null || !item.uri.equals(mediaItem.uri));
  }

  private void setItem(MediaItem mediaItem, boolean newStream) {
    item = mediaItem;
    // Listeners hear the metadata on every call, even when it is unchanged; media3 reports it only
    // when it differs.
    for (Listener l : listeners) l.onMediaMetadataChanged(mediaItem.mediaMetadata);
    if (newStream && state != STATE_IDLE) load();
  }

  @Override
  public void prepare() {
    // With no item this stub stays idle, while media3 prepares an empty playlist straight to
    // ENDED.
    if (state == STATE_IDLE && item != null) load();
  }

  @Override
  public void play() {
    // The focus request's result is ignored, so playback starts even when focus is denied; media3
    // does not play without focus.
    if (focusRequest != null) audioManager.requestAudioFocus(focusRequest);
    playWhenReady = true;
    updatePlaying();
  }

  /**
   * This method is not public here, unlike media3's Player.pause, so only focus loss and noisy
   * output pause this player.
   */
  private void pause() {
    playWhenReady = false;
    updatePlaying();
  }

  @Override
  public void stop() {
    generation++;
    setState(STATE_IDLE);
  }

  @Override
  public void release() {
    listeners.clear();
    stop();
    if (focusRequest != null) audioManager.abandonAudioFocusRequest(focusRequest);
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
  }

  @Override
  public void removeListener(Listener listener) {
    listeners.remove(listener);
  }

  @Override
  public boolean isPlaying() {
    return playing;
  }

  @Override
  public int getPlaybackState() {
    return state;
  }

  @Override
  public MediaMetadata getMediaMetadata() {
    return item == null ? MediaMetadata.EMPTY : item.mediaMetadata;
  }

  /** How long this item has played, in ms. */
  @Override
  public long getCurrentPosition() {
    return positionMs + (playing ? SystemClock.elapsedRealtime() - playingSinceMs : 0);
  }

  public int getAudioSessionId() {
    return audioSessionId;
  }

  private void load() {
    int loadGeneration = ++generation;
    String uri = item.uri;
    setState(STATE_BUFFERING);
    positionMs = 0;
    new Thread(() -> read(loadGeneration, uri), "ExoPlayer-loader").start();
  }

  private void read(int loadGeneration, String uri) {
    try {
      URLConnection connection = new URL(uri).openConnection();
      connection.setConnectTimeout(8000);
      connection.setReadTimeout(8000);
      try (InputStream in = connection.getInputStream()) {
        byte[] buffer = new byte[8192];
        boolean first = true;
        while (generation == loadGeneration && in.read(buffer) != -1) {
          if (first) post(loadGeneration, () -> setState(STATE_READY));
          first = false;
        }
      }
      post(loadGeneration, () -> setState(STATE_ENDED));
    } catch (IOException e) {
      PlaybackException error = new PlaybackException("Source error: " + e, e);
      post(loadGeneration, () -> {
        for (Listener l : listeners) l.onPlayerError(error);
        setState(STATE_IDLE);
      });
    }
  }

  private void post(int loadGeneration, Runnable r) {
    mainHandler.post(() -> {
      if (generation == loadGeneration) r.run();
    });
  }

  private void setState(int newState) {
    if (state == newState) return;
    state = newState;
    for (Listener l : listeners) l.onPlaybackStateChanged(newState);
    updatePlaying();
  }

  private void updatePlaying() {
    boolean now = state == STATE_READY && playWhenReady;
    if (now == playing) return;
    long clock = SystemClock.elapsedRealtime();
    if (now) {
      playingSinceMs = clock;
      if (audioSessionId == C.AUDIO_SESSION_ID_UNSET) {
        audioSessionId = audioManager.generateAudioSessionId();
      }
      if (handleNoisy) {
        context.registerReceiver(
            noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
      }
    } else {
      positionMs += clock - playingSinceMs;
      if (handleNoisy) context.unregisterReceiver(noisyReceiver);
    }
    playing = now;
    for (Listener l : listeners) l.onIsPlayingChanged(now);
  }
}
