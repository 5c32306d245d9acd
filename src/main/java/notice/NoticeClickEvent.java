package notice;

/** Bus event: the in-app notice about this user was tapped. */
public class NoticeClickEvent {
    private final String userId;

    public NoticeClickEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
