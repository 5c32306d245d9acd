/*
 * Shows one notice card as an extra window at the top of the screen through the activity's
 * WindowManager, drops it in, slides the avatar and title in, and slides it back out after a
 * six-second countdown. All state is static and shared by show, update, the card's click handler
 * and the dismissal callbacks: the one-slot window manager holder, the overlay and its child
 * views, the target id, and the countdown disposable. show tears down any attached overlay before
 * building a new one. update changes the title and target and restarts a countdown only if one
 * exists. Each dismissal path removes the overlay, nulls slot 0 of the holder, and clears the view
 * references through release.
 */
package com.galrafen.you.libs.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.util.AppUtils;
import app.util.ImageLoader2;

import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;


import notice.NoticeClickEvent;
import user.EventBusHelper;
import user.UserInfoManager;
import com.sedux.freyr.R;

public class FloatingNotice {
    /**
     * The countdown that triggers the slide-out. It is disposed before a new one replaces it, so
     * an old countdown cannot dismiss a newer card through the shared cardView.
     */
    static Disposable timerDisposable;
    /**
     * Slot 0 holds the window manager while the overlay is shown and is set to null once the
     * overlay is removed. show creates a fresh array each time, and the callbacks read the static
     * field, so they always see the latest one.
     */
    static WindowManager[] windowManagerHolder;
    static ImageView loadingImage;
    static CardView cardView;
    static View overlayView;
    static SeduxEllipsizeKissView titleView;
    static SeduxEllipsizeKissView nameView;
    /**
     * Read when the card is clicked, so a later update changes which id the click posts. release
     * does not clear it.
     */
    static String targetId;

    static ObjectAnimator translationAnimator;


    /**
     * 释放持有的视图引用
     */
    static void release() {
        // Only the view references are cleared; the holder, targetId and the disposable are left
        // as they are.
        clearViews();
    }



    /**
     * 置空持有的视图引用
     */
    private static void clearViews() {
        // Once these are null, the pending animation callbacks and countdowns skip their work
        // through their null checks.
        overlayView = null;
        cardView = null;
        nameView = null;
        titleView = null;
        loadingImage = null;
    }



    public static void show(Activity activity,String title,String uid) {
        // Stops the previous countdown so that its completion does not slide out the card created
        // below.
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        // removeViewImmediate detaches the old overlay synchronously; it is skipped when that
        // overlay is no longer attached.
        if (windowManagerHolder != null && windowManagerHolder[0] != null && overlayView != null
                && overlayView.isAttachedToWindow()) {
            windowManagerHolder[0].removeViewImmediate(overlayView);
            windowManagerHolder[0] = null;
        }
        targetId = uid;
        // The layout is inflated with the application context, while the window manager comes from
        // the activity.
        Context context = activity.getApplicationContext();
        overlayView = LayoutInflater.from(context)
                .inflate(R.layout.float_notice, null);

        windowManagerHolder = new WindowManager[1];
        windowManagerHolder[0] = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);

        // Returning here leaves the new overlay inflated but never added, and no countdown is
        // started.
        if (windowManagerHolder[0]==null) {
            return;
        }

        // WindowManager参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window is not focusable, so key input stays with the activity. It is not touch
        // modal, so touches outside the card reach the windows behind it. The type keeps its
        // default, an application window.
        params.gravity = Gravity.TOP;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.TRANSLUCENT;
        // The flavor check picks the card size. getDimension returns a float, and the cast
        // truncates it to whole pixels.
        if (AppUtils.isFlavorEe()){
            params.width = (int) activity.getResources().getDimension(R.dimen.float_notice_width_ee);
            params.height = (int) activity.getResources().getDimension(R.dimen.float_notice_height_ee);
        }else{
            params.width = (int) activity.getResources().getDimension(R.dimen.float_notice_width);
            params.height = (int) activity.getResources().getDimension(R.dimen.float_notice_height);
        }

