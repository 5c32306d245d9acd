/*
 * Extends WebView to expose whether the page is scrolled to the top and whether the last vertical
 * overscroll was clamped at a bound, so callers can decide on scroll handoff.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class SeduxReferenceView extends WebView {

    private boolean clampedY = false;

    public SeduxReferenceView(Context context) {
        this(context, null);
    }

    public SeduxReferenceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxReferenceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // Records the clamp flag from the latest overscroll pass so getClampedY can report it
        // later.
        this.clampedY = clampedY;
    }

    public boolean isAtTop() {
        // True only when the vertical scroll offset is exactly 0.
        return getScrollY() == 0;
    }

    public boolean getClampedY() {
        return clampedY;
    }
}
