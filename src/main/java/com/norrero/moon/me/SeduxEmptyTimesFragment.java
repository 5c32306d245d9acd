/*
 * Bottom-anchored dialog with a transparent window background whose only action is closing, either
 * through the iv_close image or a touch outside.
 */
package com.norrero.moon.me;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import io.rong.imkit.R;

public class SeduxEmptyTimesFragment extends DialogFragment {
    ImageView closeButton;
    private Dialog dialog;

    public Dialog onCreateDialog(Bundle bundle) {
        this.dialog = new Dialog(getActivity(), io.rong.imkit.R.style.surfaceRead);
        // The raw constants are Android values: 1 is Window.FEATURE_NO_TITLE, and below, 80 is
        // Gravity.BOTTOM, -1 is MATCH_PARENT, and 2 is FLAG_DIM_BEHIND, which makes the 0.5
        // dimAmount apply.
        this.dialog.requestWindowFeature(1);
        // A ColorDrawable of color 0 is fully transparent, so only the inflated layout's own
        // background shows.
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View inflate = View.inflate(getActivity(), com.sedux.freyr.R.layout.sedux_unchecked_emoji, null);
        this.dialog.setContentView(inflate);
        this.dialog.setCanceledOnTouchOutside(true);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window window = this.dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = 80;
        attributes.alpha = 1.0f;
        attributes.dimAmount = 0.5f;
        attributes.width = -1;
        window.setAttributes(attributes);
        window.addFlags(2);
        // The lookup works because the content view is already set; if the layout has no iv_close
        // view, no listener is attached and the dialog can still be closed by touching outside it.
        this.closeButton = this.dialog.findViewById(R.id.iv_close);
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SeduxEmptyTimesFragment.this.dismiss();
                }
            });
        }
        return this.dialog;
    }
}
