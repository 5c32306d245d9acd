package com.galrafen.you.libs.widget.list.loadmore;

import res.IdRes;
import res.LayoutRes;

public final class SeduxElseView extends SeduxModeLightView {
    @Override
    public int getLayoutId() {
        return LayoutRes.loadMoreView;
    }

    @Override
    protected int getRetryViewId() {
        return IdRes.loadMoreRetry;
    }

    @Override
    protected int getEndViewId() {
        return IdRes.loadMoreEnd;
    }

    @Override
    protected int getLoadingViewId() {
        return IdRes.loadMoreLoading;
    }

    @Override
    public int getFinishViewId() {
        // Finish and end share one view, so both states show loadMoreEnd.
        return getEndViewId();
    }
}
