package push;

import com.google.gson.annotations.SerializedName;

/**
 * A rating or reward prompt pushed to the app (type normal, custom, reward or other; event name;
 * tu id; extra trigger), posted on the bus and kept as JSON under push_need_cm while prompts are paused.
 */
public class PushConfig {
    private String type;
    private String event;
    @SerializedName("tu_id")
    private String tuId;
    private String extra;

    public PushConfig(String type, String event, String tuId, String extra) {
        this.type = type;
        this.event = event;
        this.tuId = tuId;
        this.extra = extra;
    }

    public String getType() {
        return type;
    }

    public String getEvent() {
        return event;
    }

    public String getTuId() {
        return tuId;
    }

    public String getExtra() {
        return extra;
    }
}
