/*
 * Shows one countdown popup at a time as a card pinned to the top of the activity's window, then
 * slides it away after a fixed delay. show takes down any popup still attached and releases the
 * previous timers and views. It then inflates and adds the new popup and starts two main-thread
 * timers: one rewrites the remaining-time text each second, the other ends in the slide-out.
 * Views, the window manager slot and both Disposables live in static fields, so show, dismiss, the
 * click handler and the timer callbacks all act on the same single popup, and each removal path
 * ends in releaseResources.
 */
package com.galrafen.you.libs.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;

import com.galrafen.you.libs.base.SeduxVipdialog;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;


import app.util.AppUtils;
import app.util.DateUtils;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.sedux.freyr.R;
/**
 * pop some vip up window
 */
public class SeduxPlaceholderTitle {
    /**
     * Slot 0 holds the manager the current popup was added to and is nulled after
     * removeViewImmediate, so another removal path sees nothing left to remove; show creates a new
     * array on each call.
     */
    static WindowManager[] windowManagers;

    static TextView countdownText;
    static TextView titleText;
    static TextView messageText;
    static CardView cardView;
    static View rootView;

    /**
     * Timer whose completion starts the slide-out; if it is disposed before completing, the
     * slide-out never runs and the popup stays until a click or dismiss removes it.
     */
    static Disposable dismissDisposable;
    /**
     * Per-second timer that rewrites countdownText; it is disposed together with the dismiss timer
     * in releaseResources.
     */
    static Disposable countdownDisposable;

    /**
     * Same as releaseResources; the click and animation callbacks created in show call it.
     */
    static void resetState() {
        releaseResources();
    }

