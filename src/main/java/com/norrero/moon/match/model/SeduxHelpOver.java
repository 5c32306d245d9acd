/*
 * Profile model that parse fills from a JSON object with text and flag fields, an avatar, covers,
 * features and interests. parse writes a field only when its key is present, so calling it again
 * on a used instance keeps old values for absent keys; the avatar is the exception and is always
 * replaced. Lists are rebuilt only from non-empty arrays. favfeatures is never read from JSON and
 * is filled only through its setter. The remaining accessors read and write the fields directly.
 */
package com.norrero.moon.match.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.bean.SeduxClear;
import com.norrero.moon.register.bean.BQCCoverBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxHelpOver implements SeduxFreshPortrait{
    private List<SeduxSolid> covers;//相册
    /**
     * This is non-null after any parse call; before that it is null unless it has been set.
     */
    private SeduxSolid avatar;//头像
    private boolean nearby;
    private boolean recently_active;
    private boolean online;
    private boolean flashchat;
    private String gender;//性别
    private String birthday;//生日
    /**
     * Age is stored as a string whatever type the JSON value had, because fastjson getString turns
     * numbers into text.
     */
    private String age;//年龄
    private String id;//id
    private String nick_name;//昵称
    private String sexuality;//性取向
    private String address;//地址
    private boolean vip;
    private String video;
    private String video_cover;
    private List<String> favfeatures;
    private List<SeduxClear> myfeatures;
    private List<BQCCoverBean> interests;

    public String getAddress() {
        return address;
    }

    public String getAge() {
        return age;
    }

    public SeduxSolid getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<SeduxSolid> getCovers() {
        return covers;
    }

    public List<String> getFavfeatures() {
        return favfeatures;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public List<BQCCoverBean> getInterests() {
        return interests;
    }

    public List<SeduxClear> getMyfeatures() {
        return myfeatures;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getSexuality() {
        return sexuality;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public boolean isFlashchat() {
        return flashchat;
    }

    public boolean isNearby() {
        return nearby;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isRecently_active() {
        return recently_active;
    }

    public boolean isVip() {
        return vip;
    }

    @Override
    public void parse(JSONObject data) {
        // Each scalar check keeps the prior value when its key is missing. A key that is present
        // with a null value sets the field to null.
        if (data.containsKey("id"))
        this.id=data.getString("id");
        if (data.containsKey("nick_name"))
        this.nick_name=data.getString("nick_name");
        if (data.containsKey("birthday"))
        this.birthday=data.getString("birthday");
        if (data.containsKey("gender"))
        this.gender=data.getString("gender");
        if (data.containsKey("age"))
        this.age=data.getString("age");
        if (data.containsKey("sexuality"))
        this.sexuality=data.getString("sexuality");
        if (data.containsKey("address"))
        this.address=data.getString("address");
        if (data.containsKey("video"))
        this.video=data.getString("video");
        if (data.containsKey("video_cover"))
        this.video_cover=data.getString("video_cover");
        // getBooleanValue turns a null value into false, so a key present with null resets the
        // flag.
        if (data.containsKey("online"))
        this.online=data.getBooleanValue("online");
        if (data.containsKey("recently_active"))
        this.recently_active=data.getBooleanValue("recently_active");
        if (data.containsKey("vip"))
        this.vip=data.getBooleanValue("vip");
        if (data.containsKey("nearby"))
        this.nearby=data.getBooleanValue("nearby");
        if (data.containsKey("flashchat"))
        this.flashchat=data.getBooleanValue("flashchat");
        // Only the name of each feature is taken, and other fields of the element are dropped. For
        // example, [{"name":"a"},{"name":"b"}] gives two SeduxClear entries named a and b. An
        // empty array leaves the list untouched, which is null on a fresh object.
        if (data.containsKey("myfeatures")){
            JSONArray array = data.getJSONArray("myfeatures");
            if (array != null && array.size() > 0) {
                this.myfeatures = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    SeduxClear solid = new SeduxClear();
                    solid.setName(array.getJSONObject(i).getString("name"));
                    myfeatures.add(solid);
                }
            }
        }

        // A new empty avatar is built before the key check, so getAvatar returns an object even
        // when the JSON has no avatar or an empty one.
        this.avatar = new SeduxSolid();
        if (data.containsKey("avatar")) {
            JSONObject avatarJsonData = data.getJSONObject("avatar");
            // An empty object is skipped, which leaves the blank avatar's fields at their
            // defaults.
            if (avatarJsonData != null && !avatarJsonData.isEmpty()) {
                this.avatar.parse(avatarJsonData);
            }
        }

        // Each cover keeps only url and signed_id. For example, one element
        // {"url":"u","signed_id":"s"} yields covers of size 1 holding u and s. A missing key or an
        // empty array keeps the previous list.
        if (data.containsKey("covers")) {
            JSONArray array = data.getJSONArray("covers");
            if (array != null && array.size() > 0) {
                // A fresh list replaces any earlier one instead of appending to it, so covers from
                // a prior parse are dropped when new ones arrive.
                this.covers = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    SeduxSolid solid = new SeduxSolid();
                    solid.setUrl(array.getJSONObject(i).getString("url"));
                    solid.setSigned_id(array.getJSONObject(i).getString("signed_id"));
                    this.covers.add(solid);
                }
            }
        }

        // Unlike the other lists, each interest is parsed whole by BQCCoverBean.parse, so its
        // fields follow that class's rules.
        if (data.containsKey("interests")){
            JSONArray array = data.getJSONArray("interests");
            if (array != null && array.size() > 0) {
                this.interests = new ArrayList<>();
                for (int i = 0; i < array.size(); i++) {
                    BQCCoverBean solid = new BQCCoverBean(); ;
                    solid.parse(array.getJSONObject(i));
                    interests.add(solid);
                }
            }
        }

    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * This accepts null, so getAvatar can return null again until the next parse.
     */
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

    public void setFlashchat(boolean flashchat) {
        this.flashchat = flashchat;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterests(List<BQCCoverBean> interests) {
        this.interests = interests;
    }

    public void setMyfeatures(List<SeduxClear> myfeatures) {
        this.myfeatures = myfeatures;
    }

    public void setNearby(boolean nearby) {
        this.nearby = nearby;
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

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
