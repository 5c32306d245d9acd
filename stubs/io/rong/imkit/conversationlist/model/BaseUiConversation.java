// Stand-in for RongCloud's IMKit (not served): a conversation-list item; mCore is the
// conversation as the store answered it.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class BaseUiConversation {
    public Conversation mCore;

    public BaseUiConversation(Conversation conversation) {
        this.mCore = conversation;
    }
}
