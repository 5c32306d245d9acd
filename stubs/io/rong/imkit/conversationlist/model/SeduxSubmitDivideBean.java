// Stand-in for RongCloud's IMKit (not served): a row of the conversation list's adapter, which
// hands on the conversation it shows.
package io.rong.imkit.conversationlist.model;

public class SeduxSubmitDivideBean {
    private final BaseUiConversation conversation;

    public SeduxSubmitDivideBean(BaseUiConversation conversation) {
        this.conversation = conversation;
    }

    public BaseUiConversation getBaseUiConversation() {
        return conversation;
    }
}
