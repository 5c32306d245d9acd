// Stand-in for RongCloud's IMKit (not served): sends a recorded video as a SightMessage
// through IMCenter (the file's local URI is its remote one: there is no file server).
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.IMCenter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    /** duration in milliseconds (the message keeps whole seconds, at least 1). */
    public void sendMedia(Context context, Conversation.ConversationType type, String targetId, Uri mediaUri, long duration) {
        SightMessage sight = SightMessage.obtain(mediaUri, (int) Math.max(1, duration / 1000));
        IMCenter.getInstance().sendMediaMessage(Message.obtain(targetId, type, sight), null, null,
                new IRongCallback.ISendMediaMessageCallback() {
                    @Override
                    public void onProgress(Message message, int progress) {
                    }

                    @Override
                    public void onCanceled(Message message) {
                    }

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onSuccess(Message message) {
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    }
                });
    }
}
