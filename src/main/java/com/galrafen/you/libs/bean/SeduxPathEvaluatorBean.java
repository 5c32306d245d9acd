/*
 * Holds a user profile filled by parse from a fastjson object. Scalar fields are copied from keys
 * of the same name. The two feature lists and the covers list are built element by element. The
 * avatar, can and stats members are handed to their own parse methods. parse overwrites scalars
 * and nested objects every time. It leaves a list field as it was when that key is absent or its
 * array is empty, so a list set through a setter can survive a parse.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxPathEvaluatorBean implements SeduxFreshPortrait {
    private String about_me;
    /**
     * Boxed Boolean filled with getBoolean, so it is null when the key is absent or null;
     * isActivated returns that Boolean, and callers that unbox it must handle null.
     */
    private Boolean activated;
    private String address;
    /**
     * Age is kept as text: getString turns a numeric JSON value into its string form, so callers
     * convert it themselves.
     */
    private String age;
    private SeduxSolid avatar;
    private String birthday;
    private SeduxBottomBackgroud can;
    private List<SeduxSolid> covers;
    private List<SeduxClear> favfeatures;
    private String gender;
    private String id;
    private List<SeduxClear> myfeatures;
    private String nick_name;
    private String sexuality;
    private SeduxBoostsMeprofile stats;
    /**
     * Unlike activated, parse fills vip with getBooleanValue, so after a parse it is never null;
     * it is false when the key is missing or null.
     */
    private Boolean vip;

    public String getAbout_me() {
        return this.about_me;
    }

    public String getAddress() {
        return this.address;
    }

    public String getAge() {
        return this.age;
    }

    public SeduxSolid getAvatar() {
        return this.avatar;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public SeduxBottomBackgroud getCan() {
        return this.can;
    }

    public List<SeduxSolid> getCovers() {
        return this.covers;
    }

    public List<SeduxClear> getFavfeatures() {
        return this.favfeatures;
    }

    public String getGender() {
        return this.gender;
    }

    public String getId() {
        return this.id;
    }

    public List<SeduxClear> getMyfeatures() {
        return this.myfeatures;
    }

    public String getNick_name() {
        return this.nick_name;
    }

    public String getSexuality() {
        return this.sexuality;
    }

    public SeduxBoostsMeprofile getStats() {
        return this.stats;
    }

    public Boolean getVip() {
        return this.vip;
    }

    public Boolean isActivated() {
        return this.activated;
    }

    @Override
    public void parse(JSONObject result) {
        this.id = result.getString("id");
        this.nick_name = result.getString("nick_name");
        this.birthday = result.getString("birthday");
        this.gender = result.getString("gender");
        this.age = result.getString("age");
        this.about_me = result.getString("about_me");
        this.activated = result.getBoolean("activated");
        this.sexuality = result.getString("sexuality");
        this.address = result.getString("address");
        this.vip = result.getBooleanValue("vip");
        // A list is created only for a non-empty array, so an absent key, a JSON null or [] leaves
        // myfeatures as it was, which is null on a fresh bean; readers must null-check.
        if (result.containsKey("myfeatures")) {
            JSONArray json_myfeatures = result.getJSONArray("myfeatures");
            if (json_myfeatures != null && json_myfeatures.size() > 0) {
                this.myfeatures = new ArrayList<>();
                for (int i = 0; i < json_myfeatures.size(); i++) {
                    SeduxClear c = new SeduxClear();
                    // Each element is read as an object and only its name key is kept; any other
                    // keys in the element are dropped.
                    c.setName(json_myfeatures.getJSONObject(i).getString("name"));
                    this.myfeatures.add(c);
                }
            }
        }
        // Same rule as myfeatures: favfeatures is replaced only by a non-empty array.
        if (result.containsKey("favfeatures")) {
            JSONArray json_favfeatures = result.getJSONArray("favfeatures");
            if (json_favfeatures != null && json_favfeatures.size() > 0) {
                this.favfeatures = new ArrayList<>();
                for (int i = 0; i < json_favfeatures.size(); i++) {
                    SeduxClear c = new SeduxClear();
                    c.setName(json_favfeatures.getJSONObject(i).getString("name"));
                    this.favfeatures.add(c);
                }
            }
        }
        // A fresh instance replaces any earlier avatar before the key check, so after parse avatar
        // is never null even when the key is missing; it then keeps default field values.
        avatar = new SeduxSolid();
        if (result.containsKey("avatar")) {
            JSONObject avatar = result.getJSONObject("avatar");
            // An empty avatar object skips parse and leaves the blank instance in place.
            if (!avatar.isEmpty()) {
                this.avatar.parse(avatar);
            }
        }
        // Same pattern as avatar: can is always a new, non-null object after parse.
        can = new SeduxBottomBackgroud();
        if (result.containsKey("can")) {
            JSONObject can = result.getJSONObject("can");
            if (!can.isEmpty()) {
                this.can.parse(can);
            }
        }
        // stats is always replaced by a new instance too; it is filled only from a non-empty
        // object.
        stats = new SeduxBoostsMeprofile();
        if (result.containsKey("stats")) {
            JSONObject stats = result.getJSONObject("stats");
            if (!stats.isEmpty()) {
                this.stats.parse(stats);
            }
        }
        // Covers take only url and signed_id through setters rather than the full parse, so each
        // entry keeps type 0, a null video_cover and audit_reject false whatever the JSON holds.
        if (result.containsKey("covers")) {
            JSONArray json_covers = result.getJSONArray("covers");
            if (json_covers != null && json_covers.size() > 0) {
                this.covers = new ArrayList<>();
                for (int i = 0; i < json_covers.size(); i++) {
                    SeduxSolid c = new SeduxSolid();
                    c.setUrl(json_covers.getJSONObject(i).getString("url"));
                    c.setSigned_id(json_covers.getJSONObject(i).getString("signed_id"));
                    this.covers.add(c);
                }
            }
        }
    }

    public void setAbout_me(String about_me) {
        this.about_me = about_me;
    }

    public void setActivated(Boolean activated) {
        this.activated = activated;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(SeduxSolid avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCan(SeduxBottomBackgroud can) {
        this.can = can;
    }

    public void setCovers(List<SeduxSolid> covers) {
        this.covers = covers;
    }

    public void setFavfeatures(List<SeduxClear> favfeatures) {
        this.favfeatures = favfeatures;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMyfeatures(List<SeduxClear> myfeatures) {
        this.myfeatures = myfeatures;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public void setStats(SeduxBoostsMeprofile stats) {
        this.stats = stats;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }
}
