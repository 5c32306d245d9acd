// Stand-in for RongCloud's IMKit (not served): a list item that gathers all conversations of
// one type (it opens a sub-list). This stand-in's list never gathers, so none is made.
package io.rong.imkit.conversationlist.model;

import io.rong.imlib.model.Conversation;

public class GatheredConversation extends BaseUiConversation {
    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Conversation conversation) {
        super(conversation);
        this.mGatheredType = conversation.getConversationType();
    }
}
