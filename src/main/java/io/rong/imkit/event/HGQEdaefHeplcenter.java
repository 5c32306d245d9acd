package io.rong.imkit.event;

/** Bus event: refresh the conversation with this target id in the conversation list. */
public class HGQEdaefHeplcenter {
    private final String id;

    public HGQEdaefHeplcenter(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
