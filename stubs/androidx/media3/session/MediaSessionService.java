/*
 * Stand-in for media3's MediaSessionService (media3 is not served here): hands bound controllers the
 * session from onGetSession, and posts the provider's notification whenever the session's player
 * starts, stops or changes its metadata, in the foreground while it plays.
 */
package androidx.media3.session;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;

public abstract class MediaSessionService extends Service {
  public static final String SERVICE_INTERFACE = "androidx.media3.session.MediaSessionService";

  private final IBinder binder = new SessionBinder();
  private DefaultMediaNotificationProvider notificationProvider;

  public abstract MediaSession onGetSession(MediaSession.ControllerInfo controllerInfo);

  @Override
  public IBinder onBind(Intent intent) {
    // Any bind intent gets the session binder; media3 answers only its own session and browser
    // actions.
    return binder;
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  public final void setMediaNotificationProvider(DefaultMediaNotificationProvider provider) {
    notificationProvider = provider;
  }

  void addSession(MediaSession session) {
    // Only playing and metadata changes refresh the notification; media3 also refreshes it on
    // playback state and other player events.
    session.getPlayer().addListener(new Player.Listener() {
      @Override
      public void onIsPlayingChanged(boolean isPlaying) {
        updateNotification(session);
      }

      @Override
      public void onMediaMetadataChanged(MediaMetadata mediaMetadata) {
        updateNotification(session);
      }
    });
  }

  private void updateNotification(MediaSession session) {
    DefaultMediaNotificationProvider provider = notificationProvider;
    if (provider == null) return;
    Notification notification = provider.createNotification(session);
    getSystemService(NotificationManager.class).notify(provider.notificationId, notification);
    if (session.getPlayer().isPlaying()) {
      startForeground(provider.notificationId, notification);
    } else {
      stopForeground(STOP_FOREGROUND_DETACH);
    }
  }

  final class SessionBinder extends Binder {
    MediaSessionService service() {
      return MediaSessionService.this;
    }
  }
}
