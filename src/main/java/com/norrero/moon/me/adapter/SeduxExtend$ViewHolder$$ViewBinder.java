/*
 * Binds the seven views of a SeduxExtend tile to its holder through ButterKnife. bind looks up
 * each required view by id and casts it to the field's type. unbind nulls every field so the
 * holder drops its view references.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

public class SeduxExtend$ViewHolder$$ViewBinder<T extends SeduxExtend.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mLlphotoselect = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_photoselect, "field 'mLlphotoselect'"), R.id.ll_photoselect, "field 'mLlphotoselect'");
        target.mIvPhoto = (SeduxEllipsizeKissView) finder.castView((View) finder.findRequiredView(source, R.id.iv_photo_image, "field 'mIvPhoto'"), R.id.iv_photo_image, "field 'mIvPhoto'");
        // mUpView is typed as a plain View, so it is assigned straight from the lookup without a
        // cast step.
        target.mUpView = (View) finder.findRequiredView(source, R.id.view_upload, "field 'mUpView'");
        target.mProgress = (ProgressBar) finder.castView((View) finder.findRequiredView(source, R.id.progress_upload, "field 'mProgress'"), R.id.progress_upload, "field 'mProgress'");
        target.mIvErr = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload_err, "field 'mIvErr'"), R.id.iv_upload_err, "field 'mIvErr'");
        // mIvReUp is bound here even though the adapter only toggles its visibility and never
        // attaches a listener to it.
        target.mIvReUp = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_upload_reup, "field 'mIvReUp'"), R.id.iv_upload_reup, "field 'mIvReUp'");
        target.mTvTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'"), R.id.tv_time, "field 'mTvTime'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same order they are bound, so the two lists can be checked
        // against each other when a view is added.
        target.mLlphotoselect = null;
        target.mIvPhoto = null;
        target.mUpView = null;
        target.mProgress = null;
        target.mIvErr = null;
        target.mIvReUp = null;
        target.mTvTime = null;
    }
}
