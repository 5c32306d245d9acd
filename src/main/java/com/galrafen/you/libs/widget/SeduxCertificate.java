/*
 * Builds and shows the app's modal dialogs on top of an Activity. They cover two-button
 * confirmations, single-button notices, a terms prompt with a tappable span, a support-email
 * prompt, a bottom-sheet match filter and a premium subscription page. Each builder inflates a
 * layout through DialogUtils, usually stretches the window to the display size, finds its views by
 * id and wires click listeners that call one of the nested abstract callback classes and dismiss
 * the dialog. The filter dialog keeps its state in its own views (slider progress and ImageView
 * tags), and updateFilterButton recomputes the reset button from them after every change. The
 * premium page either hands off to another dialog or fragment when an MmkvStore flag is set, or
 * builds its own page and fills it from two network requests. It reports its outcome through the
 * AppState flags, an EventBus post and the callbacks.
 */
package com.galrafen.you.libs.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.adapter.TimeLimitAdapter;
import com.galrafen.you.libs.bean.SeduxNextBean;
import com.galrafen.you.libs.bean.SeduxPickerNetworkBean;
import com.galrafen.you.libs.dialog.PMatch;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;
import com.galrafen.you.libs.widget.list.SeduxRightView;
import com.galrafen.you.libs.widget.rangeseekbar.OnRangeChangedListener;
import com.galrafen.you.libs.widget.rangeseekbar.SeduxTrueLeft;
import com.galrafen.you.libs.widget.span.ClickableSpan;

import app.billing.BillingManager;
import app.billing.PurchaseHelper;
import app.premium.tracking.PremiumEventsKt;
import app.premium.tracking.PremiumLimitRegistry;
import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.ClickThrottle;
import app.util.ClickThrottle2;
import app.util.CustomToast;
import app.util.DateUtils;
import app.util.DialogUtils;
import app.util.ImageLoader;
import app.util.ImageLoader2;
import app.util.JsonParser;
import app.util.MmkvStore;

import io.reactivex.rxjava3.disposables.Disposable;

import java.text.MessageFormat;
import java.util.concurrent.TimeUnit;


import events.FilterVipEvent;

import com.alibaba.android.arouter.launcher.ARouter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;

import user.AppState;
import user.EventBusHelper;
import user.UserInfoManager;
import com.sedux.freyr.R;

/**
 * Has no instance state, and every member is static. The only state shared between calls lives in
 * AppState, MmkvStore and AttrsFacade.
 */
public class SeduxCertificate {

    /**
     * Callback handed to showPremiumPage. Every implementation in this file uses onPaySuccess to
     * hide the filter's premium mask and turn scrolling back on.
     */
    public static abstract class SeduxWorkaroundTips {
        public abstract void onPaySuccess();

        /**
         * No-op by default, so subclasses override it only when they need the limit text.
         * finishPremiumPrompt calls it only when showFrom is "match/match_limit" and the feature
         * text is non-empty.
         */
        public void showLimit(String desc) {

        }
    }
    /**
     * Two-way result callback used by most dialogs here. Which button maps to which method differs
     * per dialog. In showTwoButtonDialog and showConfirmDialog the view with id dtv_btn_l calls
     * onRightBack and dtv_btn_r calls onLeftBack, while many one-action dialogs call only
     * onRightBack from their confirm button.
     */
    public static abstract class SeduxShareClock {
        public abstract void onRightBack();

        public abstract void onLeftBack();
    }

    /**
     * Used only by showFastDialog. Both the cancel button and the close icon report onCancel, so a
     * listener cannot tell them apart.
     */
    public static abstract class SeduxBeadialogFast {
        public abstract void onCancel();
        public abstract void onConfirm();
    }

    public static abstract class SeduxGrayMoprofile {

    }
    /**
     * Listener for showFilterDialog. Every distance argument is in kilometres, computed as the
     * distance slider's left progress times 10. Age arguments are the raw slider progress values.
     */
    public static abstract class SeduxPaths{
        public abstract void applyFilter(int minAge,int maxAge,int maxDistance);
        public abstract void saveFilter(int minAge,int maxAge,int maxDistance, boolean isVip);
        public abstract void onCloseFilter();
        public abstract void onClearFilter();

        /**
         * Called from every onPaySuccess handler of the filter's premium prompts, after the
         * purchase succeeds.
         */
        public abstract void onPremiumUnlocked();

        /**
         * Called by onFilterItemClick when a VIP user taps the enabled reset button.
         */
        public abstract void onPremiumLocked();
        public abstract void onAgeRangeChanged(int minAge,int maxAge);
        public abstract void onDistanceChanged(int range);

        /**
         * Receives the online toggle's new tag value together with the current slider readings.
         */
        public abstract void toggleFilterEnabled(boolean enabled,int minAge,int maxAge,int maxDistance);
        /**
         * The location argument is one of "interests", "fantasies" or "intention", depending on
         * which filter row was tapped.
         */
        public abstract void addInterestFilter(String location, int minAge, int maxAge, int distance);
    }



