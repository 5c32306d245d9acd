/*
 * Smooth scroller that moves the target item's centre to the centre of the list, at a speed tied
 * to the screen width.
 */
package com.galrafen.you.libs.widget.list.gallery;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

class SeduxMainThumbnail extends LinearSmoothScroller {

    public SeduxMainThumbnail(Context context) {
        super(context);

    }

    @Override
    public int calculateDtToFit(final int viewStart, final int viewEnd, final int boxStart, final int boxEnd, final int snapPreference) {

        // Ignores snapPreference and centres the item: with the box at 0..1000 and the view at
        // 700..900, it returns 500 − 800 = −300.
        return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);

    }

    //speed
    @Override
    protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // The result is milliseconds per pixel, so a scroll of one screen width takes about 400 ms
        // on any screen.
        return 400f / displayMetrics.widthPixels;
    }
}
