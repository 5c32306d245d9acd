package io.rong.imkit.event;

/** Bus event: the private media message with this message uid was unlocked. */
public class SeduxClearPreminum {
    private final String uid;

    public SeduxClearPreminum(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
