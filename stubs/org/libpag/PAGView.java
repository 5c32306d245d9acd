/*
 * Stand-in for libpag's PAGView (com.tencent.tav:libpag): the served AAR's PAGPlayer loads the native
 * libraries "ffavc" and "pag" (Android builds only) in its static initializer, which can't load on
 * the JVM under Robolectric. A plain View that keeps the calls' state and plays nothing.
 */
package org.libpag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PAGView extends View {
    private String path;
    private int repeatCount = 1;
    private boolean playing;

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the file path ("assets://name.pag" for an asset); true as if it loaded. */
    public boolean setPath(String path) {
        this.path = path;
        return true;
    }

    public String getPath() {
        return path;
    }

    /** How often the animation plays; 0 or less repeats for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Drops the decoded frames it keeps; it keeps none. */
    public void freeCache() {
    }
}
