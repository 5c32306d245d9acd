/*
 * Binds the single tag text view of a SeduxMarker$ViewHolder by id and clears it on unbind; a
 * missing id fails, naming the field.
 */
package com.norrero.moon.match.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxMarker$ViewHolder$$ViewBinder<T extends SeduxMarker$ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_tags, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_tags, "field 'mTvName'");
  }

  @Override
  public void unbind(T target) {
    target.mTvName = null;
  }
}
