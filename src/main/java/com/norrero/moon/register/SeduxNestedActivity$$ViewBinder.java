/*
 * Binds the spacer view and the animated image of SeduxNestedActivity, and routes clicks on the
 * close and next ids to its onClick.
 */
package com.norrero.moon.register;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

public class SeduxNestedActivity$$ViewBinder<T extends SeduxNestedActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view, "field 'mView'");
        target.mView = view;
        view = finder.findRequiredView(source, io.rong.imkit.R.id.tv_txt, "field 'mtxt'");
        // castView casts to the field's type, here ImageView, so the view with id tv_txt must be
        // an ImageView.
        target.mtxt = finder.castView(view, io.rong.imkit.R.id.tv_txt, "field 'mtxt'");
        view = finder.findRequiredView(source, R.id.iv_close_select, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_next, "method 'onClick'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override public void unbind(T target) {
        // Only the two fields are cleared; the click listeners stay on their views.
        target.mView = null;
        target.mtxt = null;
    }
}
