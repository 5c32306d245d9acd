// Stand-in for RongCloud's IMKit (not served): the conversation list's settings; here only the
// app's row-click listener, which the app never sets.
package io.rong.imkit.config;

public class ConversationListConfig {
    private ConversationListBehaviorListener listener;

    public ConversationListBehaviorListener getListener() {
        return listener;
    }
}
