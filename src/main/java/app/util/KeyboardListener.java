/*
 * Detects whether the soft keyboard is showing by watching global layout passes of an activity's
 * content view. The constructor switches the window to adjust-resize mode and registers a layout
 * listener. On each layout pass, that listener compares the decor view height with the visible
 * display frame and reports the difference to the registered KeyboardHeightListener. The activity
 * is held weakly, and destroy removes the listener only while the activity can still be reached.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 监听软键盘的显示状态与高度
 */

public class KeyboardListener {

    private KeyboardHeightListener heightListener;

    /**
     * Held weakly so this object does not keep the activity alive. It stays null when the
     * constructor gets a null activity, and then every other method does nothing.
     */
    private WeakReference<Activity> activityRef = null;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (!isActivityAlive() || heightListener == null){
                return;
            }
            try {
                Rect r = new Rect();
                Window window = activityRef.get().getWindow();
                View decorView = window.getDecorView();
                decorView.getWindowVisibleDisplayFrame(r);
                // The visible frame's bottom moves up when the keyboard covers the window. A decor
                // height of 2400 with a frame bottom of 1500 gives 900 and open=true; an equal
                // bottom gives 0 and open=false.
                int heightDiff = activityRef.get().getWindow().getDecorView().getHeight() - r.bottom;
                boolean isOpen = heightDiff > 0;
                heightListener.onKeyboardChanged(isOpen, heightDiff);
            } catch (Exception e) {
                Log.e("SeduxResultUtils","onGlobalLayout error:" +e.getMessage());
            }

        }
    };

    public KeyboardListener(Activity activity) {
        if (activity == null){
            return;
        }
        activityRef = new WeakReference<Activity>(activity);
        try {
            // Adjust-resize makes the window shrink for the keyboard, and that is what changes the
            // visible frame measured on each layout pass.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            View v = activityRef.get().findViewById(android.R.id.content);
            ViewTreeObserver vTree = v.getViewTreeObserver();
            vTree.addOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {
            Log.e("SeduxResultUtils","SeduxResultUtils error:" +e.getMessage());
        }

    }

    public void destroy() {
        Log.i("SeduxResultUtils","destroy");
        // Once the activity has been collected, its content view cannot be reached, so the
        // listener cannot be removed here.
        if (!isActivityAlive()){
            return;
        }
        try {
            View v = activityRef.get().findViewById(android.R.id.content);
            ViewTreeObserver vTree = v.getViewTreeObserver();
            vTree.removeOnGlobalLayoutListener(layoutListener);
        } catch (Exception e) {

        }
    }

    public boolean isActivityAlive() {
        Reference ref = activityRef;
        return ref != null && ref.get() != null;
    }

    /**
     * May be set after construction. Until it is set, layout passes return without measuring.
     */
    public void setHeightListener(KeyboardHeightListener listener) {
        heightListener = listener;
    }

    public interface KeyboardHeightListener {
        void onKeyboardChanged(boolean open, int heightDiff);
    }

}
