/* Stand-in for media3's SessionCommand (media3 is not served here): a custom action. */
package androidx.media3.session;

import android.os.Bundle;

public final class SessionCommand {
  public final String customAction;

  public SessionCommand(String customAction, Bundle extras) {
    this.customAction = customAction;
  }
}
