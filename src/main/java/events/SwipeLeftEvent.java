package events;

/** Bus event: swipe the match card of this user away now (direction 1 right, else left). */
public class SwipeLeftEvent {
    private final int direction;
    private final String uid;
    private final String avatar;

    public SwipeLeftEvent(int direction, String uid, String avatar) {
        this.direction = direction;
        this.uid = uid;
        this.avatar = avatar;
    }

    public int getDirection() {
        return direction;
    }

    public String getUid() {
        return uid;
    }
}
