/*
 * List-screen activity base. onCreate sets a layout containing back, title and list-container
 * views, applies the light status mode and the navigation bar color, and builds a SeduxArraysToast
 * from the subclass's refresh and load-more choices. The view that adapter creates is added into
 * R.id.listContainer. Clicks on back and right go to onBackPressed and onRightClick, and setTitle
 * writes into the layout's title text view.
 */
package com.galrafen.you.libs.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.galrafen.you.libs.helper.SeduxArraysToast;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.sedux.freyr.R;


public abstract class SeduxRecallConnectingActivity<T extends SeduxFreshPortrait, A extends SeduxOverlayGird<T, BaseViewHolder>> extends SeduxShareProvinceActivity implements View.OnClickListener {

    protected SeduxArraysToast<T, A> listAdapter;

    protected int getLayoutResId() {
        return R.layout.listActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the $TouchableButton and $View lookups below, which search
        // the content.
        setContentView(getLayoutResId());
        super.setStatusMode(false);
        super.setNavigationBarColor(getNavigationBarColorRes());
        $TouchableButton(R.id.back).setOnClickListener(this);
        // listAdapter exists only after this point, so subclasses may use it only once
        // super.onCreate has returned.
        listAdapter = new SeduxArraysToast<>(this, isRefreshEnabled(), isLoadMoreEnabled());
        ((ViewGroup) $View(R.id.listContainer)).addView(listAdapter.createView(shouldAddHeader(), getExtraOffset()));
    }

    protected int getNavigationBarColorRes() {
        return R.color.navigationBar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back) {
            onBackPressed();
        } else if (v.getId() == R.id.right) {
            onRightClick();
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        $TextView(R.id.title).setText(title);
    }

    /**
     * Resource titles go through the CharSequence override, so they land in R.id.title rather
     * than the window title.
     */
    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    protected void onRightClick() {

    }

    protected abstract boolean isRefreshEnabled();

    protected abstract boolean isLoadMoreEnabled();

    protected int getExtraOffset() {
        // Passed to listAdapter.createView together with shouldAddHeader().
        return 0;
    }

    protected boolean shouldAddHeader() {
        return true;
    }
}
