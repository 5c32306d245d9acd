// Stand-in for RongCloud's IMLib (not served): the core client; here only the message
// expansion update, which merges the keys into the stored message (LocalImServer).
package io.rong.imlib;

import java.util.Map;

public class RongCoreClient {
    private static final RongCoreClient INSTANCE = new RongCoreClient();

    public static RongCoreClient getInstance() {
        return INSTANCE;
    }

    /** Merges the keys into the expansion of the current member's message with this UId. */
    public void updateMessageExpansion(Map<String, String> expansion, String messageUId,
                                       IRongCoreCallback.OperationCallback callback) {
        IRongCoreEnum.CoreErrorCode error;
        if (LocalImServer.currentUserId() == null) {
            error = IRongCoreEnum.CoreErrorCode.NOT_CONNECTED;
        } else if (!LocalImServer.updateExpansion(messageUId, expansion)) {
            error = IRongCoreEnum.CoreErrorCode.MESSAGE_NOT_FOUND;
        } else {
            error = null;
        }
        if (callback == null) return;
        if (error == null) callback.onSuccess();
        else callback.onError(error);
    }
}
