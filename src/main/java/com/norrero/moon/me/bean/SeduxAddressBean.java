/*
 * Holds a bound flag and a phone number read from JSON, with setters for building one in code.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxAddressBean implements SeduxFreshPortrait {

    private boolean bound;
    private String
    phone_number;

    public String getPhone_number() {
        return phone_number;
    }

    public boolean isBound() {
        return bound;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // parse overwrites both fields: a missing bound key gives false and a missing phone_number
        // gives null.
        bound = jsonObject.getBooleanValue("bound");
        phone_number = jsonObject.getString("phone_number");
    }

    public void setBound(boolean bound) {
        this.bound = bound;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }
}
