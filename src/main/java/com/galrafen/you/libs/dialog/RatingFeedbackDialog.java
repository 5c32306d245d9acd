/*
 * Bottom-anchored rating dialog where the chosen star count reshapes the panel and the submit
 * button reports the rating. Scores above 2 hide the text box and enable submit at once; a tap
 * then requests an in-app review, logs two analytics events, dismisses and sends the score. Scores
 * of 1 or 2 show the text box and enable submit only once it holds non-blank text. The score
 * field, written by the rating listener and read by the positive submit handler, is the state they
 * share, and triggerType sets both the request path and an analytics property.
 */
package com.galrafen.you.libs.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxDisabledBean;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.widget.SeduxQualityThread;


import app.util.AppUtils;
import app.util.Analytics;
import app.util.ClickThrottle;
import app.util.KeyboardListener;
import app.util.ReviewUtils;
import com.sedux.freyr.R;

@SuppressLint("ValidFragment")
@Instrumented
public class RatingFeedbackDialog extends DialogFragment implements TraceFieldInterface {

    /**
     * Required by TraceFieldInterface; the trace passed in is ignored.
     */
    @Override
    public void _nr_setTrace(Trace trace) {
    }
    private Dialog dialog;
    EditText contentInput;
    TextView submitButton;
    TextView countText;
    ImageView emojiImage;
    LinearLayout footerLayout;
    SeduxQualityThread ratingBar;
    ImageView closeButton;
    TextView titleText;
    TextView messageText;
    /**
     * Zero until the first rating change; after that it holds the one-based star count, e.g.
     * position 3 gives 4.
     */
    int score = 0;
    View spacer;
    KeyboardListener keyboardObserver;
    int sessionNumber;
    /**
     * Set only by the four-argument constructor; while it is null, no keyboard observer is made
     * and the keyboard is not hidden on a positive rating.
     */
    Activity activity;
    /**
     * These are analytics properties; triggerType is also the last segment of the PATCH path used
     * by submitRating.
     */
    String tumbsupType, eventName, triggerType;

