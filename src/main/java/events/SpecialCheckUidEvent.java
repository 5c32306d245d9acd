package events;

/** Bus event: this user left the special followers list, which reloads. */
public class SpecialCheckUidEvent {
    private final String uid;

    public SpecialCheckUidEvent(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
