package events;

/** Bus event: the limited premium offer countdown is shown (true) or over (false). */
public class PremiumTimerEvent {
    private final boolean show;

    public PremiumTimerEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }
}
