/*
 * Scroll listener that shows the given view while the user drags a RecyclerView. In every other
 * scroll state it keeps the view visible only while the list is away from its top.
 */
package com.galrafen.you.libs.helper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 滑动遮罩层
 * 状态为RecyclerView.SCROLL_STATE_DRAGGING时，显示遮罩层
 * 其他状态下，列表未滚动到顶部时显示遮罩层，否则隐藏
 */
public class SeduxNewrelicCover extends RecyclerView.OnScrollListener {
    private final View view;

    public SeduxNewrelicCover(View view) {
        this.view = view;
    }

    protected void setCoverVisible(boolean ok) {
        view.setVisibility(ok ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if(newState == RecyclerView.SCROLL_STATE_DRAGGING ) {
            setCoverVisible(true);
        }else {
            // Direction -1 asks whether the list can still scroll up, so reaching the top hides
            // the view.
            setCoverVisible(recyclerView.canScrollVertically(-1));
        }
    }
}
