/*
 * Reads the block_me and unmatch_me flags from a fastjson object in parse. getBooleanValue turns a
 * missing or null key into false, so each parse resets both flags rather than keeping earlier
 * values.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxBoostsMeprofile implements SeduxFreshPortrait {
    private boolean block_me;
    private boolean unmatch_me;

    public boolean isBlock_me() {
        return block_me;
    }

    public boolean isUnmatch_me() {
        return unmatch_me;
    }

    @Override
    public void parse(JSONObject data) {
        block_me = data.getBooleanValue("block_me");
        unmatch_me = data.getBooleanValue("unmatch_me");
    }

    public void setBlock_me(boolean block_me) {
        this.block_me = block_me;
    }

    public void setUnmatch_me(boolean unmatch_me) {
        this.unmatch_me = unmatch_me;
    }


}
