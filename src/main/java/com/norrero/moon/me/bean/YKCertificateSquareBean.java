/*
 * Holds an avatar URL and a special text string read from JSON, with setters for building one in
 * code.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class YKCertificateSquareBean implements SeduxFreshPortrait {

    private String avatar_url;

    public String getAvatar_url() {
        return avatar_url;
    }

    private String special_text;

    public String getSpecial_text() {
        return special_text;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Both fields are overwritten on every parse and become null when their keys are missing.
        avatar_url = jsonObject.getString("avatar_url");
        special_text = jsonObject.getString("special_text");
    }

    public void setAvatar_url(String avatar_url) {
        this.avatar_url = avatar_url;
    }

    public void setSpecial_text(String special_text) {
        this.special_text = special_text;
    }
}
