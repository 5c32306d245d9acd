/*
 * App bar layout whose first child can be switched between scrolling with the bar and staying
 * fixed, by rewriting that child's scroll flags.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.appbar.AppBarLayout;

public class SeduxCoordinator extends AppBarLayout {
    /**
     * Records the last value passed to setCanScroll.
     */
    private boolean canScroll = true;

    public SeduxCoordinator(Context context) {
        this(context, null);
    }

    /**
     * Needs at least one child. True sets flags 3 (SCROLL plus EXIT_UNTIL_COLLAPSED) and false
     * sets 0, so the child does not scroll off. Calling setLayoutParams again applies the new
     * flags.
     */
    public void setCanScroll(boolean z) {
        canScroll = z;
        View childAt = getChildAt(0);
        LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
        if (z) {
            layoutParams.setScrollFlags(3);
            childAt.setLayoutParams(layoutParams);
            return;
        }
        layoutParams.setScrollFlags(0);
        childAt.setLayoutParams(layoutParams);
    }

    public SeduxCoordinator(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * Both shorter constructors end here, with a null attribute set and a style attribute of 0 as
     * defaults.
     */
    public SeduxCoordinator(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
