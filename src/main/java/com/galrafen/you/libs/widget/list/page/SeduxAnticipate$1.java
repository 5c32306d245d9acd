package com.galrafen.you.libs.widget.list.page;

import androidx.recyclerview.widget.RecyclerView;

class SeduxAnticipate$1 extends RecyclerView.OnScrollListener {
    SeduxAnticipate owner;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        owner.scrollState = newState;
        // Idle ends a snap, so the settled page is reported. A new drag clears the smooth-scroll
        // flag so onFling can act again.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            owner.dispatchPageSelected();
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            owner.isSmoothScrolling = false;
        }
    }
}
