// Stand-in for RongCloud's IMKit (not served): a message as the chat list shows it.
// getState(): 0 = received, 1 = sending, 2 = sent, 3 = failed.
package io.rong.imkit.model;

import java.util.HashMap;

import io.rong.imlib.model.Message;

public class UiMessage {
    private Message message;
    private String destructTime;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
    }

    public int getState() {
        if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) return 0;
        switch (message.getSentStatus()) {
            case SENDING:
                return 1;
            case FAILED:
                return 3;
            default:
                return 2;
        }
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public HashMap<String, String> getExpansion() {
        return message.getExpansion();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public void setDestructTime(String destructTime) {
        this.destructTime = destructTime;
    }
}
