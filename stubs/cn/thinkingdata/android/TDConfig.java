package cn.thinkingdata.android;

import android.content.Context;

/**
 * Stand-in for ThinkingData's SDK configuration (the SDK is not served).
 */
public class TDConfig {
    public enum ModeEnum { NORMAL, DEBUG }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig();
    }

    public void setMode(ModeEnum mode) {
    }
}
