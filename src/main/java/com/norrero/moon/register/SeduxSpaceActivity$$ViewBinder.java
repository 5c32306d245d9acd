/*
 * Binds the twelve view fields of SeduxSpaceActivity to layout views by id, and sends clicks on
 * the six option image views (mIv1 to mIv6) to the activity's onClick. bind must run after the
 * activity's content view is set, because findRequiredView throws when an id is not in the
 * hierarchy. unbind nulls the same twelve fields, so the activity no longer holds references to
 * its views.
 */
package com.norrero.moon.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

public class SeduxSpaceActivity$$ViewBinder<T extends SeduxSpaceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each step finds the view, casts it into the typed
    // field, and for the clickable ones attaches a listener to that same view.
    View view;
    // mView is declared as a plain View, so it is assigned without castView.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_sexselect_title, "field 'mTvTitle1'");
    // castView throws with the quoted description if the found view is not a TextView. The
    // description appears only in that error message.
    target.mTvTitle1 = (TextView) finder.castView(view, R.id.tv_sexselect_title, "field 'mTvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_sexselect_title2, "field 'mTvTitle2'");
    target.mTvTitle2 = (TextView) finder.castView(view, R.id.tv_sexselect_title2, "field 'mTvTitle2'");
    view = finder.findRequiredView(source, R.id.iv_register_sex_close, "field 'mCloseIv'");
    target.mCloseIv = (ImageView) finder.castView(view, R.id.iv_register_sex_close, "field 'mCloseIv'");
    view = finder.findRequiredView(source, R.id.tv_sexselet_save, "field 'mTvSave'");
    target.mTvSave = (TextView) finder.castView(view, R.id.tv_sexselet_save, "field 'mTvSave'");
    // The description names both the field and onClick, so a missing iv_sex_1 reports that both
    // bindings failed.
    view = finder.findRequiredView(source, R.id.iv_sex_1, "field 'mIv1' and method 'onClick'");
    target.mIv1 = (ImageView) finder.castView(view, R.id.iv_sex_1, "field 'mIv1'");
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs, so a double tap
    // normally reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All six listeners pass the clicked view, and the activity switches on its id to tell the
        // options apart.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex_2, "field 'mIv2' and method 'onClick'");
    target.mIv2 = (ImageView) finder.castView(view, R.id.iv_sex_2, "field 'mIv2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex_3, "field 'mIv3' and method 'onClick'");
    target.mIv3 = (ImageView) finder.castView(view, R.id.iv_sex_3, "field 'mIv3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex_4, "field 'mIv4' and method 'onClick'");
    target.mIv4 = (ImageView) finder.castView(view, R.id.iv_sex_4, "field 'mIv4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex_5, "field 'mIv5' and method 'onClick'");
    target.mIv5 = (ImageView) finder.castView(view, R.id.iv_sex_5, "field 'mIv5'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_sex_6, "field 'mIv6' and method 'onClick'");
    target.mIv6 = (ImageView) finder.castView(view, R.id.iv_sex_6, "field 'mIv6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // mTvTip has no click handler; the activity only sets its text.
    view = finder.findRequiredView(source, R.id.tv_sex_tip, "field 'mTvTip'");
    target.mTvTip = (TextView) finder.castView(view, R.id.tv_sex_tip, "field 'mTvTip'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields assigned in bind. The listeners stay on the views, but they are
    // released along with the views.
    target.mView = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mCloseIv = null;
    target.mTvSave = null;
    target.mIv1 = null;
    target.mIv2 = null;
    target.mIv3 = null;
    target.mIv4 = null;
    target.mIv5 = null;
    target.mIv6 = null;
    target.mTvTip = null;
  }
}
