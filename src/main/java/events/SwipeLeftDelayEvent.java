package events;

/** Bus event: the profile screen liked (1) or passed (2) this user; the card stack swipes it after a delay. */
public class SwipeLeftDelayEvent {
    private final int direction;
    private final String uid;
    private final String avatar;
    private final boolean checkLocation;

    public SwipeLeftDelayEvent(int direction, String uid, String avatar, boolean checkLocation) {
        this.direction = direction;
        this.uid = uid;
        this.avatar = avatar;
        this.checkLocation = checkLocation;
    }

    public int getDirection() {
        return direction;
    }

    public boolean isCheckLocation() {
        return checkLocation;
    }
}
