/*
 * Looks up each view the activity needs by id in source, casts it, stores it in the matching field
 * of target, and attaches debounced click listeners that forward to target.onViewClicked. bind has
 * to run before the activity touches these fields; unbind clears the stored view references
 * afterwards. The description string passed to each lookup names the field or method, which Butter
 * Knife puts in its error message when a required view is missing.
 */
package com.norrero.moon.me;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

public class SeduxBlurActivity$$ViewBinder<T extends SeduxBlurActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.pv, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pv, "field 'mViewPager'");
    // One lookup serves both the mIvDelete field and the click handler, so the delete icon both
    // gets stored and routes taps to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'mIvDelete' and method 'onViewClicked'");
    target.mIvDelete = finder.castView(view, R.id.iv_delete, "field 'mIvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_videoplay, "field 'mIvPlay'");
    target.mIvPlay = finder.castView(view, R.id.iv_videoplay, "field 'mIvPlay'");
    // The send-button and back-button ids come from io.rong.imkit's R rather than the app's R, so
    // the inflated layout must use those ids.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.ll_send_btn, "field 'llSendBtn'");
    target.llSendBtn = finder.castView(view, io.rong.imkit.R.id.ll_send_btn, "field 'llSendBtn'");
    view = finder.findRequiredView(source, R.id.iv_msg_send_btn, "field 'mIvSendImage'");
    target.mIvSendImage = finder.castView(view, R.id.iv_msg_send_btn, "field 'mIvSendImage'");
    // The back button is never stored in a field; it only receives a click listener.
    view = finder.findRequiredView(source, io.rong.imkit.R.id.iv_back, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mView = null;
    target.mViewPager = null;
    target.mIvDelete = null;
    target.mIvPlay = null;
    target.llSendBtn = null;
    target.mIvSendImage = null;
  }
}
