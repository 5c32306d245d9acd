// Stand-in for RongCloud's IMLib (not served): the send callbacks. The in-process client calls
// onAttached when the message is kept (status SENDING), then onSuccess (SENT) or onError.
package io.rong.imlib;

import android.net.Uri;

import io.rong.imlib.model.Message;

public interface IRongCallback {

    interface ISendMessageCallback {
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }

    interface ISendMediaMessageCallback extends ISendMessageCallback {
        void onProgress(Message message, int progress);

        void onCanceled(Message message);
    }

    /** The caller uploads the file itself and ends the send with uploader.success or error. */
    interface ISendMediaMessageCallbackWithUploader {
        void onAttached(Message message, MediaMessageUploader uploader);

        void onProgress(Message message, int progress);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);

        void onCanceled(Message message);
    }

    /** Handed to ISendMediaMessageCallbackWithUploader.onAttached; the message stays SENDING
     * until one of these is called. */
    class MediaMessageUploader {
        private final Runnable onError;
        private final java.util.function.Consumer<Uri> onSuccess;
        private boolean done;

        MediaMessageUploader(java.util.function.Consumer<Uri> onSuccess, Runnable onError) {
            this.onSuccess = onSuccess;
            this.onError = onError;
        }

        /** The file is uploaded: uri becomes the message body's remote URI and it is sent. */
        public void success(Uri uri) {
            if (done) return;
            done = true;
            onSuccess.accept(uri);
        }

        /** The upload failed: the message is marked FAILED. */
        public void error() {
            if (done) return;
            done = true;
            onError.run();
        }
    }
}
