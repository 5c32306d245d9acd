// Stand-in for RongCloud's IMKit (not served): the chat screen's chat-room-conversation processor.
// The app only makes one (in its processor table, which nothing reads); it does nothing here.
package io.rong.imkit.conversation.messgelist.processor;

public class ChatRoomBusinessProcessor implements IConversationBusinessProcessor {
}
