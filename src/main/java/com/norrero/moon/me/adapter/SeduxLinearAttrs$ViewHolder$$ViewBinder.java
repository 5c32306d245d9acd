/*
 * ButterKnife binder for SeduxLinearAttrs.ViewHolder. bind fills the three country text views, the
 * row background and the divider from source; a missing id fails in findRequiredView. unbind nulls
 * the same five fields.
 */
package com.norrero.moon.me.adapter;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxLinearAttrs$ViewHolder$$ViewBinder<T extends SeduxLinearAttrs.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTvCountry = finder.castView(finder.findRequiredView(source, R.id.tv_country, "field 'mTvCountry'"), R.id.tv_country, "field 'mTvCountry'");
    target.mTvCountryImage = finder.castView(finder.findRequiredView(source, R.id.tv_country_image, "field 'mTvCountryImage'"), R.id.tv_country_image, "field 'mTvCountryImage'");
    target.mTvCountryNum = finder.castView(finder.findRequiredView(source, R.id.tv_countrynum, "field 'mTvCountryNum'"), R.id.tv_countrynum, "field 'mTvCountryNum'");
    // Like rl_bg in the other binders, this id is taken from io.rong.imkit.R.
    target.mRlBg = finder.castView(finder.findRequiredView(source, io.rong.imkit.R.id.rl_bg, "field 'mRlBg'"), io.rong.imkit.R.id.rl_bg, "field 'mRlBg'");
    // The divider is kept as a plain View, so it needs no cast.
    target.mViewLine = finder.findRequiredView(source, R.id.view, "field 'mViewLine'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCountry = null;
    target.mTvCountryImage = null;
    target.mTvCountryNum = null;
    target.mRlBg = null;
    target.mViewLine = null;
  }
}
