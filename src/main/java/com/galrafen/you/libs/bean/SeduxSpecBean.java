/*
 * Four strings and one int read from a fastjson object by parse; each string becomes null when its
 * key is absent.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxSpecBean implements SeduxFreshPortrait {
    private String code;
    private String flag;
    private String map_code;
    private String name;
    /**
     * An int filled with getIntValue, so a missing or null phone key yields 0, which cannot be
     * told apart from a real 0.
     */
    private int phone;

    public String getCode() {
        return this.code;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getMap_code() {
        return this.map_code;
    }

    public String getName() {
        return this.name;
    }

    public int getPhone() {
        return this.phone;
    }

    @Override
    public void parse(JSONObject result) {
        this.flag = result.getString("flag");
        this.code = result.getString("code");
        this.map_code = result.getString("map_code");
        this.name = result.getString("name");
        this.phone = result.getIntValue("phone");
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setMap_code(String map_code) {
        this.map_code = map_code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }
}
