/*
 * A LinearLayout that feeds every intercepted touch event to a SeduxLeftMytags helper, created on
 * first use, so the parent's interception follows the first child's horizontal scrolling.
 */
package com.galrafen.you.libs.widget.list.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SeduxAlbum extends LinearLayout {

    private SeduxLeftMytags touchHelper;

    public SeduxAlbum(Context context) {
        super(context);
    }

    public SeduxAlbum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (touchHelper == null) {
            touchHelper = new SeduxLeftMytags(getContext());
        }
        touchHelper.handleTouchEvent(this, ev);
        // The intercept result itself stays the LinearLayout default.
        return super.onInterceptTouchEvent(ev);
    }
}
