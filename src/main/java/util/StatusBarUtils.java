package util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/**
 * The status bar of a screen: transparent over the content, with dark icons on the app's light
 * screens and light icons on dark ones.
 */
public class StatusBarUtils {

    /** Dark icons for a light screen when light is true, light icons otherwise. */
    public static void setLightStatus(Window window, boolean light) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setDarkMode(Activity activity) {
        setLightStatus(activity.getWindow(), false);
    }

    public static void setLightMode(Activity activity) {
        setLightStatus(activity.getWindow(), true);
    }

    /** The app's light screens, drawn under a transparent bar. */
    public static void setDefaultMode(Activity activity) {
        drawUnderStatusBar(activity.getWindow());
        setLightMode(activity);
    }

    /** The dark screens of the ee flavor, drawn under a transparent bar. */
    public static void setFlavorMode(Activity activity) {
        drawUnderStatusBar(activity.getWindow());
        setDarkMode(activity);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void drawUnderStatusBar(Window window) {
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
