/*
 * Fills a user profile from a JSON object through parse and exposes it through getters and
 * setters. Plain strings and some flags are overwritten on every parse. Other fields change only
 * when their key is present or non-null, so they keep earlier values otherwise. Nested objects,
 * such as avatar, can, covers and extra_profile, are built by calling each nested type's own
 * parse. Callers should check the Boolean and List fields for null.
 */
package com.norrero.moon.me.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.bean.EPSCheckedCarouselBean;
import com.norrero.moon.me.bean.SeduxClear;
import com.galrafen.you.libs.bean.SeduxBottomBackgroud;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class SeduxPathEvaluatorBean implements SeduxFreshPortrait {
    private String id;   //用户id
    private String nick_name;  //昵称
    private String birthday;   //出生日期
    private String gender;     //性别
    private String age;
    private String about_me;   //关于我
    private String sexuality;
    /**
     * The Boolean wrapper lets this stay null when the JSON lacks the key, because fastjson's
     * getBoolean returns null for an absent key.
     */
    private Boolean activated; //是否激活了
    private String address;    //地址
    private String video;
    private String video_cover;
    private String google_map_key_android;
    private EPSCheckedCarouselBean extra_profile;
    private Boolean online;
    private SeduxSolid avatar;
    private Boolean recently_active;
    private Boolean vip;  //是否VIP
    private Boolean is_new;  //是否是新用户
    private Boolean nearby;  //是否附近
    /**
     * A primitive, so it reads 0 until a parse finds the score key.
     */
    private int score;    //积分
    private Boolean gained_profile_reward;
    /**
     * Stays null, not empty, when the JSON array is missing or has no elements.
     */
    private List<SeduxClear> myfeatures;   //我的特点  标签
    private List<SeduxClear> favfeatures;  //他的爱好  标签
    private List<SeduxSolid> covers; //相册
    private Boolean flashchat;
    private SeduxBottomBackgroud can;
    private int height;


    public String getAbout_me() {
        return about_me;
    }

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

    public SeduxBottomBackgroud getCan() {
        return can;
    }

    public List<SeduxSolid> getCovers() {
        return covers;
    }

    public List<SeduxClear> getFavfeatures() {
        return favfeatures;
    }

    public Boolean getFlashchat() {
        return flashchat;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public Boolean getIs_new() {
        return is_new;
    }

    public List<SeduxClear> getMyfeatures() {
        return myfeatures;
    }

    public Boolean getNearby() {
        return nearby;
    }

    public String getNick_name() {
        return nick_name;
    }

    public Boolean getOnline() {
        return online;
    }

    public Boolean getRecently_active() {
        return recently_active;
    }

    public int getScore() {
        return score;
    }

    public String getSexuality() {
        return sexuality;
    }

    public Boolean getVip() {
        return vip;
    }

    /**
     * Returns the wrapper, which may be null, so unboxing it straight into a boolean can throw.
     */
    public Boolean isActivated() {
        return activated;
    }

    @Override
    public void parse(JSONObject data) {
        id = data.getString("id");
        nick_name = data.getString("nick_name");
        birthday = data.getString("birthday");
        gender = data.getString("gender");
        age = data.getString("age");
        about_me = data.getString("about_me");
        // These reads are unconditional: a missing key resets the field to null on every parse.
        activated = data.getBoolean("activated");
        sexuality = data.getString("sexuality");
        address = data.getString("address");
        video = data.getString("video");
        video_cover = data.getString("video_cover");
        google_map_key_android = data.getString("google_map_key_android");
        online = data.getBoolean("online");
        recently_active = data.getBoolean("recently_active");
        vip = data.getBoolean("vip");
        // The null checks mean an absent or null value keeps the current field. For example, a
        // value set through setFlashchat(true) survives a parse whose data has no flashchat key.
        if (data.getBoolean("flashchat") != null){
            flashchat = data.getBoolean("flashchat");
        }
        if (data.getBoolean("is_new") != null) {
            is_new = data.getBoolean("is_new");
        }
        if (data.getBoolean("nearby") != null) {
            nearby = data.getBoolean("nearby");
        }
        // containsKey gates the update. A present key with a null value still gives 0 through
        // getIntValue, while a missing key leaves the earlier score untouched.
        if (data.containsKey("score")){   //积分
            score = data.getIntValue("score");
        }
        if (data.containsKey("gained_profile_reward")){
            gained_profile_reward = data.getBoolean("gained_profile_reward");
        }
        // A new list is built only for a non-empty array. An empty array or a missing key leaves
        // the previous list, or null, in place instead of clearing it.
        if (data.containsKey("myfeatures")){   //我的特点  标签
            JSONArray myfeatures_s = data.getJSONArray("myfeatures");
            if (myfeatures_s != null && myfeatures_s.size() > 0){
                myfeatures = new ArrayList<>();
                for (int i = 0; i < myfeatures_s.size(); i++) {
                    SeduxClear seduxClear = new SeduxClear();
                    // Only the name of each tag object is kept; its other keys are dropped.
                    seduxClear.setName(myfeatures_s.getJSONObject(i).getString("name"));
                    myfeatures.add(seduxClear);
                }
            }
        }
        if (data.containsKey("favfeatures")){  //他的爱好  标签
            JSONArray favfeatures_s = data.getJSONArray("favfeatures");
            if (favfeatures_s != null && favfeatures_s.size() > 0){
                favfeatures = new ArrayList<>();
                for (int i = 0; i < favfeatures_s.size(); i++) {
                    SeduxClear seduxClear = new SeduxClear();
                    seduxClear.setName(favfeatures_s.getJSONObject(i).getString("name"));
                    favfeatures.add(seduxClear);
                }
            }
        }
        // avatar is always replaced by a fresh object before the key check, so getAvatar is
        // non-null after any parse. With no avatar key or an empty object, it stays an unparsed
        // default.
        avatar = new SeduxSolid();
        if (data.containsKey("avatar")){
            JSONObject aject = data.getJSONObject("avatar");
            if (!aject.isEmpty()) {
                avatar.parse(aject);
            }
        }
        // Same pattern as avatar: can is always a fresh object after parse and is filled only from
        // a non-empty object.
        can = new SeduxBottomBackgroud();
        if (data.containsKey("can")){
            JSONObject canj = data.getJSONObject("can");
            if (!canj.isEmpty()) {
                can.parse(canj);
            }
        }
        // Each array element is handed whole to SeduxSolid.parse, so covers has one entry per
        // element, in array order.
        if (data.containsKey("covers")){   //相册
            JSONArray  covers_s = data.getJSONArray("covers");
            if (covers_s != null && covers_s.size() > 0){
                covers = new ArrayList<>();
                for (int i = 0; i < covers_s.size(); i++) {
                    SeduxSolid bean = new SeduxSolid();
                    bean.parse(covers_s.getJSONObject(i));
                    covers.add(bean);
                }
            }
        }
        if (data.containsKey("height")){  //身高
            height = data.getIntValue("height");
        }
        // Unlike avatar, extra_profile is created only when the object is present; otherwise it
        // keeps its earlier value, which is null if never set.
        if (data.containsKey("extra_profile")){
            JSONObject extra_profile_s = data.getJSONObject("extra_profile");
            if (extra_profile_s != null) {
                extra_profile = new EPSCheckedCarouselBean();
                extra_profile.parse(extra_profile_s);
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

    public void setFlashchat(Boolean flashchat) {
        this.flashchat = flashchat;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIs_new(Boolean is_new) {
        this.is_new = is_new;
    }

    public void setMyfeatures(List<SeduxClear> myfeatures) {
        this.myfeatures = myfeatures;
    }

    public void setNearby(Boolean nearby) {
        this.nearby = nearby;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }

    public void setRecently_active(Boolean recently_active) {
        this.recently_active = recently_active;
    }

    public void setSexuality(String sexuality) {
        this.sexuality = sexuality;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }

    public int getHeight() {
        return height;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_cover() {
        return video_cover;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_cover(String video_cover) {
        this.video_cover = video_cover;
    }

    public EPSCheckedCarouselBean getExtra_profile() {
        return extra_profile;
    }

    public Boolean getGained_profile_reward() {
        return gained_profile_reward;
    }
}
