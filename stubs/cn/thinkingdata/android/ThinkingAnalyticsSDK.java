package cn.thinkingdata.android;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

/**
 * Stand-in for ThinkingData's analytics SDK (not served): it gives the device and distinct ids the
 * app stores and sends with its requests, and takes the events and properties without sending them.
 */
public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_INSTALL, APP_START, APP_END }

    private static ThinkingAnalyticsSDK instance;

    private final String deviceId = UUID.randomUUID().toString();
    private final String distinctId = UUID.randomUUID().toString();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void enableThirdPartySharing(int types) {
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
    }

    public void login(String accountId) {
    }

    public void setSuperProperties(JSONObject properties) {
    }

    public void user_set(JSONObject properties) {
    }

    public void track(String eventName, JSONObject properties) {
    }

    public void track(TDFirstEvent event) {
    }
}
