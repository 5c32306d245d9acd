/*
 * Holds a process-wide ActivityProvider that other helpers, such as LoadingDialog, query for the
 * current Activity. It also adds two window utilities: an installed-package lookup, and a resizer
 * that sizes and positions an Activity's window as a fraction of the screen. The provider must be
 * set through setActivityProvider before any caller reads it; until then getActivityProvider
 * returns null.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.WindowManager;

import java.util.List;

public class WindowHelper {
    private static ActivityProvider activityProvider;

    /**
     * Supplies the foreground Activity and a Context; the implementation is registered through
     * setActivityProvider.
     */
    public interface ActivityProvider {
        Activity getCurrentActivity();

        Context getContext();
    }

    public static ActivityProvider getActivityProvider() {
        return activityProvider;
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // Scans every installed package, with no flags, and compares names exactly; a null list
        // gives false.
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        if (packageInfos != null) {
            for (int i = 0; i < packageInfos.size(); i++) {
                String name = packageInfos.get(i).packageName;
                if (name.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param activity         activity
     * @param widthPercentage  窗口宽度占一屏的百分比，取值在  0 < x <= 1.0
     * @param heightPercentage 窗口高度占一屏的百分比，取值在  0 < x <= 1.0
     * @param gravity          窗口在屏幕上的对齐位置，如： Gravity.CENTER
     */
    public static void setWindowSize(Activity activity, float widthPercentage, float heightPercentage, int gravity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Fractions in (0, 1] size the window: 1.0 means match parent, and 0.8 on a
        // 1080-pixel-wide screen gives 864 pixels. Zero, negative or larger values fall back to
        // wrap content.
        if (widthPercentage > 0 && widthPercentage <= 1.0f) {
            if (widthPercentage == 1.0f) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.width = (int) (AppUtils.getScreenWidth() * widthPercentage);
            }
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        if (heightPercentage > 0 && heightPercentage <= 1.0f) {
            if (heightPercentage == 1.0f) {
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                params.height = (int) (AppUtils.getScreenHeight() * heightPercentage);
            }
        } else {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        // Gravity is always set, and the params are written back so that the window applies them.
        params.gravity = gravity;
        activity.getWindow().setAttributes(params);
    }

    public static void setActivityProvider(ActivityProvider provider) {
        WindowHelper.activityProvider = provider;
    }
}
