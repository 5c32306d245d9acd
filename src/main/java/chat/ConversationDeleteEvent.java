package chat;

/** Bus event: the open private conversation was deleted, so the chat screen closes. */
public class ConversationDeleteEvent {
}
