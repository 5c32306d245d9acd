/*
 * Binds the feature text and tag icon of a SeduxDimplesManifest row to its ViewHolder fields by
 * id, and nulls both on unbind.
 */
package com.norrero.moon.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

public class SeduxDimplesManifest$ViewHolder$$ViewBinder<T extends SeduxDimplesManifest.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the row layout lacks the id; castView
    // gives the view the field's type.
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.tv_photo_features, "field 'mTvFeatures'");
    target.mTvFeatures = finder.castView(view, com.sedux.freyr.R.id.tv_photo_features, "field 'mTvFeatures'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.iv_tag, "field 'mIvTag'");
    target.mIvTag = finder.castView(view, com.sedux.freyr.R.id.iv_tag, "field 'mIvTag'");
  }

  @Override
  public void unbind(T target) {
    target.mTvFeatures = null;
    target.mIvTag = null;
  }
}