    /**
     * Flips the online toggle in the filter dialog. Despite the parameter names, funtext is the
     * iv_online_toggle ImageView and ch2 is the tv_online label. The ImageView's tag holds the
     * toggle state as a Boolean and moves null → true → false → true on successive taps, with the
     * icon and label colour following it.
     */
    private static void toggleFilterState(ImageView funtext, TextView ch2, Activity activity, AlertDialog mdialog,
                                          SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider,
                                          ImageView imageViewStatus, SeduxPaths paths, ImageView list, SeduxPostView localPostion, View line,View ch1) {
        Object tag = funtext.getTag();
        // A null tag means the toggle was never tapped. That counts as off, so the first tap
        // always turns it on.
        if (tag == null) {
            funtext.setTag(true);
            funtext.setImageResource(R.drawable.ic_online_on);
            ch2.setTextColor(ContextCompat.getColor(activity, R.color.color_online_on));
        } else {
            boolean b = (boolean) tag;
            if (b) {
                funtext.setTag(false);
                funtext.setImageResource(R.drawable.ic_online_off);
                ch2.setTextColor(ContextCompat.getColor(activity, R.color.color_online_off));
            } else {
                funtext.setTag(true);
                funtext.setImageResource(R.drawable.ic_online_on);
                ch2.setTextColor(ContextCompat.getColor(activity, R.color.color_online_on));
            }
        }
        // Must run after the tag changes, because updateFilterButton reads this same
        // iv_online_toggle tag to decide whether the filter is still at its defaults.
        updateFilterButton(mdialog, ageSlider, distanceSlider, imageViewStatus,activity,paths,list,localPostion,line);
        // The tag is non-null by this point, so the Boolean cast cannot see null. Example: a
        // distance progress of 5 is reported as 50.
        paths.toggleFilterEnabled((Boolean) funtext.getTag(), (int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(),(int) distanceSlider.getLeftSeekBar().getProgress()*10);
    }


    /**
     * Dismisses before notifying, so onConfirm runs with the dialog already closing. The trailing
     * View parameter only receives the clicked view from the lambda.
     */
    private static void confirmFastAndDismiss(AlertDialog mdialog, SeduxBeadialogFast simpletitletextdialogFast, View btn2) {
        mdialog.dismiss();
        if (simpletitletextdialogFast != null) {
            simpletitletextdialogFast.onConfirm();
        }
    }

    /**
     * Dismisses before notifying; the callback may be null, in which case the tap only closes the
     * dialog.
     */
    private static void cancelFastAndDismiss(AlertDialog mdialog, SeduxBeadialogFast simpletitletextdialogFast, View btn1) {
        mdialog.dismiss();
        if (simpletitletextdialogFast != null) {
            simpletitletextdialogFast.onCancel();
        }
    }

    /**
     * Same behaviour as cancelFastAndDismiss, so the close icon is reported as a cancel.
     */
    private static void closeFastAndDismiss(AlertDialog mdialog, SeduxBeadialogFast simpletitletextdialogFast, View btn_close) {
        mdialog.dismiss();
        if (simpletitletextdialogFast != null) {
            simpletitletextdialogFast.onCancel();
        }
    }

    /**
     * Notifies before dismissing, which is the reverse of cancelAndDismiss.
     */
    private static void confirmAndDismiss(SeduxShareClock shareClock, AlertDialog mdialog, View btn2) {
        if (shareClock != null) {
            shareClock.onRightBack();
        }
        mdialog.dismiss();
    }

    /**
     * Dismisses first, then reports onLeftBack if a callback was given.
     */
    private static void cancelAndDismiss(AlertDialog mdialog, SeduxShareClock shareClock, View btn1) {
        mdialog.dismiss();
        if (shareClock != null) {
            shareClock.onLeftBack();
        }
    }

    /**
     * Same order as confirmAndDismiss: callback first, then dismiss.
     */
    private static void acceptAndDismiss(SeduxShareClock shareClock, AlertDialog mdialog, View btn2) {
        if (shareClock != null) {
            shareClock.onRightBack();
        }
        mdialog.dismiss();
    }

    /**
     * Closes without calling any callback.
     */
    private static void dismissPopup(AlertDialog mdialog, View btn_close) {
        mdialog.dismiss();
    }

    /**
     * Same order as confirmAndDismiss: callback first, then dismiss.
     */
    private static void positiveAndDismiss(SeduxShareClock shareClock, AlertDialog mdialog, View btn2) {
        if (shareClock != null) {
            shareClock.onRightBack();
        }
        mdialog.dismiss();
    }

    /**
     * Closes without calling any callback.
     */
    private static void closeDialog(AlertDialog mdialog, View v) {
        mdialog.dismiss();
    }

    /**
     * Dismiss listener for the new-style premium page. It clears the flag that showPremiumPage
     * checks, so the next call can show the page again.
     */
    private static void onPremiumDialogDismissed(DialogInterface dialog) {
        AppState.premiumPageShowing = false;
    }

    /**
     * Opens the payment agreement in the in-app web route "/main/web_activity". The URL comes from
     * the MmkvStore key "payment_agreement_url", with a built-in fallback when that key is absent.
     */
    private static void openPaymentAgreement(View view) {
        ARouter.getInstance().build("/main/web_activity")
                .withString("url", MmkvStore.getInstance().getStringWithDefault("payment_agreement_url", "https://pages.app.example/PaymentAgreement.html"))
                .navigation();
    }

    /**
     * Close handler of the old-style premium page. feature is the one-element array also handed to
     * VipInfoCallback. showFrom must be non-null. When the limit branch runs, callback must also
     * be non-null, because it is used without a check. After the optional showLimit it calls
     * onRightBack, clears AppState.premiumDialogShowing, posts a FilterVipEvent and dismisses.
     */
    private static void finishPremiumPrompt(String[] feature, String showFrom, SeduxWorkaroundTips callback, SeduxShareClock dialogCallback, AlertDialog alertDialog, View dialog_close) {
        if (feature != null && feature.length > 0 && !TextUtils.isEmpty(feature[0])) {
            // Only the exact source "match/match_limit" shows the limit text. The
            // "match/view_limiter" source is renamed only for the analytics event in
            // showPremiumPage, not here.
            if (showFrom.equals("match/match_limit")) {
                callback.showLimit(feature[0]);
            }
        }
        if (dialogCallback != null) {
            dialogCallback.onRightBack();
        }
        // This is the only place in this file that resets the flag set by showPremiumPage's
        // old-style branch.
        AppState.premiumDialogShowing = false;
        EventBusHelper.getInstance().post(new FilterVipEvent());
        alertDialog.dismiss();
    }

    /**
     * Decides whether the filter's reset button is active. It counts as default only when age is
     * 18 to 45, distance progress is 10 (100 km), the online toggle is not on, and the intro,
     * family and skills fields are all empty. Default disables the button; anything else enables
     * it and routes taps to onFilterItemClick. The confirm and clear handlers in showFilterDialog
     * pass this button's tag to saveFilter as their last argument.
     */
    static void updateFilterButton(AlertDialog mdialog, SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider,
                                          ImageView imageViewStatus, Activity activity,SeduxPaths paths, ImageView natroal3G,SeduxPostView scrollMoPafile,View line) {
        ImageView interestsFilterImage = mdialog.findViewById(R.id.iv_online_toggle);
        // Compares with equals(true) after a null check, so both a null tag and false count as
        // off.
        boolean fantasyEnabled = interestsFilterImage.getTag() != null && interestsFilterImage.getTag().equals(true);
        TextView familys = mdialog.findViewById(R.id.tv_familys);
        TextView skilss = mdialog.findViewById(R.id.tv_skills);
        TextView intros = mdialog.findViewById(R.id.tv_intros);
        boolean textFieldsEmpty = TextUtils.isEmpty(intros.getText()) && TextUtils.isEmpty(familys.getText()) && TextUtils.isEmpty(skilss.getText());

        // Example: sliders at 18/45 and distance progress 10 with the toggle off and empty fields
        // give the disabled icon. Moving the maximum age to 44 enables it.
        if ((int) ageSlider.getLeftSeekBar().getProgress() == 18
                && (int) ageSlider.getRightSeekBar().getProgress() == 45
                && (int) distanceSlider.getLeftSeekBar().getProgress() == 10
                && !fantasyEnabled
                && textFieldsEmpty) {
            imageViewStatus.setImageResource(R.drawable.ic_filter_reset_disabled);
            // Tag true marks the default state.
            imageViewStatus.setTag(true);
            // Removing the listener makes taps on the disabled icon do nothing.
            imageViewStatus.setOnClickListener(null);
        } else {
            imageViewStatus.setImageResource(R.drawable.ic_filter_reset);
            imageViewStatus.setTag(false);
            // Arguments shift names on the way through. line (the view_premium overlay) becomes
            // btn_clear, natroal3G (the premium mask image) becomes list, imageViewStatus becomes
            // funtext, and the online toggle image becomes ch2.
            imageViewStatus.setOnClickListener(
                    v ->onFilterItemClick(activity,paths,line,natroal3G,scrollMoPafile,imageViewStatus,interestsFilterImage,v));
        }
    }


    /**
     * 两个按钮确认弹框
     */
    @SuppressLint("ResourceAsColor")
    public static void showTwoButtonDialog(Activity activity, boolean dismiss, int direction, String title, String info, String right, String left, SeduxShareClock shareClock) {
        // direction picks the layout: 2 selects dialog_pop_window and any other value selects
        // dialog_double_btn. dismiss controls only whether an outside touch closes the dialog.
        int layoutId = R.layout.dialog_double_btn;
        if (direction == 2) {
            layoutId = R.layout.dialog_pop_window;
        }
        // The window is sized to the full display metrics read below, then re-centred.
        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);

        dialog.setCanceledOnTouchOutside(dismiss);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.CENTER);
        // AlertDialog can set FLAG_ALT_FOCUSABLE_IM on its window, which changes how the window
        // interacts with the input method. Clearing it keeps the window's normal input-method
        // behaviour.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_title = dialog.findViewById(R.id.dtv_title);
        TextView tv_info = dialog.findViewById(R.id.dtv_info);
        TextView tv_btn_l = dialog.findViewById(R.id.dtv_btn_l);
        TextView tv_btn_r = dialog.findViewById(R.id.dtv_btn_r);

        tv_title.setText(title);
        tv_info.setText(info);

        tv_btn_l.setText(left);
        tv_btn_r.setText(right);

