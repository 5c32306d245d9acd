package com.galrafen.you.libs.widget.list.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class SeduxCircleBitmap$1 implements RecyclerView.OnChildAttachStateChangeListener {
    SeduxCircleBitmap owner;

    @Override
    public void a(View view) {
        // With no children, currentPosition resets to -1.
        if (owner.getChildCount() == 0) {
            owner.currentPosition = -1;
        }
        // A last delta of zero or more counts as moving to the next page.
        if (owner.pageListener != null) {
            //通过滑动方向 可以推断当前正在进入的view是在底部还是头部
            owner.pageListener.onPageAttached(owner.lastScrollDelta >= 0, owner.getPosition(view));
        }
    }

    @Override
    public void b(View view) {
        // When only one child is left, it becomes current and the release is reported.
        if (owner.getChildCount() == 1) {
            owner.currentPosition = owner.getPosition(view);
            if (owner.pageListener != null) {
                //在一个view滑动进入，一个滑动出去时调用
                owner.pageListener.onPageReleased();
            }
        }
    }
}
