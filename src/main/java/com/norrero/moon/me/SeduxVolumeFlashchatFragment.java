/*
 * Shows a bottom-anchored, full-width dialog that displays a bound phone number and offers a
 * confirm action and a cancel action. The caller builds it with the two-argument constructor,
 * passing the number and a SeduxTextureDownloading callback. onCreateDialog inflates the layout,
 * styles the window and routes both buttons to onClick. onClick reports a confirm tap as
 * onSelect(1) and then dismisses the dialog after either tap.
 */
package com.norrero.moon.me;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;

import io.rong.imkit.R;

@Instrumented
public class SeduxVolumeFlashchatFragment extends DialogFragment implements View.OnClickListener , TraceFieldInterface {

    @Override
    public void _nr_setTrace(com.newrelic.agent.android.tracing.Trace trace) {
    }


    /**
     * Both confirmView and cancelView use this handler. Only tv_1 triggers the callback; tv_4
     * falls through to the dismiss.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.tv_1){
            // the listener is missing when the system recreated the fragment
            if (listener != null) {
                listener.onSelect(1);
            }
        }
        dismiss();
    }

    public interface SeduxTextureDownloading {
        public void onSelect(int type);
    }

    public SeduxTextureDownloading listener;

    String phoneNumber;

    private TextView confirmView;
    private TextView cancelView;
    private TextView boundPhoneText;
    private Dialog dialog;

    /**
     * This public no-argument constructor is the one the framework calls when it recreates the
     * fragment, which leaves listener and phoneNumber unset.
     */
    public SeduxVolumeFlashchatFragment() {}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_billing_unknown, null);
        dialog.setContentView(contentView);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 1.0f;
        // The window behind the dialog is dimmed to 60 percent. dimAmount only takes effect
        // because FLAG_DIM_BEHIND is added further down.
        layoutParams.dimAmount = 0.6f;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        confirmView = contentView.findViewById(R.id.tv_1);
        cancelView = contentView.findViewById(R.id.tv_4);
        boundPhoneText = contentView.findViewById(com.sedux.freyr.R.id.tv_id);
        confirmView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        boundPhoneText.setText(getString(com.sedux.freyr.R.string.phone_number_bound) + " " + phoneNumber);

        return dialog;
    }

    @SuppressLint("ValidFragment")
    public SeduxVolumeFlashchatFragment(String boundPhoneNumber, SeduxTextureDownloading listener){
        super();
        this.listener = listener;
        this.phoneNumber = boundPhoneNumber;
    }
}