        // Restyling applies only when the flavor is not Ee, and only for direction 1 or 2. Other
        // directions keep the layout's own button style.
        if (!AppUtils.isFlavorEe()) {
            if (direction == 1) {
                tv_btn_l.setBackgroundResource(R.drawable.drawable_theme_btn);
                tv_btn_l.setTextColor(Color.parseColor("#000000"));
            } else if (direction == 2) {
                tv_btn_l.setTextColor(Color.parseColor("#ffffff"));
                tv_btn_l.setBackgroundResource(R.drawable.drawable_dialog_theme_top_rounded);
            }
        }
        // The left-id button reports onRightBack, so callers must pair their texts and actions
        // with that mapping in mind.
        tv_btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                dialog.dismiss();
            }
        });


        // The right-id button reports onLeftBack.
        tv_btn_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onLeftBack();
                }
                dialog.dismiss();
            }
        });
    }


    /**
     * 两个按钮确认弹框
     */
    public static void showConfirmDialog(Activity activity, boolean agree, boolean dismiss, String title, String info, String right, String left, SeduxShareClock shareClock) {
        // Always uses dialog_pop_window. agree only restyles the left button with the theme
        // background and white text.
        int layoutId = R.layout.dialog_pop_window;

        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(dismiss);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_title = dialog.findViewById(R.id.dtv_title);
        TextView tv_info = dialog.findViewById(R.id.dtv_info);
        TextView tv_btn_l = dialog.findViewById(R.id.dtv_btn_l);
        TextView tv_btn_r = dialog.findViewById(R.id.dtv_btn_r);

        if (agree) {
            tv_btn_l.setBackground(activity.getResources().getDrawable(R.drawable.bg_btn_theme));
            tv_btn_l.setTextColor(activity.getResources().getColor(R.color.white));
        }

        tv_title.setText(title);
        tv_info.setText(info);

        tv_btn_l.setText(left);
        tv_btn_r.setText(right);


        // As in showTwoButtonDialog, the left-id button reports onRightBack and the right-id
        // button onLeftBack.
        tv_btn_l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                dialog.dismiss();
            }
        });


        tv_btn_r.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onLeftBack();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Terms prompt whose last words are a tappable link. The link reports onLeftBack and leaves
     * the dialog open; the OK button reports onRightBack and dismisses; the cancel button
     * dismisses silently.
     */
    public static void showClickableTermsDialog(Activity activity, boolean dismiss, SeduxShareClock callback) {
        int layoutId = R.layout.dialog_terms;

        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(dismiss);
        // setCancelable(false) comes after setCanceledOnTouchOutside. From then on neither the
        // back key nor an outside touch cancels the dialog, whatever dismiss is, so only the
        // buttons close it.
        dialog.setCancelable(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView btnLink = dialog.findViewById(R.id.dtv_ok);
        TextView btnCancel = dialog.findViewById(R.id.dtv_btn_r);
        TextView tvTermsOfService = dialog.findViewById(R.id.dtv_content);

        String string = activity.getResources().getString(R.string.terms_clickable_link);
        SpannableString ss = new SpannableString(string);

        // The span does not dismiss, so the caller can open the terms and still come back to this
        // prompt.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (callback != null) {
                    callback.onLeftBack();
                }
            }
        };
        // The span covers the 17 characters before the final character. Example: a 60-character
        // string gets the range 42 to 59, exclusive of 59. A string shorter than 18 characters
        // gives a negative start and setSpan throws.
        ss.setSpan(clickableSpan, string.length() - 18, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), string.length() - 18, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link colour depends on the flavor. The click and underline spans are the same for
        // both.
        if (AppUtils.isFlavorEe()) {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")), string.length() - 18, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#663EFF")), string.length() - 18, string.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvTermsOfService.setText(ss);
        // Without LinkMovementMethod, taps on the TextView would not reach the ClickableSpan.
        tvTermsOfService.setMovementMethod(LinkMovementMethod.getInstance());

        btnLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onRightBack();
                }
                dialog.dismiss();
            }
        });


        // Closes without any callback, so the caller hears nothing when the user declines.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }


    /**
     * 确认弹框
     */
    public static void showOptionDialog(Activity activity, int infoType, boolean dismiss, SeduxShareClock shareClock) {
        // infoType 2 replaces the layout's title and body with the change-theme strings; any other
        // value keeps the layout text. Confirm reports onRightBack, and cancel closes silently.
        int layoutId = R.layout.dialog_info;

        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(dismiss);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_confirm = dialog.findViewById(R.id.dtv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.dtv_btn_r);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_info = dialog.findViewById(R.id.dtv_content);

        if (infoType == 2) {
            tv_title.setText(R.string.pop_conversation_change_theme_title);
            tv_info.setText(R.string.pop_conversation_change_theme_info);
        }

        tv_confirm.setOnClickListener(v -> rightAndDismiss(shareClock, dialog, v));

        tv_cancel.setOnClickListener(v -> dismissDialog(dialog, v));

    }

    /**
     * 确认弹框
     */
    public static void showTextDialog(Activity activity, String title, String info, boolean dismiss) {
        // Single-button notice whose button only dismisses. It has no callback.
        int layoutId = R.layout.dialog_text;

        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(dismiss);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_info = dialog.findViewById(R.id.tv_body);

        tv_title.setText(title);
        tv_info.setText(info);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 筛选弹框
     *
     */
    public static AlertDialog showFilterDialog(Activity activity,SeduxPaths paths) {
        // Builds the bottom-sheet match filter and returns it. The one-element initialized array
        // is a mutable flag the slider listener can read from inside its anonymous class. It stays
        // true during setup and is set false only at the end.
        final AlertDialog[] hintDialog = {null};
        Boolean[] initialized = {true};
        int layoutId = R.layout.dialog_filter;
        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        // Height comes from a dimension resource and gravity is bottom, so the filter slides in as
        // a sheet of fixed height rather than full screen.
        lp.height = (int) AppUtils.getDimensionOffset(activity, R.dimen.filter_dialog_height);
        lp.gravity = Gravity.BOTTOM;
        dialog.getWindow().setAttributes(lp);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams mParams = window.getAttributes();
        mParams.dimAmount = 0.5f;
        SeduxTrueLeft ageSlider = dialog.findViewById(R.id.sb_age);
        SeduxTrueLeft distanceSlider = dialog.findViewById(R.id.sb_distance);
        TextView tv_age = dialog.findViewById(R.id.tv_age);
        ImageView imageViewRestriction = dialog.findViewById(R.id.iv_filter_status);
        TextView onlineText = dialog.findViewById(R.id.tv_online);
        TextView distanceText = dialog.findViewById(R.id.tv_distance);
        SeduxPostView list = dialog.findViewById(R.id.sv_profile);
        View btn_clear = dialog.findViewById(R.id.iv_save);
        View btn_confirm = dialog.findViewById(R.id.tv_save);
        ImageView btn_close = dialog.findViewById(R.id.btn_close);
        ImageView tv_indicator = dialog.findViewById(R.id.iv_premium_mask);
        View view = dialog.findViewById(R.id.view_premium);
        // The fantasies row is hidden when the remote attribute "filter_hide_fantasies" is true or
        // the user is an audit user.
        dialog.findViewById(R.id.clFanciesFilter).setVisibility(AttrsFacade.resolveInstance().getBoolean("filter_hide_fantasies", false) || UserInfoManager.getInstance().isAuditUser() ? View.GONE : View.VISIBLE);
        // Each row sends its kind plus the current slider values to addInterestFilter, without
        // closing the dialog.
        dialog.findViewById(R.id.clInterestFilter).setOnClickListener(v -> pickInterests(paths,ageSlider,distanceSlider,v));
        dialog.findViewById(R.id.clFanciesFilter).setOnClickListener(v -> pickFantasies(paths,ageSlider,distanceSlider,v));
        dialog.findViewById(R.id.clPurposeFilter).setOnClickListener(v -> pickIntention(paths,ageSlider,distanceSlider,v));
        View funtext = dialog.findViewById(R.id.ll_online_toggle);
        ImageView ch2 = dialog.findViewById(R.id.iv_online_toggle);
        // ch2 (the toggle image) is passed as toggleFilterState's funtext, and the onlineText
        // label as its ch2.
        funtext.setOnClickListener(v -> toggleFilterState(ch2, onlineText, activity, dialog, ageSlider, distanceSlider, imageViewRestriction, paths, tv_indicator, list, view, v));

        // Consumes the back key, so only the close, save or clear buttons leave the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // VIP users get a scrollable list with no premium mask. Others see the mask and cannot
        // scroll, and both mask views open the premium page with source "match/filter" and status
        // 7.
        if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().isVip()) {
            tv_indicator.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            list.setScrollingEnabled(true);
        } else {
            tv_indicator.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            list.setScrollingEnabled(false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drops taps that ClickThrottle reports as too close together, so the premium
                    // page is not opened twice.
                    if (ClickThrottle.isTapThrottled()) return;
                    showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            paths.onPremiumUnlocked();
                            view.setVisibility(View.GONE);
                            tv_indicator.setVisibility(View.GONE);
                            list.setScrollingEnabled(true);
                        }
                    }, null, "");
                    // Reports that the premium prompt was shown, right after opening the page.
                    sendFilterToast();
                }
            });
            tv_indicator.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickThrottle.isTapThrottled()) return;
                    showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                        @Override
                        public void onPaySuccess() {
                            paths.onPremiumUnlocked();
                            tv_indicator.setVisibility(View.GONE);
                            view.setVisibility(View.GONE);
                            list.setScrollingEnabled(true);
                        }
                    }, null, "");
                    sendFilterToast();
                }
            });

            // A non-empty remote value replaces the guide text; an empty or missing one keeps the
            // layout's text.
            TextView premiumGuideText = dialog.findViewById(R.id.tv_premium_guide);
            String stringWithDefault = AttrsFacade.resolveInstance().getStringWithDefault("filter_get_premium_btn_guide", "");
            if (!TextUtils.isEmpty(stringWithDefault)) {
                premiumGuideText.setText(stringWithDefault);
            }
            // The guide animation starts here during setup and again in the show listener below
            // for non-VIP users.
            animateFilterGuide(dialog);

        }
        SeduxTrueLeft finalDistanceSlider = distanceSlider;
        SeduxPostView finalList1 = list;
        ImageView finalIndicator = tv_indicator;
        View finalTv_indicator = view;

        // Registered before distanceSlider.setValue below, so the initial value also refreshes the
        // label and the reset button.
        distanceSlider.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(SeduxTrueLeft rangeBar, float leftValue, float rightValue, boolean isFly) {
                // The distance slider works in steps of 10 km. Progress 10 is reported as 100 km,
                // and every caller that reads distanceSlider multiplies by 10 the same way.
                int distance = (int) leftValue * 10;
                distanceText.setText(MessageFormat.format("{0}km", distance));
                updateFilterButton(dialog, ageSlider, finalDistanceSlider, imageViewRestriction, activity, paths, finalIndicator, finalList1, finalTv_indicator);
                // No callback while the dialog is still being set up
                if (!initialized[0]) {
                    paths.onDistanceChanged(distance);
                }
            }

            @Override
            public void onStartTrackingTouch(SeduxTrueLeft rangeBar, boolean isFly) {
            }

            @Override
            public void onStopTrackingTouch(SeduxTrueLeft rangeBar, boolean isFly) {
            }
        });

        // The age range is set before its listener is attached. The label is therefore written by
        // hand on the next line, and onAgeRangeChanged is not called for the starting value.
        ageSlider.setProgress((int) 18, (int) 45);
        // A right value of 45 is shown with a plus. Example: 18 and 45 give "Between 18-45+",
        // while 18 and 40 give "Between 18-40".
        tv_age.setText(MessageFormat.format("Between {0}-{1}", (int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress() == 45 ? (int) ageSlider.getRightSeekBar().getProgress() + "+" : "" + ((int) ageSlider.getRightSeekBar().getProgress())));
        ageSlider.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(SeduxTrueLeft rangeBar, float leftValue, float rightValue, boolean isFly) {
                rangeBar.getLeftSeekBar().setIndicatorText(String.valueOf((int) leftValue));
                // The slider's thumb labels follow the same rule: 45 becomes "45+", anything else
                // the plain number.
                rangeBar.getRightSeekBar().setIndicatorText((int) rightValue == 45 ? (int) rightValue + "+" : String.valueOf((int) rightValue));
                tv_age.setText(MessageFormat.format("Between {0}-{1}", (int) leftValue, (int) rightValue == 45 ? "45+" : ("" + ((int) rightValue))));
                updateFilterButton(dialog, ageSlider, finalDistanceSlider, imageViewRestriction,activity,paths, finalIndicator,finalList1,finalTv_indicator);
                // This listener has no initialized guard, so every later age change, including
                // programmatic ones, reaches paths.
                paths.onAgeRangeChanged((int) leftValue, (int) rightValue);
            }

            @Override
            public void onStartTrackingTouch(SeduxTrueLeft rangeBar, boolean isFly) {

            }

            @Override
            public void onStopTrackingTouch(SeduxTrueLeft rangeBar, boolean isFly) {
            }
        });
        // Sets the default distance of 10 steps (100 km) while initialized is still true. If this
        // setter notifies the listener, the label and reset button update but onDistanceChanged is
        // not called.
        distanceSlider.setValue(10, false);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button notifies paths before dismissing and saves nothing.
                paths.onCloseFilter();
                dialog.dismiss();
            }
        });

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing UserInfoManager is treated like a VIP: the dialog closes and
                // saveFilter receives the sliders plus the reset button's tag. Non-VIP users get
                // the premium page and an applyFilter call, and the dialog stays open. A throttled
                // tap does nothing.
                if (UserInfoManager.getInstance() == null || UserInfoManager.getInstance().isVip()) {
                    dialog.dismiss();
                    boolean isOnline = imageViewRestriction.getTag() != null && (boolean) imageViewRestriction.getTag();
                    paths.saveFilter((int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(), (int) distanceSlider.getLeftSeekBar().getProgress() * 10,isOnline);

                } else {
                    if (!ClickThrottle.isTapThrottled()) {
                        showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                            @Override
                            public void onPaySuccess() {
                                paths.onPremiumUnlocked();
                                view.setVisibility(View.GONE);
                                finalIndicator.setVisibility(View.GONE);
                                finalList1.setScrollingEnabled(true);
                            }
                        }, null, "");
                        sendFilterToast();
                        // Runs right after the premium page is requested, without waiting for its
                        // result.
                        paths.applyFilter((int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(), (int) distanceSlider.getLeftSeekBar().getProgress() * 10);
                    }
                }
            }
        });

        // The iv_save view behaves exactly like the save text: save and close for VIPs, premium
        // page plus applyFilter for everyone else.
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfoManager.getInstance() == null || UserInfoManager.getInstance().isVip()) {
                    dialog.dismiss();
                    boolean isOnline = imageViewRestriction.getTag() != null && (boolean) imageViewRestriction.getTag();
                    paths.saveFilter((int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(), (int) distanceSlider.getLeftSeekBar().getProgress() * 10,isOnline);

                } else {
                    if (!ClickThrottle.isTapThrottled()) {
                        showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                            @Override
                            public void onPaySuccess() {
                                paths.onPremiumUnlocked();
                                view.setVisibility(View.GONE);
                                finalIndicator.setVisibility(View.GONE);
                                finalList1.setScrollingEnabled(true);
                            }
                        }, null, "");
                        sendFilterToast();
                        paths.applyFilter((int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(), (int) distanceSlider.getLeftSeekBar().getProgress() * 10);
                    }
                }
            }
        });

            // Re-checks VIP status when the dialog actually shows. It replaces the mask click
            // listeners set earlier and restarts the guide animation. Unlike the earlier
            // listeners, these do not call sendFilterToast.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface di) {
                    if (UserInfoManager.getInstance() != null && UserInfoManager.getInstance().isVip()) {
                        finalIndicator.setVisibility(View.GONE);
                        finalTv_indicator.setVisibility(View.GONE);
                        finalList1.setScrollingEnabled(true);

                    } else {
                        finalIndicator.setVisibility(View.VISIBLE);
                        finalTv_indicator.setVisibility(View.VISIBLE);
                        finalList1.setScrollingEnabled(false);
                        animateFilterGuide(dialog);
                        finalTv_indicator.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isTapThrottled()) return;
                                showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                                    @Override
                                    public void onPaySuccess() {
                                        paths.onPremiumUnlocked();
                                        finalTv_indicator.setVisibility(View.GONE);
                                        finalIndicator.setVisibility(View.GONE);
                                        finalList1.setScrollingEnabled(true);
                                    }
                                }, null, "");
                            }
                        });
                        finalIndicator.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (ClickThrottle.isTapThrottled()) return;
                                showPremiumPage(activity, "match/filter", 7, new SeduxWorkaroundTips() {
                                    @Override
                                    public void onPaySuccess() {
                                        paths.onPremiumUnlocked();
                                        finalIndicator.setVisibility(View.GONE);
                                        finalTv_indicator.setVisibility(View.GONE);
                                        finalList1.setScrollingEnabled(true);
                                    }
                                }, null, "");
                            }
                        });
                    }
                }
            });


        // From here on, distance changes are forwarded to paths.onDistanceChanged.
        initialized[0] = false;


        // The listeners capture this dialog, so the caller can keep or dismiss the returned
        // instance.
        return dialog;
    }

    /**
     * Reports the "fantasies" row with the current slider values. Distance is multiplied by 10, as
     * everywhere else.
     */
    private static void pickFantasies(SeduxPaths paths, SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider, View v) {
        paths.addInterestFilter("fantasies", (int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(),(int) distanceSlider.getLeftSeekBar().getProgress()*10);
    }

    /**
     * Reports the "intention" row with the current slider values.
     */
    private static void pickIntention(SeduxPaths paths, SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider, View v) {
        paths.addInterestFilter("intention", (int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(),(int) distanceSlider.getLeftSeekBar().getProgress()*10);
    }

    /**
     * 提示
     */
    public static AlertDialog showFastDialog(Activity activity, boolean isSuer, SeduxBeadialogFast beadialogFast) {
        // Unlike most builders here, it does not clear FLAG_ALT_FOCUSABLE_IM. isSuer swaps in the
        // fast-tip title, body and yes text. The portrait image depends on the flavor. Confirm
        // reports onConfirm; both cancel and the close icon report onCancel.
        AlertDialog mdialog = DialogUtils.createDialogLayout(activity, R.layout.dialog_fast, false,
                false, false, 0, false, 0.85f);

        TextView btn2 = mdialog.findViewById(R.id.dtv_btn_l);
        TextView btn1 = mdialog.findViewById(R.id.dtv_btn_r);
        SeduxEllipsizeKissView circleImageView = mdialog.findViewById(R.id.civ_kiss);
        TextView tv_title = mdialog.findViewById(R.id.tv_title);
        TextView tv_info = mdialog.findViewById(R.id.dtv_content);
        final ImageView btn_close = mdialog.findViewById(R.id.iv_close);


        // The image load is guarded by this null check, but the window sizing below reads activity
        // without one, so a non-null activity is required.
        if (null != activity) {
            if (!AppUtils.isFlavorEe()) {
                ImageLoader.load(activity, circleImageView, R.drawable.ic_table);
            } else {
                ImageLoader.load(activity, circleImageView, R.drawable.ic_goats);
            }
        }

        if (isSuer) {
            tv_title.setText(R.string.dialog_title_fast_tip);
            tv_info.setText(R.string.dialog_info_fast_tip);
            btn2.setText(R.string.dialog_yes_fast);
        }

        mdialog.setCanceledOnTouchOutside(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;

        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        btn2.setOnClickListener(v -> confirmFastAndDismiss(mdialog, beadialogFast, v));
        btn1.setOnClickListener(v -> cancelFastAndDismiss(mdialog, beadialogFast, v));
        btn_close.setOnClickListener(v -> closeFastAndDismiss(mdialog, beadialogFast, v));

        return mdialog;
    }


    /**
     * isSure controls only the outside-touch cancel. The copy button dismisses, puts the address
     * on the clipboard with the label "uid" and shows a toast. The close button only dismisses.
     */
    public static void showSupportEmailDialog(Activity activity, boolean isSure) {
        int layoutId = R.layout.dialog_support_email;
        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;

        lp.gravity = Gravity.CENTER;

        dialog.getWindow().setAttributes(lp);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_copy = dialog.findViewById(R.id.tv_copy);
        final TextView btn_close = dialog.findViewById(R.id.dtv_btn_r);
        final TextView tv_receive = dialog.findViewById(R.id.tv_email);
        // The layout is shared with the payment-failed popup, whose retry buttons this one hides.
        dialog.findViewById(R.id.tv_confirm).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        // The address comes from the MmkvStore key "support_email", with a built-in fallback when
        // that key is absent.
        String email = MmkvStore.getInstance().getStringWithDefault("support_email", "support@app.example");


        // support_email_content must contain a %s-style placeholder for the address to appear.
        tv_receive.setText(String.format(activity.getString(R.string.support_email_content), email));


        btn_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("uid", email);
                cmb.setPrimaryClip(mClipData);
                CustomToast customToast = new CustomToast(activity, "Copied to clipbboard", 1);
                customToast.show();

            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 确认弹框
     */
    public static void showBasicDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // The confirm button reports onRightBack then dismisses; the close button dismisses
        // without a callback.
        int layoutId = R.layout.dialog_no_term_of_service;

        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;

        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = dialog.findViewById(R.id.btn_confirm);
        final TextView btn_close = dialog.findViewById(R.id.tv_close);


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                dialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 提示
     */
    public static AlertDialog showPromptDialog(Activity activity, SeduxShareClock shareClock) {
        // createDialogOption sizes this window itself; the full-display resizing used elsewhere is
        // skipped. An outside touch closes it with no callback. Confirm reports onRightBack before
        // dismissing, and the close button dismisses before reporting onLeftBack.
        AlertDialog mdialog = DialogUtils.createDialogOption(activity, R.layout.dialog_delete_conversation_option,
                false, true);

        mdialog.setCanceledOnTouchOutside(true);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.tv_confirm);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);
        btn_confirm.setOnClickListener(v -> confirmAndDismiss(shareClock, mdialog, v));
        btn_close.setOnClickListener(v -> cancelAndDismiss(mdialog, shareClock, v));
        return mdialog;
    }

    /**
     * 确认弹框
     */
    public static void showCameraDialog(Activity activity, String title, String info, boolean isSure, SeduxShareClock shareClock) {
        int layoutId = R.layout.dialog_bottom_notice;

        // The layout is chosen by an exact match on the title text, so title must be non-null. Any
        // other title uses dialog_bottom_notice.
        if (title.equals("Camera access not enabled")) {
            layoutId = R.layout.dialog_no_camera;
        }

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);

        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;

        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView tv_title = mdialog.findViewById(R.id.tv_title);
        final TextView tv_info = mdialog.findViewById(R.id.tv_notice_info);

        final TextView btn_confirm = mdialog.findViewById(R.id.tv_notice_confirm);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);

        tv_title.setText(title);
        tv_info.setText(info);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                mdialog.dismiss();
            }
        });

        // Dismisses silently; only the confirm button reaches the callback.
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });


    }

    /**
     * Plays the filter's premium teaser: the guide block slides up while three poster images fade
     * in and slide to their places and a distance label fades in. Every animator is nested in
     * playTogether sets, so all start at once. The slide of 600 ms is the longest; the posters
     * take 200, 320 and 400 ms.
     */
    private static void animateFilterGuide(AlertDialog mdialog) {

        //移动动画
        View rl_view = mdialog.findViewById(R.id.rl_guide);
        int viewHeight = (int) AppUtils.getDimensionOffset(rl_view.getContext(), R.dimen.guide_offset_y);

        int viewStarX = (int) AppUtils.getDimensionOffset(rl_view.getContext(), R.dimen.guide_start_x);
        int viewEndX = (int) AppUtils.getDimensionOffset(rl_view.getContext(), R.dimen.guide_end_x);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(rl_view, "translationY", viewHeight, 0);
        objectAnimator.setDuration(600);
        objectAnimator.setInterpolator(new OvershootInterpolator());

        ImageView posterImage = mdialog.findViewById(R.id.iv_poster1);
        ImageView imageView1 = mdialog.findViewById(R.id.iv_poster2);
        ImageView imageView2 = mdialog.findViewById(R.id.iv_poster3);

        // The posters start fully transparent, so they stay hidden if the animation does not run.
        posterImage.setAlpha(0);
        imageView1.setAlpha(0);
        imageView2.setAlpha(0);

        // Draws 3 indexes from a range whose upper bound is 39 when the user's sexuality is
        // "other" and 19 otherwise. getSexuality must be non-null for equals. Poster images are
        // set only when at least 3 indexes come back; otherwise the layout's images remain.
        int[] ints = AppUtils.randomRange(0, UserInfoManager.getInstance().getSexuality().equals("other") ? 39 : 19, 3);
        if (ints != null && ints.length >= 3) {
            int poster1 = ints[0];
            int poster2 = ints[1];
            int poster3 = ints[2];
            // BRYReceiver.getPosterRes maps the sexuality and index to a drawable resource id.
            posterImage.setImageResource(BRYReceiver.getPosterRes(UserInfoManager.getInstance().getSexuality(), poster1));
            imageView1.setImageResource(BRYReceiver.getPosterRes(UserInfoManager.getInstance().getSexuality(), poster2));
            imageView2.setImageResource(BRYReceiver.getPosterRes(UserInfoManager.getInstance().getSexuality(), poster3));

        }


        TextView tv = mdialog.findViewById(R.id.tv_guide_distance);
        // The label shows a random value from AppUtils.randomDecimal with bounds 5.0 and 10.0,
        // followed by "km".
        tv.setText(MessageFormat.format("{0}km", AppUtils.randomDecimal(1, 5.0, 10.0)));
        tv.setAlpha(0);
        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(posterImage, "alpha", 0f, 1f);
        objectAnimator1.setDuration(200);
        objectAnimator1.setInterpolator(new AccelerateInterpolator(1));

        ObjectAnimator objectAnimato1 = ObjectAnimator.ofFloat(posterImage, "translationX", viewStarX, 0);
        objectAnimato1.setDuration(200);
        objectAnimato1.setInterpolator(new OvershootInterpolator());
        AnimatorSet alphaSet11 = new AnimatorSet();
        alphaSet11.playTogether(objectAnimator1, objectAnimato1);

        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView1, "alpha", 0f, 1f);
        objectAnimator2.setDuration(150);
        objectAnimator2.setInterpolator(new AccelerateInterpolator(1));

        // The middle poster stops halfway to the end offset using integer division. Example:
        // guide_end_x of 201 px gives 100 px.
        ObjectAnimator objectAnimato = ObjectAnimator.ofFloat(imageView1, "translationX", viewStarX, viewEndX / 2);
        objectAnimato.setDuration(320);
        objectAnimato.setInterpolator(new OvershootInterpolator());
        AnimatorSet alphaSet12 = new AnimatorSet();
        alphaSet12.playTogether(objectAnimator2, objectAnimato);

        ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(tv, "alpha", 0f, 1f);
        objectAnimator4.setDuration(400);
        objectAnimator4.setInterpolator(new AccelerateInterpolator(1));

        ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(imageView2, "alpha", 0f, 1f);
        objectAnimator3.setDuration(200);
        objectAnimator3.setInterpolator(new AccelerateInterpolator(1));

        // The third poster travels the full distance to guide_end_x, and the first returns to 0.
        // The three end up spread from 0 to the end offset.
        ObjectAnimator objectAnimato2 = ObjectAnimator.ofFloat(imageView2, "translationX", viewStarX, viewEndX);
        objectAnimato2.setDuration(400);
        objectAnimato2.setInterpolator(new OvershootInterpolator());
        AnimatorSet alphaSet = new AnimatorSet();
        alphaSet.playTogether(objectAnimator3, objectAnimato2);


        AnimatorSet alphaSet1 = new AnimatorSet();
        alphaSet1.playTogether(alphaSet, alphaSet11, alphaSet12);

        AnimatorSet alphaSet2 = new AnimatorSet();
        alphaSet2.playTogether(alphaSet1, objectAnimator, objectAnimator4);
        alphaSet2.start();
    }

    /**
     * Notice with one close button; outside touches do not close it and there is no callback.
     */
    public static void showCloseDialog(Activity activity) {
        int layoutId = R.layout.dialog_inform;


        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);

        mdialog.setCanceledOnTouchOutside(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_close = mdialog.findViewById(R.id.tv_close);

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
    }

    /**
     * 两个按钮确认弹框
     */
    public static void showPairDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // tv_agree reports onRightBack and dtv_btn_r reports onLeftBack; both dismiss afterwards.
        int layoutId = R.layout.dialog_combined;
        AlertDialog dialog = DialogUtils.createDialog(activity, layoutId, false);
        dialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = dialog.findViewById(R.id.tv_agree);
        final TextView btn_close = dialog.findViewById(R.id.dtv_btn_r);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                dialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onLeftBack();
                }
                dialog.dismiss();
            }
        });

    }

    /**
     * 不同意
     * 两个按钮确认弹框
     */
    public static void showSimpleActionDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // The layout's own title and body text is kept, since the views found here are not written
        // to. Confirm reports onRightBack then dismisses; the close button dismisses silently.
        int layoutId = R.layout.dialog_no_agree;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.dtv_ok);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);
        final TextView tv_title = mdialog.findViewById(R.id.tv_title);
        final TextView tv_info = mdialog.findViewById(R.id.dtv_content);

        btn_confirm.setOnClickListener(v -> acceptAndDismiss(shareClock, mdialog, v));
        btn_close.setOnClickListener(v -> dismissPopup(mdialog, v));
    }

    /**
     * 两个按钮确认弹框
     */
    public static void showActionDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // Same wiring as showSimpleActionDialog, with the dialog_notice layout.
        int layoutId = R.layout.dialog_notice;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.dtv_ok);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);
        final TextView tv_title = mdialog.findViewById(R.id.tv_title);
        final TextView tv_info = mdialog.findViewById(R.id.dtv_content);

        btn_confirm.setOnClickListener(v -> positiveAndDismiss(shareClock, mdialog, v));
        btn_close.setOnClickListener(v -> closeDialog(mdialog, v));
    }

    /**
     * 两个按钮确认弹框
     */
    public static void showMessageDialog(Activity activity, String tips, boolean isSure, SeduxShareClock shareClock) {
        // tips fills the title. Confirm reports onRightBack; the close button dismisses without a
        // callback.
        int layoutId = R.layout.dialog_end_call;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.dtv_ok);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);
        final TextView tv_title = mdialog.findViewById(R.id.tv_title);

        tv_title.setText(tips);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                mdialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
    }

    /**
     * 两个按钮确认弹框
     */
    public static void showSimpleClockDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // btn_left reports onRightBack and dismisses; btn_right only dismisses.
        int layoutId = R.layout.dialog_save_photo;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.btn_left);
        final TextView btn_close = mdialog.findViewById(R.id.btn_right);


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                mdialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });
    }

    /**
     * 两个按钮确认弹框
     */
    public static void showDualActionDialog(Activity activity, boolean isSure, SeduxShareClock shareClock) {
        // tv_agree reports onRightBack and dtv_btn_r reports onLeftBack; both then dismiss.
        int layoutId = R.layout.dialog_send_voice;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, false);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final TextView btn_confirm = mdialog.findViewById(R.id.tv_agree);
        final TextView btn_close = mdialog.findViewById(R.id.dtv_btn_r);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onRightBack();
                }
                mdialog.dismiss();
            }
        });

        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClock != null) {
                    shareClock.onLeftBack();
                }
                mdialog.dismiss();
            }
        });


    }


    /**
     * image text alert
     */
    public static AlertDialog showInfoDialog(Activity activity, Boolean isSure, String imageUrl,
                                             String title, String info, String btnText, SeduxShareClock shareClock) {
        // isSure is unboxed, so it must be non-null, and shareClock must be non-null for the yes
        // button. When isSure is false, the no button is hidden, outside touches are ignored and
        // the yes button does not dismiss, so the caller must close the returned dialog itself.
        // Empty texts or URL keep the layout's defaults.
        int layoutId = R.layout.dialog_image_text;

        AlertDialog mdialog = DialogUtils.createDialog(activity, layoutId, true);
        mdialog.setCanceledOnTouchOutside(isSure);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = mdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        mdialog.getWindow().setAttributes(lp);
        mdialog.getWindow().setGravity(Gravity.CENTER);
        mdialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);


        final ImageView imageView = mdialog.findViewById(R.id.iv_icon);
        final TextView tv_title = mdialog.findViewById(R.id.tv_title);
        final TextView tv_info = mdialog.findViewById(R.id.tv_body);
        final TextView btn_yes = mdialog.findViewById(R.id.tv_confirm);
        final View btn_no = mdialog.findViewById(R.id.dtv_btn_r);

        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader2.loadImage(imageView, imageUrl);
        }
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        if (!TextUtils.isEmpty(info)) {
            tv_info.setText(info);
        }
        if (!TextUtils.isEmpty(btnText)) {
            btn_yes.setText(btnText);
        }
        if (!isSure) {
            btn_no.setVisibility(View.GONE);
        }

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClock.onRightBack();
                if (isSure) {
                    mdialog.dismiss();
                }
            }
        });
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mdialog.dismiss();
            }
        });

        return mdialog;
    }


    /**
     * 显示订阅页
     */
    public static Dialog showPremiumPage(Activity activity, String showFrom, int premiumStatus,
                                         SeduxWorkaroundTips callback, SeduxShareClock dialogCallback, String targetUerID) {
        // When "enable_new_premium_page" is set, the page comes from another component: PMatch
        // while the stored offer time is in the future, otherwise YCFocusFrame. The rest of the
        // method builds the older premium page and returns it.
        if (MmkvStore.getInstance().getBoolean("enable_new_premium_page", false)) {
            // "premium_time" is written by the discount callback below with the offer's end time
            // in epoch milliseconds. A default of 0 is always in the past.
            long l = AttrsFacade.resolveInstance().getLong("premium_time", 0);
            if (l > System.currentTimeMillis()) {
                if (activity instanceof FragmentActivity) {
                    FragmentActivity fragmentActivity = (FragmentActivity) activity;
                    Fragment fragment = fragmentActivity.getSupportFragmentManager().findFragmentByTag("fragment_vip_limited");
                    // Shows the fragment only when none is registered under the tag, or when it is
                    // a DialogFragment that is not added, which avoids stacking two copies.
                    if (fragment == null || (fragment instanceof DialogFragment) && !fragment.isAdded()) {
                        PMatch.Companion.newInstance(showFrom, targetUerID, premiumStatus)
                                .show(fragmentActivity, "fragment_vip_limited");
                    }
                }
                // Returns a fresh Dialog that is never shown, so callers always get a non-null
                // value. callback and dialogCallback are not passed on in this branch.
                return new Dialog(activity);
            }
            // A new instance is built on every call but shown only while
            // AppState.premiumPageShowing is false. A second call while one is open returns an
            // unshown dialog.
            Dialog focusFrame = new YCFocusFrame(activity, showFrom, premiumStatus, callback, dialogCallback, targetUerID);
            if (!AppState.premiumPageShowing) {
                focusFrame.show();
                AppState.premiumPageShowing = true;
                // The listener is attached only to the dialog actually shown, so only its
                // dismissal clears the flag.
                focusFrame.setOnDismissListener(dialog -> onPremiumDialogDismissed(dialog));
            }
            return focusFrame;
        }


        // Shared with VipInfoCallback through a one-element array so both sides can read and
        // change it.
        final boolean[] isUpdate = {false};
        // The four boost sources send no event. Others post "<source>/vip", with two sources
        // renamed first. Example: "match/view_limiter" is sent as "match/match_limit/vip", and
        // "wlm/get_premium" as "wlm/unlock_wlm/vip".
        if (!showFrom.equals("boost_flashchat/premium_click")
                && !showFrom.equals("boost_unlock_photo/premium_click")
                && !showFrom.equals("boost_unlock_video/premium_click")
                && !showFrom.equals("boost_wlm/premium_click")) {
            String eventName = showFrom;
            if (showFrom.equals("match/view_limiter")) {
                eventName = "match/match_limit";
            } else if (showFrom.equals("wlm/get_premium")) {
                eventName = "wlm/unlock_wlm";
            }
            SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", eventName + "/vip", "target_user_id",
                    targetUerID, "ts", System.currentTimeMillis());
        }
        // Set on every old-style page. In this file it is cleared only by finishPremiumPrompt, so
        // it stays true if the dialog closes some other way.
        AppState.premiumDialogShowing = true;

        // These one-element arrays (adapter, nextBean, countdown, limited-offer flag) let the
        // listeners and network callbacks share values filled in later.
        final TimeLimitAdapter[] adapter = {null};
        PurchaseHelper purchaseHelper = new PurchaseHelper();
        int layoutId = R.layout.dialog_premium_guide;
        AlertDialog mdialog = DialogUtils.createDialogLayout(activity, layoutId, false,
                false, false, 0, false, 0.85f);

        RecyclerView recyclerView = mdialog.findViewById(R.id.recycler_view_pay);
        SeduxEllipsizeKissView iv_image = mdialog.findViewById(R.id.iv_head);
        FrameLayout btn_restore = mdialog.findViewById(R.id.fl_products);
        final SeduxRightView btn_purchase = mdialog.findViewById(R.id.tv_subscribe_now);
        TextView tv_price = mdialog.findViewById(R.id.tv_price);
        TextView tv_hot_offer = mdialog.findViewById(R.id.tv_hot_offer);
        final TextView tv_access_now = mdialog.findViewById(R.id.tv_access_now);
        final SeduxMusicVideoplayView tv_digit_time = mdialog.findViewById(R.id.tv_count_down);
        final ImageView btn_check = mdialog.findViewById(R.id.iv_check);
        final LinearLayout ll_terms = mdialog.findViewById(R.id.ll_terms);
        final ImageView tv_coupon_tag = mdialog.findViewById(R.id.iv_coupon_tag);
        ImageView iv_hot_offer = mdialog.findViewById(R.id.iv_hot_offer);
        final TextView termsText = mdialog.findViewById(R.id.tv_terms_guide);
        final TextView btn_next = mdialog.findViewById(R.id.dtv_btn_r);
        final LinearLayout btn_notify = mdialog.findViewById(R.id.ll_offer);
        ClickThrottle2.throttle(btn_next);
        // Back does not close the page, so iv_premium_close and finishPremiumPrompt are the only
        // exit in this method.
        mdialog.setCancelable(false);

        final SeduxNextBean[] nextBean = {null};
        final Disposable[] countDownDisposable = new Disposable[1];
        final boolean[] isLimitedOffer = {false};
        // Stops the countdown so it no longer updates views of a closed dialog. The close is
        // tracked only once both the product data and the adapter exist, and the billing tag is
        // cleared right after it is read.
        mdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (countDownDisposable[0] != null && !countDownDisposable[0].isDisposed()) {
                    countDownDisposable[0].dispose();
                }
                if (nextBean[0] != null && adapter[0] != null) {
                    PremiumEventsKt.trackPremiumPageClose("old", nextBean[0].isIs_discounted(),
                            adapter[0].getSelectedItem().getProduct_id(),
                            PremiumLimitRegistry.shared.limitForFeature(showFrom), targetUerID, BillingManager.getInstance().getTag());
                    BillingManager.getInstance().setTag("");
                }
            }
        });

        // The stored local currency code is sent with both requests, and an empty string when none
        // is stored.
        String stringWithDefault = MmkvStore.getInstance().getStringWithDefault("local_price_code", "");
        SeduxTouch<JSONObject> tipsDatamao = new SeduxTouch<JSONObject>() {
            @Override
            protected void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
            }

            @Override
            protected void onSuccess(JSONObject data, String pkg) {
                super.onSuccess(data, pkg);
                SeduxPickerNetworkBean BeanDiscount = JsonParser.parse(data, SeduxPickerNetworkBean.class);
                // Stores the offer end time even if the dialog has already closed. Later calls
                // then use it to choose between PMatch and YCFocusFrame.
                AttrsFacade.resolveInstance().putValue("premium_time", BeanDiscount.getResidue_time());
                long l = System.currentTimeMillis();
                // The offer layout is applied only while the offer is still running, the activity
                // is alive and this dialog is showing. Otherwise the plain membership layout is
                // used.
                if (BeanDiscount.getResidue_time() > l && AppUtils.isActivityAlive(activity) && mdialog.isShowing()) {
                    tv_access_now.setText("Limited-time Special Offer");
                    isLimitedOffer[0] = true;
                    tv_hot_offer.setVisibility(View.VISIBLE);
                    RelativeLayout.LayoutParams notifyParams = (RelativeLayout.LayoutParams) btn_notify.getLayoutParams();
                    notifyParams.height = (int) activity.getResources().getDimension(R.dimen.offer_height_limited);
                    btn_notify.setLayoutParams(notifyParams);
                    RelativeLayout.LayoutParams restoreParams = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                    // With "first_pay_agreement" set, the products block gets the taller offer
                    // height; otherwise its own limited height.
                    if (AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false)) {
                        restoreParams.height = (int) activity.getResources().getDimension(R.dimen.offer_height_limited);
                    } else {
                        restoreParams.height = (int) activity.getResources().getDimension(R.dimen.products_height_limited);
                    }
                    btn_restore.setLayoutParams(restoreParams);
                    tv_digit_time.setVisibility(View.VISIBLE);
                    // Counts whole seconds left in the offer, ticking once per second from 0 with
                    // no initial delay. Example: an end 90,500 ms ahead gives 90 ticks. The
                    // millisecond difference is cast to int before dividing, so it must fit in an
                    // int.
                    countDownDisposable[0] = Flowable.intervalRange(0L, ((int) (BeanDiscount.getResidue_time() - l)) / 1000,
                            0L, 1L, TimeUnit.SECONDS).onBackpressureDrop()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnNext(tick -> {
                                if (null != tv_digit_time) {
                                    // Shows the seconds remaining after the current tick. In the
                                    // 90-tick example, tick 0 shows 89 and the last tick, 89,
                                    // shows 0. Colons are stripped before showDigits.
                                    int st = ((int) (BeanDiscount.getResidue_time() - l)) / 1000;
                                    st = st - tick.intValue();
                                    tv_digit_time.showDigits(DateUtils.formatDuration((long) (st - 1)).replace(":", ""), 2);
                                }
                            })
                            .doOnComplete(() -> {
                                adapter[0].setData(nextBean[0].getPremium_products());
                                tv_digit_time.setVisibility(View.GONE);
                                tv_coupon_tag.setVisibility(View.GONE);
                                notifyParams.height = (int) activity.getResources().getDimension(R.dimen.offer_height_default);
                                btn_notify.setLayoutParams(notifyParams);

                                if (AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false)) {
                                    restoreParams.height = (int) activity.getResources().getDimension(R.dimen.products_height_agreement);
                                } else {
                                    restoreParams.height = (int) activity.getResources().getDimension(R.dimen.products_height_no_agreement);
                                }
                                restoreParams.height = (int) activity.getResources().getDimension(R.dimen.offer_height_default);
                                btn_restore.setLayoutParams(restoreParams);
                                tv_hot_offer.setVisibility(View.INVISIBLE);
                                new CustomToast(activity, activity.getString(R.string.premium_page_end_toast), 2).show();

                            }).subscribe();
                    // Only discounts of 30, 35 and 40 have a coupon image; any other value hides
                    // the tag.
                    int discount = BeanDiscount.getDiscount();
                    switch (discount) {
                        case 30:
                            tv_coupon_tag.setImageResource(R.drawable.ic_liquid);
                            break;
                        case 35:
                            tv_coupon_tag.setImageResource(R.drawable.ic_bore);
                            break;
                        case 40:
                            tv_coupon_tag.setImageResource(R.drawable.ic_lam);
                            break;

                    }

                    tv_coupon_tag.setVisibility(discount == 30 || discount == 35 || discount == 40 ? View.VISIBLE : View.GONE);
                } else {
                    // No running offer: plain heading, default products height, and the hot-offer
                    // label hidden without freeing its space.
                    tv_access_now.setText("Get premium membership");
                    RelativeLayout.LayoutParams restoreParams = (RelativeLayout.LayoutParams) btn_restore.getLayoutParams();
                    restoreParams.height = (int) activity.getResources().getDimension(R.dimen.offer_height_default);
                    btn_restore.setLayoutParams(restoreParams);
                    tv_hot_offer.setVisibility(View.INVISIBLE);
                }
            }
        };
        SeduxInstanceArea.get("v2/discount_info", tipsDatamao, "price_currency_code", stringWithDefault);
        AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false);
        ll_terms.setVisibility(View.VISIBLE);
        // The terms link opens the payment agreement page; the paint flag underlines it.
        termsText.setOnClickListener(v -> openPaymentAgreement(v));
        termsText.setPaintFlags(termsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        String[] mValue = {""};
        // VipInfoCallback handles the premiums response. It receives the page's views, the shared
        // arrays, the purchase helper and both the dialog and the pay callback.
        SeduxTouch<JSONObject> net = new VipInfoCallback(nextBean, btn_next, mValue, activity, btn_purchase, premiumStatus,
                isLimitedOffer, tv_access_now, adapter, tv_price, recyclerView, showFrom, btn_check, isUpdate, iv_hot_offer,
                ll_terms, targetUerID, purchaseHelper, mdialog, callback);
        // The request includes showFrom as "event_key", along with the currency code.
        SeduxInstanceArea.get("v2/premiums", net, "price_currency_code", stringWithDefault, "event_key", showFrom);

        AlertDialog finalMdialog = mdialog;
        mdialog.setCanceledOnTouchOutside(false);
        final DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

        WindowManager.LayoutParams lp = finalMdialog.getWindow().getAttributes();
        lp.width = (int) metrics.widthPixels;
        lp.height = (int) metrics.heightPixels;
        lp.gravity = Gravity.CENTER;
        finalMdialog.getWindow().setAttributes(lp);
        finalMdialog.getWindow().setGravity(Gravity.CENTER);

        View btn_close = finalMdialog.findViewById(R.id.iv_premium_close);

        // The close icon ends the page through finishPremiumPrompt, which also passes the feature
        // text from mValue.
        btn_close.setOnClickListener(v -> finishPremiumPrompt(mValue, showFrom, callback, dialogCallback, finalMdialog, v));
        return finalMdialog;
    }

    /**
     * Posts a notification that the filter premium prompt was shown; the response is ignored.
     */
    private static void sendFilterVipEvent() {
        SeduxTouch<JSONObject> touch = new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String pkg) {
                super.onSuccess(data, pkg);

            }
        };
        SeduxInstanceArea.post("v1/tumbsup_notifies/filter_vip_toasted", touch);
    }

    /**
     * Package-level entry to sendFilterVipEvent, used after each filter premium prompt.
     */
    static void sendFilterToast() {

        sendFilterVipEvent();

    }

    /**
     * Tap handler of the enabled reset button. VIP users, or a missing UserInfoManager, get the
     * disabled reset icon, an online toggle tag of false and a call to onPremiumLocked. Everyone
     * else, unless throttled, gets the premium page. On payment that page hides the overlay and
     * mask and re-enables scrolling.
     */
    private static void onFilterItemClick(Activity activity, SeduxPaths paths, View btn_clear, ImageView list, SeduxPostView localPostion, ImageView funtext, ImageView ch2, View v) {
        if (UserInfoManager.getInstance() == null || UserInfoManager.getInstance().isVip()) {
            funtext.setImageResource(R.drawable.ic_filter_reset_disabled);
            ch2.setTag(false);
            paths.onPremiumLocked();
        } else if (!ClickThrottle.isTapThrottled()) {
            showPremiumPage(activity, "match/filter", 7, new SeduxCertificate.SeduxWorkaroundTips() {
                @Override
                public void onPaySuccess() {
                    paths.onPremiumUnlocked();
                    btn_clear.setVisibility(View.GONE);
                    list.setVisibility(View.GONE);
                    localPostion.setScrollingEnabled(true);
                }
            }, null, "");
        }
    }

    /**
     * Reports onRightBack if a callback was given, then dismisses.
     */
    private static void rightAndDismiss(SeduxShareClock dialogCallback, AlertDialog mdialog, View v) {
        if (dialogCallback != null) {
            dialogCallback.onRightBack();
        }
        mdialog.dismiss();
    }

    /**
     * Closes without any callback.
     */
    private static void dismissDialog(AlertDialog mdialog, View view) {
        mdialog.dismiss();
    }

    /**
     * Reports the "interests" row with the current slider values.
     */
    private static void pickInterests(SeduxPaths paths, SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider, View v) {
        paths.addInterestFilter("interests", (int) ageSlider.getLeftSeekBar().getProgress(), (int) ageSlider.getRightSeekBar().getProgress(),(int) distanceSlider.getLeftSeekBar().getProgress()*10);
    }

    /**
     * Public entry to toggleFilterState with the same arguments, for code outside this class that
     * wires the online toggle itself.
     */
    public static void toggleFilter(ImageView funtext, TextView ch2, Activity activity, AlertDialog mdialog, SeduxTrueLeft ageSlider, SeduxTrueLeft distanceSlider, ImageView imageViewStatus, SeduxPaths paths, ImageView list, SeduxPostView localPostion, View line,View ch1) {
        toggleFilterState(funtext, ch2, activity, mdialog, ageSlider, distanceSlider, imageViewStatus, paths, list, localPostion, line,ch1);
    }
}
