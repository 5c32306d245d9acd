/*
 * Holds an account's counts, VIP state and subscription details, filled from a fastjson object by
 * parse and read back by getters. parse overwrites every field except vip_expired_at_date on each
 * call: getIntValue, getLongValue and getBooleanValue turn a missing or null key into 0 or false,
 * and getString turns it into null. vip_expired_at_date changes only when its key is present, so
 * it can keep a value from an earlier parse while the other VIP fields reset.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class SeduxFemaleMutedBean implements SeduxFreshPortrait {
    private int about_me_fill_gift_count;
    private String current_subscription;
    private int flash_chat_count;
    private int like_count;
    private int like_me_count;
    private int match_count;
    private int privileges_count;
    /**
     * This is read with getLongValue, so values beyond int range survive; a missing key gives 0,
     * which looks the same as a sent 0.
     */
    private long refresh_match_count_time;
    private int unlock_photo_count;
    private int unlock_video_count;
    private int unlock_wlm_count;
    /**
     * vip_expired_at, vip_expired_str and vip_expired_at_date are three separate fields parsed
     * independently, and nothing here keeps them in agreement.
     */
    private long vip_expired_at;
    private String vip_expired_str;
    /**
     * Primitive booleans default to false, so a response without vip parses as not VIP.
     */
    private boolean vip;
    private boolean unlock_wlm;
    private boolean about_me_filled;
    private boolean about_me_fill_gift;
    private String vip_expired_at_date;

    public int getAbout_me_fill_gift_count() {
        return about_me_fill_gift_count;
    }

    public String getCurrent_subscription() {
        return current_subscription;
    }

    public int getFlash_chat_count() {
        return flash_chat_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public int getLike_me_count() {
        return like_me_count;
    }

    public int getMatch_count() {
        return match_count;
    }

    public int getPrivileges_count() {
        return privileges_count;
    }

    public long getRefresh_match_count_time() {
        return refresh_match_count_time;
    }

    public int getUnlock_photo_count() {
        return unlock_photo_count;
    }

    public int getUnlock_video_count() {
        return unlock_video_count;
    }

    public int getUnlock_wlm_count() {
        return unlock_wlm_count;
    }

    public long getVip_expired_at() {
        return vip_expired_at;
    }

    public String getVip_expired_at_date() {
        return vip_expired_at_date;
    }

    public String getVip_expired_str() {
        return vip_expired_str;
    }

    public boolean isAbout_me_fill_gift() {
        return about_me_fill_gift;
    }

    public boolean isAbout_me_filled() {
        return about_me_filled;
    }

    public boolean isUnlock_wlm() {
        return unlock_wlm;
    }

    public boolean isVip() {
        return vip;
    }

    @Override
    public void parse(JSONObject data) {
        // The order of these assignments doesn't matter, since each reads one key and writes one
        // field without using another.
        vip = data.getBooleanValue("vip");
        unlock_wlm = data.getBooleanValue("unlock_wlm");
        // getIntValue lets fastjson convert numeric strings such as "3" to 3; a missing or null
        // count becomes 0.
        like_count =  data.getIntValue("like_count");
        unlock_wlm_count =  data.getIntValue("unlock_wlm_count");
        match_count = data.getIntValue("match_count");
        unlock_photo_count = data.getIntValue("unlock_photo_count");
        unlock_video_count = data.getIntValue("unlock_video_count");
        flash_chat_count = data.getIntValue("flash_chat_count");
        // getString gives null for a missing key and the text form of any non-string value.
        current_subscription = data.getString("current_subscription");
        privileges_count = data.getIntValue("privileges_count");
        vip_expired_at =data.getLongValue("vip_expired_at");
        vip_expired_str = data.getString("vip_expired_str");
        like_me_count =  data.getIntValue("like_me_count");
        refresh_match_count_time = data.getLongValue("refresh_match_count_time");
        about_me_filled = data.getBooleanValue("about_me_filled");
        about_me_fill_gift = data.getBooleanValue("about_me_fill_gift");
        about_me_fill_gift_count = data.getIntValue("about_me_fill_gift_count");
        // Unlike the other keys, this one is guarded. After a parse that set the date, a second
        // parse without the key leaves it in place while vip_expired_at drops to 0.
        if (data.containsKey("vip_expired_at_date")){
            vip_expired_at_date = data.getString("vip_expired_at_date");
        }
    }

    /**
     * Each setter changes one field without touching the others, so related counts and flags can
     * drift from what the last parse delivered.
     */
    public void setAbout_me_fill_gift(boolean about_me_fill_gift) {
        this.about_me_fill_gift = about_me_fill_gift;
    }

    public void setAbout_me_fill_gift_count(int about_me_fill_gift_count) {
        this.about_me_fill_gift_count = about_me_fill_gift_count;
    }

    public void setAbout_me_filled(boolean about_me_filled) {
        this.about_me_filled = about_me_filled;
    }

    public void setCurrent_subscription(String current_subscription) {
        this.current_subscription = current_subscription;
    }

    public void setFlash_chat_count(int flash_chat_count) {
        this.flash_chat_count = flash_chat_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public void setLike_me_count(int like_me_count) {
        this.like_me_count = like_me_count;
    }

    public void setMatch_count(int match_count) {
        this.match_count = match_count;
    }

    public void setPrivileges_count(int privileges_count) {
        this.privileges_count = privileges_count;
    }

    public void setRefresh_match_count_time(long refresh_match_count_time) {
        this.refresh_match_count_time = refresh_match_count_time;
    }

    public void setUnlock_photo_count(int unlock_photo_count) {
        this.unlock_photo_count = unlock_photo_count;
    }

    public void setUnlock_video_count(int unlock_video_count) {
        this.unlock_video_count = unlock_video_count;
    }

    public void setUnlock_wlm(boolean unlock_wlm) {
        this.unlock_wlm = unlock_wlm;
    }

    public void setUnlock_wlm_count(int unlock_wlm_count) {
        this.unlock_wlm_count = unlock_wlm_count;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVip_expired_at(long vip_expired_at) {
        this.vip_expired_at = vip_expired_at;
    }

    public void setVip_expired_at_date(String vip_expired_at_date) {
        this.vip_expired_at_date = vip_expired_at_date;
    }

    public void setVip_expired_str(String vip_expired_str) {
        this.vip_expired_str = vip_expired_str;
    }
}
