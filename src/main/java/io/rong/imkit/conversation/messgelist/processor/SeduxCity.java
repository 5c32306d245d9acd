/*
 * Declares the contract for handlers that are initialised with a conversation's fragment,
 * extension, type and target id, then receive page events and back presses until they are
 * destroyed.
 */
package io.rong.imkit.conversation.messgelist.processor;

import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtension;
import io.rong.imkit.event.uievent.PageEvent;
import io.rong.imlib.model.Conversation;

public interface SeduxCity {

    /**
     * Receives the conversation's fragment, input extension, conversation type and target id.
     */
    void init(
            ConversationFragment listFragment,
            RongExtension extension,
            Conversation.ConversationType conversationType,
            String targetId);

    /**
     * 处理页面事件
     *
     * @param event 事件信息，包含对页面操作的指令
     * @return 事件是否处理
     */
    boolean handlePageEvent(PageEvent event);

    /**
     * 用于生命周期管理
     */
    void onDestroy();

    /**
     * 用于响应物理键的返回事件
     *
     * @return 是否成功处理
     */
    boolean onBackPressed();

}
