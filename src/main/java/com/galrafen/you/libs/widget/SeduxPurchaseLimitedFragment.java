/*
 * Builds a bottom-sheet dialog of profile actions for one user: open the user's detail page,
 * unmatch after a confirmation dialog, report, and block or unblock. The constructor stores the
 * user id, three button labels and a status label, and onCreateDialog applies them to the inflated
 * layout. onClick sends each button to a route or to a network request, and always dismisses the
 * dialog at once. The request callbacks run after dismissal and use the stored context and
 * callback to show toasts, pass the new status label back and post a RelationChangedEvent.
 */
package com.galrafen.you.libs.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;

import com.alibaba.android.arouter.launcher.ARouter;

import user.EventBusHelper;

import relation.RelationChangedEvent;

import app.util.CustomToast;
import com.sedux.freyr.R;

public class SeduxPurchaseLimitedFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Kept apart from the fragment's own context because the network callbacks use it for toasts
     * and strings after the dialog has been dismissed.
     */
    Context context;
    private Dialog dialog;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;
    private TextView fifthButton;
    private View secondRow;
    private View firstRow;
    /**
     * A null or empty label hides that button together with its row.
     */
    String firstText,secondText;
    String thirdText;
    /**
     * status is both the fourth button's text and the switch between blocking and unblocking in
     * onClick.
     */
    String status,userId;
    public SeduxTextureDownloading callback;
    /**
     * Leaves every field null, so the first two rows are hidden and the other buttons keep their
     * layout text.
     */
    public SeduxPurchaseLimitedFragment() {
    }
    @SuppressLint("ValidFragment")
    public SeduxPurchaseLimitedFragment(Context context,SeduxTextureDownloading downloading,String id,String firstText,String secondText,String thirdText,String status) {
        callback = downloading;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.status = status;
        userId = id;
        this.context = context;
    }
    /**
     * Receives the new status label after a successful unmatch, block or unblock.
     */
    public interface SeduxTextureDownloading{
        void toStatus(String status);
    }

    @Override
    public void onClick(View view) {
        // prompt_cancel has no branch of its own and only reaches the dismiss call below.
        int id = view.getId();
        if (id == R.id.prompt_chat) {
            if (userId != null) {
                ARouter.getInstance().build("/match/userdetail_activity")
                        .withString("uid", userId)
                        .navigation();
            }
        } else if (id == R.id.unmatch) {
            // context must be an Activity for this cast; only the right-hand choice in the
            // confirmation goes on to unmatchUser.
            SeduxCertificate.showSimpleClockDialog((Activity) context,false,new SeduxCertificate.SeduxShareClock() {
                @Override
                public void onLeftBack() {
                }

                @Override
                public void onRightBack() {
                    unmatchUser();
                }
            });
        } else if (id == R.id.prompt_report) {
            if (userId != null) {
                ARouter.getInstance().build("/me/reportchoose_activity")
                        .withString("uid", userId)
                        .navigation();
            }
        } else if (id == R.id.prompt_block) {
            // Blocks only when the label equals the add_tolist string; a null or any other label
            // unblocks.
            if (status != null && status.equals(getContext().getString(R.string.add_tolist))) {
                blockUser();
            } else {
                unblockUser();
            }

        }
        // Runs for every click, so requests started above finish after the dialog is gone.
        dismiss();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.LittlePushFragment);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_fragment_profile, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Sets the enter and exit animation of the dialog window.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DownListAnim;
        // 设置窗口外观参数
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Anchors the sheet to the bottom edge at full width and dims the screen behind it by
        // half.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.alpha = 1.0f; // 完全不透明
        layoutParams.dimAmount = 0.5f; // 背景黑暗度
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        secondRow = view.findViewById(R.id.second_row);
        firstRow = view.findViewById(R.id.first_row);
        firstButton = view.findViewById(R.id.prompt_chat);
        secondButton = view.findViewById(R.id.unmatch);
        thirdButton = view.findViewById(R.id.prompt_report);
        fourthButton = view.findViewById(R.id.prompt_block);
        fifthButton = view.findViewById(R.id.prompt_cancel);

        // All five buttons share onClick, which tells them apart by view id.
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
        thirdButton.setOnClickListener(this);
        fourthButton.setOnClickListener(this);
        fifthButton.setOnClickListener(this);


        // isEmpty covers both null and "", and hides the row as well as the button.
        if(TextUtils.isEmpty(firstText)){
            firstRow.setVisibility(View.GONE);
            firstButton.setVisibility(View.GONE);
        }
        if(TextUtils.isEmpty(secondText)){
            secondRow.setVisibility(View.GONE);
            secondButton.setVisibility(View.GONE);
        }
        // The text is set only when non-null, so a null label leaves whatever the layout defines.
        if(firstText != null){
            firstButton.setText(firstText);
        }
        if(secondText != null){
            secondButton.setText(secondText);
        }
        if(thirdText != null){
            thirdButton.setText(thirdText);
        }
        if(status != null){
            fourthButton.setText(status);
        }
        return dialog;
    }

    private void unmatchUser(){
        // Sends userId under the key "id"; on failure the exception text is shown as a toast.
        SeduxInstanceArea.post("v1/unmatchings", new SeduxTouch<JSONObject>() {

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                new CustomToast(context, e.toString(), 2).show();
            }
            @Override
            protected void onSuccess(JSONObject jsonObject, String message) {
                super.onSuccess(jsonObject, message);
                // Passes the unmatch_success label to the caller and posts RelationChangedEvent
                // for other listeners.
                callback.toStatus(context.getString(R.string.unmatch_success));
                EventBusHelper.getInstance().post(new RelationChangedEvent());
            }
        }, "id", userId);
    }

    private void unblockUser(){
        if (userId != null) {
            // Unblocking is a DELETE with the user id in the path and no extra parameters.
            SeduxInstanceArea.delete("v1/blockings/" + userId, new SeduxTouch<JSONObject>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    new CustomToast(context, e.toString(), 2).show();
                }

                @Override
                protected void onSuccess(JSONObject jsonObject, String message) {
                    super.onSuccess(jsonObject, message);
                    new CustomToast(context, "delete blacklist success", 2).show();
                    // On success the caller receives the has_blocked label.
                    callback.toStatus(context.getString(R.string.has_blocked));

                }
            });
        }

    }

    private void blockUser(){
        if (userId != null) {
            // Blocking posts the id; on success the caller receives the add_tolist label and a
            // RelationChangedEvent is posted.
            SeduxInstanceArea.post("v1/blockings", new SeduxTouch<JSONObject>() {

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    new CustomToast(context, e.toString(), 2).show();
                }
                @Override
                protected void onSuccess(JSONObject jsonObject, String message) {
                    super.onSuccess(jsonObject, message);
                    new CustomToast(context, context.getString(R.string.added_blacklist), 1).show();
                    callback.toStatus(context.getString(R.string.add_tolist));
                    EventBusHelper.getInstance().post(new RelationChangedEvent());
                }
            }, "id", userId);
        }
    }
}
