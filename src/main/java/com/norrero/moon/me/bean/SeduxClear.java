/*
 * Holds a name and a select flag, filled either by parse or by the setters.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxClear implements SeduxFreshPortrait {
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Package-private, so classes in this package can read and write it directly; parse sets it to
     * false when the select key is missing.
     */
    boolean select;

    public boolean isSelect() {
        return select;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        name = jsonObject.getString("name");
        select = jsonObject.getBooleanValue("select");
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
