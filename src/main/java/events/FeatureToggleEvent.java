package events;

/** Bus event: show or hide the fantasies banner of the chat screen. */
public class FeatureToggleEvent {
    private final boolean enabled;

    public FeatureToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
