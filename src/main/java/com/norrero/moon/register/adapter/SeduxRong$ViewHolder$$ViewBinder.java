/*
 * Binds a SeduxRong row's text view and two plain views by id; the text id comes from
 * io.rong.imkit.R and the other two from com.sedux.freyr.R.
 */
package com.norrero.moon.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

import io.rong.imkit.R;

public class SeduxRong$ViewHolder$$ViewBinder<T extends SeduxRong.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_txt, "field 'mTvTxt'");
    target.mTvTxt = finder.castView(view, R.id.tv_txt, "field 'mTvTxt'");
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.view, "field 'mview'");
    // mview and mview2 are plain View fields, so the found view is assigned without castView.
    target.mview = view;
    view = finder.findRequiredView(source, com.sedux.freyr.R.id.view2, "field 'mview2'");
    target.mview2 = view;
  }

  @Override
  public void unbind(T target) {
    target.mTvTxt = null;
    target.mview = null;
    target.mview2 = null;
  }
}
