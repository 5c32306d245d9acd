/*
 * Used by BannerView to block user scrolling of its list when touch is disabled. Returning true
 * from the first event onward sends every gesture to this FrameLayout's own onTouchEvent.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

//拦截所有触摸事件，子View收不到触摸
public class TouchInterceptLayout extends FrameLayout {
    public TouchInterceptLayout(Context context) {
        this(context,null);
    }
    public TouchInterceptLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


}
