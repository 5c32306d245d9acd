package app.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.api.SeduxFreshPortrait;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the JSON the server answers into the app's beans. A bean that implements
 * SeduxFreshPortrait reads itself through its parse method; any other class is filled by
 * fastjson from its fields and setters.
 */
public class JsonParser {

    /** Null for null JSON. */
    public static <T> T parse(JSONObject json, Class<T> type) {
        if (json == null) {
            return null;
        }
        if (!SeduxFreshPortrait.class.isAssignableFrom(type)) {
            return json.toJavaObject(type);
        }
        try {
            T bean = type.getDeclaredConstructor().newInstance();
            ((SeduxFreshPortrait) bean).parse(json);
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(type.getName() + " needs a public no-argument constructor", e);
        }
    }

    /** An empty list for a null array. */
    public static <T> List<T> parseList(JSONArray array, Class<T> type) {
        List<T> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(parse(array.getJSONObject(i), type));
            }
        }
        return list;
    }

    /** The array under key of json. */
    public static <T> List<T> parseList(JSONObject json, String key, Class<T> type) {
        return parseList(json == null ? null : json.getJSONArray(key), type);
    }
}
