/*
 * Stand-in for media3's MediaController (media3 is not served here): binds the token's service,
 * connects through the session callback's onConnect, refuses custom commands that were not granted,
 * sends the others to onCustomCommand, and forwards player calls and listeners to the session's player.
 */
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public final class MediaController implements Player {
  private final Context context;
  private final SettableFuture<MediaController> connected = SettableFuture.create();
  private final MediaSession.ControllerInfo info;
  private final List<Listener> listeners = new ArrayList<>();
  private MediaSession session;
  private SessionCommands granted = SessionCommands.EMPTY;
  private final ServiceConnection connection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
      if (connected.isCancelled()) {
        context.unbindService(this);
        return;
      }
      if (binder instanceof MediaSessionService.SessionBinder) {
        session = ((MediaSessionService.SessionBinder) binder).service().onGetSession(info);
      }
      if (session == null) {
        connected.setException(new IllegalStateException("No session at " + name));
        return;
      }
      // The connection result's player commands are ignored, so every player call goes through;
      // media3 drops calls the session did not grant.
      granted = session.callback.onConnect(session, info).availableSessionCommands;
      connected.set(MediaController.this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {}
  };

  private MediaController(Context context, SessionToken token) {
    this.context = context;
    info = new MediaSession.ControllerInfo();
    Intent intent = new Intent(MediaSessionService.SERVICE_INTERFACE)
        .setComponent(token.serviceComponent);
    if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
      connected.setException(new IllegalStateException("Cannot bind " + token.serviceComponent));
    }
  }

  public static final class Builder {
    private final Context context;
    private final SessionToken token;

    public Builder(Context context, SessionToken token) {
      this.context = context;
      this.token = token;
    }

    public ListenableFuture<MediaController> buildAsync() {
      return new MediaController(context, token).connected;
    }
  }

  public static void releaseFuture(Future<? extends MediaController> future) {
    if (!future.cancel(true)) {
      try {
        future.get().release();
      } catch (Exception e) {
        // It never connected, so there is nothing to release.
      }
    }
  }

  public ListenableFuture<SessionResult> sendCustomCommand(SessionCommand command, Bundle args) {
    if (!granted.contains(command)) {
      return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_PERMISSION_DENIED));
    }
    // The session callback runs synchronously on the caller's thread here; media3 runs it on the
    // session's application thread.
    return session.callback.onCustomCommand(session, info, command, args);
  }

  @Override
  public void addListener(Listener listener) {
    listeners.add(listener);
    // The listener goes to the session's player itself and hears its events as they are sent;
    // media3 calls controller listeners on the controller's application looper.
    session.getPlayer().addListener(listener);
  }

  @Override
  public void removeListener(Listener listener) {
    listeners.remove(listener);
    session.getPlayer().removeListener(listener);
  }

  @Override
  public void prepare() {
    session.getPlayer().prepare();
  }

  @Override
  public void play() {
    session.getPlayer().play();
  }

  @Override
  public void stop() {
    session.getPlayer().stop();
  }

  /** Disconnects from the session; the player goes on. */
  @Override
  public void release() {
    for (Listener listener : listeners) session.getPlayer().removeListener(listener);
    context.unbindService(connection);
  }

  @Override
  public boolean isPlaying() {
    return session.getPlayer().isPlaying();
  }

  @Override
  public int getPlaybackState() {
    return session.getPlayer().getPlaybackState();
  }

  @Override
  public MediaMetadata getMediaMetadata() {
    return session.getPlayer().getMediaMetadata();
  }

  @Override
  public long getCurrentPosition() {
    return session.getPlayer().getCurrentPosition();
  }
}
