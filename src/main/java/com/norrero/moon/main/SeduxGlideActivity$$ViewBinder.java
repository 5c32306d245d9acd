/*
 * Binds SeduxGlideActivity's views by resource id and releases them again. bind looks up each
 * view, casts it to the field's type and stores it on the target, and it wires the back icon's
 * click to onViewClicked. unbind clears the same five fields. The back icon and title ids come
 * from the io.rong.imkit resources, and the rest come from com.sedux.freyr.
 */
package com.norrero.moon.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sedux.freyr.R;

public class SeduxGlideActivity$$ViewBinder<T extends SeduxGlideActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout has no view
    // with this id.
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.webView, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.iv_back, "field 'mIvBack' and method 'onViewClicked'");
    target.mIvBack = (ImageView) finder.castView(view, io.rong.imkit.R.id.iv_back, "field 'mIvBack'");
    // DebouncingOnClickListener debounces taps and then calls onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, io.rong.imkit.R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = (TextView) finder.castView(view, io.rong.imkit.R.id.tv_title, "field 'mTvTitle'");
    view = (View) finder.findRequiredView(source, R.id.myProgressBar, "field 'mMyProgressBar'");
    target.mMyProgressBar = (ProgressBar) finder.castView(view, R.id.myProgressBar, "field 'mMyProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.view, "field 'mView'");
    target.mView = view;
  }

  @Override
  public void unbind(T target) {
    // Drops the activity's references to the bound views.
    target.mWebView = null;
    target.mIvBack = null;
    target.mTvTitle = null;
    target.mMyProgressBar = null;
    target.mView = null;
  }
}
