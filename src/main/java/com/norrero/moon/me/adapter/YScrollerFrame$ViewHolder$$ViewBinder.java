/*
 * Fills each view field of a YScrollerFrame.ViewHolder from its row layout, and clears those
 * fields again. bind looks up each id with findRequiredView, which fails with the quoted field
 * description when the id is missing from the layout. It then casts the found view to the field's
 * declared type. unbind sets the same twelve fields back to null, so the holder stops referencing
 * the row's views.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

/**
 * The class name follows the pattern ButterKnife looks up when ButterKnife.bind is called with a
 * YScrollerFrame.ViewHolder.
 */
public class YScrollerFrame$ViewHolder$$ViewBinder<T extends YScrollerFrame.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // One temporary variable is reused for every lookup; each found view is cast and stored before
    // the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_special_txt, "field 'mTvTxt'");
    target.mTvTxt = finder.castView(view, R.id.tv_special_txt, "field 'mTvTxt'");
    view = finder.findRequiredView(source, R.id.tv_special_name, "field 'mTvName'");
    target.mTvName = finder.castView(view, R.id.tv_special_name, "field 'mTvName'");
    view = finder.findRequiredView(source, R.id.iv_special_emptyname, "field 'mIvEmpty'");
    target.mIvEmpty = finder.castView(view, R.id.iv_special_emptyname, "field 'mIvEmpty'");
    view = finder.findRequiredView(source, R.id.iv_special_vip, "field 'mIvVip'");
    target.mIvVip = finder.castView(view, R.id.iv_special_vip, "field 'mIvVip'");
    view = finder.findRequiredView(source, R.id.iv_special_like_btn, "field 'mIvLike'");
    target.mIvLike = finder.castView(view, R.id.iv_special_like_btn, "field 'mIvLike'");
    view = finder.findRequiredView(source, R.id.rv_special, "field 'mRvTags'");
    target.mRvTags = finder.castView(view, R.id.rv_special, "field 'mRvTags'");
    view = finder.findRequiredView(source, R.id.iv_avatar_special, "field 'mivImage'");
    target.mivImage = finder.castView(view, R.id.iv_avatar_special, "field 'mivImage'");
    // rl_bg comes from the io.rong.imkit R class rather than the app's R, matching the holder's
    // @Bind annotation for mRlBg.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.rl_bg, "field 'mRlBg'");
    target.mRlBg = finder.castView(view, io.rong.imkit.R.id.rl_bg, "field 'mRlBg'");
    view = finder.findRequiredView(source, R.id.tv_special_age, "field 'mTvAge'");
    target.mTvAge = finder.castView(view, R.id.tv_special_age, "field 'mTvAge'");
    view = finder.findRequiredView(source, R.id.iv_user_online_active, "field 'mivOnline'");
    target.mivOnline = finder.castView(view, R.id.iv_user_online_active, "field 'mivOnline'");
    view = finder.findRequiredView(source, R.id.iv_user_online_recent, "field 'mivRecent'");
    target.mivRecent = finder.castView(view, R.id.iv_user_online_recent, "field 'mivRecent'");
    // mBottomView is declared as a plain View, so the found view is assigned directly without a
    // cast.
    view = finder.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
    target.mBottomView = view;
  }

  @Override
  public void unbind(T target) {
    // The nulled fields match exactly the twelve fields that bind assigns, so no view reference is
    // left behind.
    target.mTvTxt = null;
    target.mTvName = null;
    target.mIvEmpty = null;
    target.mIvVip = null;
    target.mIvLike = null;
    target.mRvTags = null;
    target.mivImage = null;
    target.mRlBg = null;
    target.mTvAge = null;
    target.mivOnline = null;
    target.mivRecent = null;
    target.mBottomView = null;
  }
}
