/*
 * Holds a user id, nickname and URL as strings. They are filled either through the setters or by
 * parse, which copies the same-named keys from a JSON object.
 */
package com.norrero.moon.me.model;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxMatchsuccessDeciderBean implements SeduxFreshPortrait {
    private String user_id;
    private String nick_name;
    private String url;

    public String getNick_name() {
        return nick_name;
    }

    public String getUrl() {
        return url;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * Each call overwrites all three fields, so a key missing from data sets its field to null
     * instead of keeping the old value.
     */
    @Override
    public void parse(JSONObject data) {
        user_id = data.getString("user_id");
        nick_name = data.getString("nick_name");
        url = data.getString("url");
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

}
