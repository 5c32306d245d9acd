/*
 * A LinearLayoutManager that turns child attach and detach events and scroll settling into
 * OnViewPagerListener calls. Scroll calls record the last delta so attach events can tell
 * direction, and a child listener is registered only between onAttachedToWindow and
 * onDetachedFromWindow. currentPosition is written by the detach callback and the idle handler,
 * and is reset to -1 in the attach callback.
 */
package com.galrafen.you.libs.widget.list.page;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.u_2;

public class SeduxCircleBitmap extends LinearLayoutManager {
    private u_2                    snapHelper;
    private RecyclerView                  recyclerView;
    protected int                         currentPosition;
    /**
     * 左右滚动距离
     */
    int               lastScrollDelta;
    OnViewPagerListener pageListener;
    /**
     * 子View附着和分离时的回调
     */
    private RecyclerView.OnChildAttachStateChangeListener childAttachListener;

    protected SeduxCircleBitmap() {
        super(null);
        snapHelper = new u_2();
        childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (getChildCount() == 0) {
                    currentPosition = -1;
                }
                // A zero or positive last delta counts as forward, so an attach before any scroll
                // reports isNext as true.
                if (pageListener != null) {
                    //通过滑动方向 可以推断当前正在进入的view是在底部还是头部
                    pageListener.onPageAttached(lastScrollDelta >= 0, getPosition(view));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Records the leaving view's position, not a remaining one, and reports a release
                // only when the child count reads exactly 1.
                if (getChildCount() == 1) {
                    currentPosition = getPosition(view);
                    if (pageListener != null) {
                        //在一个view滑动进入，一个滑动出去时调用
                        pageListener.onPageReleased();
                    }
                }
            }
        };
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        //让SnapHelper帮助我们实现滑动帖附
        snapHelper.b(view);
        // The listener added below is removed in onDetachedFromWindow, so those two calls must
        // stay paired.
        recyclerView = view;
        //监听子View的附着和分离
        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        view.removeOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        // Only the idle state is handled; the view from the u_2 instance's h method may be null,
        // which leaves everything unchanged.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            //通过snapHelper找到当前对应的view
            View view = snapHelper.h(this);
            if (view != null) {
                //记住当前的position
                currentPosition = getPosition(view);
                // Selection fires only with at most two children attached; isBottom is true for
                // the last item, e.g. position 9 of 10 items.
                if (pageListener != null && getChildCount() <= 2) {
                    pageListener.onPageSelected(currentPosition, currentPosition == getItemCount() - 1);
                }
            }
        }
    }

    /**
     * RecyclerView calls only the method for the axis this manager scrolls on, so lastScrollDelta
     * holds that axis's latest step.
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //记录x轴滑动的距离
        lastScrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        //记录y轴滑动的距离
        lastScrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public interface OnViewPagerListener {
        void onPageSelected(int position, boolean isBottom);
        void onPageReleased();
        void onPageAttached(boolean isNext, int preOrNext);
    }

    /**
     * Callbacks that do nothing; extend it and override only the ones needed.
     */
    public static class SeduxLazy implements OnViewPagerListener {
        @Override
        public void onPageAttached(boolean isNext, int preOrNext) {

        }

        @Override
        public void onPageSelected(int position, boolean isBottom) {

        }

        @Override
        public void onPageReleased() {

        }
    }

}
