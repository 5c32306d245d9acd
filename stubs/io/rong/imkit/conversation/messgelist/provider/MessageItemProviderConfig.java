// Stand-in for RongCloud's IMKit (not served): how the chat list lays a provider's messages
// out (bubble behind the content, send status line, centred row, portrait).
package io.rong.imkit.conversation.messgelist.provider;

public class MessageItemProviderConfig {
    public boolean showContentBubble = true;
    public boolean showReadState = true;
    public boolean centerInHorizontal = false;
    /** Kept for the providers; this stand-in's rows show no portraits. */
    public boolean showPortrait = true;
}
