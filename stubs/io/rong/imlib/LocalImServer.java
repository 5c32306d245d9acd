// Stand-in for RongCloud's IM service (not served): the in-process store behind this
// replacement's RongIMClient. It keeps, per IM user id (the signed-in member's is the token that
// RongIMClient.connect got), that member's conversations and messages in memory: what one call
// stores, the next one returns. It also holds the listeners, which it tells on the main thread.
//
// deliver(...) is the other side's entry point; called by tests. It is the only way a message
// arrives from another member.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public final class LocalImServer {

    /** Told (on the main thread) after anything in the signed-in member's store changed. */
    public interface Listener {
        void onChanged(Conversation.ConversationType type, String targetId);
    }

    private static final int PERSISTED = 1;
    private static final int COUNTED = 2;

    private static final class Conv {
        final Conversation.ConversationType type;
        final String targetId;
        final List<Message> messages = new ArrayList<>();
        int unread;

        Conv(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }
    }

    /**
     * Every member's conversations and messages live only in these static maps, so they are gone
     * when the process ends, whereas RongCloud's IMLib keeps them in a database on the device that
     * survives a restart.
     */
    private static final Map<String, Map<String, Conv>> STORES = new HashMap<>();
    private static final Set<Class<? extends MessageContent>> REGISTERED = new HashSet<>();
    private static final List<Listener> LISTENERS = new CopyOnWriteArrayList<>();
    private static final List<RongIMClient.OnReceiveMessageWrapperListener> RECEIVE_LISTENERS =
            new CopyOnWriteArrayList<>();
    private static String currentUserId;
    private static int nextMessageId = 1;
    private static long lastTime;

    private LocalImServer() {
    }

    // ---- the other side ----

    /**
     * The other side's entry point; called by tests. fromUserId writes content to targetUserId
     * (null = the signed-in member) in their private conversation. The message is stored as
     * received and unread (as its @MessageTag flag says), and the receive listeners and the
     * store listeners are told on the main thread, as the real SDK does. Returns a copy of the
     * stored message. The content's class must be registered (RongIMClient.registerMessageType).
     */
    public static Message deliver(String fromUserId, String targetUserId, MessageContent content) {
        if (fromUserId == null || content == null) {
            throw new IllegalArgumentException("fromUserId and content are required");
        }
        if (!isRegistered(content.getClass())) {
            throw new IllegalStateException(content.getClass().getName()
                    + " is not registered: call RongIMClient.registerMessageType first");
        }
        Message copy;
        String owner;
        synchronized (LocalImServer.class) {
            owner = targetUserId != null ? targetUserId : currentUserId;
            if (owner == null) {
                throw new IllegalStateException("no target: nobody is connected");
            }
            Message m = Message.obtain(fromUserId, Conversation.ConversationType.PRIVATE, content);
            long now = nextTime();
            m.setMessageId(nextMessageId++);
            m.setUId(UUID.randomUUID().toString());
            m.setSenderUserId(fromUserId);
            m.setObjectName(tagOf(content.getClass()).value());
            m.setMessageDirection(Message.MessageDirection.RECEIVE);
            m.setSentStatus(Message.SentStatus.RECEIVED);
            m.setReceivedStatus(new Message.ReceivedStatus(false));
            m.setSentTime(now);
            m.setReceivedTime(now);
            int flag = tagOf(content.getClass()).flag();
            if ((flag & PERSISTED) != 0) {
                Conv conv = conv(owner, m.getConversationType(), fromUserId, true);
                conv.messages.add(m);
                if ((flag & COUNTED) != 0) conv.unread++;
            }
            copy = copy(m);
        }
        if (owner.equals(currentUserId())) {
            final Message delivered = copy;
            onMain(() -> {
                for (RongIMClient.OnReceiveMessageWrapperListener l : RECEIVE_LISTENERS) {
                    l.onReceived(copy(delivered), 0, false, false);
                }
            });
            changed(copy.getConversationType(), fromUserId);
        }
        return copy;
    }

    // ---- listeners ----

    public static void addListener(Listener listener) {
        if (listener != null && !LISTENERS.contains(listener)) LISTENERS.add(listener);
    }

    public static void removeListener(Listener listener) {
        LISTENERS.remove(listener);
    }

    static void addReceiveListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        if (listener != null && !RECEIVE_LISTENERS.contains(listener)) RECEIVE_LISTENERS.add(listener);
    }

    static void removeReceiveListener(RongIMClient.OnReceiveMessageWrapperListener listener) {
        RECEIVE_LISTENERS.remove(listener);
    }

    /** Forgets every member's conversations and messages, the signed-in member and the
     * listeners; the registered message types stay (the app registers them at start). Called by
     * tests, before they open the app's screens. */
    public static synchronized void reset() {
        STORES.clear();
        LISTENERS.clear();
        RECEIVE_LISTENERS.clear();
        currentUserId = null;
    }

    // ---- session and message types ----

    static synchronized void connect(String userId) {
        currentUserId = userId;
    }

    static synchronized String currentUserId() {
        return currentUserId;
    }

    static synchronized void register(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        }
        REGISTERED.add(type);
    }

    static synchronized boolean isRegistered(Class<?> type) {
        return REGISTERED.contains(type) || type.getName().startsWith("io.rong.message.")
                || type.getName().startsWith("io.rong.imlib.location.message.");
    }

    private static MessageTag tagOf(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        if (tag == null) throw new IllegalArgumentException(type.getName() + " has no @MessageTag");
        return tag;
    }

    // ---- outgoing messages ----

    /** Keeps an outgoing message as SENDING; fills its id, sender, time and type name in. */
    static Message addOutgoing(Message m) {
        synchronized (LocalImServer.class) {
            MessageTag tag = tagOf(m.getContent().getClass());
            m.setMessageId(nextMessageId++);
            m.setSenderUserId(currentUserId);
            m.setObjectName(tag.value());
            m.setMessageDirection(Message.MessageDirection.SEND);
            m.setSentStatus(Message.SentStatus.SENDING);
            m.setReceivedStatus(new Message.ReceivedStatus(true));
            m.setSentTime(nextTime());
            if ((tag.flag() & PERSISTED) != 0) {
                conv(currentUserId, m.getConversationType(), m.getTargetId(), true).messages.add(copy(m));
            }
        }
        changed(m.getConversationType(), m.getTargetId());
        return m;
    }

    /** Ends an outgoing message: SENT with a new UId, or FAILED. */
    static void finishOutgoing(Message m, boolean sent) {
        synchronized (LocalImServer.class) {
            m.setSentStatus(sent ? Message.SentStatus.SENT : Message.SentStatus.FAILED);
            if (sent) m.setUId(UUID.randomUUID().toString());
            Message stored = find(m.getMessageId());
            if (stored != null) {
                stored.setSentStatus(m.getSentStatus());
                stored.setUId(m.getUId());
            }
        }
        changed(m.getConversationType(), m.getTargetId());
    }

    // ---- queries and changes on the signed-in member's store ----

    static synchronized List<Conversation> conversations(Conversation.ConversationType... types) {
        List<Conv> convs = new ArrayList<>(store(currentUserId).values());
        List<Conversation> out = new ArrayList<>();
        List<Conversation.ConversationType> wanted = types == null || types.length == 0
                ? null : Arrays.asList(types);
        for (Conv c : convs) {
            if (wanted == null || wanted.contains(c.type)) out.add(snapshot(c));
        }
        Collections.sort(out, (a, b) -> Long.compare(b.getSentTime(), a.getSentTime()));
        return out;
    }

    static synchronized Conversation conversation(Conversation.ConversationType type, String targetId) {
        Conv c = conv(currentUserId, type, targetId, false);
        return c == null ? null : snapshot(c);
    }

    /** Up to count messages older than oldestMessageId (<= 0: the latest), newest first. */
    static synchronized List<Message> history(Conversation.ConversationType type, String targetId,
                                              int oldestMessageId, int count) {
        List<Message> out = new ArrayList<>();
        Conv c = conv(currentUserId, type, targetId, false);
        if (c == null) return out;
        for (int i = c.messages.size() - 1; i >= 0 && out.size() < count; i--) {
            Message m = c.messages.get(i);
            if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) out.add(copy(m));
        }
        return out;
    }

    /** Marks the conversation read; listeners are told only when something was unread. */
    static boolean clearUnread(Conversation.ConversationType type, String targetId) {
        boolean wasUnread = false;
        synchronized (LocalImServer.class) {
            Conv c = conv(currentUserId, type, targetId, false);
            if (c == null) return false;
            wasUnread = c.unread > 0;
            c.unread = 0;
            for (Message m : c.messages) {
                if (!m.getReceivedStatus().isRead()) {
                    m.getReceivedStatus().setRead();
                    wasUnread = true;
                }
            }
        }
        if (wasUnread) changed(type, targetId);
        return true;
    }

    static boolean removeConversation(Conversation.ConversationType type, String targetId) {
        boolean removed;
        synchronized (LocalImServer.class) {
            removed = store(currentUserId).remove(key(type, targetId)) != null;
        }
        if (removed) changed(type, targetId);
        return removed;
    }

    static boolean deleteMessages(Conversation.ConversationType type, String targetId) {
        synchronized (LocalImServer.class) {
            Conv c = conv(currentUserId, type, targetId, false);
            if (c == null) return false;
            c.messages.clear();
            c.unread = 0;
        }
        changed(type, targetId);
        return true;
    }

    static boolean deleteMessages(int[] messageIds) {
        List<Conv> touched = new ArrayList<>();
        synchronized (LocalImServer.class) {
            Set<Integer> ids = new HashSet<>();
            for (int id : messageIds) ids.add(id);
            for (Conv c : store(currentUserId).values()) {
                for (int i = c.messages.size() - 1; i >= 0; i--) {
                    Message m = c.messages.get(i);
                    if (ids.contains(m.getMessageId())) {
                        c.messages.remove(i);
                        if (!m.getReceivedStatus().isRead() && c.unread > 0) c.unread--;
                        if (!touched.contains(c)) touched.add(c);
                    }
                }
            }
        }
        for (Conv c : touched) changed(c.type, c.targetId);
        return !touched.isEmpty();
    }

    static synchronized Message byUid(String uid) {
        if (uid == null) return null;
        for (Conv c : store(currentUserId).values()) {
            for (Message m : c.messages) {
                if (uid.equals(m.getUId())) return copy(m);
            }
        }
        return null;
    }

    static synchronized Message byId(int messageId) {
        Message m = find(messageId);
        return m == null ? null : copy(m);
    }

    static boolean setSentStatus(Message message) {
        synchronized (LocalImServer.class) {
            Message m = find(message.getMessageId());
            if (m == null) return false;
            m.setSentStatus(message.getSentStatus());
        }
        changed(message.getConversationType(), message.getTargetId());
        return true;
    }

    static boolean updateExpansion(String uid, Map<String, String> expansion) {
        Message m;
        synchronized (LocalImServer.class) {
            m = null;
            for (Conv c : store(currentUserId).values()) {
                for (Message each : c.messages) {
                    if (uid != null && uid.equals(each.getUId())) m = each;
                }
            }
            if (m == null) return false;
            HashMap<String, String> merged = m.getExpansion() == null
                    ? new HashMap<>() : new HashMap<>(m.getExpansion());
            if (expansion != null) merged.putAll(expansion);
            m.setExpansion(merged);
        }
        changed(m.getConversationType(), m.getTargetId());
        return true;
    }

    // ---- helpers ----

    private static Map<String, Conv> store(String owner) {
        if (owner == null) return new LinkedHashMap<>();
        Map<String, Conv> s = STORES.get(owner);
        if (s == null) {
            s = new LinkedHashMap<>();
            STORES.put(owner, s);
        }
        return s;
    }

    private static Conv conv(String owner, Conversation.ConversationType type, String targetId, boolean create) {
        Map<String, Conv> s = store(owner);
        Conv c = s.get(key(type, targetId));
        if (c == null && create) {
            c = new Conv(type, targetId);
            s.put(key(type, targetId), c);
        }
        return c;
    }

    private static String key(Conversation.ConversationType type, String targetId) {
        return type + ":" + targetId;
    }

    private static Message find(int messageId) {
        for (Conv c : store(currentUserId).values()) {
            for (Message m : c.messages) {
                if (m.getMessageId() == messageId) return m;
            }
        }
        return null;
    }

    private static Conversation snapshot(Conv c) {
        Conversation conversation = new Conversation();
        conversation.setConversationType(c.type);
        conversation.setTargetId(c.targetId);
        conversation.setConversationTitle(c.targetId);
        conversation.setUnreadMessageCount(c.unread);
        if (!c.messages.isEmpty()) {
            Message last = c.messages.get(c.messages.size() - 1);
            conversation.setLatestMessage(last.getContent());
            conversation.setSenderUserId(last.getSenderUserId());
            conversation.setSentTime(last.getSentTime());
        }
        return conversation;
    }

    private static Message copy(Message m) {
        Message c = Message.obtain(m.getTargetId(), m.getConversationType(), m.getContent());
        c.setMessageId(m.getMessageId());
        c.setUId(m.getUId());
        c.setSenderUserId(m.getSenderUserId());
        c.setObjectName(m.getObjectName());
        c.setMessageDirection(m.getMessageDirection());
        c.setSentStatus(m.getSentStatus());
        c.setReceivedStatus(new Message.ReceivedStatus(m.getReceivedStatus().isRead()));
        c.setSentTime(m.getSentTime());
        c.setReceivedTime(m.getReceivedTime());
        c.setCanIncludeExpansion(m.isCanIncludeExpansion());
        c.setExpansion(m.getExpansion() == null ? null : new HashMap<>(m.getExpansion()));
        return c;
    }

    /** Milliseconds, but never twice the same, so the order of messages is their order in time. */
    private static long nextTime() {
        lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
        return lastTime;
    }

    private static void changed(Conversation.ConversationType type, String targetId) {
        onMain(() -> {
            for (Listener l : LISTENERS) l.onChanged(type, targetId);
        });
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
