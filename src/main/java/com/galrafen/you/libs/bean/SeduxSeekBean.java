/*
 * Counters and flags read from a fastjson object. parse uses fastjson's primitive getters, so each
 * missing or null key resets its field to 0 or false instead of keeping an earlier value. Every
 * field is primitive, so nothing read from this bean is ever null.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxSeekBean implements SeduxFreshPortrait {
    private boolean about_me_filled;
    private int flash_chat_count;
    private int like_count;
    private int match_count;
    private boolean new_rights_vip;
    /**
     * Held as a long and read with getLongValue, so values beyond the int range are kept whole;
     * the code does not show what unit it uses.
     */
    private long refresh_match_count_time;
    private int unlock_wlm_count;
    private boolean vip;

    public int getFlash_chat_count() {
        return this.flash_chat_count;
    }

    public int getLike_count() {
        return this.like_count;
    }

    public int getMatch_count() {
        return this.match_count;
    }

    public long getRefresh_match_count_time() {
        return this.refresh_match_count_time;
    }

    public int getUnlock_wlm_count() {
        return this.unlock_wlm_count;
    }

    public boolean isAbout_me_filled() {
        return this.about_me_filled;
    }

    public boolean isNew_rights_vip() {
        return this.new_rights_vip;
    }

    public boolean isVip() {
        return this.vip;
    }

    @Override
    public void parse(JSONObject result) {
        // Every field is overwritten. For example, an object holding only like_count 4 sets
        // like_count to 4, sets match_count, unlock_wlm_count, flash_chat_count and
        // refresh_match_count_time to 0, and clears all three flags.
        this.vip = result.getBooleanValue("vip");
        this.like_count = result.getIntValue("like_count");
        this.unlock_wlm_count = result.getIntValue("unlock_wlm_count");
        this.match_count = result.getIntValue("match_count");
        this.flash_chat_count = result.getIntValue("flash_chat_count");
        this.refresh_match_count_time = result.getLongValue("refresh_match_count_time");
        this.about_me_filled = result.getBooleanValue("about_me_filled");
        this.new_rights_vip = result.getBooleanValue("new_rights_vip");
    }

    public void setAbout_me_filled(boolean about_me_filled) {
        this.about_me_filled = about_me_filled;
    }

    public void setFlash_chat_count(int flash_chat_count) {
        this.flash_chat_count = flash_chat_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setMatch_count(int match_count) {
        this.match_count = match_count;
    }

    public void setNew_rights_vip(boolean new_rights_vip) {
        this.new_rights_vip = new_rights_vip;
    }

    public void setRefresh_match_count_time(long refresh_match_count_time) {
        this.refresh_match_count_time = refresh_match_count_time;
    }

    public void setUnlock_wlm_count(int unlock_wlm_count) {
        this.unlock_wlm_count = unlock_wlm_count;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
