/*
 * Stand-in for FlowLayoutManager (com.xiaofeng.android:flowlayoutmanager, not served by Maven Central):
 * a RecyclerView layout manager that places items left to right and starts a new line when the next
 * item doesn't fit or the line holds maxItemsPerLine items. Only what the app calls: the constructor,
 * maxItemsPerLine(int) and RecyclerView's own LayoutManager members. Every item is laid out at once
 * (tag lists are short), and the list doesn't scroll by itself.
 */
package com.xiaofeng.flowlayoutmanager;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int maxItemsPerLine = 0;

    public FlowLayoutManager() {
    }

    /** At most this many items on one line; 0 or less: no limit. */
    public FlowLayoutManager maxItemsPerLine(int itemsPerLine) {
        this.maxItemsPerLine = itemsPerLine;
        requestLayout();
        return this;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        int inLine = 0;
        for (int i = 0; i < state.getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int w = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int h = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            boolean full = maxItemsPerLine > 0 && inLine >= maxItemsPerLine;
            if (inLine > 0 && (full || x + w > right)) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
                inLine = 0;
            }
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin, x + w - lp.rightMargin, y + h - lp.bottomMargin);
            x += w;
            lineHeight = Math.max(lineHeight, h);
            inLine++;
        }
    }
}
