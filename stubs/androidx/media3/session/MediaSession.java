/*
 * Stand-in for media3's MediaSession (media3 is not served here): wraps a player, names the activity
 * that shows it and asks its callback which commands a connecting controller gets.
 */
package androidx.media3.session;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import androidx.media3.common.Player;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public final class MediaSession {
  private final Player player;
  private final PendingIntent sessionActivity;
  final Callback callback;

  private MediaSession(Builder builder) {
    player = builder.player;
    sessionActivity = builder.sessionActivity;
    callback = builder.callback;
    // This stub attaches the session to the service as soon as it is built with the service as
    // context; media3 adds it when onGetSession returns it or addSession is called.
    if (builder.context instanceof MediaSessionService) {
      ((MediaSessionService) builder.context).addSession(this);
    }
  }

  public Player getPlayer() {
    return player;
  }

  public PendingIntent getSessionActivity() {
    return sessionActivity;
  }

  /** Releases the session, not its player, as in media3. */
  public void release() {}

  public static final class Builder {
    private final Context context;
    private final Player player;
    private PendingIntent sessionActivity;
    private Callback callback = new Callback() {};

    public Builder(Context context, Player player) {
      this.context = context;
      this.player = player;
    }

    public Builder setSessionActivity(PendingIntent activity) {
      this.sessionActivity = activity;
      return this;
    }

    public Builder setCallback(Callback callback) {
      this.callback = callback;
      return this;
    }

    public MediaSession build() {
      return new MediaSession(this);
    }
  }

  public interface Callback {
    default ConnectionResult onConnect(MediaSession session, ControllerInfo controller) {
      return ConnectionResult.accept(SessionCommands.EMPTY, Player.Commands.ALL);
    }

    default ListenableFuture<SessionResult> onCustomCommand(
        MediaSession session, ControllerInfo controller, SessionCommand customCommand, Bundle args) {
      return Futures.immediateFuture(new SessionResult(SessionResult.RESULT_ERROR_NOT_SUPPORTED));
    }
  }

  public static final class ControllerInfo {
    ControllerInfo() {}
  }

  public static final class ConnectionResult {
    public final SessionCommands availableSessionCommands;
    public final Player.Commands availablePlayerCommands;

    private ConnectionResult(SessionCommands sessionCommands, Player.Commands playerCommands) {
      availableSessionCommands = sessionCommands;
      availablePlayerCommands = playerCommands;
    }

    public static ConnectionResult accept(
        SessionCommands availableSessionCommands, Player.Commands availablePlayerCommands) {
      return new ConnectionResult(availableSessionCommands, availablePlayerCommands);
    }
  }
}
