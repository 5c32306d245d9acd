/*
 * Connects SeduxSortRealActivity's views to its fields and click handler. bind looks up each view
 * by id in the activity's layout, casts it to the field's type and assigns it. tv_add, iv_back and
 * iv_close_tip get debounced listeners, and each listener calls onViewClicked, which switches on
 * the view id. unbind clears the view fields so the activity stops referring to them.
 */
package com.norrero.moon.me;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sedux.freyr.R;

public class SeduxSortRealActivity$$ViewBinder<T extends SeduxSortRealActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not found. Every id
    // here, including those from io.rong.imkit.R, must be present in the layout that onCreate
    // sets.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = (View) view;
    view = finder.findRequiredView(source, R.id.rv_photo, "field 'mRvPhoto'");
    target.mRvPhoto = (RecyclerView) finder.castView(view, R.id.rv_photo, "field 'mRvPhoto'");
    view = finder.findRequiredView(source, R.id.rl_tip, "field 'mRlTip'");
    target.mRlTip = (LinearLayout) finder.castView(view, R.id.rl_tip, "field 'mRlTip'");
    view = finder.findRequiredView(source, R.id.rl_bottom_tip, "field 'mRlBottomTip'");
    target.mRlBottomTip = (RelativeLayout) finder.castView(view, R.id.rl_bottom_tip, "field 'mRlBottomTip'");
    view = finder.findRequiredView(source, R.id.refreshlayout, "field 'mSmartRefreshLayout'");
    target.mSmartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.refreshlayout, "field 'mSmartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tv_bottom_tips, "field 'mTvBottomTip'");
    target.mTvBottomTip = (TextView) finder.castView(view, R.id.tv_bottom_tips, "field 'mTvBottomTip'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onViewClicked'");
    target.mTvAdd = (TextView) finder.castView(view, R.id.tv_add, "field 'mTvAdd'");
    // DebouncingOnClickListener drops a tap that comes too soon after the previous one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, io.rong.imkit.R.id.rl_bg, "field 'mrlBg'");
    target.mrlBg = (RelativeLayout) finder.castView(view, io.rong.imkit.R.id.rl_bg, "field 'mrlBg'");
    // iv_back and iv_close_tip only get listeners; no field is assigned for them.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_close_tip, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields bound in bind are cleared; the listener-only views had no field to clear.
    target.mView = null;
    target.mRvPhoto = null;
    target.mRlTip = null;
    target.mRlBottomTip = null;
    target.mSmartRefreshLayout = null;
    target.mTvBottomTip = null;
    target.mTvAdd = null;
    target.mrlBg = null;
  }
}
