/*
 * Shows a bottom sheet where the user types a reason and confirms deleting their account. On
 * confirm it sends a DELETE request to "v1/me" with a JSON body holding the title key and remark.
 * The key's text picks the heading; a keyboard listener adjusts the layout while the keyboard is
 * open. The four-argument constructor must supply the activity, type, key and callback before the
 * dialog is built. The callback hears onCancel from the close icon and onConfirm after server
 * success, and the keyboard listener is torn down on each exit path.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.bean.SeduxFansStopBean;
import com.google.gson.Gson;
import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;

import io.rong.imkit.R;

import app.util.AppUtils;
import app.util.Analytics;
import app.util.CustomToast;
import app.util.KeyboardListener;

@Instrumented
public class SeduxTitleFragment extends DialogFragment implements TraceFieldInterface {

    /**
     * Empty implementation required by the trace interface; no trace is stored.
     */
    @Override
    public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
    }
    TextView numberText;
    EditText contentInput;
    ImageView closeIcon;
    TextView commitButton;

    /**
     * May be null; each call site checks it before notifying.
     */
    public SeduxTextureDownloading callback;
    private Dialog dialog;
    TextView titleText;
    Activity activity;
    /**
     * Type 1 starts with the commit button disabled and enables it only once enough text is typed.
     */
    int titleType;
    /**
     * Compared against the delete_choose strings to pick the heading, and sent without its first
     * three characters.
     */
    String titleKey;
    /**
     * Read when the dialog is built, then compared in the keyboard callback against keyboard
     * height plus header height.
     */
    int screenHeight;
    KeyboardListener keyboardWatcher;
    LinearLayout topLayout;
    View dividerView;

    public SeduxTitleFragment() {
    }

    @SuppressLint("SetTextI18n")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog and all its views are created here, so every view field stays null until the
        // system calls this method.
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_mypro, null);
        dialog.setContentView(view);
        // Outside touches do not close the sheet, so a tap-away never skips the onCancel path of
        // the close icon.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Pins the window to the bottom at full width and dims what is behind it to half opacity.
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1.0f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        screenHeight = AppUtils.getScreenHeight();
        contentInput = dialog.findViewById(com.sedux.freyr.R.id.et_content);
        commitButton = dialog.findViewById(com.sedux.freyr.R.id.tv_commit);
        dividerView = dialog.findViewById(com.sedux.freyr.R.id.view);
        numberText = dialog.findViewById(R.id.tv_edit_num);
        titleText = dialog.findViewById(R.id.tv_title);
        closeIcon = dialog.findViewById(R.id.iv_close);
        topLayout = dialog.findViewById(R.id.ll_top);

        // Asks for the soft keyboard to be shown as soon as the window takes focus.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // A null key gets heading 4, a key equal to delete_choose_N gets content_N, and an
        // unmatched key keeps the layout's own heading.
        if (titleKey == null) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_4);
        } else if (titleKey.equals(getString(com.sedux.freyr.R.string.delete_choose_0))) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_0);
        } else if (titleKey.equals(getString(com.sedux.freyr.R.string.delete_choose_1))) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_1);
        } else if (titleKey.equals(getString(com.sedux.freyr.R.string.delete_choose_2))) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_2);
        } else if (titleKey.equals(getString(com.sedux.freyr.R.string.delete_choose_3))) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_3);
        } else if (titleKey.equals(getString(com.sedux.freyr.R.string.delete_choose_4))) {
            titleText.setText(com.sedux.freyr.R.string.delete_choose_content_4);
        }
        // The watcher exists only when an activity was passed in, so with the no-argument
        // constructor the layout never reacts to the keyboard.
        if (activity != null) {
            keyboardWatcher = new KeyboardListener(activity);
            keyboardWatcher.setHeightListener(new KeyboardListener.KeyboardHeightListener() {

                @Override
                public void onKeyboardChanged(boolean keyboardVisible, int keyboardHeight) {
                    // Heights of 200 or less count as a hidden keyboard. For example, keyboard 900
                    // plus header 400 gives 1300; on a 1200-pixel screen the input shrinks to a
                    // fixed height. Nothing here restores the original height.
                    if (keyboardHeight > 200) {
                        dividerView.setVisibility(View.VISIBLE);
                        int softViewHeight = keyboardHeight + topLayout.getMeasuredHeight();
                        if (softViewHeight > screenHeight) {
                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentInput.getLayoutParams();
                            layoutParams.height = AppUtils.getDimenPixelOffset(R.dimen.pressSuper_7Boost);
                            contentInput.setLayoutParams(layoutParams);
                        }
                    } else {
                        dividerView.setVisibility(View.GONE);
                    }
                }
            });
        }

        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onCancel();
                }
                // Copies then clears the field so onDestroyView, which runs after dismiss, finds
                // null and does not destroy the watcher twice.
                KeyboardListener watcher = keyboardWatcher;
                if (watcher != null) {
                    watcher.destroy();
                    keyboardWatcher = null;
                }
                dismiss();
            }
        });

        // Type 1 starts disabled with the inactive background until the length rule below is met.
        if (titleType == 1) {
            commitButton.setEnabled(false);
            commitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_carousel_design);
            contentInput.setHint(com.sedux.freyr.R.string.please_give_us_your_feedback_new);
        }

        contentInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw length, while the enabling rule uses the trimmed
                // length. For example, "   abc" shows 6/1000 but counts as 3, so the button stays
                // disabled.
                numberText.setText(s.length() + "/1000");
                int length = s.toString().trim().length();
                // In the Ee flavor every type is gated on at least 10 trimmed characters and the
                // text color changes too. Elsewhere only type 1 is gated, and other types keep
                // their enabled state.
                if (AppUtils.isFlavorEe()) {
                    if (length >= 10) {
                        commitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_cancel);
                        commitButton.setTextColor(getResources().getColor(com.sedux.freyr.R.color.onversationNotice));
                        commitButton.setEnabled(true);
                    } else {
                        commitButton.setEnabled(false);
                        commitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_carousel_design);
                        commitButton.setTextColor(getResources().getColor(com.sedux.freyr.R.color.interltalicHistoryActivity));
                    }
                } else {
                    if (titleType == 1) {
                        if (length >= 10) {
                            commitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_cancel);
                            commitButton.setEnabled(true);
                        } else {
                            commitButton.setEnabled(false);
                            commitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_carousel_design);
                        }
                    }
                }


            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SeduxFansStopBean bean = new SeduxFansStopBean();
                if (titleKey != null) {
                    // The key must have at least three characters, or substring throws. A null key
                    // leaves the title unset in the body.
                    bean.setTitle(titleKey.substring(3));
                }
                if (contentInput != null) {
                    bean.setRemark(contentInput.getText().toString());
                }
                // The click is tracked before the request, so failed deletions are counted as
                // well.
                Analytics.instance.track(SeduxVipdialog.getInstance().getThinkingSdk(), "cancel_account_click");
                // The bean is serialised with Gson and sent as the body of the DELETE call. The
                // response arrives through the SeduxTouch overrides below.
                SeduxInstanceArea.delete("v1/me", new SeduxTouch<JSONObject>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the exception text is toasted, the dialog stays open, and the
                        // callback is not called, so the user can retry.
                        new CustomToast(SeduxTitleFragment.this.getContext(), e.toString(), 2).show();
                    }

                    @Override
                    protected void onSuccess(JSONObject jsonObject, String msg) {
                        super.onSuccess(jsonObject, msg);
                        if (callback != null) {
                            callback.onConfirm();
                        }
                        // Same teardown as the close icon, done before dismiss so the listener
                        // does not outlive the dialog.
                        KeyboardListener watcher = keyboardWatcher;
                        if (watcher != null) {
                            watcher.destroy();
                            keyboardWatcher = null;
                        }
                        SeduxTitleFragment.this.dismiss();
                    }
                }, GsonInstrumentation.toJson(new Gson(), bean));

            }
        });


        return dialog;
    }

    @Override
    public void onDestroyView() {
        // Clears the field before destroying, so an exit path that already ran, or runs later,
        // sees null and skips it.
        KeyboardListener watcher = keyboardWatcher;
        keyboardWatcher = null;
        if (watcher != null) {
            watcher.destroy();
        }
        super.onDestroyView();
    }

    /**
     * When the system recreates the fragment it uses the no-argument constructor. In that case
     * callback and activity are null, the type is 0 and the key is null, so the default heading
     * shows and there is no keyboard handling.
     */
    @SuppressLint("ValidFragment")
    public SeduxTitleFragment(Activity activity, int type, String  titleKey, SeduxTextureDownloading callback) {
        this.callback = callback;
        this.activity = activity;
        this.titleType = type;
        this.titleKey = titleKey;
    }


    /**
     * onCancel comes only from the close icon; onConfirm comes only after the delete request
     * succeeds.
     */
    public interface SeduxTextureDownloading {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 提交
         */
        void onConfirm();
    }
}
