package auth;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;

import app.util.AttrsFacade;
import user.AppState;

/** Logs the member out: the session goes, and the launcher starts again on a new task. */
public class AuthTokenChecker {

    public static void logoutJY(Activity activity) {
        // The same clearing as the 10401 and 20110 error codes.
        AttrsFacade.flush();
        AppState.token = "";
        ARouter.getInstance().build("/main/launch_activity")
                .withInt("logout", 1)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .navigation(activity);
        activity.finish();
    }
}
