// Stand-in for RongCloud's push library (not served): there is no push service, so the token and
// the raw pushes are only kept / logged.
package io.rong.push;

import android.content.Context;
import android.util.Log;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String token;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void onReceiveToken(Context context, PushType type, String token, String extra) {
        this.token = token;
    }

    public void onPushRawData(Context context, PushType type, String data) {
        Log.d("PushManager", type + " push: " + data);
    }
}
