/*
 * Horizontal, non-reversed layout manager whose smooth scrolls end with the target item centred.
 */
package com.galrafen.you.libs.widget.list.gallery;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

//设置滑动速度
public class SeduxMenuPressed extends LinearLayoutManager {

    public SeduxMenuPressed(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
        // A new scroller is made for each call, because a smooth scroller can't be reused once it
        // has run.
        final SeduxMainThumbnail linearSmoothScroller = new SeduxMainThumbnail(recyclerView.getContext());
        linearSmoothScroller.setTargetPosition(position);
        startSmoothScroll(linearSmoothScroller);
    }
}
