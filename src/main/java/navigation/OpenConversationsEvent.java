package navigation;

/** Bus event: open the who-likes-me conversations. */
public class OpenConversationsEvent {
}
