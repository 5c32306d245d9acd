/*
 * Spaces RecyclerView items evenly. Every item gets spacing on its left and bottom, and also on
 * its right unless trimRight is set.
 */
package com.norrero.moon.me.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeduxCompat extends RecyclerView.ItemDecoration {
    private int spacing;
    public boolean trimRight;
    public SeduxCompat(int spacing, boolean trimRight) {
        this.spacing = spacing;
        this.trimRight = trimRight;
    }
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        // With spacing 8 and trimRight true, an item gets left 8, bottom 8, and right and top as
        // passed in.
        rect.left = spacing;
        if (!trimRight) {
            rect.right = spacing;
        }
        rect.bottom = spacing;
    }
}
