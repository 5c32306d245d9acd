package com.galrafen.you.libs.base.controller;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.ClickThrottle2;

/**
 * ViewHolder with an id-keyed view cache. itemView is fixed for the holder's life, so cached
 * entries stay valid across rebinds.
 */
public class SeduxWomanAnimationController extends RecyclerView.ViewHolder implements SeduxPlaceholderCornerController {


    private SparseArray<View> viewCache = null;

    public SeduxWomanAnimationController(View itemView) {
        super(itemView);
    }

    /**
     * 根据{@code id}查找对应的{@link View}
     *
     * @param id {@link View}的资源Id
     * @param <T> {@link View}类型
     * @return {@code id}对应的{@link View}
     */
    public <T extends View> T findView(int id) {
        View view = viewCache != null ? viewCache.get(id) : null;
        if (view == null) {
            // Only found views are cached. A missing id is searched again each call and returns
            // null.
            view = this.itemView != null ? this.itemView.findViewById(id) : null;
            if (view != null) {
                if (viewCache == null) {
                    viewCache = new SparseArray<View>();
                }
                viewCache.put(id, view);
            }
        }
        // Unchecked cast: a mismatched target type throws ClassCastException at the caller.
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

    /**
     * 根据{@code id}查找对应的{@link RelativeLayout}
     *
     * @param id {@link RelativeLayout}的资源Id
     * @return {@code id}对应的{@link RelativeLayout}
     */
    public RelativeLayout findRelativeLayout(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link LinearLayout}
     *
     * @param id {@link LinearLayout}的资源Id
     * @return {@code id}对应的{@link LinearLayout}
     */
    public LinearLayout findLinearLayout(int id) {
        return this.findView(id);
    }


    /**
     * 根据{@code id}查找对应的{@link ImageView}
     *
     * @param id {@link ImageView}的资源Id
     * @return {@code id}对应的{@link ImageView}
     */
    public ImageView findImageView(int id) {
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link ImageButton}
     *
     * @param id {@link ImageButton}的资源Id
     * @return {@code id}对应的{@link ImageButton}
     */
    public ImageButton findImageButton(int id) {
        return this.findView(id);
    }

    /**
     * Throws NullPointerException when the id is absent. After the first lookup the other two
     * calls come from the cache.
     */
    public View findTouchableView(int id) {
        findView(id).setClickable(true);
        ClickThrottle2.throttle(findView(id));
        return this.findView(id);
    }

    /**
     * 根据{@code id}查找对应的{@link RecyclerView}
     *
     * @param id {@link RecyclerView}的资源Id
     * @return {@code id}对应的{@link RecyclerView}
     */
    public RecyclerView findRecyclerView(int id) {
        return this.findView(id);
    }

    // The adapters of the price lists call the lookups by these names.
    public <T extends View> T getView(int id) {
        return findView(id);
    }

    public TextView getTextView(int id) {
        return findTextView(id);
    }

    public ImageView getImageView(int id) {
        return findImageView(id);
    }
}
