/*
 * Binds the holder's mTvName field to the TextView with id tv_address, and fails when that view is
 * missing. unbind sets the field back to null.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

// ButterKnife loads this binder by its class name.
public class SeduxTransform$ViewHolder$$ViewBinder<T extends SeduxTransform.ViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The description string names the field in the error message raised when the view is
        // missing.
        view = finder.findRequiredView(source, R.id.tv_address, "field 'mTvName'");
        target.mTvName = (TextView) finder.castView(view, R.id.tv_address, "field 'mTvName'");
    }

    @Override
    public void unbind(T target) {
        target.mTvName = null;
    }
}
