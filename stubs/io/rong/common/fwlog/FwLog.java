// Stand-in for RongCloud's full-link log (not served): writes the line to android.util.Log and
// sends nothing.
package io.rong.common.fwlog;

import android.util.Log;

import java.util.Arrays;

public final class FwLog {
    private FwLog() {
    }

    public enum LogTag {
        L_FCMPush_S("L-FCMPush-S");

        private final String tag;

        LogTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }
    }

    public static void write(int level, int type, String tag, String keys, Object... values) {
        Log.d("FwLog", tag + " " + keys + " " + Arrays.toString(values));
    }
}
