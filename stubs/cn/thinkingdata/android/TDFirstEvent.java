package cn.thinkingdata.android;

import org.json.JSONObject;

/**
 * Stand-in for ThinkingData's first-time event (the SDK is not served): a name and its properties.
 */
public class TDFirstEvent {
    public TDFirstEvent(String eventName, JSONObject properties) {
    }
}
