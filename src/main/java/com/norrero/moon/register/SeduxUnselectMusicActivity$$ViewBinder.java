/*
 * Binds five views of SeduxUnselectMusicActivity's layout to its fields by resource id, and clears
 * the same five fields again on unbind.
 */
package com.norrero.moon.register;

import android.view.View;

import butterknife.ButterKnife;

public class SeduxUnselectMusicActivity$$ViewBinder<T extends SeduxUnselectMusicActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup goes through findRequiredView, which fails with the quoted field description
    // when the id is missing from the source. castView then gives the view the field's declared
    // type.
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.rv_editpgoto, "field 'mRvPhotos'");
    target.mRvPhotos = finder.castView(view, com.sedux.freyr.R.id.rv_editpgoto, "field 'mRvPhotos'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.stickerview, "field 'mStickerview'");
    target.mStickerview = finder.castView(view, com.sedux.freyr.R.id.stickerview, "field 'mStickerview'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.tv_editphoto_save, "field 'mBtsave'");
    target.mBtsave = finder.castView(view, com.sedux.freyr.R.id.tv_editphoto_save, "field 'mBtsave'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.tv_add_tip, "field 'mTvAddTip'");
    target.mTvAddTip = finder.castView(view, com.sedux.freyr.R.id.tv_add_tip, "field 'mTvAddTip'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.ll_add_features, "field 'mLlAdd'");
    target.mLlAdd = finder.castView(view, com.sedux.freyr.R.id.ll_add_features, "field 'mLlAdd'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to its views, so they are not reached
    // after unbinding.
    target.mRvPhotos = null;
    target.mStickerview = null;
    target.mBtsave = null;
    target.mTvAddTip = null;
    target.mLlAdd = null;
  }
}
