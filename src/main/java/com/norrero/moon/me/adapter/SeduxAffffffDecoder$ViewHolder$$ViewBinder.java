/*
 * Binds the tag text and tag image of a SeduxAffffffDecoder row to its holder through ButterKnife.
 * bind looks up each required view by id and casts it to the field's type. unbind nulls both
 * fields so the holder no longer references the views.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

public class SeduxAffffffDecoder$ViewHolder$$ViewBinder<T extends SeduxAffffffDecoder.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_tags, "field 'mTvName'"), R.id.tv_tags, "field 'mTvName'");
        // The image binding targets mIvTag, and the matching holder field must keep that name and
        // type.
        target.mIvTag = (SeduxEllipsizeKissView) finder.castView((View) finder.findRequiredView(source, R.id.iv_tag, "field 'mIvTag'"), R.id.iv_tag, "field 'mIvTag'");
    }

    @Override
    public void unbind(T target) {
        target.mTvName = null;
        target.mIvTag = null;
    }
}
