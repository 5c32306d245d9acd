/*
 * A FrameLayout twin of SeduxAlbum: each intercepted touch goes first to a lazily created
 * SeduxLeftMytags, which may block or release the parent's interception.
 */
package com.galrafen.you.libs.widget.list.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class SeduxMatchsuccess extends FrameLayout {

    private SeduxLeftMytags touchHelper;

    public SeduxMatchsuccess(Context context) {
        super(context);
    }

    public SeduxMatchsuccess(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHelper == null) {
            touchHelper = new SeduxLeftMytags(getContext());
        }
        touchHelper.handleTouchEvent(this, ev);
        // The default intercept result is returned unchanged, so the helper affects only the
        // parent.
        return super.onInterceptTouchEvent(ev);
    }
}
