// Stand-in for RongCloud's IMLib (not served): the "mentionedInfo" part of a message's JSON.
// The app only passes it between MessageContent's helpers, so it keeps that JSON as it came.
package io.rong.imlib.model;

import org.json.JSONException;
import org.json.JSONObject;

public class MentionedInfo {
    private final String json;

    public MentionedInfo(JSONObject json) {
        this.json = json == null ? null : json.toString();
    }

    JSONObject toJson() {
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
