/* Stand-in for media3's DefaultMediaNotificationProvider (media3 is not served here): builds the playback notification. */
package androidx.media3.session;

import android.app.Notification;
import android.content.Context;
import android.graphics.BitmapFactory;
import androidx.media3.common.MediaMetadata;

public final class DefaultMediaNotificationProvider {
  private final Context context;
  final String channelId;
  final int notificationId;

  private DefaultMediaNotificationProvider(Builder builder) {
    context = builder.context;
    channelId = builder.channelId;
    notificationId = builder.notificationId;
  }

  Notification createNotification(MediaSession session) {
    MediaMetadata metadata = session.getPlayer().getMediaMetadata();
    // Unlike media3's provider, this stub creates no channel and adds no playback buttons or media
    // style.
    Notification.Builder builder = new Notification.Builder(context, channelId)
        .setSmallIcon(android.R.drawable.ic_media_play)
        .setContentTitle(metadata.title)
        .setContentText(metadata.artist)
        .setContentIntent(session.getSessionActivity())
        .setVisibility(Notification.VISIBILITY_PUBLIC);
    if (metadata.artworkData != null) {
      builder.setLargeIcon(
          BitmapFactory.decodeByteArray(metadata.artworkData, 0, metadata.artworkData.length));
    }
    return builder.build();
  }

  public static final class Builder {
    private final Context context;
    private String channelId = "default_channel_id";
    private int notificationId = 1001;

    public Builder(Context context) {
      this.context = context;
    }

    public Builder setChannelId(String channelId) {
      this.channelId = channelId;
      return this;
    }

    public Builder setNotificationId(int notificationId) {
      this.notificationId = notificationId;
      return this;
    }

    public DefaultMediaNotificationProvider build() {
      return new DefaultMediaNotificationProvider(this);
    }
  }
}
