/*
 * Builds a user profile record from a fastjson JSONObject in parse and exposes each field through
 * getters and setters. parse assigns a field only when its key is present, so a missing key keeps
 * the earlier value, and calling parse twice on one object merges the two payloads. The interests
 * and myfeatures arrays become lists of ANFacebookBean: interests keep icon and name, and
 * myfeatures keep only name.
 */
package com.galrafen.you.libs.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * parse is the SeduxFreshPortrait entry point; the getters only return what parse or the setters
 * stored.
 */
public class CCISizeLimiterBean  implements SeduxFreshPortrait {

    /**
     * age is a primitive int and reads 0 when never parsed, while locked, online, recently_active
     * and vip are Boolean and stay null, so callers must check them before unboxing.
     */
    private int age;
    private String birthday;
    private String cover;
    private String id;
    private List<ANFacebookBean> interests;
    private Boolean locked;
    private List<ANFacebookBean> myfeatures;
    private String nick_name;
    private Boolean online;
    private Boolean recently_active;
    private String text;
    private Boolean vip;

    public int getAge() {
        return age;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCover() {
        return cover;
    }

    public String getId() {
        return id;
    }

    public List<ANFacebookBean> getInterests() {
        return interests;
    }

    public Boolean getLocked() {
        return locked;
    }

    public List<ANFacebookBean> getMyfeatures() {
        return myfeatures;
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

    public String getText() {
        return text;
    }

    public Boolean getVip() {
        return vip;
    }

    @Override
    public void parse(JSONObject data) {
        // A key present with a JSON null still passes containsKey, and getBoolean then stores null
        // rather than leaving the old value.
        if (data.containsKey("locked")) {
            locked = data.getBoolean("locked");
        }
        if (data.containsKey("online")) {
            online = data.getBoolean("online");
        }
        if (data.containsKey("recently_active")) {
            recently_active = data.getBoolean("recently_active");
        }
        if (data.containsKey("vip")) {
            vip = data.getBoolean("vip");
        }
        if (data.containsKey("id")) {
            id = data.getString("id");
        }
        if (data.containsKey("nick_name")) {
            nick_name = data.getString("nick_name");
        }
        if (data.containsKey("birthday")) {
            birthday = data.getString("birthday");
        }
        if (data.containsKey("birthday")) {
            birthday = data.getString("birthday");
        }
        if (data.containsKey("cover")) {
            cover = data.getString("cover");
        }
        if (data.containsKey("text")) {
            text = data.getString("text");
        }
        if (data.containsKey("age")) {
            // getIntValue turns a null value into 0, so an explicit null age overwrites an earlier
            // age with 0.
            age = data.getIntValue("age");
        }

        if (data.containsKey("interests")) {
            JSONArray interestss = data.getJSONArray("interests");
            // A null or empty array skips the block and leaves interests as it was: after one
            // parse with two interests, a later parse sending [] still returns those two.
            if (interestss != null && interestss.size() > 0) {
                // A new list replaces the old one, so entries are never appended across parses.
                interests = new ArrayList<>();
                for (int i = 0; i < interestss.size(); i++) {
                    ANFacebookBean manFacebookBean = new ANFacebookBean();
                    // Each array element gives one bean; a missing icon or name key sets that
                    // field to null.
                    manFacebookBean.setIcon(interestss.getJSONObject(i).getString("icon"));
                    manFacebookBean.setName(interestss.getJSONObject(i).getString("name"));
                    interests.add(manFacebookBean);
                }
            }
        }

        if (data.containsKey("myfeatures")) {
            JSONArray myfeaturess = data.getJSONArray("myfeatures");
            if (myfeaturess != null && myfeaturess.size() > 0) {
                myfeatures = new ArrayList<>();
                for (int i = 0; i < myfeaturess.size(); i++) {
                    ANFacebookBean manFacebookBean = new ANFacebookBean();
                    // Only name is copied here, so parse never sets icon on these beans.
                    manFacebookBean.setName(myfeaturess.getJSONObject(i).getString("name"));

                    myfeatures.add(manFacebookBean);
                }
            }
        }


    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInterests(List<ANFacebookBean> interests) {
        this.interests = interests;
    }

    public void setLocked(Boolean locked) {
        this.locked = locked;
    }

    public void setMyfeatures(List<ANFacebookBean> myfeatures) {
        this.myfeatures = myfeatures;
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

    public void setText(String text) {
        this.text = text;
    }

    public void setVip(Boolean vip) {
        this.vip = vip;
    }


}
