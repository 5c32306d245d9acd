package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Compute the keyboard height from the visible display frame of the window.
     * A difference of 150 px or less counts as no keyboard and gives 0.
     *
     * @param window Activity Window
     */
    public static int getKeyboardHeight(Window window) {
        Rect r = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics displayMetrics = decorView.getContext().getResources().getDisplayMetrics();
        // Gap between the screen height and the bottom of the visible frame. 150 px or less is
        // treated as system bars, not a keyboard.
        int heightDiff = Math.abs(displayMetrics.heightPixels - r.bottom);
        if (heightDiff > 150) {
            // Adds the frame's top offset. For example, height 2340, bottom 1500 and top 80 give
            // 840 + 80 = 920.
            heightDiff = r.top + heightDiff;
        } else {
            heightDiff = 0;
        }
        return heightDiff;
    }

    /**
     * Toggle the keyboard display and concealed.
     *
     * @param activity Activity
     * @param isShow   true to display the keyboard, false to hide the keyboard
     */
    public static void toggleActivityKeyboard(Activity activity, boolean isShow) {
        // Does nothing for a missing or destroyed activity.
        if (activity == null || activity.isDestroyed()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            // showSoftInput needs a view. With nothing focused, a forced toggle is used, and that
            // keyboard stays until it is hidden explicitly.
            if (activity.getCurrentFocus() == null) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            } else {
                imm.showSoftInput(activity.getCurrentFocus(), 0);
            }
        } else {
            // Hiding needs a window token, so with no focused view nothing is hidden.
            if (activity.getCurrentFocus() == null) {
                return;
            }
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Toggle the keyboard display and concealed.
     *
     * @param view   the view the keyboard is shown for or hidden from
     * @param isShow true to display the keyboard, false to hide the keyboard
     */
    public static void toggleViewKeyboard(View view, boolean isShow) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (isShow) {
            imm.showSoftInput(view, 0);
        } else {
            // HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
