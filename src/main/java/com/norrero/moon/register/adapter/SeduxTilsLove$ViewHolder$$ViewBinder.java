/*
 * Fills the nine view fields of a SeduxTilsLove.ViewHolder from its row view and nulls them in
 * unbind; ButterKnife.bind in the holder's constructor runs bind. Most ids come from
 * com.sedux.freyr.R. The empty-state image uses an id from io.rong.imkit.R, which matches the
 * @Bind annotation on that field.
 */
package com.norrero.moon.register.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

public class SeduxTilsLove$ViewHolder$$ViewBinder<T extends SeduxTilsLove.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        // findRequiredView throws when the id is absent from the row, and castView throws when the
        // view is not of the declared type; the quoted field name goes into those errors.
        target.mLlphotoselect = (RelativeLayout) finder.castView(
                (View) finder.findRequiredView(source, R.id.ll_photoselect, "field 'mLlphotoselect'"),
                R.id.ll_photoselect, "field 'mLlphotoselect'");

        target.mIvClose = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_photoselect_close, "field 'mIvClose'"),
                R.id.iv_photoselect_close, "field 'mIvClose'");

        target.mTvName = (TextView) finder.castView(
                (View) finder.findRequiredView(source, R.id.tv_pgotoname, "field 'mTvName'"),
                R.id.tv_pgotoname, "field 'mTvName'");

        target.mIvPhoto = (SeduxEllipsizeKissView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_photo_image, "field 'mIvPhoto'"),
                R.id.iv_photo_image, "field 'mIvPhoto'");

        target.mIvPhotoEmpty = (SeduxEllipsizeKissView) finder.castView(
                (View) finder.findRequiredView(source, io.rong.imkit.R.id.iv_empty, "field 'mIvPhotoEmpty'"),
                io.rong.imkit.R.id.iv_empty, "field 'mIvPhotoEmpty'");

        // mUpView is declared as a plain View, so it is assigned without a castView check.
        target.mUpView = (View) finder.findRequiredView(source, R.id.view_upload, "field 'mUpView'");

        target.mProgress = (ProgressBar) finder.castView(
                (View) finder.findRequiredView(source, R.id.progress_upload, "field 'mProgress'"),
                R.id.progress_upload, "field 'mProgress'");

        target.mIvErr = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_upload_err, "field 'mIvErr'"),
                R.id.iv_upload_err, "field 'mIvErr'");

        target.mIvPic = (ImageView) finder.castView(
                (View) finder.findRequiredView(source, R.id.iv_pic, "field 'mIvPic'"),
                R.id.iv_pic, "field 'mIvPic'");

    }

    @Override
    public void unbind(T target) {
        // Clearing all nine fields leaves the holder with no view references; bind must run again
        // before the holder is used.
        target.mLlphotoselect = null;
        target.mIvClose = null;
        target.mTvName = null;
        target.mIvPhoto = null;
        target.mIvPhotoEmpty = null;
        target.mUpView = null;
        target.mProgress = null;
        target.mIvErr = null;
        target.mIvPic = null;

    }
}
