// Stand-in for RongCloud's IMKit (not served): the per-conversation-type processor of the chat
// screen. The app only keeps instances in a table; no member of it is called.
package io.rong.imkit.conversation.messgelist.processor;

public interface IConversationBusinessProcessor {
}
