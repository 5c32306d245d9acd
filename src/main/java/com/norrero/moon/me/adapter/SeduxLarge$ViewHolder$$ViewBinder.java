/*
 * ButterKnife view binder for SeduxLarge.ViewHolder: bind looks up and casts the four required
 * views from source into the holder fields, and unbind clears them.
 */
package com.norrero.moon.me.adapter;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxLarge$ViewHolder$$ViewBinder<T extends SeduxLarge.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvName = finder.castView(finder.findRequiredView(source, R.id.tv_tags, "field 'mTvName'"), R.id.tv_tags, "field 'mTvName'");
    target.mView = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mIvTags = finder.castView(finder.findRequiredView(source, R.id.iv_tags, "field 'mIvTags'"), R.id.iv_tags, "field 'mIvTags'");
    // rl_bg is resolved from io.rong.imkit.R, not from the app's own R like the other three ids.
    target.mrlbg = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.rl_bg, "field 'mrlbg'"), io.rong.imkit.R.id.rl_bg, "field 'mrlbg'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the views after unbinding.
    target.mTvName = null;
    target.mView = null;
    target.mIvTags = null;
    target.mrlbg = null;
  }
}
