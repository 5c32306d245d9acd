package events;

/** Bus event: this user was liked, passed or removed, so lists drop the entry. */
public class UserRemovedEvent {
    private final String uid;

    public UserRemovedEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
