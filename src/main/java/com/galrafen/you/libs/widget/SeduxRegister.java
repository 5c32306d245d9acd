/*
 * Shows an in-app message banner over an activity by adding a view straight to the activity's
 * WindowManager, with all state held in static fields so only one banner exists at a time. show
 * removes any earlier banner, inflates and fills a new one, slides it in from above, and starts a
 * timer whose completion slides it out and removes it. update rewrites the texts and image of the
 * current banner in place and restarts that timer. Tapping the card posts a NoticeClickEvent and
 * removes the banner, and the close button tracks a click and posts a GoToChatEvent.
 */
package com.galrafen.you.libs.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;


import user.EventBusHelper;

import notice.NoticeClickEvent;
import events.GoToChatEvent;
import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.util.Analytics;
import app.util.AppUtils;
import app.util.ImageLoader2;
import com.sedux.freyr.R;

public class SeduxRegister {

    /**
     * Auto-dismiss timer; it is disposed when a new banner is shown, when the card is tapped and
     * after the slide-out ends.
     */
    static Disposable disposable;
    static ObjectAnimator animator;
    static String source;
    /**
     * A one-slot array whose slot holds the manager that owns noticeView; a null slot marks the
     * banner as removed.
     */
    static WindowManager[] windowManagers;
    static View noticeView;
    static CardView cardView;
    static TextView nameText;
    static TextView contentText;
    static SeduxEllipsizeKissView messageView;
    static ImageView iconView;
    static ImageView closeButton;

    /**
     * Clears only the view references; the timer, the animator, source and the window-manager slot
     * keep their values.
     */
    static void reset() {
        clearFields();
    }

    /**
     * Tracks the click and opens chat through an event, but does not remove the banner itself.
     */
    private static void onNoticeAllow(String source, View view) {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_notice_allow", "notice_source", "FlashChat Push", "notice_type", "在线Push");

        EventBusHelper.getInstance().post(new GoToChatEvent(source));
    }

    /**
     * Slides the card up by a full screen height over 500 ms, then removes it. Removal happens
     * only if the activity is alive and the view is still attached. It also disposes the timer and
     * clears references. If the activity is no longer alive the animation never starts, and the view
     * is removed and the references cleared at once.
     */
    private static void slideOutNotice(Activity activity) throws Throwable {
        if (cardView != null) {
            // This local animator hides the static field, which still holds the slide-in
            // animation.
            ObjectAnimator animator = ObjectAnimator.ofFloat(cardView, "translationY", 0, -AppUtils.getScreenHeight());
            animator.setDuration(500);
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (windowManagers[0] != null && noticeView != null &&
                            AppUtils.isActivityAlive(activity) && noticeView.isAttachedToWindow()) {
                        windowManagers[0].removeViewImmediate(noticeView);
                    }
                    // The slot is cleared even when the view could not be removed, so later calls
                    // see the banner as gone.
                    windowManagers[0] = null;
                    if (disposable != null) {
                        disposable.dispose();
                    }

                    reset();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            // With a dead activity the slide-out is skipped and the view is removed right away.
            if (AppUtils.isActivityAlive(activity)) {
                animator.start();
            } else {
                if (windowManagers[0] != null && noticeView != null && noticeView.isAttachedToWindow()) {
                    windowManagers[0].removeViewImmediate(noticeView);
                }
                windowManagers[0] = null;
                reset();
            }
        }
    }


