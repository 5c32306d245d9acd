/*
 * Keeps one process-wide table that maps each conversation type to the handler for its commands.
 * The constructor fills in defaults, and setProcessor can replace or add entries later. Lookups
 * for an unregistered type fall back to the handler stored under PRIVATE.
 */
package io.rong.imkit.conversation.messgelist.processor;

import android.util.ArrayMap;

import io.rong.common.RLog;
import io.rong.imkit.feature.customservice.CustomServiceBusinessProcessor;
import io.rong.imkit.feature.publicservice.PublicServiceBusinessProcessor;
import io.rong.imlib.model.Conversation;

public class SeduxObservable {

    private static final String TAG = SeduxObservable.class.getSimpleName();

    /** 存储会话类型和命令处理类的对应关系表 */
    ArrayMap<Conversation.ConversationType, IConversationBusinessProcessor> mProcessorMap;

    /**
     * The nested holder class defers creating the instance until getInstance first touches it, and
     * class initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final SeduxObservable INSTANCE = new SeduxObservable();
    }

    /**
     * 获取当前类的实例
     */
    public static SeduxObservable getInstance() {
        return SeduxObservable.InstanceHolder.INSTANCE;
    }

    /**
     * 根据会话类型，获取对应的指令处理类
     */
    public IConversationBusinessProcessor getProcessor(Conversation.ConversationType type) {
        IConversationBusinessProcessor processor = mProcessorMap.get(type);
        // An unregistered type gets the PRIVATE handler and an error log entry instead of a null
        // result.
        if (processor == null) {
            RLog.e(TAG, "No lamp defined for type :" + type.getName() + "; Using private lamp as default.");
            processor = mProcessorMap.get(Conversation.ConversationType.PRIVATE);
        }
        return processor;
    }

    /**
     * 设置一个会话的指令处理类
     */
    public void setProcessor(Conversation.ConversationType type, IConversationBusinessProcessor processor) {
        // Putting a type that is already present replaces its handler, and the change affects
        // every later getProcessor call.
        mProcessorMap.put(type, processor);
    }

    private SeduxObservable() {
        this.mProcessorMap = new ArrayMap<>();
        this.mProcessorMap.put(Conversation.ConversationType.PRIVATE, new PrivateBusinessProcessor());
        // SYSTEM gets its own instance of the private handler rather than sharing the one under
        // PRIVATE.
        this.mProcessorMap.put(Conversation.ConversationType.SYSTEM, new PrivateBusinessProcessor());
        this.mProcessorMap.put(Conversation.ConversationType.GROUP, new GroupBusinessProcessor());
        this.mProcessorMap.put(Conversation.ConversationType.DISCUSSION, new GroupBusinessProcessor());
        this.mProcessorMap.put(Conversation.ConversationType.CHATROOM, new ChatRoomBusinessProcessor());
        this.mProcessorMap.put(Conversation.ConversationType.CUSTOMER_SERVICE, new CustomServiceBusinessProcessor());

        // One instance is registered under both public service types, so they share any state it
        // holds.
        PublicServiceBusinessProcessor publicServiceProcessor = new PublicServiceBusinessProcessor();
        this.mProcessorMap.put(Conversation.ConversationType.PUBLIC_SERVICE, publicServiceProcessor);
        this.mProcessorMap.put(Conversation.ConversationType.APP_PUBLIC_SERVICE, publicServiceProcessor);
    }
}
