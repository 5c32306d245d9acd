/*
 * Load-more footer settings that give SeduxModeLightView its layout and the retry, end and loading
 * view ids it shows or hides per mode.
 */
package com.galrafen.you.libs.widget.list.loadmore;

import com.sedux.freyr.R;


public final class SeduxElseView extends SeduxModeLightView {
    @Override
    public int getLayoutId() {
        return R.layout.loadMoreView;
    }

    @Override
    protected int getRetryViewId() {
        return R.id.loadMoreRetry;
    }

    @Override
    protected int getEndViewId() {
        return R.id.loadMoreEnd;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMoreLoading;
    }

    /**
     * The finish view is the same view as the end view.
     */
    @Override
    public int getFinishViewId() {
        return getEndViewId();
    }
}
