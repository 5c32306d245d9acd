/*
 * Builds an AlertDialog whose whole window content is a layout resource. The overloads form a
 * chain, each filling in one more default before calling createDialogLayout, where the work
 * happens. The dialog is shown first. Then its window is placed as a bottom sheet, a full-screen
 * overlay, or a centered box sized as a share of the screen width. Only after that are the
 * content, animation and keyboard behavior applied.
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;

public class DialogUtils {

    public static AlertDialog createDialog(Context context, @LayoutRes int res, boolean cancelable) {
        // Defaults to a centered dialog.
        return createDialogOption(context, res, cancelable, false);
    }

    public static AlertDialog createDialogOption(Context context, @LayoutRes int res, boolean cancelable, boolean isBottom) {
        // Defaults to no keyboard adjustment.
        return createDialogOptions(context, res, cancelable, isBottom, false);
    }

    public static AlertDialog createDialogOptions(Context context, @LayoutRes int res, boolean cancelable, boolean isBottom, boolean isInputAdjustResize) {
        // Defaults to animation style 0, which keeps the window's default animation.
        return createDialogAnimated(context, res, cancelable, isBottom, isInputAdjustResize, 0);
    }

    public static AlertDialog createDialogAnimated(Context context, @LayoutRes int res, boolean cancelable, boolean isBottom, boolean isInputAdjustResize, int animationStyle) {
        return createDialogWidth(context, res, cancelable, isBottom, isInputAdjustResize, animationStyle, false);
    }

    public static AlertDialog createDialogWidth(Context context, @LayoutRes int res, boolean cancelable, boolean isBottom, boolean isInputAdjustResize, int animationStyle, boolean needAdjustStatusBar) {
        // Passes false for the status-bar option and 0.85 as the width share of the centered
        // layout.
        return createDialogLayout(context, res, cancelable, isBottom, isInputAdjustResize, animationStyle, false, 0.85f);
    }

    public static AlertDialog createDialogLayout(Context context, @LayoutRes int res, boolean cancelable, boolean isBottom, boolean isInputAdjustResize, int animationStyle, boolean needAdjustStatusBar, float percent) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        AlertDialog dialog = builder.create();
        // cancelable only controls dismissal on a touch outside the dialog; the back key is not
        // changed here.
        dialog.setCanceledOnTouchOutside(cancelable);
        Window dialogWindow = dialog.getWindow();
        // A transparent window background lets the layout's own shape and corners show.
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        // show() must come first: it creates the window decor that the layout changes below work
        // on.
        dialog.show();
        // Bottom mode: full width, height fitting the content, anchored to the bottom edge, with
        // the area behind dimmed to 0.8.
        if (isBottom) {
            WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
            layoutParams.x = 0;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.dimAmount = 0.8f;
            dialog.onWindowAttributesChanged(layoutParams);
        } else {
            // Full-screen mode lays the dialog out behind a transparent status bar and fills the
            // whole screen.
            if (needAdjustStatusBar) {
                Window window = dialog.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.x = 0;
                attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
                attributes.dimAmount = 0.8f;
                dialog.onWindowAttributesChanged(attributes);
            } else {
                Window window = dialog.getWindow();
                WindowManager.LayoutParams p = window.getAttributes();
                DisplayMetrics d = new DisplayMetrics();
                window.getWindowManager().getDefaultDisplay().getMetrics(d);
                // The centered width is a share of the display width, so 1080 px at 0.85 gives 918
                // px.
                p.width = (int) (d.widthPixels * percent);
                p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                p.gravity = Gravity.CENTER;
                p.dimAmount = 0.8f;
                dialog.onWindowAttributesChanged(p);
            }
        }
        // Set after show() so it replaces the content that AlertDialog installs while showing.
        dialog.getWindow().setContentView(res);
        if (animationStyle != 0) {
            dialog.getWindow().setWindowAnimations(animationStyle);
        }
        // Clearing these flags lets views in the dialog take focus and receive typed input. The
        // soft input mode then asks for the keyboard to be visible when the dialog gets focus.
        if (isInputAdjustResize) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        return dialog;
    }

}
