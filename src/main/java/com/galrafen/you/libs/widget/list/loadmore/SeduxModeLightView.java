package com.galrafen.you.libs.widget.list.loadmore;

import android.view.View;

import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;

public abstract class SeduxModeLightView {
    /**
     * Mode 1, the default, and any value other than 2, 3 or 4 leave visibility untouched.
     */
    private int                   mode = 1;
    private boolean hasMore;

    private void updateVisibility(BaseViewHolder holder, boolean isLoading, boolean isFinish, boolean isFailed) {
        // An id of 0 means the view is absent; a non-zero id must resolve to a view.
        if (getLoadingViewId() != 0) {
            holder.findView(getLoadingViewId()).setVisibility(isLoading ? View.VISIBLE : View
                    .GONE);
        }
        if (getEndViewId() != 0) {
            holder.findView(getEndViewId()).setVisibility(isFinish ? View.VISIBLE : View.GONE);
        }
        if (getRetryViewId() != 0) {
            holder.findView(getRetryViewId()).setVisibility(isFailed ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This hasMore argument is separate from the field set by setHasMore. Mode 2 hides all, 3
     * shows end, 4 shows retry only when hasMore.
     */
    public void applyMode(BaseViewHolder holder, boolean hasMore) {
        switch (mode) {
            case 1 -> updateVisibility(holder, true, false, false);
            case 3 -> updateVisibility(holder, false, true, false);
            case 4 -> {
                updateVisibility(holder, false, false, hasMore);
            }
            case 2 -> updateVisibility(holder, false, false, false);
        }
    }

    public abstract int getLayoutId();

    /**
     * If you do not set the retry view, you will not show retry.
     */
    protected abstract int getRetryViewId();

    /**
     * If you do not set the end view, you will not show end.
     */
    protected abstract int getEndViewId();

    /**
     * If you do not set the loading view, you will not show loading.
     */
    protected abstract int getLoadingViewId();

    public abstract int getFinishViewId();

    public int getMode() {
        return mode;
    }

    public final boolean isLoadMoreEnabled() {
        // Without a retry view, loading more is always enabled.
        if (getRetryViewId() == 0) {
            return true;
        }
        return hasMore;
    }

    public final void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
