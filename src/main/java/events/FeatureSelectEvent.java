package events;

/** Bus event: swipe the top card right (flash chat or feature pick), from the profile screen or not. */
public class FeatureSelectEvent {
    private final boolean fromProfile;

    public FeatureSelectEvent(boolean fromProfile) {
        this.fromProfile = fromProfile;
    }

    public boolean isFromProfile() {
        return fromProfile;
    }
}
