// Stand-in for RongCloud's IMKit (not served): lets the app take a conversation-row tap
// (return true) before the kit opens the chat.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

public interface ConversationListBehaviorListener {
    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);
}
