/*
 * Keeps the current user's profile as one fastjson JSONObject, mirrored to AttrsFacade storage
 * under the key "USER". Setters that change one field and the *OrDefault getters first call
 * loadUser, which parses the stored string only while the in-memory object is null. Those setters
 * then change the object and write the whole JSON back. setUser replaces or clears the stored
 * user. getCoverUrl, getCovers and getAvatarUrl read only the in-memory object and do not load it.
 * A separate map holds cached JSON under a key combined with the user id.
 */
package user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrero.moon.me.model.SeduxPathEvaluatorBean;
import com.galrafen.you.libs.bean.SeduxSolid;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.AttrsFacade;
import app.util.JsonParser;

/**
 * Description 管理用户信息的工具类
 */
public class UserInfoManager {

    private static UserInfoManager instance;

    /**
     * Created on the first putCache and holds only the entry from the latest putCache.
     */
    private HashMap<String,Object> cache;

    /**
     * Null means not loaded yet. loadUser fills it from storage on demand.
     */
    private JSONObject userJson;//用户

    private void loadUser() {
        if (userJson != null) {
            return;
        }
        String json = AttrsFacade.resolveInstance().get("USER","");
        // A missing or unparsable stored string yields an empty object. Callers can then always
        // dereference userJson after loadUser.
        if (TextUtils.isEmpty(json)) {
            userJson = new JSONObject();
        } else {
            try {
                userJson = JSON.parseObject(json);
            } catch (Exception e) {
                userJson = new JSONObject();
            }
        }
    }

    public static UserInfoManager getInstance() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setNickName(String name) {
        loadUser();
        userJson.put("nick_name", name);
        // Each field change rewrites the full serialised user, so storage always mirrors the
        // in-memory object.
        AttrsFacade.resolveInstance().put("USER", userJson.toJSONString());
    }


    public void setUser(JSONObject json) {
        // A null or empty object clears both the memory copy and the stored "USER" key. The next
        // loadUser then rebuilds from whatever storage returns.
        if (json != null && json.size() > 0) {
            userJson = json;
            AttrsFacade.resolveInstance().put("USER", userJson.toJSONString());
        } else {//存入的是个空json，清除全部信息
            userJson = null;
            AttrsFacade.clearKey("USER");
        }
    }

    public void putUserField(String field, Object value) {
        loadUser();
        userJson.put(field, value);
        AttrsFacade.resolveInstance().put("USER", userJson.toJSONString());
    }

    public void setVip(boolean vip) {
        loadUser();
        userJson.put("vip", vip);
        AttrsFacade.resolveInstance().put("USER", userJson.toJSONString());
    }

    public void clearUser() {
        setUser(null);
    }

    public String getCoverUrl() {
        // No loadUser here, so this returns "" until some other call has loaded or set the user.
        // Only the first element of "covers" is read, and it is cast to JSONObject.
        if (userJson != null && userJson.containsKey("covers")
                && userJson.getJSONArray("covers").size() > 0) {
            JSONObject cover = (JSONObject) userJson.getJSONArray("covers").get(0);
            return cover.getString("url");
        }
        return "";
    }

    public boolean isConfigSwitchOn(){
        return MMKV.defaultMMKV().decodeBool("configuration_switch", false);
    }

    public List<SeduxSolid> getCovers() {
        if (userJson != null) {
            // Returns null, not an empty list, when the user is not loaded or has no covers.
            SeduxPathEvaluatorBean bean = JsonParser.parse(userJson, SeduxPathEvaluatorBean.class);
            if (bean != null && bean.getCovers() != null) {
                return bean.getCovers();
            }
        }
        return null;
    }

    public String getGender() {
        return getStringOrDefault("gender", "");
    }

    public boolean isNew() {
        return getBooleanOrDefault("is_new", false);
    }

    public String getMyFeatures() {
        return getStringOrDefault("myfeatures", "");
    }

    public String getNickName() {
        return getStringOrDefault("nick_name", "");
    }

    public JSONObject getCachedJson(String key) {
        // The lookup key appends the current user id, e.g. key "profile" with id "42" becomes
        // "profile_42". A different or empty id misses entries stored earlier.
        if (cache != null && cache.containsKey(key + "_" + getId())) {
            return (JSONObject) cache.get(key+ "_" + getId());
        }
        return null;
    }

    public int getScore() {
        return getIntOrDefault("score", 0);
    }

    public String getSexuality() {
        return getStringOrDefault("sexuality", "");
    }


    public String getAvatarUrl() {
        // Like getCoverUrl, this reads only the in-memory object and returns "" when it is null or
        // lacks "avatar".
        if (userJson != null && userJson.containsKey("avatar")) {
            JSONObject avatar = userJson.getJSONObject("avatar");
            return avatar.getString("url");
        }
        return "";
    }


    //返回用户的ID
    public String getId() {
        return getStringOrDefault("id", "");
    }

    public int getIntOrDefault(String key, int defaultValue) {
        loadUser();
        // The default applies only when the key is absent. A present key's value goes through
        // fastjson's conversion to int instead.
        if (userJson.containsKey(key)) {
            return userJson.getIntValue(key);
        }
        return defaultValue;
    }

    public String getStringOrDefault(String key, String defaultValue) {
        loadUser();
        if (userJson.containsKey(key)) {
            return userJson.getString(key);
        }
        return defaultValue;
    }

    public boolean getBooleanOrDefault(String key, boolean defaultValue) {
        loadUser();
        if (userJson.containsKey(key)) {
            return userJson.getBooleanValue(key);
        }
        return defaultValue;
    }

    public boolean isVip() {
        return getBooleanOrDefault("vip", false);
    }

    public String getGoogleMapKey() {
        return getStringOrDefault("google_map_key_android", "");
    }

    public boolean isAuditUser() {
        // This is true for either flag, so main-country users are treated as audit users even
        // without "is_fb_audit_user".
        return getBooleanOrDefault("is_fb_audit_user", false)
                || isMainCountryUser();
    }

    public boolean isFbAuditUser() {
        return getBooleanOrDefault("is_fb_audit_user", false);
    }

    public boolean isMainCountryUser() {
        return getBooleanOrDefault("is_main_country_user", false);
    }

    public void clearCache() {
        if(cache!=null){
            // Entries are removed through the map while the map's entry iterator is open.
            Iterator<Map.Entry<String,Object>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next().getKey();
                cache.remove(key);
            }

        }
    }


    public void putCache(String key,JSONObject json) {
        // putCache empties any existing entries before storing, so at most one cached JSON is kept
        // at a time.
        if (cache == null) {
            cache = new HashMap<>(1);
        } else {
            Iterator<Map.Entry<String,Object>> iterator = cache.entrySet().iterator();
            while (iterator.hasNext()) {
                String kk = iterator.next().getKey();
                cache.remove(kk);
            }
        }
        // The user id is read at store time. getCachedJson rebuilds the same "key_id" form, so
        // lookups match only while the id is unchanged.
        cache.put(key + "_" + getId(), json);
    }

    public void setFavFeatures(String features){
        loadUser();
        // This follows the same load, modify and write-back pattern as the other field setters.
        userJson.put("favfeatures", features);
        AttrsFacade.resolveInstance().put("USER", userJson.toJSONString());
    }
}
