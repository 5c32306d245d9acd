package events;

/** Bus event: the in-app popup with this event tag was tapped. */
public class PopupClickEvent {
    private final String tag;

    public PopupClickEvent(String tag) {
        this.tag = tag;
    }
}
