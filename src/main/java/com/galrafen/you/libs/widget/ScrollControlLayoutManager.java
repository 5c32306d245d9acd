/*
 * A LinearLayoutManager that allows scrolling in a direction only when its own flag is on and the
 * superclass orientation allows that direction.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 按开关限制竖直方向、水平方向的滚动，两个开关默认关闭
 */
public class ScrollControlLayoutManager extends LinearLayoutManager {

    /**
     * Nothing here sets these flags, so they keep their false defaults and both scroll checks
     * return false.
     */
    private boolean verticalScrollEnabled = false;
    private boolean horizontalScrollEnabled = false;

    public ScrollControlLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollHorizontally() {
        return horizontalScrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }

}