    /**
     * When the activity is no longer alive the removal is skipped, but the timers are still
     * disposed and every view reference cleared.
     */
    public static void dismiss(final Activity activity) {
        if (windowManagers != null && windowManagers[0] != null && rootView != null) {
            if (AppUtils.isActivityAlive(activity)) {
                windowManagers[0].removeViewImmediate(rootView);
                windowManagers[0] = null;
            }
        }
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
        }
        releaseResources();
    }

    /**
     * Clears all view references, then disposes and nulls both timers so a later show or dismiss
     * does not dispose them twice. windowManagers is left as it is, which is why callers null its
     * slot themselves after removing the view.
     */
    private static void releaseResources() {
        rootView = null;
        cardView = null;
        countdownText = null;
        titleText = null;
        messageText = null;
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
            dismissDisposable = null;
        }
    }

    /**
     * Show the remaining validity period window warning top floating window
     */
    public static void show(final Activity activity, String title, String message, final long countdownDurationMs) {
        // A popup still on screen is taken down before the new one is built; the attachment check
        // avoids asking the manager to remove a view it does not hold.
        if (windowManagers != null && windowManagers[0] != null && rootView != null && rootView.isAttachedToWindow()) {
            windowManagers[0].removeViewImmediate(rootView);
            windowManagers[0] = null;
        }
        // Disposes the previous popup's timers so their callbacks cannot act on the new views,
        // which reuse the same static fields.
        releaseResources();

        // Inflated from the application context with no parent, so the root's own layout size
        // attributes are ignored and the size comes from layoutParams below.
        rootView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.premiumCountdownPopup, null);
        // Get the window manager
        windowManagers = new WindowManager[1];
        // Taken from the activity rather than the application; the default LayoutParams type is an
        // application window, which the activity's window manager can attach to its own window.
        windowManagers[0] = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManagers[0] != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.TOP;
            // NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL passes touches
            // outside the popup's window to the windows behind it, so the screen stays usable
            // while the popup shows.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;

            // getDimension returns pixels as a float; the cast truncates toward zero.
            layoutParams.width = (int) activity.getResources().getDimension(R.dimen.premiumPopupWidth);
            layoutParams.height = (int) activity.getResources().getDimension(R.dimen.premiumPopupHeight);

            cardView = rootView.findViewById(R.id.popupCard);
            countdownText = rootView.findViewById(R.id.countdownText);
            titleText = rootView.findViewById(R.id.titleText);
            messageText = rootView.findViewById(R.id.messageText);

            titleText.setText(title);
            messageText.setText(message);

            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The premium page opens on whatever activity is on top at tap time, which may
                    // differ from the one that showed the popup; it is skipped unless that
                    // activity is a FragmentActivity.
                    Activity currentActivity = SeduxVipdialog.getInstance().getAlphaMuted().getTopActivity();
                    if (currentActivity instanceof FragmentActivity) {
                        SeduxCertificate.showPremiumPage(currentActivity, "push/premium_limit_time", 0, null, null, "");
                    }
                    // The alive check uses the activity passed to show; resetState afterwards
                    // disposes both timers, so the slide-out never runs for a popup already gone.
                    if (windowManagers[0] != null && rootView != null) {
                        if (AppUtils.isActivityAlive(activity) && rootView.isAttachedToWindow()) {
                            windowManagers[0].removeViewImmediate(rootView);
                            windowManagers[0] = null;
                        }
                    }
                    if (dismissDisposable != null) {
                        dismissDisposable.dispose();
                    }
                    resetState();
                }
            });

            // Added only after the views are bound and the click listener is set; both timers are
            // subscribed after this, so their callbacks start with an attached view.
            windowManagers[0].addView(rootView, layoutParams);

            // 7秒后从屏幕弹出
            dismissDisposable = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        // Seven ticks, values 0 to 6, the first at once and then one per second,
                        // so completion follows the last tick about six seconds after subscribe;
                        // onBackpressureDrop drops only ticks and does not hold back completion.
                        @Override
                        public void run() throws Exception {
                            // cardView is null if a click or dismiss already released the popup,
                            // and completion then does nothing.
                            if (cardView != null) {
                                // Moves the card from its rest position up by a full screen height
                                // over 500 ms, taking it out of view before removal.
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "translationY", 0, -AppUtils.getScreenHeight());
                                objectAnimator.setDuration(500);
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The view is removed only if the activity is alive and
                                        // the view still attached; everything is cleared either
                                        // way. The dismiss timer disposed here has already
                                        // completed.
                                        if (windowManagers[0] != null && rootView != null) {
                                            if (AppUtils.isActivityAlive(activity) && rootView.isAttachedToWindow()) {
                                                windowManagers[0].removeViewImmediate(rootView);
                                                windowManagers[0] = null;
                                            }
                                        }
                                        if (dismissDisposable != null) {
                                            dismissDisposable.dispose();
                                        }
                                        resetState();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animation) {

                                    }
                                });
                                // If the activity is gone the animator never starts, so the view
                                // is removed and released at once.
                                if (AppUtils.isActivityAlive(activity)) {
                                    objectAnimator.start();
                                } else {
                                    if (windowManagers[0] != null && rootView != null && rootView.isAttachedToWindow()) {
                                        windowManagers[0].removeViewImmediate(rootView);
                                        windowManagers[0] = null;
                                    }
                                    resetState();
                                }
                            }
                        }
                    })
                    .subscribe();

            // Count is whole seconds by integer division: 5500 ms gives 5 ticks. Any duration
            // under 1000 ms gives 0 ticks, so the flowable completes at once and the text is never
            // set.
            countdownDisposable = Flowable.intervalRange(0, (countdownDurationMs / 1000), 0, 1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Consumer<Long>() {
                        @SuppressLint("SetTextI18n")
                        @Override
                        public void accept(Long aLong) throws Throwable {
                            // Shows the seconds left after this tick: with 5 ticks, aLong 0 to 4
                            // yields 4, 3, 2, 1, 0. The String round trip only boxes the same long
                            // for DateUtils.formatDuration.
                            countdownText.setText(activity.getResources().getString(R.string.countdownPrefix) + " " + DateUtils.formatDuration(
                                    Long.valueOf(String.valueOf((countdownDurationMs / 1000) - aLong - 1))));
                        }
                    })
                    .doOnComplete(new Action() {
                        // Nothing runs when the countdown ends; removal comes only from the
                        // dismiss timer, a click or dismiss.
                        @Override
                        public void run() throws Exception {

                        }
                    }).subscribe();
        }
    }
}
