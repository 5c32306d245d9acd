package app.util;

/**
 * @Description key value store
 */
public interface KeyValueStore {

     String getStringWithDefault(String key, String defValue);

     void putBoolean2(String key, boolean isKeyValid);

     void remove2(String key);

     int getInt(String key, int unViewedVideos);

     /**
      * MmkvStore returns an empty string, not null, when the key is absent.
      */
     String getString(String memory);

     void putValue(String key, Object value);

     boolean getBoolean(String key, boolean defaultValue);

     long getLong(String key, long defaultValue);

     void clearAll2();
}
