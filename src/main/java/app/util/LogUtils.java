/*
 * Sends a message to Android's Log at debug level.
 */
package app.util;

import android.util.Log;

public class LogUtils {

    public static void logDebug(String tag, String str) {
        Log.d(tag, str);
    }

}
