// Stand-in for RongCloud's IMKit (not served): the chat screen's group-conversation processor.
// The app only makes one (in its processor table, which nothing reads); it does nothing here.
package io.rong.imkit.conversation.messgelist.processor;

public class GroupBusinessProcessor implements IConversationBusinessProcessor {
}
