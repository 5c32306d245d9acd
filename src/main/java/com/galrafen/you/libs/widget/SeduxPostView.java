/*
 * NestedScrollView whose touch scrolling can be switched off at runtime through
 * setScrollingEnabled.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class SeduxPostView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public SeduxPostView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return scrollingEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false without calling super means touches are neither consumed nor turned into
        // scrolling; programmatic scrolling is not affected.
        return scrollingEnabled && super.onTouchEvent(event);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    public SeduxPostView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxPostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
