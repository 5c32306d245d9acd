/*
 * Wires six views from the activity's layout into the @Bind fields of SeduxManagerVerticalActivity
 * on bind, and sets them all back to null on unbind. ButterKnife.bind(this) in that activity's
 * onCreate drives bind, which has to run before initView reads the fields.
 */
package com.norrero.moon.register;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxManagerVerticalActivity$$ViewBinder<T extends SeduxManagerVerticalActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup uses findRequiredView, so a view missing from the layout makes the bind throw,
    // and the quoted field name labels that error. castView then casts the view to the field's
    // type.
    View view;
    view = finder.findRequiredView(source, R.id.rv_register_photos, "field 'mRvPhotos'");
    target.mRvPhotos = finder.castView(view, R.id.rv_register_photos, "field 'mRvPhotos'");
    view = finder.findRequiredView(source, R.id.tv_selectage_next, "field 'mTvNext'");
    target.mTvNext = finder.castView(view, R.id.tv_selectage_next, "field 'mTvNext'");
    view = finder.findRequiredView(source, R.id.tv_cover, "field 'mTvCover'");
    target.mTvCover = finder.castView(view, R.id.tv_cover, "field 'mTvCover'");
    // mView is stored as a plain View, so it needs no cast.
    view = finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
    view = finder.findRequiredView(source, R.id.tv_top_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_top_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.ll_photo_select_tip, "field 'mIvTip'");
    target.mIvTip = finder.castView(view, R.id.ll_photo_select_tip, "field 'mIvTip'");
  }

  @Override
  public void unbind(T target) {
    target.mRvPhotos = null;
    target.mTvNext = null;
    target.mTvCover = null;
    target.mView = null;
    target.mTvTitle = null;
    target.mIvTip = null;
  }
}
