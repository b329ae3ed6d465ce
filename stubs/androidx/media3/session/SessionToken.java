/* Stand-in for media3's SessionToken (media3 is not served here): names the session service to bind. */
package androidx.media3.session;

import android.content.ComponentName;
import android.content.Context;

public final class SessionToken {
  final ComponentName serviceComponent;

  public SessionToken(Context context, ComponentName serviceComponent) {
    this.serviceComponent = serviceComponent;
  }
}
