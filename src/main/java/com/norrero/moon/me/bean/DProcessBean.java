/*
 * Holds profile scoring settings read from a JSON object. DProcessBean.parse reads the
 * enable_fantasies flag and hands the score_config sub-object to a new HSaveMyfavouriteBean. That
 * bean builds one ZACFeaturesSpecial per profile field key and passes it that key's sub-object.
 * Each ZACFeaturesSpecial keeps three integers, max, each and min_size. Both nested classes are
 * inner (non-static) classes, so every instance carries a reference to a DProcessBean and must be
 * created through one, as the parse methods here do. Data only moves downward through the chain of
 * parse calls.
 */
package com.norrero.moon.me.bean;

import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

public class DProcessBean implements SeduxFreshPortrait {

    /**
     * Replaced by a new HSaveMyfavouriteBean on every call to parse, so it is null only before the
     * first parse.
     */
    private HSaveMyfavouriteBean score_config;

    public HSaveMyfavouriteBean getScore_config() {
        return score_config;
    }

    /**
     * Starts as false; parse overwrites it on every call, and getBooleanValue yields false when
     * the key is missing.
     */
    private boolean enable_fantasies = false;

    public boolean isEnable_fantasies() {
        return enable_fantasies;
    }

    /**
     * Groups thirteen ZACFeaturesSpecial settings, one per profile field; the thirteen keys read
     * in parse match these thirteen fields one to one.
     */
    public class HSaveMyfavouriteBean implements SeduxFreshPortrait {

        private ZACFeaturesSpecial address;

        public ZACFeaturesSpecial getAddress() {
            return address;
        }

        private ZACFeaturesSpecial covers;

        public ZACFeaturesSpecial getCovers() {
            return covers;
        }

        private ZACFeaturesSpecial gender;

        public ZACFeaturesSpecial getGender() {
            return gender;
        }

        private ZACFeaturesSpecial birthday;

        public ZACFeaturesSpecial getBirthday() {
            return birthday;
        }

        private ZACFeaturesSpecial about_me;

        public ZACFeaturesSpecial getAbout_me() {
            return about_me;
        }

        private ZACFeaturesSpecial intention;

        public ZACFeaturesSpecial getIntention() {
            return intention;
        }

        private ZACFeaturesSpecial hometown;

        public ZACFeaturesSpecial getHometown() {
            return hometown;
        }

        private ZACFeaturesSpecial height;

        public ZACFeaturesSpecial getHeight() {
            return height;
        }

        private ZACFeaturesSpecial interests;

        public ZACFeaturesSpecial getInterests() {
            return interests;
        }


        private ZACFeaturesSpecial nick_name;

        public ZACFeaturesSpecial getNick_name() {
            return nick_name;
        }

        private ZACFeaturesSpecial sexuality;

        public ZACFeaturesSpecial getSexuality() {
            return sexuality;
        }

        private ZACFeaturesSpecial profession;

        public ZACFeaturesSpecial getProfession() {
            return profession;
        }

        private ZACFeaturesSpecial life_style;

        public ZACFeaturesSpecial getLife_style() {
            return life_style;
        }


        /**
         * Each field gets a new ZACFeaturesSpecial before its key is checked, so no getter returns
         * null once parse finishes. For each key, an absent or empty object leaves
         * max, each and min_size at 0.
         */
        @Override
        public void parse(JSONObject jsonObject) {
            // The local jo is reused for every key. Each block replaces its field before checking
            // the key, so no value from an earlier parse survives when a key is now missing.
            JSONObject jo = jsonObject.getJSONObject("covers");
            covers = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                covers.parse(jo);
            jo = jsonObject.getJSONObject("gender");
            gender = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                gender.parse(jo);
            jo = jsonObject.getJSONObject("height");
            height = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                height.parse(jo);
            jo = jsonObject.getJSONObject("address");
            address = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                address.parse(jo);
            jo = jsonObject.getJSONObject("about_me");
            about_me = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                about_me.parse(jo);
            jo = jsonObject.getJSONObject("birthday");
            birthday = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                birthday.parse(jo);
            jo = jsonObject.getJSONObject("hometown");
            hometown = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                hometown.parse(jo);
            jo = jsonObject.getJSONObject("intention");
            intention = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                intention.parse(jo);
            jo = jsonObject.getJSONObject("interests");
            interests = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                interests.parse(jo);
            jo = jsonObject.getJSONObject("nick_name");
            nick_name = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                nick_name.parse(jo);
            jo = jsonObject.getJSONObject("sexuality");
            sexuality = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                sexuality.parse(jo);
            jo = jsonObject.getJSONObject("profession");
            profession = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                profession.parse(jo);
            jo = jsonObject.getJSONObject("life_style");
            life_style = new ZACFeaturesSpecial();
            if (jo != null && !jo.isEmpty())
                life_style.parse(jo);
        }
    }

    /**
     * Holds the limits for one profile field; all three ints start at 0 on a new instance.
     */
    public class ZACFeaturesSpecial implements SeduxFreshPortrait {

        private int max;

        public int getEach() {
            return each;
        }

        public int getMax() {
            return max;
        }

        private int min_size;

        public int getMin_size() {
            return min_size;
        }

        private int each;


        @Override
        public void parse(JSONObject jsonObject) {
            // max is always overwritten and becomes 0 when the key is missing. each and min_size
            // change only when their keys exist, so on a reused instance they keep their earlier
            // values. Example: {"max":5} on a fresh object gives max 5, each 0, min_size 0.
            max = jsonObject.getIntValue("max");
            if (jsonObject.containsKey("each")) {
                each = jsonObject.getIntValue("each");
            }
            if (jsonObject.containsKey("min_size")) {
                min_size = jsonObject.getIntValue("min_size");
            }
        }
    }

    /**
     * Reads the top-level flag, then replaces score_config and passes it the nested object, so the
     * whole tree is rebuilt on each call. The score_config value must be an object, because
     * HSaveMyfavouriteBean.parse calls getJSONObject on what it receives.
     */
    @Override
    public void parse(JSONObject jsonObject) {
        enable_fantasies = jsonObject.getBooleanValue("enable_fantasies");
        score_config = new HSaveMyfavouriteBean();
        score_config.parse(jsonObject.getJSONObject("score_config"));
    }


}
