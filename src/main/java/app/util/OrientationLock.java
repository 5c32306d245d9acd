/*
 * Forces portrait orientation, but only for activities whose window has the fullscreen flag. It
 * calls setRequestedOrientation only when the current request differs.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.WindowManager;

public class OrientationLock {

    // 仅在全屏窗口下锁定竖屏
    @SuppressLint("SourceLockedOrientationActivity")
    public static void lockPortraitOrientation(Activity targetActivity) {
        // Masks out the fullscreen bit; a window without it is left alone.
        if ((targetActivity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN) {
            return;
        }
        if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != targetActivity.getRequestedOrientation()) {
            targetActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }
}
