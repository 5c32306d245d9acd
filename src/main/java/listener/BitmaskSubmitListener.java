package listener;

/** Host of the profile-completion steps: it saves each step's JSON itself and ends the flow. */
public interface BitmaskSubmitListener extends ClickCallback {
    /** The step with this index (attribute key) was saved; reward tells whether the completion reward was sent. */
    void submit(boolean reward, int index, String key);

    /** Save this v2/profile JSON body for the step with this index. */
    void submit(String json, int index);
}
