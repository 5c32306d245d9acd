/*
 * Binds the text view and background layout of a SeduxDelegate row to its holder through
 * ButterKnife. bind finds each required view by id and casts it, and unbind nulls both fields.
 */
package com.norrero.moon.me.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sedux.freyr.R;

public class SeduxDelegate$ViewHolder$$ViewBinder<T extends SeduxDelegate.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mTvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'"), R.id.tv_content, "field 'mTvContent'");
        // This id comes from the io.rong.imkit R class rather than the app's own R, so the
        // inflated layout must contain that id.
        target.mrlBg = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, io.rong.imkit.R.id.rl_bg, "field 'mrlBg'"), io.rong.imkit.R.id.rl_bg, "field 'mrlBg'");
    }

    @Override
    public void unbind(T target) {
        target.mTvContent = null;
        target.mrlBg = null;
    }
}
