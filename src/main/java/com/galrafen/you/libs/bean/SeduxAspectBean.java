/*
 * Parses a boost state from a fastjson object into a flag and an expiry long. getBooleanValue and
 * getLongValue turn missing or null keys into false and 0, so every parse overwrites both fields.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxAspectBean implements SeduxFreshPortrait {
    private long boost_expired_time;
    private boolean is_boost;

    public long getBoost_expired_time() {
        return boost_expired_time;
    }

    public boolean isIs_boost() {
        return is_boost;
    }

    @Override
    public void parse(JSONObject data) {
        is_boost = data.getBooleanValue("is_boost");
        boost_expired_time = data.getLongValue("boost_expired_time");
    }

    public void setBoost_expired_time(long boost_expired_time) {
        this.boost_expired_time = boost_expired_time;
    }

    public void setIs_boost(boolean is_boost) {
        this.is_boost = is_boost;
    }
}