        cardView = overlayView.findViewById(R.id.float_notice_card);
        cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before cleanup, carrying whatever targetId show or update
                // set last.
                EventBusHelper.getInstance().post(new NoticeClickEvent(targetId));
                // 清理资源
                if (windowManagerHolder != null && windowManagerHolder[0] != null && overlayView != null && AppUtils.isActivityAlive(activity)) {
                    windowManagerHolder[0].removeViewImmediate(overlayView);
                    windowManagerHolder[0] = null;
                }
                if (timerDisposable != null) {
                    timerDisposable.dispose();
                }
                release();

            }
        });

        nameView = overlayView.findViewById(R.id.float_notice_avatar);
        titleView = overlayView.findViewById(R.id.float_notice_title);
        // The regex "\\\\" matches a single literal backslash, so every backslash is stripped from
        // title before loading.
        ImageLoader2.loadImage(titleView, title.replaceAll("\\\\", ""));

        ImageLoader2.loadImage(nameView, UserInfoManager.getInstance().getAvatarUrl());
        loadingImage = overlayView.findViewById(R.id.float_notice_loading);
        loadingImage.setBackgroundResource(R.drawable.float_notice_loading);
        // The cast requires float_notice_loading to be an animation-list drawable; start() begins
        // its frame loop.
        AnimationDrawable anim = (AnimationDrawable) loadingImage.getBackground();
        anim.start();

        //动画逻辑
        if (cardView!=null){

            // 创建平移动画
            translationAnimator = ObjectAnimator.ofFloat(cardView, "translationY", -AppUtils.getScreenHeight(), 0f);
            // The card starts one screen height above its place and drops to 0 over 1000 ms. An
            // overshoot tension of 0.5 makes it pass 0 slightly and settle back.
            translationAnimator.setInterpolator(new OvershootInterpolator(0.5f));
            translationAnimator.setDuration(1000);

            // 监听动画完成后启动子动画
            translationAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // 主动画完成后，启动子动画
                    if (nameView != null) {
                        // Runs after the drop ends. The null checks skip it if the notice was
                        // released during the drop. The avatar enters from the right (+0.2) and
                        // the title from the left (-0.2).
                        slideInView(nameView, 0.2f);
                    }

                        if (titleView != null) {
                            slideInView(titleView, -0.2f);
                        }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });


            // 启动动画
            translationAnimator.start();
        }

        // Adding the view is the step that makes the card visible. The drop animator is already
        // started by then, so the card begins off screen.
        windowManagerHolder[0].addView(overlayView, params);

        // Rx倒计时关闭
        timerDisposable = Flowable
                .intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                .onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                                // 切回主线程执行动画和UI操作
                                if (cardView!=null) {
                                    // 向上移动的动画
                                    ObjectAnimator moveUp = ObjectAnimator.ofFloat(
                                            cardView,
                                            "translationY",
                                            0f,                           // 从原位置开始
                                            -AppUtils.getScreenHeight()  // 移动到屏幕顶部上方
                                    );
                                    // The slide-out takes 500 ms, from translationY 0 to one
                                    // screen height above.
                                    moveUp.setDuration(500);              // 动画持续时间500ms
                                    moveUp.addListener(new Animator.AnimatorListener() {
                                        @Override
                                        public void onAnimationStart(Animator animator) {}

                                        @Override
                                        public void onAnimationEnd(Animator animator) {
                                            // 动画结束后执行清理操作


                                            if (windowManagerHolder[0] != null && overlayView != null
                                                    && AppUtils.isActivityAlive(activity)
                                                    && overlayView.isAttachedToWindow()) {

                                                // Removal needs slot 0, the overlay, a live activity
                                                // and an attached view. After that, the countdown is
                                                // disposed and the views are released.
                                                windowManagerHolder[0].removeViewImmediate(overlayView);
                                                windowManagerHolder[0] = null;
                                            }
                                            if (timerDisposable!=null){
                                                timerDisposable.dispose();
                                            }
                                            release();

                                        }

                                        @Override
                                        public void onAnimationCancel(Animator animator) {}

                                        @Override
                                        public void onAnimationRepeat(Animator animator) {}
                                    });
                                    // The slide-out runs only while the activity is alive;
                                    // otherwise the overlay is removed and released at once.
                                    if (AppUtils.isActivityAlive(activity)) {
                                        moveUp.start();
                                    } else {
                                        if (windowManagerHolder[0] != null && overlayView != null
                                                && overlayView.isAttachedToWindow()) {
                                            // This branch removes the overlay directly without
                                            // animating, since the activity is no longer alive.
                                            windowManagerHolder[0].removeViewImmediate(overlayView);
                                            windowManagerHolder[0] = null;
                                        }
                                        release();
                                    }
                                }
                    }
                }).subscribe();

    }

    /**
     * 滑入视图（轻微滑动效果）
     *
     * @param view     要滑动的视图
     * @param delay    起始X偏移（相对于视图自身宽度的比例）
     */
    private static void slideInView(View view, float delay) {
        // 创建动画集合
        AnimationSet animationSet = new AnimationSet(false);
        // The set is built with shareInterpolator false, so each child keeps its own interpolator.
        // fillAfter keeps the view at the final position and alpha once the set ends.
        animationSet.setFillAfter(true);

        // 平移动画
        Animation slideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, delay,  // 起始X轴相对位置
                Animation.RELATIVE_TO_SELF, 0f,            // 结束X轴相对位置
                Animation.RELATIVE_TO_SELF, 0f,            // 起始Y轴相对位置
                Animation.RELATIVE_TO_SELF, 0f             // 结束Y轴相对位置
        );
        // For a 300 px wide view with delay 0.2, the view starts 60 px to the right and slides to
        // its place over 600 ms while fading from 0 to 1.
        slideAnimation.setDuration(600);
        // The default overshoot tension carries the view slightly past its place before it
        // settles.
        slideAnimation.setInterpolator(new OvershootInterpolator()); // 使用轻微的回弹效果


        // 透明度动画
        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        // 添加到动画集合
        animationSet.addAnimation(slideAnimation);
        animationSet.addAnimation(alphaAnimation);

        // 启动动画
        view.startAnimation(animationSet);
    }

    /**
     * Updates the notice that is on screen. It has no effect on views that release has already
     * cleared, and it never creates a card.
     */
    public static void update(Activity activity,String title, String uid) {
        if (targetId != null){
            // The id is replaced only after show has set one. Since release leaves targetId set,
            // this holds after the first show.
            targetId = uid;
        }

        // titleView is null after release, so a dismissed notice is not reloaded.
        if (titleView!=null) {
            ImageLoader2.loadImage(titleView, title.replaceAll("\\\\", ""));
        }

        // 仅在已有倒计时时重新开始倒计时关闭
        if (timerDisposable != null) {
            // Disposing first and then starting a new 7-tick countdown pushes the slide-out back
            // to about 6 s after this call.
            timerDisposable.dispose();
            // Rx倒计时关闭
            timerDisposable = Flowable
                    .intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {

                                    // 切回主线程执行动画和UI操作
                                    if (cardView != null) {
                                        // 向上移动的动画
                                        ObjectAnimator moveUp = ObjectAnimator.ofFloat(cardView,
                                                "translationY", 0f, -AppUtils.getScreenHeight());
                                        moveUp.setDuration(500);
                                        moveUp.addListener(new Animator.AnimatorListener() {
                                            @Override
                                            public void onAnimationStart(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationEnd(Animator animator) {
                                                // 动画结束后执行清理操作

                                                if (windowManagerHolder[0] != null && overlayView != null
                                                        && AppUtils.isActivityAlive(activity)
                                                        && overlayView.isAttachedToWindow()) {
                                                    windowManagerHolder[0].removeViewImmediate(overlayView);
                                                    windowManagerHolder[0] = null;
                                                }
                                                if (timerDisposable!=null){
                                                    timerDisposable.dispose();
                                                }
                                                release();
                                            }

                                            @Override
                                            public void onAnimationCancel(Animator animator) {
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animator animator) {
                                            }
                                        });
                                        // The activity used here is the one passed to update, not
                                        // the one given to show.
                                        if (AppUtils.isActivityAlive(activity)) {
                                            moveUp.start();
                                        } else {
                                            if (windowManagerHolder[0] != null && overlayView != null
                                                    && overlayView.isAttachedToWindow()) {
                                                windowManagerHolder[0].removeViewImmediate(overlayView);
                                                windowManagerHolder[0] = null;
                                            }
                                            release();
                                        }
                                    }
                        }
                    }).subscribe();
        }
    }

}
