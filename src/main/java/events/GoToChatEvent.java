package events;

/** Bus event: open the chat with this user (from an in-app notice). */
public class GoToChatEvent {
    private final String userId;

    public GoToChatEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
