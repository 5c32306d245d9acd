// Stand-in for RongCloud's IMLib (not served): a message body with a file. localUri is the
// sender's file, remoteUri where it can be fetched; the in-process store has no file server,
// so a media send without an uploader takes the local URI as the remote one.
package io.rong.imlib.model;

import android.net.Uri;

public abstract class MediaMessageContent extends MessageContent {
    private Uri localUri;
    private Uri remoteUri;

    public Uri getLocalUri() {
        return localUri;
    }

    public void setLocalUri(Uri localUri) {
        this.localUri = localUri;
    }

    public Uri getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(Uri remoteUri) {
        this.remoteUri = remoteUri;
    }
}
