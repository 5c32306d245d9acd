package events;

/** Bus event: the server asked to prompt for notifications; source is the notification_source (1 match, 2 like). */
public class NotifyEvent {
    private final int source;

    public NotifyEvent(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }
}
