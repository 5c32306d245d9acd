/*
 * Base for dialogs that set their layout on the first show and then size, place and animate their
 * window. show() always calls the superclass show. Only on the first call does it also set the
 * layout from getLayoutId(), apply the window attributes, run onViewReady() and mark
 * contentInflated. Every successful call ends with onShown(firstShow). Subclasses change dim
 * amount, focusability, width, height and animation through the overridable hooks, which
 * applyWindowParams reads.
 */
package com.galrafen.you.libs.base;

import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galrafen.you.libs.base.controller.SeduxBackgroudController;
import com.sedux.freyr.R;


public abstract class BaseDialog extends SeduxBackgroudController {

    /**
     * Never assigned in the shown code, so it stays false and applyWindowParams takes the centered
     * branch.
     */
    private boolean bottomSheet;
    /**
     * Becomes true only after the whole first-show setup has finished. Later show() calls skip the
     * setup and report onShown(false).
     */
    protected boolean contentInflated;


    protected float getDimAmount() {
        return 0.6f;
    }

    protected boolean isNotFocusable() {
        return false;
    }

    @Override
    public void show() {
        // Any exception from showing or setup is logged and swallowed, so callers never see it. If
        // setup fails partway, contentInflated stays false and the next show() runs the whole
        // setup again.
        try {
            super.show();
            if (!contentInflated) {
                setContentView(getLayoutId());
                applyWindowParams();
                onViewReady();
                contentInflated = true;
                onShown(true);
            }else{
                onShown(false);
            }
        } catch (Exception ex) {
            Log.e("BaseDialog", "show failed", ex);
        }
    }

    protected void onViewReady() {

    }

    protected void onShown(boolean firstShow){

    }

    private void applyWindowParams() {
        Window window = getWindow();
        window.setBackgroundDrawableResource(
                android.R.color.transparent);
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (bottomSheet) {
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            // Width comes from the screen: a display 1080 px wide gives getWindowWidth 918 with
            // the default 0.85 factor.
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = getWindowWidth(metrics.widthPixels);
        }
        layoutParams.height = getWindowHeight();
        layoutParams.alpha = 1.f;
        layoutParams.dimAmount = getDimAmount();

        // A non-focusable window also gets FLAG_DIM_BEHIND, so the dimAmount above is applied.
        // Focusable windows keep their existing flags.
        if (isNotFocusable()) {
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            layoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        }

        window.setAttributes(layoutParams);
        applyWindowAnimation(window);
    }

    protected void applyWindowAnimation(Window window) {
        window.setWindowAnimations(R.style.dialogAnimation);
    }

    protected int getWindowHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected int getWindowWidth(int scrWidth) {
        return (int) (scrWidth * 0.85f);
    }

    protected abstract int getLayoutId();

    protected BaseDialog() {
        super(null);
    }

}
