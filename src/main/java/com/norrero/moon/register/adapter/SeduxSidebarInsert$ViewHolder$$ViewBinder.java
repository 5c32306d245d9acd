/*
 * Fills the four view fields of a SeduxSidebarInsert.ViewHolder from its row view by resource id,
 * and clears them again in unbind. ButterKnife.bind in the holder's constructor runs this bind, so
 * the fields are ready as soon as the holder exists.
 */
package com.norrero.moon.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxSidebarInsert$ViewHolder$$ViewBinder<T extends SeduxSidebarInsert.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // Each lookup is required: a missing id or a view of the wrong type throws, and the quoted
        // field name goes into that error.
        target.mSexLayout = (LinearLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_sex, "field 'mSexLayout'"),
                R.id.ll_sex, "field 'mSexLayout'");

        target.mTvSex = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_sex, "field 'mTvSex'"),
                R.id.tv_sex, "field 'mTvSex'");

        target.mIvSex = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_sex, "field 'mIvSex'"),
                R.id.iv_sex, "field 'mIvSex'");

        target.mIvSexCb = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_sex_check, "field 'mIvSexCb'"),
                R.id.iv_sex_check, "field 'mIvSexCb'");

    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the holder's references to its views after unbind.
        target.mSexLayout = null;
        target.mTvSex = null;
        target.mIvSex = null;
        target.mIvSexCb = null;

    }
}