    /**
     * Bound to the close button by update, so a refreshed banner opens chat with the new source.
     */
    private static void onNoticeAllowAgain(String source, View view) {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "click_notice_allow", "notice_source", "FlashChat Push", "notice_type", "在线Push");
        EventBusHelper.getInstance().post(new GoToChatEvent(source));
    }

    private static void clearFields() {
        noticeView = null;
        cardView = null;
        nameText = null;
        contentText = null;
        messageView = null;
        iconView = null;
        closeButton = null;
    }

    public static void show(Activity activity, boolean isMale, String title, String source, String iconUrl, String content) {

        // The old timer is stopped first; otherwise its completion would slide out the new banner,
        // since it reads the same static fields.
        if (disposable != null) {
            disposable.dispose();
        }
        // Removes the previous banner before the fields are overwritten by the new one.
        if (windowManagers != null && windowManagers[0] != null && noticeView != null
                && noticeView.isAttachedToWindow()) {
            windowManagers[0].removeViewImmediate(noticeView);
        }
        SeduxRegister.source = source;
        noticeView = LayoutInflater.from(activity).inflate(R.layout.tim_notice_layout_foreground, null);
        windowManagers = new WindowManager[1];
        windowManagers[0] = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // If the activity has no window service, nothing is shown and noticeView stays inflated
        // but unattached.
        if (windowManagers[0] == null) {
            return;
        }
        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP;
        // NOT_TOUCH_MODAL lets touches outside the banner reach the activity, and NOT_FOCUSABLE
        // keeps key input with the activity.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.width = (int) activity.getResources().getDimension(R.dimen.notice_width);
        windowParams.height = (int) activity.getResources().getDimension(R.dimen.notice_height);

        cardView = noticeView.findViewById(R.id.foreground_cv);
        cardView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Reads the static source at tap time, so a source changed by update is the one
                // posted.
                EventBusHelper.getInstance().post(new NoticeClickEvent(SeduxRegister.source));

                // Removes the view only while the activity is alive, then stops the timer and
                // clears the references whatever the outcome.
                if (SeduxRegister.windowManagers[0] != null && noticeView != null &&
                        AppUtils.isActivityAlive(activity)) {
                    SeduxRegister.windowManagers[0].removeViewImmediate(noticeView);
                    SeduxRegister.windowManagers[0] = null;
                }
                if (disposable != null) {
                    disposable.dispose();
                }
                reset();
            }
        });

        messageView = noticeView.findViewById(R.id.message);
        nameText = noticeView.findViewById(R.id.name);
        contentText = noticeView.findViewById(R.id.content);
        iconView = noticeView.findViewById(R.id.icon);
        closeButton = noticeView.findViewById(R.id.close);

        // The icon is shown only when isMale is true.
        iconView.setVisibility(isMale ? View.VISIBLE : View.GONE);
        // A title "X" is shown as "X, " ahead of the content text.
        nameText.setText(title + ", ");
        contentText.setText(content);

        if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
            ImageLoader2.loadImage(messageView, iconUrl);
        }

        // Binds the source passed to this call, not the static field.
        closeButton.setOnClickListener(view -> onNoticeAllow(source, view));
        // Slides the card from one screen height above down to 0 over 1000 ms, overshooting
        // slightly with tension 0.5.
        animator = ObjectAnimator.ofFloat(cardView, "translationY", -AppUtils.getScreenHeight(), 0);
        animator.setInterpolator(new OvershootInterpolator(0.5f));
        animator.setDuration(1000);
        animator.start();

        // The animation was started before the view is added; it takes effect once the view is
        // laid out in the window.
        windowManagers[0].addView(noticeView, windowParams);
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "notice_show", "notice_source", "FlashChat Push", "notice_type", "在线Push");

        // slide the notice out once the 7 one-second ticks have finished
        disposable = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Runs on the main thread because of observeOn, which the animator and
                    // WindowManager calls need.
                    slideOutNotice(activity);
                })
                .subscribe();
    }


    /**
     * Refreshes the banner that is showing without adding a new view; each field is skipped if its
     * view reference was already cleared.
     */
    public static void update(Activity activity, boolean isMale, String title, String source, String iconUrl, String content) {
        Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "notice_show", "notice_source", "FlashChat Push", "notice_type", "在线Push");
        // The source is replaced only when one was set before, that is after a show that has not
        // been reset.
        if (SeduxRegister.source != null) {
            SeduxRegister.source = source;
        }
        if (messageView != null) {
            if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
                ImageLoader2.loadImage(messageView, iconUrl);
            }
        }
        if (closeButton != null) {
            // Rebinds the close button so it reports the new source.
            closeButton.setOnClickListener(view -> onNoticeAllowAgain(source, view));
        }
        if (iconView != null) {
            iconView.setVisibility(isMale ? View.VISIBLE : View.GONE);
        }

        if (nameText != null) {
            nameText.setText(title + ", ");
        }
        if (contentText != null) {
            contentText.setText(content);
        }
        // The countdown restarts only if a timer exists, giving the updated banner a fresh
        // 6-second window.
        if (disposable != null) {
            disposable.dispose();

            disposable = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Repeats the slide-out of slideOutNotice: 500 ms up by one screen
                            // height, then removal and reset.
                            if (cardView != null) {
                                ObjectAnimator animator1 = ObjectAnimator.ofFloat(cardView, "translationY", 0, -AppUtils.getScreenHeight());
                                animator1.setDuration(500);
                                animator1.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        if (windowManagers[0] != null && noticeView != null &&
                                                AppUtils.isActivityAlive(activity) && noticeView.isAttachedToWindow()) {
                                            windowManagers[0].removeViewImmediate(noticeView);
                                            windowManagers[0] = null;
                                        }
                                        if (disposable != null) {
                                            disposable.dispose();
                                        }
                                        reset();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                if (AppUtils.isActivityAlive(activity)) {
                                    animator1.start();
                                } else {
                                    if (windowManagers[0] != null && noticeView != null && noticeView.isAttachedToWindow()) {
                                        windowManagers[0].removeViewImmediate(noticeView);
                                    }
                                    windowManagers[0] = null;
                                    reset();
                                }
                            }
                        }
                    }).subscribe();
        }
    }

}