    /**
     * Wraps the star count in a notify bean, serializes it with Gson through the New Relic
     * wrapper, logs it and PATCHes it to v1/tumbsup_notifies/ plus triggerType. For a triggerType
     * of X and 4 stars, the path is v1/tumbsup_notifies/X. The success handler only calls its
     * parent, so nothing here reacts to the reply.
     */
    private void submitRating(int starCount) {
        Gson gson = new Gson();
        SeduxDisabledBean bean = new SeduxDisabledBean();
        SeduxDisabledBean.SeduxCompatRadiusBean notifyBean = new SeduxDisabledBean.SeduxCompatRadiusBean();
        notifyBean.setStar_count(starCount);
        bean.setNotify(notifyBean);

        Log.d("SeduxInstanceArea", GsonInstrumentation.toJson(gson, bean));
        SeduxInstanceArea.patchByJson("v1/tumbsup_notifies/" + triggerType, new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject jsonObject, String message) {
                super.onSuccess(jsonObject, message);

            }
        }, GsonInstrumentation.toJson(gson, bean));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the inflated layout's own background show.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = View.inflate(getActivity(), R.layout.dialog_rating_feedback, null);
        dialog.setContentView(contentView);
        // Outside taps do not close the dialog, so the user leaves through the close button, which
        // reports 0 stars, or through a submit button.
        dialog.setCanceledOnTouchOutside(false);

        // This edits the same attributes object that lp reads next, so setAttributes below applies
        // the animation together with gravity, dim and width.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // dimAmount takes effect only with FLAG_DIM_BEHIND set, which gives a half-dark backdrop
        // behind the full-width, bottom-anchored window.
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        sessionNumber = AppUtils.getScreenHeight();

        emojiImage = dialog.findViewById(R.id.iv_emoji);
        messageText = dialog.findViewById(R.id.tv_message);
        closeButton = dialog.findViewById(R.id.iv_close);
        contentInput = dialog.findViewById(R.id.et_content);
        countText = dialog.findViewById(R.id.tv_count);
        ratingBar = dialog.findViewById(R.id.rating_bar);
        spacer = dialog.findViewById(R.id.view_keyboard_space);
        footerLayout = dialog.findViewById(R.id.ll_rating_panel);
        titleText = dialog.findViewById(R.id.tv_title);
        submitButton = dialog.findViewById(R.id.tv_submit);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing without rating reports zero stars
                submitRating(0);
                dialog.dismiss();
            }
        });

        // position is zero-based: position 2 gives score 3 and the positive branch, while position
        // 1 gives score 2 and the negative one. Each call replaces the submit listener, so the
        // branch of the latest rating decides what submit does.
        ratingBar.setListener(new SeduxQualityThread.SeduxSuffix() {
            @Override
            public void onRatingChanged(int position) {

                score = position + 1;
                submitButton.setVisibility(score > 0 ? View.VISIBLE : View.INVISIBLE);

                if (score > 2) {
                    if (AppUtils.isFlavorEe()) {
                        titleText.setText("Thank You!");
                        messageText.setText("There is no better way to share your love for Bondy than giving us a nice review!");
                    } else {
                        titleText.setText("Thank You!\uD83E\uDD70");
                        messageText.setText("There is no better way to share your love for Flipped than giving us a nice \uD83D\uDCDD!");
                    }

                    emojiImage.setImageResource(R.drawable.ic_rating_good);
                    submitButton.setText(getContext().getResources().getString(R.string.rating_positive_button));
                    // Order on tap: review prompt, the submit and show events, dismiss, then the
                    // PATCH with the current score.
                    submitButton.setOnClickListener(v -> {
                        // Repeat taps that come too quickly return here with nothing sent.
                        if (ClickThrottle.isSwipeThrottled()) {
                            return;
                        }
                        // Uses the activity field, which is null when the no-argument constructor
                        // built the dialog.
                        ReviewUtils.requestReview(activity);
                        Analytics.Tracker tracker = Analytics.instance;
                        ThinkingAnalyticsSDK thinkingAnalyticsSDK = SeduxVipdialog.getInstance().getThinkingSdk();
                        tracker.trackEventUnchecked(thinkingAnalyticsSDK, "tumbsup_submit", "tumbsup_type", tumbsupType, "event", eventName, "trigger_type", triggerType, "tumbsup_number", String.valueOf(score), "tumbsup_content", contentInput.getText().toString());
                        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "tumbsup_show", "event", eventName, "tumbsup_type", "normal");
                        dismissAllowingStateLoss();
                        submitRating(score);
                    });

                    // The text box is about to be hidden, so any open keyboard is closed first
                    // using the rating bar's window token.
                    if (activity != null) {
                        InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
                        imm.hideSoftInputFromWindow(ratingBar.getWindowToken(), 0);
                    }

                    contentInput.setVisibility(View.GONE);
                    countText.setVisibility(View.GONE);

                    // Positive ratings need no text, so submit is enabled straight away;
                    // isFlavorEe picks the text colour.
                    submitButton.setBackgroundResource(R.drawable.bg_button_enabled);
                    if (AppUtils.isFlavorEe()) {
                        submitButton.setTextColor(Color.parseColor("#10131B"));
                    } else {
                        submitButton.setTextColor(Color.parseColor("#ffffff"));
                    }
                    submitButton.setEnabled(true);

                } else {
                    if (AppUtils.isFlavorEe()) {
                        messageText.setText("We're very sorry to know that you're not satisfied, we would work harder to make it better!");
                        titleText.setText("Oh no!");
                    } else {
                        messageText.setText("We are so sad to know you are not satisfied, we would work harder to make it better!");
                        titleText.setText("Oh no!\uD83D\uDE25");
                    }

                    emojiImage.setImageResource(R.drawable.ic_rating_bad);
                    submitButton.setText(getContext().getResources().getString(R.string.rating_negative_button));
                    // Negative submit sends the PATCH first, then logs the event with
                    // ratingBar.getRating() as the number, then dismisses; no review prompt is
                    // shown.
                    submitButton.setOnClickListener(v -> {
                        if (ClickThrottle.isSwipeThrottled()) {
                            return;
                        }
                        submitRating(score);
                        Analytics.Tracker tracker = Analytics.instance;
                        ThinkingAnalyticsSDK thinkingAnalyticsSDK = SeduxVipdialog.getInstance().getThinkingSdk();
                        tracker.trackEventUnchecked(thinkingAnalyticsSDK, "tumbsup_submit", "tumbsup_type", tumbsupType, "event", eventName, "trigger_type", triggerType, "tumbsup_number", String.valueOf(ratingBar.getRating()), "tumbsup_content", contentInput.getText().toString());
                        dismissAllowingStateLoss();
                    });
                    contentInput.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);

                    // Text typed earlier stays in the box after switching from a positive rating,
                    // so the button state is recomputed from that text here rather than waiting
                    // for the next edit.
                    if (contentInput.getText().toString().trim().length() > 0) {
                        submitButton.setBackgroundResource(R.drawable.bg_button_enabled);
                        if (AppUtils.isFlavorEe()) {
                            submitButton.setTextColor(Color.parseColor("#10131B"));
                        } else {
                            submitButton.setTextColor(Color.parseColor("#ffffff"));
                        }
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundResource(R.drawable.bg_button_disabled);
                        if (AppUtils.isFlavorEe()) {
                            submitButton.setTextColor(Color.parseColor("#3DFFFFFF"));
                        } else {
                            submitButton.setTextColor(Color.parseColor("#47000000"));
                        }
                    }
                }
            }


        });

        // The keyboard height can be observed only when an activity was given; otherwise the
        // spacer keeps its laid-out state.
        if (activity != null) {
            keyboardObserver = new KeyboardListener(activity);
            keyboardObserver.setHeightListener(new KeyboardListener.KeyboardHeightListener() {
                @Override
                public void onKeyboardChanged(boolean shown, int keyboardHeight) {
                    // Heights of 200 or less count as no keyboard. Otherwise the spacer grows to
                    // the keyboard height minus rating_keyboard_offset, pushing the panel above
                    // the keyboard: a height of 800 with an offset of 100 gives a spacer of 700.
                    if (keyboardHeight > 200) {
                        // The cast requires the spacer's parent to be a LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                        params.height = keyboardHeight - AppUtils.getDimensionOffset(activity, R.dimen.rating_keyboard_offset);
                        spacer.setLayoutParams(params);
                        spacer.setVisibility(View.VISIBLE);

                    } else {
                        spacer.setVisibility(View.GONE);
                    }
                }
            });
        }
        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("ResourceAsColor")
            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the characters typed so far against 500, e.g. 12 characters
                // gives 12/500; this watcher does not cap the length.
                countText.setText(s.length() + "/500");
                // Submit needs non-blank text and a rating, so whitespace-only input leaves it
                // disabled.
                if (s.toString().trim().length() > 0 && ratingBar.getRating() > 0) {
                    submitButton.setBackgroundResource(R.drawable.bg_button_enabled);
                    if (AppUtils.isFlavorEe()) {
                        submitButton.setTextColor(Color.parseColor("#10131B"));
                    } else {
                        submitButton.setTextColor(Color.parseColor("#ffffff"));
                    }
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.bg_button_disabled);
                    if (AppUtils.isFlavorEe()) {
                        submitButton.setTextColor(Color.parseColor("#3DFFFFFF"));
                    } else {
                        submitButton.setTextColor(Color.parseColor("#47000000"));
                    }
                }
            }
        });

        return dialog;

    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the fields
     * then keep their defaults, so activity and the analytics strings are null.
     */
    public RatingFeedbackDialog() {
    }

    /**
     * Supplies the activity used for the keyboard and review calls and the three analytics values.
     * These are plain fields, not arguments, so they are not restored if the framework recreates
     * the dialog.
     */
    @SuppressLint("ValidFragment")
    public RatingFeedbackDialog(Activity activity, String tumbsupType, String eventName, String triggerType) {
        this.activity = activity;
        this.tumbsupType = tumbsupType;
        this.eventName = eventName;
        this.triggerType = triggerType;
    }
}
