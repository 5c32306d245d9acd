/*
 * Lets page transformers be chained. The wrapped transformer runs before applyTransform, so any
 * property a subclass also sets ends with the subclass's value.
 */
package com.galrafen.you.libs.widget.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Runs the wrapped transformer first, then the subclass's own transform.
 */
public abstract class BasePageTransformer implements ViewPager2.PageTransformer {
    /**
     * Defaults to the shared DefaultPageTransformer instance, and null skips chaining.
     */
    protected ViewPager2.PageTransformer nextTransformer = DefaultPageTransformer.defaultTransformer;

    @Override
    public void transformPage(View page, float position) {
        if (nextTransformer != null) {
            nextTransformer.transformPage(page, position);
        }
        applyTransform(page, position);
    }

    protected abstract void applyTransform(View page, float position);
}
