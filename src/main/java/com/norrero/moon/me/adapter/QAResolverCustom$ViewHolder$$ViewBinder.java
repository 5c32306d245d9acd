/*
 * Binds the two views of a QAResolverCustom row to its holder fields through ButterKnife. bind
 * looks each view up by id, failing if the view is missing, and casts it to the field's type.
 * unbind nulls both fields.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

public class QAResolverCustom$ViewHolder$$ViewBinder<T extends QAResolverCustom.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTvName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_special_tags, "field 'mTvName'"), R.id.tv_special_tags, "field 'mTvName'");
        target.mivImage = (SeduxEllipsizeKissView) finder.castView((View) finder.findRequiredView(source, R.id.iv_special_icon, "field 'mivImage'"), R.id.iv_special_icon, "field 'mivImage'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the holder stop referencing the row's views once it is unbound.
        target.mTvName = null;
        target.mivImage = null;
    }
}
