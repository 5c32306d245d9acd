/*
 * Holds a reason string and a valid flag read from JSON.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxControlsPushBean implements SeduxFreshPortrait {
    private String reason;

    public String getReason() {
        return reason;
    }

    /**
     * Package-private, so the package can access it directly. parse sets it to false when the key
     * is missing, and it sets reason to null in that case.
     */
    boolean valid;

    public boolean isValid() {
        return valid;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        reason = jsonObject.getString("reason");
        valid = jsonObject.getBooleanValue("valid");
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }
}
