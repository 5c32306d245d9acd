package io.rong.imkit.event;

import android.net.Uri;

/** Bus event: send this recorded video (path, duration in ms) in the open chat. */
public class SeduxCaptureRecyclerview {
    private final Uri path;
    private final long time;

    public SeduxCaptureRecyclerview(Uri path, long time) {
        this.path = path;
        this.time = time;
    }

    public Uri getPath() {
        return path;
    }

    public long getTime() {
        return time;
    }
}
