// Stand-in for RongCloud's IMLib client (not served): an in-process client that keeps the
// signed-in member's conversations and messages in LocalImServer. connect() takes any non-empty
// token and uses it as the member's IM user id; sends are stored (SENDING, then SENT with a new
// UId), call their callbacks and tell the listeners; the queries answer from the store. Messages
// from the other side come only through LocalImServer.deliver (called by tests).
// Callbacks run on the calling thread; listeners are told on the main thread.
package io.rong.imlib;

import android.net.Uri;

import java.util.List;

import io.rong.imlib.model.BlockedMessageInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MediaMessageContent;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();

    private MessageBlockListener messageBlockListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    /** This replacement's own error codes (the app reads only msg). */
    public enum ErrorCode {
        NOT_CONNECTED(-1, "Not connected to the IM service."),
        PARAMETER_ERROR(-2, "Invalid parameter."),
        MESSAGE_NOT_FOUND(-3, "Message not found."),
        MESSAGE_TYPE_NOT_REGISTERED(-4, "Message type is not registered."),
        UPLOAD_FAILED(-5, "Media upload failed.");

        public final int code;
        public final String msg;

        ErrorCode(int code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public int getValue() {
            return code;
        }

        public String getMessage() {
            return msg;
        }
    }

    public enum ConnectionErrorCode {
        TOKEN_INCORRECT
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OnReceiveMessageWrapperListener {
        /** left: messages still to come; hasPackage/offline: always false here. */
        public abstract boolean onReceived(Message message, int left, boolean hasPackage, boolean offline);
    }

    public interface DestructCountDownTimerListener {
        void onTick(long millisUntilFinished, String messageId);

        void onStop(String messageId);
    }

    public interface MessageBlockListener {
        void onMessageBlock(BlockedMessageInfo info);
    }

    // ---- connection and types ----

    /**
     * Any non-empty token connects: it becomes the signed-in member's IM user id, and the
     * callback gets onDatabaseOpened then onSuccess(userId). An empty token gets
     * onError(TOKEN_INCORRECT).
     */
    public static void connect(String token, ConnectCallback callback) {
        if (token == null || token.isEmpty()) {
            if (callback != null) callback.onError(ConnectionErrorCode.TOKEN_INCORRECT);
            return;
        }
        LocalImServer.connect(token);
        if (callback != null) {
            callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
            callback.onSuccess(token);
        }
    }

    /** A custom MessageContent (with @MessageTag) must be registered before it is sent or
     * delivered; TextMessage, ImageMessage, SightMessage and LocationMessage are built in. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        LocalImServer.register(type);
    }

    public static void addOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        LocalImServer.addReceiveListener(listener);
    }

    public static void removeOnReceiveMessageListener(OnReceiveMessageWrapperListener listener) {
        LocalImServer.removeReceiveListener(listener);
    }

    /** The signed-in member's IM user id (the token connect got), or null. */
    public String getCurrentUserId() {
        return LocalImServer.currentUserId();
    }

    /** Signs out; the member's store is kept for the next connect with the same token. */
    public void logout() {
        LocalImServer.connect(null);
    }

    // ---- sending ----

    public void sendMessage(Message message, String pushContent, String pushData,
                            IRongCallback.ISendMessageCallback callback) {
        ErrorCode error = check(message);
        if (error != null) {
            fail(message, error, callback);
            return;
        }
        LocalImServer.addOutgoing(message);
        if (callback != null) callback.onAttached(message);
        LocalImServer.finishOutgoing(message, true);
        if (callback != null) callback.onSuccess(message);
    }

    /** There is no file server: a body without a remote URI gets its local URI as remote. */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallback callback) {
        ErrorCode error = check(message);
        if (error != null) {
            fail(message, error, callback);
            return;
        }
        LocalImServer.addOutgoing(message);
        if (callback != null) callback.onAttached(message);
        if (message.getContent() instanceof MediaMessageContent) {
            MediaMessageContent media = (MediaMessageContent) message.getContent();
            if (media.getRemoteUri() == null) media.setRemoteUri(media.getLocalUri());
        }
        if (callback != null) callback.onProgress(message, 100);
        LocalImServer.finishOutgoing(message, true);
        if (callback != null) callback.onSuccess(message);
    }

    /** The caller uploads: the message stays SENDING until uploader.success(uri) or error(). */
    public void sendMediaMessage(Message message, String pushContent, String pushData,
                                 IRongCallback.ISendMediaMessageCallbackWithUploader callback) {
        ErrorCode error = check(message);
        if (error != null) {
            message.setSentStatus(Message.SentStatus.FAILED);
            if (callback != null) callback.onError(message, error);
            return;
        }
        LocalImServer.addOutgoing(message);
        IRongCallback.MediaMessageUploader uploader = new IRongCallback.MediaMessageUploader(
                (Uri uri) -> {
                    if (message.getContent() instanceof MediaMessageContent) {
                        ((MediaMessageContent) message.getContent()).setRemoteUri(uri);
                    }
                    LocalImServer.finishOutgoing(message, true);
                    if (callback != null) callback.onSuccess(message);
                },
                () -> {
                    LocalImServer.finishOutgoing(message, false);
                    if (callback != null) callback.onError(message, ErrorCode.UPLOAD_FAILED);
                });
        if (callback != null) callback.onAttached(message, uploader);
    }

    /** Nobody is on the other end to see it, so it is not kept. */
    public void sendTypingStatus(Conversation.ConversationType type, String targetId, String typingContentType) {
    }

    private static ErrorCode check(Message message) {
        if (message == null || message.getContent() == null || message.getTargetId() == null
                || message.getConversationType() == null) {
            return ErrorCode.PARAMETER_ERROR;
        }
        if (LocalImServer.currentUserId() == null) return ErrorCode.NOT_CONNECTED;
        if (!LocalImServer.isRegistered(message.getContent().getClass())) {
            android.util.Log.e("RongIMClient", message.getContent().getClass().getName()
                    + " is not registered (RongIMClient.registerMessageType)");
            return ErrorCode.MESSAGE_TYPE_NOT_REGISTERED;
        }
        return null;
    }

    private static void fail(Message message, ErrorCode error, IRongCallback.ISendMessageCallback callback) {
        if (message != null) message.setSentStatus(Message.SentStatus.FAILED);
        if (callback != null) callback.onError(message, error);
    }

    // ---- the store ----

    /** The member's conversations of these types (all when none given), latest first. */
    public void getConversationList(ResultCallback<List<Conversation>> callback,
                                    Conversation.ConversationType... types) {
        if (notConnected(callback)) return;
        List<Conversation> list = LocalImServer.conversations(types);
        if (callback != null) callback.onSuccess(list);
    }

    /** The conversation, or null when the member has none with that target. */
    public void getConversation(Conversation.ConversationType type, String targetId,
                                ResultCallback<Conversation> callback) {
        if (notConnected(callback)) return;
        Conversation conversation = LocalImServer.conversation(type, targetId);
        if (callback != null) callback.onSuccess(conversation);
    }

    /** Up to count messages before oldestMessageId (-1: from the latest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        if (notConnected(callback)) return;
        List<Message> list = LocalImServer.history(type, targetId, oldestMessageId, count);
        if (callback != null) callback.onSuccess(list);
    }

    /** The latest count messages, newest first. */
    public void getLatestMessages(Conversation.ConversationType type, String targetId, int count,
                                  ResultCallback<List<Message>> callback) {
        getHistoryMessages(type, targetId, -1, count, callback);
    }

    public void getMessageByUid(String uid, ResultCallback<Message> callback) {
        if (notConnected(callback)) return;
        Message message = LocalImServer.byUid(uid);
        if (callback == null) return;
        if (message == null) callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
        else callback.onSuccess(message);
    }

    /** The message with this message id, or null. */
    public void getMessage(int messageId, ResultCallback<Message> callback) {
        if (notConnected(callback)) return;
        Message message = LocalImServer.byId(messageId);
        if (callback != null) callback.onSuccess(message);
    }

    /** Marks the conversation read: its unread count becomes 0. */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        boolean done = LocalImServer.clearUnread(type, targetId);
        if (callback != null) callback.onSuccess(done);
    }

    /** Stores the message's sent status (by its message id). */
    public void setMessageSentStatus(Message message, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        boolean done = message != null && LocalImServer.setSentStatus(message);
        if (callback == null) return;
        if (done) callback.onSuccess(true);
        else callback.onError(ErrorCode.MESSAGE_NOT_FOUND);
    }

    /** Removes the conversation with its messages. */
    public void removeConversation(Conversation.ConversationType type, String targetId,
                                   ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        boolean done = LocalImServer.removeConversation(type, targetId);
        if (callback != null) callback.onSuccess(done);
    }

    /** Deletes these messages (by message id). */
    public void deleteMessages(int[] messageIds, ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        boolean done = messageIds != null && LocalImServer.deleteMessages(messageIds);
        if (callback != null) callback.onSuccess(done);
    }

    /** Deletes every message of the conversation; the conversation stays, empty. */
    public void deleteMessages(Conversation.ConversationType type, String targetId,
                               ResultCallback<Boolean> callback) {
        if (notConnected(callback)) return;
        boolean done = LocalImServer.deleteMessages(type, targetId);
        if (callback != null) callback.onSuccess(done);
    }

    /** Kept, but never called: the in-process store blocks no message. */
    public void setMessageBlockListener(MessageBlockListener listener) {
        this.messageBlockListener = listener;
    }

    private static boolean notConnected(ResultCallback<?> callback) {
        if (LocalImServer.currentUserId() != null) return false;
        if (callback != null) callback.onError(ErrorCode.NOT_CONNECTED);
        return true;
    }
}
