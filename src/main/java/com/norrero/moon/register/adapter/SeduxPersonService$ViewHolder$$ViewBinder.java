/*
 * Binds the container, image and name views of a SeduxPersonService row to its ViewHolder fields
 * by id, and clears all three on unbind.
 */
package com.norrero.moon.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SeduxPersonService$ViewHolder$$ViewBinder<T extends SeduxPersonService.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView call fails with the quoted field description if the id is absent, and
    // castView gives the view the field's type.
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.ll_featureselect, "field 'mLlfeatureselect'");
    target.mLlfeatureselect = finder.castView(view, com.sedux.freyr.R.id.ll_featureselect, "field 'mLlfeatureselect'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.iv_featureselect, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, com.sedux.freyr.R.id.iv_featureselect, "field 'mIvImage'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.tv_featurename, "field 'mTvName'");
    target.mTvName = finder.castView(view, com.sedux.freyr.R.id.tv_featurename, "field 'mTvName'");
  }

  @Override
  public void unbind(T target) {
    // Nulling releases the row's views from the holder.
    target.mLlfeatureselect = null;
    target.mIvImage = null;
    target.mTvName = null;
  }
}
