/*
 * Bottom-anchored feedback dialog that shows the current user's cover image and nickname, a star
 * rating and an optional text box. The rating listener and the text watcher both recompute whether
 * submit is enabled: ratings above 2 allow submitting with no text, while ratings of 1 or 2 need
 * non-blank text. Submit logs one analytics event and swaps the rating panel for the done panel
 * without closing; the cancel and dismiss buttons close the dialog. No request to the server is
 * sent here, only the analytics event.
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
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.widget.SeduxQualityThread;
import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;


import user.UserInfoManager;

import app.util.Analytics;
import app.util.AppUtils;
import app.util.ClickThrottle;
import app.util.ImageLoader2;
import app.util.KeyboardListener;
import com.sedux.freyr.R;

@Instrumented
public class SimpleFeedbackDialog extends DialogFragment implements TraceFieldInterface {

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
    SeduxQualityThread ratingBar;
    /**
     * firstPanel holds the rating form and secondPanel the done view; submit hides the first and
     * shows the second.
     */
    LinearLayout firstPanel;
    LinearLayout secondPanel;
    View spacer;
    TextView cancelButton;
    TextView dismissButton;
    TextView titleText;
    TextView messageText;
    SeduxEllipsizeKissView illustration;

    KeyboardListener keyboardObserver;
    int sessionNumber;
    /**
     * Set only by the three-argument constructor; when it is null, neither the keyboard observer
     * nor keyboard hiding on submit runs.
     */
    Activity activity;
    String tumbsupType;
    /**
     * Sent both as trigger_type and as event in the submit analytics.
     */
    String triggerType;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.dialog_style);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View contentView = View.inflate(getActivity(), R.layout.dialog_simple_feedback, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(false);

        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        Window win = dialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        win.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        sessionNumber = AppUtils.getScreenHeight();
        titleText = dialog.findViewById(R.id.tv_name);
        messageText = dialog.findViewById(R.id.tv_message);
        illustration = dialog.findViewById(R.id.iv_cover);
        ratingBar = dialog.findViewById(R.id.rating_bar);
        firstPanel = dialog.findViewById(R.id.ll_rating_panel);
        spacer = dialog.findViewById(R.id.view_keyboard_space);
        contentInput = dialog.findViewById(R.id.et_content);
        countText = dialog.findViewById(R.id.tv_count);
        submitButton = dialog.findViewById(R.id.tv_submit);
        cancelButton = dialog.findViewById(R.id.tv_cancel);
        secondPanel = dialog.findViewById(R.id.ll_done_panel);
        dismissButton = dialog.findViewById(R.id.tv_dismiss);

        // Submit stays disabled until a rating makes it eligible.
        submitButton.setEnabled(false);
        // The cover image and nickname are read once at creation and do not follow later changes.
        ImageLoader2.loadImage(illustration, UserInfoManager.getInstance().getCoverUrl());
        titleText.setText(UserInfoManager.getInstance().getNickName());
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Submit keeps the dialog open: after the throttle check it logs the event, shows the done
        // panel and hides the keyboard using the tapped button's window token.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickThrottle.isSwipeThrottled()) {
                    return;
                }
                Analytics.Tracker tracker = Analytics.instance;
                ThinkingAnalyticsSDK thinkingAnalyticsSDK = SeduxVipdialog.getInstance().getThinkingSdk();
                // tumbsup_number is the rating bar's value and tumbsup_content is the raw,
                // untrimmed text.
                tracker.trackEventUnchecked(thinkingAnalyticsSDK, "tumbsup_submit", "tumbsup_type", tumbsupType, "trigger_type", triggerType,
                        "event", triggerType, "tumbsup_number", String.valueOf(ratingBar.getRating()),
                        "tumbsup_content", contentInput.getText().toString());
                firstPanel.setVisibility(View.GONE);
                secondPanel.setVisibility(View.VISIBLE);
                if (activity != null) {
                    InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        });

        // position is zero-based, so position 0 gives score 1. Any rating change renames the
        // cancel button and reveals the text box. A score of 3 or more enables submit; a score of
        // 1 or 2 enables it only if the box already holds non-blank text.
        ratingBar.setListener(new SeduxQualityThread.SeduxSuffix() {
            @Override
            public void onRatingChanged(int position) {
                int score = position + 1;
                cancelButton.setText("Cancel");
                if (score > 0) {
                    contentInput.setVisibility(View.VISIBLE);
                    countText.setVisibility(View.VISIBLE);
                }
                if (score > 2) {
                    submitButton.setBackgroundResource(R.drawable.bg_feedback_button_enabled);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                    submitButton.setEnabled(true);
                } else {
                    if (contentInput.getText().toString().trim().length() > 0 && score > 0) {
                        submitButton.setBackgroundResource(R.drawable.bg_feedback_button_enabled);
                        submitButton.setTextColor(Color.parseColor("#ffffff"));
                        submitButton.setEnabled(true);
                    } else {
                        submitButton.setEnabled(false);
                        submitButton.setBackgroundResource(R.drawable.bg_feedback_button_disabled);
                        submitButton.setTextColor(Color.parseColor("#47000000"));
                    }
                }
            }


        });

        if (activity != null) {
            keyboardObserver = new KeyboardListener(activity);
            keyboardObserver.setHeightListener(new KeyboardListener.KeyboardHeightListener() {
                @Override
                public void onKeyboardChanged(boolean shown, int keyboardHeight) {
                    // Same spacer rule as the rating dialog, but with feedback_keyboard_offset:
                    // keyboard heights over 200 set the spacer to the height minus that offset,
                    // and smaller heights hide it.
                    if (keyboardHeight > 200) {
                        // The cast requires the spacer's parent to be a LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) spacer.getLayoutParams();
                        params.height = keyboardHeight - AppUtils.getDimensionOffset(activity, R.dimen.feedback_keyboard_offset);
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
                // This only updates the counter; 500 is shown as the limit but is not applied
                // here.
                countText.setText(s.length() + "/500");
                // Three cases: non-blank text with a rating above 0 enables submit; blank text
                // still enables it for ratings above 2; anything else disables it. Rating 2 with
                // only spaces gives disabled, and rating 4 with an empty box gives enabled.
                if (s.toString().trim().length() > 0 && ratingBar.getRating() > 0) {
                    submitButton.setBackgroundResource(R.drawable.bg_feedback_button_enabled);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                    submitButton.setEnabled(true);
                } else if (ratingBar.getRating() > 2) {
                    submitButton.setBackgroundResource(R.drawable.bg_feedback_button_enabled);
                    submitButton.setTextColor(Color.parseColor("#ffffff"));
                    submitButton.setEnabled(true);
                } else {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.bg_feedback_button_disabled);
                    submitButton.setTextColor(Color.parseColor("#47000000"));
                }
            }
        });
        return dialog;

    }

    /**
     * Needed by the framework to recreate the fragment; activity and the analytics strings then
     * stay null.
     */
    public SimpleFeedbackDialog() {
    }

    /**
     * These values live in plain fields, so a dialog recreated by the framework through the
     * no-argument constructor loses them.
     */
    @SuppressLint("ValidFragment")
    public SimpleFeedbackDialog(Activity activity, String tumbsupType, String triggerType) {
        this.activity = activity;
        this.tumbsupType = tumbsupType;
        this.triggerType = triggerType;
    }
}
