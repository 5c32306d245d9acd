package events;

/** Bus event: a like-back on the who-likes-me list made a match with this user. */
public class UserMatchedEvent {
    private final String userId;

    public UserMatchedEvent(String userId) {
        this.userId = userId;
    }
}
