/*
 * Holds a named option and whether it is selected. parse overwrites both, setting name to null and
 * select to false when their keys are missing.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxClear implements SeduxFreshPortrait {
    private String name;
    /**
     * Package-private, so same-package code can write select directly.
     */
    boolean select;

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return select;
    }

    @Override
    public void parse(JSONObject data) {
        name = data.getString("name");
        select = data.getBooleanValue("select");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
