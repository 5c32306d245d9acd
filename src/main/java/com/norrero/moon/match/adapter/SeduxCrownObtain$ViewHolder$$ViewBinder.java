package com.norrero.moon.match.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

/**
 * Binds the three views of a crown item row into the holder's fields, each looked up by id in the
 * given source.
 */
public class SeduxCrownObtain$ViewHolder$$ViewBinder<T extends SeduxCrownObtain$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, so all three ids must exist
    // in the row's layout.
    view = finder.findRequiredView(source, R.ViewIds.tv_tags, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.ViewIds.tv_tags, "field 'mTvName'");
    view = finder.findRequiredView(source, R.ViewIds.rl_tag_bg, "field 'mRlBg'");
    target.mRlBg = finder.castView(view, R.ViewIds.rl_tag_bg, "field 'mRlBg'");
    view = finder.findRequiredView(source, R.ViewIds.iv_tag, "field 'mIvTags'");
    target.mIvTags = finder.castView(view, R.ViewIds.iv_tag, "field 'mIvTags'");
  }

  @Override
  public void unbind(T target) {
    // Clears every bound field so the holder stops holding on to its views.
    target.mTvName = null;
    target.mRlBg = null;
    target.mIvTags = null;
  }
}
