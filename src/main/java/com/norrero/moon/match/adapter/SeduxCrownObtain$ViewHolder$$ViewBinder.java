/*
 * Copies the three views of a tag item into a SeduxCrownObtain$ViewHolder by id, and clears them
 * again on unbind. Each lookup fails with the quoted field name when the id is missing from the
 * layout.
 */
package com.norrero.moon.match.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxCrownObtain$ViewHolder$$ViewBinder<T extends SeduxCrownObtain$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_tags, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.rl_tag_bg, "field 'mRlBg'");
    target.mRlBg = finder.castView(view, R.id.rl_tag_bg, "field 'mRlBg'");
    view = finder.findRequiredView(source, R.id.iv_tag, "field 'mIvTags'");
    target.mIvTags = finder.castView(view, R.id.iv_tag, "field 'mIvTags'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the holder drop its view references after unbind.
    target.mTvName = null;
    target.mRlBg = null;
    target.mIvTags = null;
  }
}
