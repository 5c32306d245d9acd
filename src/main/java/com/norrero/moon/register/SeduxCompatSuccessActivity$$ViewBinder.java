/*
 * Binds the three annotated view fields of SeduxCompatSuccessActivity to views found by id in the
 * source, and clears them again on unbind.
 */
package com.norrero.moon.register;

import android.view.View;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxCompatSuccessActivity$$ViewBinder<T extends SeduxCompatSuccessActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent and puts the quoted field name in the
        // message. A layout that lacks any of these views therefore fails at bind time rather than
        // later.
        view = finder.findRequiredView(source, R.id.rv_fratures, "field 'mRvPhotos'");
        target.mRvPhotos = finder.castView(view, R.id.rv_fratures, "field 'mRvPhotos'");
        view = finder.findRequiredView(source, R.id.tv_selectfratures_next, "field 'mTvNext'");
        target.mTvNext = finder.castView(view, R.id.tv_selectfratures_next, "field 'mTvNext'");
        view = finder.findRequiredView(source, R.id.view, "field 'mView'");
        // mView is kept as a plain View, so it needs no cast.
        target.mView = view;
    }

    @Override public void unbind(T target) {
        target.mRvPhotos = null;
        target.mTvNext = null;
        target.mView = null;
    }
}
