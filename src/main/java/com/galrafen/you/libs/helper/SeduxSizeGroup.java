/*
 * Automatically scrolls a ViewPager2 that is held through a WeakReference. startAutoScroll posts a
 * task that runs after 3000 ms and plays a 2000 ms animator from 0 to the pager width, feeding
 * each step's change to fakeDragBy between beginFakeDrag and endFakeDrag. stopAutoScroll removes
 * the pending task and cancels the animation. Both return early with fewer than two pages or no
 * live pager. A page-selected callback restarts the countdown, and the touch listener pauses on
 * press and resumes on release through the touching flag.
 */
package com.galrafen.you.libs.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.viewpager2.widget.ViewPager2;

import java.lang.ref.WeakReference;

public class SeduxSizeGroup {

    private WeakReference<ViewPager2> viewPager = null;
    private int pageCount;

    /**
     * While true, startAutoScroll clears pending work but posts nothing new.
     */
    private boolean touching = false;

    /* 自动滚动任务 */
    private final Runnable autoScrollTask = () -> autoScrollTick();

    /**
     * 自动滚动步骤
     */
    private void autoScrollTick() {
        startScrollAnimation();
    }

    private ValueAnimator animator;

    private int lastOffset;

    /**
     * 平滑滚动动画
     */
    private void onScrollAnimationUpdate(ValueAnimator tick) {
        // Animated values 0, 120, 300 give drags of -120 and then -180. Only the change since the
        // last tick is applied.
        int offset = (int) tick.getAnimatedValue();
        float residue = offset - lastOffset;
        lastOffset = offset;
        if (viewPager != null && viewPager.get() != null) {
            /// 滚到下一页
            viewPager.get().fakeDragBy(-residue);
        }
    }

    /***
     * 开始滚动动画
     */
    private void startScrollAnimation() {
        if (viewPager == null || viewPager.get() == null) {
            return;
        }
        // The animator is built once, so the pager width is read only on the first run.
        if (animator == null) {
            // 将其从0滑动到viewpager的宽度
            animator = ValueAnimator.ofInt(0,
                    viewPager.get().getWidth());
            // 将ValueAnimatior的数值传送给offset
            animator.addUpdateListener(tick -> onScrollAnimationUpdate(tick));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (viewPager != null && viewPager.get() != null) {
                        viewPager.get().endFakeDrag();
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    if (viewPager != null && viewPager.get() != null) {
                        viewPager.get().beginFakeDrag();
                    }
                }
            });
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.setDuration(2000);
        }
        // Reset so the first tick's change is measured from 0.
        lastOffset = 0;
        animator.start();
    }

    public void startAutoScroll() {
        if (this.pageCount <= 1) {
            return;
        }
        if (viewPager == null || viewPager.get() == null) {
            return;
        }
        // Clearing first means repeated calls leave at most one pending task.
        stopAutoScroll();
        if (touching) {
            return;
        }
        viewPager.get().postDelayed(autoScrollTask, 3000);
    }

    public void stopAutoScroll() {
        if (this.pageCount <= 1) {
            return;
        }
        if (viewPager == null || viewPager.get() == null) {
            return;
        }
        viewPager.get().removeCallbacks(autoScrollTask);
        // Cancelling an Animator also fires onAnimationEnd, so endFakeDrag still runs.
        if (animator != null) {
            animator.cancel();
        }
    }

    private final ViewPager2.OnPageChangeCallback pageChangeCallback =
            new ViewPager2.OnPageChangeCallback() {

                @Override
                public void onPageSelected(int position) {
                    startAutoScroll();
                }
            };

    /**
     * 按住图片不放开,停止自动滚动
     */
    private class SeduxUfaaChoosesex implements View.OnTouchListener {
        SeduxSizeGroup owner;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                owner.touching = true;
                owner.stopAutoScroll();
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent
                    .ACTION_UP) {
                owner.touching = false;
                owner.startAutoScroll();
            }
            // Returning false lets the touch keep reaching the view's other handlers.
            return false;
        }
    }

}
