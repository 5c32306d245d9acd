/*
 * Shows a toast through the current activity's application context, but only while that activity
 * is neither destroyed nor finishing. The duration is chosen from the message length. Empty
 * messages and any exception are ignored.
 */
package app.util;

import android.app.Activity;
import android.text.TextUtils;

public class ToastUtils {

    public static void  showToast(String msg){
        if(TextUtils.isEmpty(msg))return;
        showToastInternal(msg, -1);
    }
    private static void showToastInternal(String msg, int location) {
        try {
            Activity activity = WindowHelper.getActivityProvider().getCurrentActivity();
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                // location is used as the toast duration. Any value other than 0 or 1 is replaced:
                // long (1) for messages over 60 characters, short (0) otherwise.
                if (location != 1 && location != 0) {
                    location = msg.length() > 60 ? 1 : 0;
                }
                android.widget.Toast.makeText(activity.getApplicationContext(), msg, location).show();
            }
        } catch (Exception ignore){}
    }


}
