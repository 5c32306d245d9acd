/*
 * Holds one user's profile as read from JSON: ids and text fields, status flags, and lists of
 * features, interests and cover images. parse reads every scalar key unconditionally. It then
 * builds each list only when its array is present and non-empty, copying just the keys it needs
 * into new SeduxClear, ANFacebookBean and SeduxSolid objects. The avatar is always replaced by a
 * new SeduxSolid, which parses the avatar object only when that object has entries. The setters
 * let callers build the same object without JSON.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.galrafen.you.libs.bean.ANFacebookBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxDoubleVolume implements SeduxFreshPortrait {

    private String id;

    public String getId() {
        return id;
    }

    private String nick_name;

    public String getNick_name() {
        return nick_name;
    }

    /**
     * Null when the myfeatures array is missing or empty. parse copies only each item's name, so
     * the select flag of every item it builds stays false.
     */
    private List<SeduxClear> myfeatures;

    public List<SeduxClear> getMyfeatures() {
        return myfeatures;
    }

    private List<ANFacebookBean> interests;

    public List<ANFacebookBean> getInterests() {
        return interests;
    }

    /**
     * Read with getString, so a numeric JSON age arrives as its text form.
     */
    private String age;

    public String getAge() {
        return age;
    }

    private SeduxSolid avatar;

    public SeduxSolid getAvatar() {
        return avatar;
    }

    /**
     * parse never reads favfeatures; only setFavfeatures fills it.
     */
    private List<String> favfeatures;


    public List<String> getFavfeatures() {
        return favfeatures;
    }

    private String birthday;

    public String getBirthday() {
        return birthday;
    }

    private String gender;

    public String getGender() {
        return gender;
    }

    private boolean online;

    public boolean isOnline() {
        return online;
    }

    private boolean recently_active;

    public boolean isRecently_active() {
        return recently_active;
    }

    private boolean vip;

    public boolean isVip() {
        return vip;
    }

    private String sexuality;

    public String getSexuality() {
        return sexuality;
    }

    /**
     * The annotation maps this field to the JSON key new for fastjson's reflective mapping; parse
     * reads the same key by hand.
     */
    @JSONField(name = "new")
    private boolean newPeople;

    public boolean isNewPeople() {
        return newPeople;
    }


    /**
     * Each item holds only its url; the list is null when the array is missing or empty.
     */
    private List<SeduxSolid> covers;

    public List<SeduxSolid> getCovers() {
        return covers;
    }

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    private boolean unlocked_waiting;

    public boolean isUnlocked_waiting() {
        return unlocked_waiting;
    }

    @Override
    public void parse(JSONObject jsonObject) {
        // Scalar fields are set on every call. Missing string keys give null and missing flag keys
        // give false, so nothing from an earlier parse survives in them.
        id = jsonObject.getString("id");
        nick_name = jsonObject.getString("nick_name");
        birthday = jsonObject.getString("birthday");
        gender = jsonObject.getString("gender");
        age = jsonObject.getString("age");
        sexuality = jsonObject.getString("sexuality");
        newPeople = jsonObject.getBooleanValue("new");
        online = jsonObject.getBooleanValue("online");
        recently_active = jsonObject.getBooleanValue("recently_active");
        vip = jsonObject.getBooleanValue("vip");
        locked = jsonObject.getBooleanValue("locked");
        unlocked_waiting = jsonObject.getBooleanValue("unlocked_waiting");

        // Lists are only assigned inside these blocks, so a missing or empty array leaves the list
        // as it was, which is null on a fresh object. Each element must be an object, since
        // getJSONObject(i) reads name from it.
        if (jsonObject.containsKey("myfeatures")) {
            JSONArray list = jsonObject.getJSONArray("myfeatures");
            if (list != null && list.size() > 0) {
                myfeatures = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    SeduxClear bean = new SeduxClear();
                    bean.setName(list.getJSONObject(i).getString("name"));
                    myfeatures.add(bean);
                }
            }
        }
        if (jsonObject.containsKey("interests")) {
            JSONArray list2 = jsonObject.getJSONArray("interests");
            if (list2 != null && list2.size() > 0) {
                interests = new ArrayList<>();
                // Copies only name and icon for each interest, in array order; other keys are
                // dropped.
                for (int i = 0; i < list2.size(); i++) {
                    ANFacebookBean bean = new ANFacebookBean();
                    bean.setName(list2.getJSONObject(i).getString("name"));
                    bean.setIcon(list2.getJSONObject(i).getString("icon"));
                    interests.add(bean);
                }
            }
        }
        // avatar is replaced before the key check, so getAvatar is non-null after parse. A present
        // but empty object leaves an unparsed SeduxSolid.
        avatar = new SeduxSolid();
        if (jsonObject.containsKey("avatar")) {
            JSONObject a = jsonObject.getJSONObject("avatar");
            if (!a.isEmpty())
                avatar.parse(a);
        }
        // Example: covers [{"url":"a"},{"url":"b"}] yields two SeduxSolid with those urls, in that
        // order.
        if (jsonObject.containsKey("covers")) {
            JSONArray list5 = jsonObject.getJSONArray("covers");
            if (list5 != null && list5.size() > 0) {
                covers = new ArrayList<>();
                for (int i = 0; i < list5.size(); i++) {
                    SeduxSolid bean = new SeduxSolid();
                    bean.setUrl(list5.getJSONObject(i).getString("url"));
                    covers.add(bean);
                }
            }
        }


    }

    /**
     * The setters assign fields directly with no checks, so they can build a profile in code
     * instead of through parse.
     */
    public void setAge(String age) {
        this.age = age;
    }

    public void setAvatar(SeduxSolid avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCovers(List<SeduxSolid> covers) {
        this.covers = covers;
    }

    public void setFavfeatures(List<String> favfeatures) {
        this.favfeatures = favfeatures;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterests(List<ANFacebookBean> interests) {
        this.interests = interests;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setMyfeatures(List<SeduxClear> myfeatures) {
        this.myfeatures = myfeatures;
    }

    public void setNewPeople(boolean newPeople) {
        this.newPeople = newPeople;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public void setRecently_active(boolean recently_active) {
        this.recently_active = recently_active;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public void setUnlocked_waiting(boolean unlocked_waiting) {
        this.unlocked_waiting = unlocked_waiting;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
