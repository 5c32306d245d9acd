package com.galrafen.you.libs.base.controller;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Dialog base that caches looked-up views by resource id for the dialog's lifetime.
 */
public abstract class SeduxBackgroudController extends Dialog implements SeduxPlaceholderCornerController {
    public SeduxBackgroudController(Context context) {
        super(context);
    }

    private SparseArray<View> viewCache = null;

    /**
     * 根据{@code id}查找对应的{@link View}
     *
     * @param id {@link View}的资源Id
     * @param <T> {@link View}类型
     * @return {@code id}对应的{@link View}
     */
    public <T extends View> T findView(int id) {
        // Only found views are cached, so a missing id is searched again on every call. The cache
        // is created on first hit.
        View view = viewCache != null ? viewCache.get(id) : null;
        if (view == null) {
            view = super.findViewById(id);
            if (view != null) {
                if (viewCache == null) {
                    viewCache = new SparseArray<View>();
                }
                viewCache.put(id, view);
            }
        }
        // Unchecked cast: asking for the wrong type throws ClassCastException at the caller.
        return (T) view;
    }

    /**
     * 根据{@code id}查找对应的{@link TextView}
     *
     * @param id {@link TextView}的资源Id
     * @return {@code id}对应的{@link TextView}
     */
    public TextView findTextView(int id) {
        return this.findView(id);
    }


}
