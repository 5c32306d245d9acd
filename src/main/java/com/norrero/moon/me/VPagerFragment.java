/*
 * Bottom-anchored, full-width reward dialog with a complete button, a later button and a close
 * icon. Its behaviour is fixed by the three-argument constructor. In free mode the later button is
 * hidden, the image is resized and the texts are replaced. Clicking complete outside free mode
 * first routes to the edit-data screen. Every button dismisses the dialog and then passes the
 * clicked view to the optional listener.
 */
package com.norrero.moon.me;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import io.rong.imkit.R;

import com.alibaba.android.arouter.launcher.ARouter;
/**
 * @Description: 规范最终奖励领取类
 */
public class VPagerFragment extends DialogFragment {

    /**
     * Created anew by each `onCreateDialog` call and returned to `DialogFragment`, which owns
     * showing it.
     */
    private Dialog dialog;
    /**
     * May be null; each click handler checks before calling it, and the view it receives tells the
     * caller which control was pressed.
     */
    private View.OnClickListener confirmListener;
    private TextView titleView, contentView, completeButton, laterButton;
    private ImageView welfareImage;
    private boolean freeMode;
    /**
     * Forwarded as the "editor_part" route extra, with null sent as an empty string.
     */
    private String editorPart;

    public VPagerFragment() {
    }

    /**
     * Outside free mode it opens "/me/editdata_activity" before dismissing; in free mode it only
     * dismisses and notifies.
     */
    private void onCompleteClick(View view) {
        //免费模式不需要跳转
        if (!freeMode) {
            String editor = "";
            if (editorPart != null) {
                editor = editorPart;
            }
            ARouter.getInstance().build("/me/editdata_activity").withString("editor_part", editor).navigation();
        }
        dismiss();
        if (null != confirmListener) {
            confirmListener.onClick(view);
        }
    }

    /**
     * The later and close handlers are identical: dismiss, then notify the listener with the
     * clicked view.
     */
    private void onLaterClick(View view) {
        dismiss();
        if (null != confirmListener) {
            confirmListener.onClick(view);
        }
    }

    private void onCloseClick(View view) {
        dismiss();
        if (null != confirmListener) {
            confirmListener.onClick(view);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.surfaceRead);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题
        // A transparent window background lets only the inflated layout's own shape show around
        // the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = View.inflate(getActivity(), com.sedux.freyr.R.layout.r_ffff_premium, null);
        dialog.setContentView(view);
        // Outside taps do not cancel, so the dialog closes only through its three controls.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.factoryMoprofileDivide;
        Window dialogWindow = dialog.getWindow();
        // Anchors the window to the bottom edge at full width, with the content behind it dimmed
        // to half strength (`dimAmount` 0.5, applied through `FLAG_DIM_BEHIND`).
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.alpha = 1f;
        lp.dimAmount = 0.5f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        titleView = view.findViewById(R.id.tv_title);
        contentView = view.findViewById(com.sedux.freyr.R.id.tv_content);
        completeButton = view.findViewById(com.sedux.freyr.R.id.tv_complete);
        laterButton = view.findViewById(com.sedux.freyr.R.id.tv_later);
        welfareImage = view.findViewById(com.sedux.freyr.R.id.iv_welfare_present);
        //免费模式只有一个领取按钮
        if (freeMode) {
            laterButton.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = welfareImage.getLayoutParams();
            params.width = getResources().getDimensionPixelOffset(R.dimen.headEdit);
            params.height = getResources().getDimensionPixelOffset(R.dimen.scrollerVideolayout);
            welfareImage.setLayoutParams(params);
            welfareImage.setImageResource(com.sedux.freyr.R.drawable.complet_storage_network);
            completeButton.setText("Got it!");
            titleView.setText("1 free Quick Chat \nreceived!");
            contentView.setText("Congratulations, you have \nsuccessfully obtained 1 Free Quick \nChat!");
        }
        completeButton.setOnClickListener(v -> onCompleteClick(v));
        laterButton.setOnClickListener(v -> onLaterClick(v));
        view.findViewById(R.id.iv_close).setOnClickListener(v -> onCloseClick(v));
        return dialog;
    }

    /**
     * Values are held only in fields, so they must be supplied here before the dialog is created.
     */
    public VPagerFragment(boolean freeMode, String part, View.OnClickListener listener) {
        this.freeMode = freeMode;
        editorPart = part;
        this.confirmListener = listener;
    }

}
