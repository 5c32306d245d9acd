/*
 * Holds a user's profile options parsed from JSON: a hometown string, a score, several hide flags
 * and lists of BQCCoverBean options per category. parse fills the scalar fields first. It then
 * gives each category a fresh list and lets parseFeatureList fill it from the matching array. For
 * the five lifestyle categories (pet, workout, drinking, smoking and diet), parseFeatureList also
 * passes the filled list to addLifestyleBean. That method wraps the list in a CoverGroup and
 * appends it to lifestyleBeans, so groups appear in that fixed order. parse does not reset
 * lifestyleBeans, so groups from earlier calls stay in front of new ones.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.register.bean.BQCCoverBean;
import com.norrero.moon.register.bean.CoverGroup;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

public class EPSCheckedCarouselBean implements SeduxFreshPortrait {

    //家乡
    private String hometown;
    //意向
    private List<BQCCoverBean> intention;
    //幻想
    private List<BQCCoverBean> fantasies;
    //lifestyle 分组
    private List<CoverGroup> lifestyleBeans;
    //兴趣
    private List<BQCCoverBean> interests;
    //职业
    private List<BQCCoverBean> profession;
    //宠物
    private List<BQCCoverBean> pet;
    //运动
    private List<BQCCoverBean> workout;
    //饮酒
    private List<BQCCoverBean> drinking;
    //抽烟
    private List<BQCCoverBean> smoking;
    //饮食
    private List<BQCCoverBean> diet;
    private List<BQCCoverBean> other;

    //项目评分
    private int score;
    //是否屏蔽性别
    private boolean hide_gender;

    public boolean isHide_gender() {
        return hide_gender;
    }

    //是否屏蔽意向
    private boolean hide_intention;

    public boolean isHide_intention() {
        return hide_intention;
    }

    //是否屏蔽性取向
    private boolean hide_orientation;

    public boolean isHide_orientation() {
        return hide_orientation;
    }

    //是否屏蔽幻想
    private boolean hide_fantasies;

    public boolean isHide_fantasies() {
        return hide_fantasies;
    }

    //系统屏蔽了幻想的选项
    private boolean system_hide_fantasies;

    public boolean isSystem_hide_fantasies() {
        return system_hide_fantasies;
    }

    public String getHometown() {
        return hometown;
    }

    public List<BQCCoverBean> getIntention() {
        return intention;
    }

    public List<BQCCoverBean> getFantasies() {
        return fantasies;
    }

    /**
     * Null until some parse call meets at least one non-empty lifestyle array.
     */
    public List<CoverGroup> getLifestyleBeans() {
        return lifestyleBeans;
    }

    public List<BQCCoverBean> getInterests() {
        return interests;
    }

    public List<BQCCoverBean> getProfession() {
        return profession;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void parse(JSONObject jsonObject) {


        // The null check keeps the existing hometown when the key is present but holds JSON null.
        if (jsonObject.containsKey("hometown")) {
            if (jsonObject.getString("hometown") != null) {
                hometown = jsonObject.getString("hometown");
            }

        }
        // score changes only when the key exists; getIntValue turns a null value into 0.
        if (jsonObject.containsKey("score")) {
            score = jsonObject.getIntValue("score");
        }
        // getBoolean returns a Boolean, so the null check prevents unboxing a JSON null. The flag
        // then keeps its earlier value, which is false on a fresh object. The next three flags
        // follow the same rule.
        if (jsonObject.containsKey("hide_gender")) {
            if (jsonObject.getBoolean("hide_gender") != null) {
                hide_gender = jsonObject.getBoolean("hide_gender");
            }
        }
        if (jsonObject.containsKey("hide_intention")) {
            if (jsonObject.getBoolean("hide_intention") != null) {
                hide_intention = jsonObject.getBoolean("hide_intention");
            }
        }
        if (jsonObject.containsKey("hide_orientation")) {
            if (jsonObject.getBoolean("hide_orientation") != null) {
                hide_orientation = jsonObject.getBoolean("hide_orientation");
            }
        }
        if (jsonObject.containsKey("hide_fantasies")) {
            if (jsonObject.getBoolean("hide_fantasies") != null) {
                hide_fantasies = jsonObject.getBoolean("hide_fantasies");
            }
        }
        if (jsonObject.containsKey("system_hide_fantasies")) {
            system_hide_fantasies = jsonObject.getBoolean("system_hide_fantasies");
        }
        // Every category list is replaced before it is filled. After parse, each category getter
        // returns a non-null list, which is empty when the key is missing, null or an empty array.
        intention = new ArrayList<>();
        parseFeatureList(intention, jsonObject, "intention", false);
        fantasies = new ArrayList<>();
        parseFeatureList(fantasies, jsonObject, "fantasies", false);
        interests = new ArrayList<>();
        parseFeatureList(interests, jsonObject, "interests", false);
        profession = new ArrayList<>();
        parseFeatureList(profession, jsonObject, "profession", false);
        pet = new ArrayList<>();
        parseFeatureList(pet, jsonObject, "pet", true);
        workout = new ArrayList<>();
        parseFeatureList(workout, jsonObject, "workout", true);
        drinking = new ArrayList<>();
        parseFeatureList(drinking, jsonObject, "drinking", true);
        smoking = new ArrayList<>();
        parseFeatureList(smoking, jsonObject, "smoking", true);
        diet = new ArrayList<>();
        parseFeatureList(diet, jsonObject, "diet", true);

    }

    /**
     * 解析数据列表,lifestyle 类的同时加入 lifestyleBeans
     */
    private void parseFeatureList(List<BQCCoverBean> list3, JSONObject jsonObject, String type, boolean isLifestyle) {
        // Each array element is cast to JSONObject, so every element must be an object; items are
        // added in array order. Example: a pet array of two objects yields two BQCCoverBean in pet
        // and one CoverGroup in lifestyleBeans.
        if (jsonObject.containsKey(type)) {
            JSONArray list = jsonObject.getJSONArray(type);
            if (list != null && list.size() > 0) {
                if (list3 == null) {
                    list3 = new ArrayList<>();
                }
                for (int i = 0; i < list.size(); i++) {
                    BQCCoverBean featureBean = new BQCCoverBean();
                    featureBean.parse((JSONObject) list.get(i));
                    list3.add(featureBean);
                }
                // Grouping happens only when the array had items, so an empty lifestyle category
                // adds no group.
                if (isLifestyle) {
                    addLifestyleBean(list3);
                }
            }
        }
    }

    /**
     * Returns early on an empty list, and creates lifestyleBeans on the first group that is added.
     */
    private void addLifestyleBean(List<BQCCoverBean> list3) {
        if (list3 == null || list3.size() == 0) return;
        if (lifestyleBeans == null) {
            lifestyleBeans = new ArrayList<>();
        }
        CoverGroup beanList = new CoverGroup();
        // The group is named after the first item's label_name; the labels of later items are not
        // read.
        beanList.setName(list3.get(0).getLabel_name());
        beanList.setCovers(list3);
        lifestyleBeans.add(beanList);
    }
}
