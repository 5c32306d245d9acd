// Stand-in for RongCloud's IMKit (not served): answers whether one of the member's own
// messages failed and so needs sending again (nothing resends automatically here).
package io.rong.imkit.feature.resend;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class ResendManager {
    private static final ResendManager INSTANCE = new ResendManager();

    public static ResendManager getInstance() {
        return INSTANCE;
    }

    public boolean needResend(int messageId) {
        final boolean[] failed = {false};
        RongIMClient.getInstance().getMessage(messageId, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                failed[0] = message != null && message.getMessageDirection() == Message.MessageDirection.SEND
                        && message.getSentStatus() == Message.SentStatus.FAILED;
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
        return failed[0];
    }
}
