package io.rong.imkit.event;

import android.net.Uri;

/** Bus event: send this private video (path, duration in ms; hasUrl when already remote) in the open chat. */
public class SeduxFffaBintray {
    private final Uri path;
    private final long time;
    private final boolean hasUrl;

    public SeduxFffaBintray(Uri path, long time, boolean hasUrl) {
        this.path = path;
        this.time = time;
        this.hasUrl = hasUrl;
    }

    public Uri getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }

    public boolean isHasUrl() {
        return hasUrl;
    }
}
