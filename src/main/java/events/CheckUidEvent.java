package events;

/** Bus event: this user left the member's lists; the lists drop or reload their entry. */
public class CheckUidEvent {
    private final String uid;

    public CheckUidEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
