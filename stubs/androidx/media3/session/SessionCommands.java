/* Stand-in for media3's SessionCommands (media3 is not served here): the custom commands a session grants. */
package androidx.media3.session;

import java.util.HashSet;
import java.util.Set;

public final class SessionCommands {
  public static final SessionCommands EMPTY = new Builder().build();

  private final Set<String> actions;

  private SessionCommands(Set<String> actions) {
    this.actions = actions;
  }

  public boolean contains(SessionCommand command) {
    return actions.contains(command.customAction);
  }

  public Builder buildUpon() {
    Builder builder = new Builder();
    builder.actions.addAll(actions);
    return builder;
  }

  public static final class Builder {
    private final Set<String> actions = new HashSet<>();

    public Builder add(SessionCommand command) {
      actions.add(command.customAction);
      return this;
    }

    public SessionCommands build() {
      return new SessionCommands(new HashSet<>(actions));
    }
  }
}
