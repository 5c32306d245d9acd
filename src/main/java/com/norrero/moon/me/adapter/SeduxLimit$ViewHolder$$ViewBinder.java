/*
 * ButterKnife binder for SeduxLimit.ViewHolder; it binds and clears the single tv_tags text view.
 */
package com.norrero.moon.me.adapter;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxLimit$ViewHolder$$ViewBinder<T extends SeduxLimit.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_tags, "field 'mTvName'"), R.id.tv_tags, "field 'mTvName'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
  }
}
