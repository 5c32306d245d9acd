package listener;

import java.util.ArrayList;

/** Host of a single option editor: receives the chosen option beans instead of a save. */
public interface ListSelectionListener extends ClickCallback {
    void onOptionsSelected(ArrayList<?> options);

    void onHideIntentionChanged(boolean hide);
}
