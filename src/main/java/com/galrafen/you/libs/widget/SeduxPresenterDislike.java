/*
 * Shows a top popup card with a title and subtitle, each also written to a shadow copy. The host
 * photo goes into two side images, and the guest photo goes into a single-line or multi-line
 * layout chosen once the subtitle's line count is known. show adds the view, slides the card down
 * from above the screen and starts a timer whose completion slides it back up and removes it. A
 * tap posts a PopupClickEvent with eventTag and removes it at once, and update rewrites the
 * content in place and restarts the timer. State is static, so only the latest popup is tracked.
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;


import user.EventBusHelper;

import events.PopupClickEvent;

import app.util.AppUtils;
import app.util.ImageLoader2;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import com.sedux.freyr.R;
public class SeduxPresenterDislike {

    /**
     * Slide-in animator of the most recent show; it is kept in a field but releaseResources does
     * not cancel it.
     */
    static ObjectAnimator slideAnimator;
    /**
     * Slot 0 holds the manager the current view was added to and is nulled once a path removes the
     * view, so later paths skip removal.
     */
    static WindowManager[] windowManagers;

    static SeduxEllipsizeKissView leftImageView;
    static SeduxEllipsizeKissView rightImageView;
    static SeduxEllipsizeKissView multiLineKissView;
    static SeduxEllipsizeKissView singleLineKissView;
    static TextView titleText;
    static TextView titleShadowText;
    static TextView subtitleText;
    static TextView subtitleShadowText;
    static RelativeLayout multiLineContainer;
    static RelativeLayout singleLineContainer;
    static CardView cardView;
    /**
     * Tag posted with PopupClickEvent. It is read when the card is tapped, so an update before the
     * tap changes what is posted.
     */
    static String eventTag;
    static View rootView;
    /**
     * Dismiss timer. releaseResources does not touch it, so it stays referenced after completion
     * and callers dispose it themselves.
     */
    static Disposable dismissDisposable;


    static void resetState() {
        releaseResources();
    }

    /**
     * Drops only the view references; the timer, eventTag, slideAnimator and windowManagers stay
     * as they are. The timer and pre-draw callbacks null-check their fields, so they do nothing
     * once this has run.
     */
    private static void releaseResources() {
        rootView = null;
        cardView = null;
        multiLineKissView = null;
        singleLineKissView = null;
        titleText = null;
        titleShadowText = null;
        subtitleText = null;
        subtitleShadowText = null;
        leftImageView = null;
        rightImageView = null;
        multiLineContainer = null;
        singleLineContainer = null;
    }

    /**
     * guestPhotoUrl goes to the single-line or multi-line image, and hostPhotoUrl goes to both
     * side images.
     */
    public static void show(final Activity activity, final String guestPhotoUrl, final String title, final String subtitle, String eventTag, String hostPhotoUrl) {

        // Stored first, replacing the tag of any popup still showing, since only one popup is
        // tracked.
        SeduxPresenterDislike.eventTag = eventTag;
        // Stops the previous popup's timer so its slide-out cannot act on the views created below,
        // which reuse the same static fields.
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
        }
        // The previous view is removed only if still attached; its references are then overwritten
        // rather than released.
        if (windowManagers != null && windowManagers[0] != null && rootView != null && rootView.isAttachedToWindow()) {
            windowManagers[0].removeViewImmediate(rootView);
            windowManagers[0] = null;
        }
        // Inflated with no parent, so the root's own layout size attributes are ignored and the
        // window size comes from layoutParams.
        rootView = LayoutInflater.from(activity).inflate(R.layout.photoPopup, null);
        // 获取WindowManager
        windowManagers = new WindowManager[1];
        windowManagers[0] = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManagers[0] != null) {
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.TOP;
            // NOT_FOCUSABLE leaves key input with the activity, and NOT_TOUCH_MODAL passes touches
            // outside the popup's window to the windows behind it.
            layoutParams.flags =
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            layoutParams.format = PixelFormat.TRANSLUCENT;

            layoutParams.width = (int) activity.getResources().getDimension(R.dimen.photoPopupWidth);
            layoutParams.height = (int) activity.getResources().getDimension(R.dimen.photoPopupHeight);

            cardView = rootView.findViewById(R.id.popupCard);
            // A tap posts the current tag and removes the view if the activity is neither
            // finishing nor destroyed. It then disposes the timer and clears the views; unlike the
            // timer path, it makes no attachment check.
            cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the static tag at tap time, not the one passed to this show call, so
                    // update can change what is posted.
                    EventBusHelper.getInstance().post(new PopupClickEvent(SeduxPresenterDislike.eventTag));
                    if (windowManagers[0] != null && rootView != null) {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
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

            multiLineContainer = rootView.findViewById(R.id.multiLineContainer);
            singleLineContainer = rootView.findViewById(R.id.singleLineContainer);
            multiLineKissView = rootView.findViewById(R.id.multiLineImage);
            singleLineKissView = rootView.findViewById(R.id.singleLineImage);
            leftImageView = rootView.findViewById(R.id.leftImage);
            rightImageView = rootView.findViewById(R.id.rightImage);
            titleText = rootView.findViewById(R.id.photoTitleText);
            titleShadowText = rootView.findViewById(R.id.photoTitleShadowText);
            subtitleText = rootView.findViewById(R.id.subtitleText);
            subtitleShadowText = rootView.findViewById(R.id.subtitleShadowText);

            titleText.setText(title);
            subtitleText.setText(subtitle);
            titleShadowText.setText(title);
            subtitleShadowText.setText(subtitle);

            // TextUtils.isEmpty already treats null as empty. The same host URL fills both side
            // images, and nothing is loaded into them when it is missing.
            if (hostPhotoUrl != null && !TextUtils.isEmpty(hostPhotoUrl)) {
                ImageLoader2.loadImage(leftImageView, hostPhotoUrl);
            }
            if (hostPhotoUrl != null && !TextUtils.isEmpty(hostPhotoUrl)) {
                ImageLoader2.loadImage(rightImageView, hostPhotoUrl);
            }

            // Line count is known only after layout, so the container choice waits for the first
            // pre-draw pass. The listener removes itself so the choice and the guest photo load
            // happen once.
            subtitleText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // subtitleText is null if the popup was released before its first draw, and
                    // then no container is chosen.
                    if (subtitleText != null) {
                        subtitleText.getViewTreeObserver().removeOnPreDrawListener(this);
                        // A subtitle that fits on one line shows the single-line container, and
                        // two or more lines show the multi-line one. Only the chosen container's
                        // image gets the guest photo.
                        if (subtitleText.getLineCount() == 1) {
                            if (singleLineContainer != null) {
                                singleLineContainer.setVisibility(View.VISIBLE);
                            }
                            if (singleLineKissView != null) {
                                ImageLoader2.loadImage(singleLineKissView, guestPhotoUrl);
                            }
                        } else {
                            if (multiLineContainer != null) {
                                multiLineContainer.setVisibility(View.VISIBLE);
                            }
                            if (multiLineKissView != null) {
                                ImageLoader2.loadImage(multiLineKissView, guestPhotoUrl);
                            }
                        }
                    }
                    // Returning true lets the current frame draw.
                    return true;
                }
            });

            if (cardView != null) {
                // Starts a full screen height above its rest position and lands at 0 over 1000 ms;
                // tension 0.5 gives a slight overshoot past the rest point before settling.
                slideAnimator = ObjectAnimator.ofFloat(cardView, "translationY", -AppUtils.getScreenHeight(), 0);
                slideAnimator.setInterpolator(new OvershootInterpolator(0.5f));
                slideAnimator.setDuration(1000);
                slideAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the multi-line image gets the entrance effect, whichever container
                        // was chosen.
                        if (multiLineKissView != null) {
                            playEntranceAnimation(multiLineKissView, 0.2f);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                // Started before addView; both run in the same main-thread pass, so the view is
                // attached before the animation's first frame.
                slideAnimator.start();
            }

            // The dismiss timer is subscribed only after this, so its count starts once the view
            // is added.
            windowManagers[0].addView(rootView, layoutParams);

            // 7秒后从屏幕消失
            dismissDisposable = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        // Seven ticks, values 0 to 6, the first at once and then one per second;
                        // completion follows the last tick about six seconds after subscribe, and
                        // onBackpressureDrop does not hold it back.
                        @Override
                        public void run() throws Exception {
                            // cardView is null if a tap already released the popup, and completion
                            // then does nothing.
                            if (cardView != null) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "translationY", 0, -AppUtils.getScreenHeight());
                                objectAnimator.setDuration(500);
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // The view is removed only with a live activity and an
                                        // attached view; the slot is then cleared whether or not
                                        // removal happened.
                                        if (windowManagers[0] != null && rootView != null) {
                                            if (AppUtils.isActivityAlive(activity) && rootView.isAttachedToWindow()) {
                                                windowManagers[0].removeViewImmediate(rootView);
                                            }
                                        }
                                        windowManagers[0] = null;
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
                                objectAnimator.start();
                            }
                        }
                    })
                    .subscribe();
        }
    }

    /**
     * Plays a view animation that slides from translateX times the view's own width back to its
     * place while fading in, both over 600 ms. With 0.2, a 100 px wide view starts 20 px to the
     * right.
     */
    private static void playEntranceAnimation(View view, float translateX) {
        // false keeps each child's own interpolator: overshoot for the slide, decelerate for the
        // fade.
        AnimationSet animationSet = new AnimationSet(false);
        // fillAfter keeps the end state, in place and opaque, after the set finishes. A view
        // animation moves only the drawing, not the view's layout position.
        animationSet.setFillAfter(true);

        Animation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, translateX,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(600);
        translateAnimation.setInterpolator(new OvershootInterpolator());

        Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(600);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());

        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);

        view.startAnimation(animationSet);
    }

    /**
     * Refreshes the popup's images, title and subtitle. Each view is null-checked, so after
     * release the view writes do nothing. Both images are refreshed. The shadow texts are not
     * touched.
     */
    public static void update(final Activity activity, final String imageUrl, String title, String subtitle, String eventTag, String hostPhotoUrl) {
        // The tag is replaced only when one is already set. If show stored null, update leaves it
        // null; a set tag can still be replaced by null.
        if (SeduxPresenterDislike.eventTag != null) {
            SeduxPresenterDislike.eventTag = eventTag;
        }

        // imageUrl goes to both guest images, including the one whose container was not made
        // visible.
        if (multiLineKissView != null) {
            ImageLoader2.loadImage(multiLineKissView, imageUrl);
        }
        if (singleLineKissView != null) {
            ImageLoader2.loadImage(singleLineKissView, imageUrl);
        }

        // The host photo is reloaded only for a non-empty URL; a missing one leaves the current
        // side images.
        if (leftImageView != null && hostPhotoUrl != null && !TextUtils.isEmpty(hostPhotoUrl)) {
            ImageLoader2.loadImage(leftImageView, hostPhotoUrl);
        }
        if (rightImageView != null && hostPhotoUrl != null && !TextUtils.isEmpty(hostPhotoUrl)) {
            ImageLoader2.loadImage(rightImageView, hostPhotoUrl);
        }

        if (titleText != null) {
            titleText.setText(title);
        }

        // A new subtitle does not rerun the single-line or multi-line choice, which was made once
        // on the first pre-draw.
        if (subtitleText != null) {
            subtitleText.setText(subtitle);
        }

        // Restarting gives the popup another full seven ticks from this call. It runs only when a
        // timer reference exists, and nothing here nulls that reference after completion. So an
        // update after the popup is gone still schedules a timer, whose completion finds cardView
        // null and does nothing.
        if (dismissDisposable != null) {
            dismissDisposable.dispose();
            dismissDisposable = Flowable.intervalRange(0, 7, 0, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(new Action() {
                        @Override
                        public void run() throws Exception {
                            if (cardView != null) {
                                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(cardView, "translationY", 0, -AppUtils.getScreenHeight());
                                objectAnimator.setDuration(500);
                                objectAnimator.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        // Here the slot is cleared only when removal actually
                                        // happens, unlike the slide-out set up in show.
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
                                objectAnimator.start();
                            }
                        }
                    })
                    .subscribe();
        }
    }

}
