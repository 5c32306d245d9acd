package io.rong.imkit;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * Success callbacks name the conversation type and target id they affected. onOperationFailed
 * carries only an error code, so a failure cannot be tied to a conversation. onClearConversations
 * may receive zero types.
 */
public interface SeduxVerticalChoosesex {

    /**
     * 历史消息数据操作成功。
     *
     * @param conversationType 会话类型 {@link Conversation.ConversationType}。
     * @param targetId         会话 Id。
     */
    void onClearedMessage(Conversation.ConversationType conversationType, String targetId);

    /**
     * 清除未读消息数。
     *
     * @param conversationType 会话类型.
     * @param targetId         会话id.
     */
    void onClearedUnreadStatus(Conversation.ConversationType conversationType, String targetId);


    /**
     * 移除一个会话。
     *
     * @param conversationType  会话类型
     * @param targetId          目标会话 ID
     */
    void onConversationRemoved(Conversation.ConversationType conversationType, String targetId);
    
    /**
     * 操作失败
     *
     * @param errorCode  错误码 {@link RongIMClient.ErrorCode}。
     */
    void onOperationFailed(RongIMClient.ErrorCode errorCode);

    /**
     * 保存草稿
     *
     * @param conversationType 草稿所在会话类型。
     * @param targetId         草稿所在会话ID。
     * @param content          草稿内容。
     */
    void onSaveDraft(Conversation.ConversationType conversationType,String targetId, String content);

    /**
     * 清除会话列表
     */
    void onClearConversations(Conversation.ConversationType... conversationTypes);
}
