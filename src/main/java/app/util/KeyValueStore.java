/*
 * Declares the key-value storage operations the app uses. The default methods map other call names
 * onto the abstract ones, so an implementation supplies only the abstract set.
 */
package app.util;

/**
 * @Description key value store
 */
public interface KeyValueStore {

     String getStringWithDefault(String key, String defValue);

     void putBoolean2(String key, boolean isKeyValid);

     void remove2(String key);

     /**
      * The second argument is the value returned when the key is absent.
      */
     int getInt(String key, int unViewedVideos);

     /**
      * Single-argument lookup; what a missing key returns is left to the implementation.
      */
     String getString(String memory);

     /**
      * Takes any object; which value types are actually stored depends on the implementation.
      */
     void putValue(String key, Object value);

     boolean getBoolean(String key, boolean defaultValue);

     long getLong(String key, long defaultValue);

     void clearAll2();

     // Other forms the callers use for the same calls.
     default String getString(String key, String defValue) {
          return getStringWithDefault(key, defValue);
     }

     default String get(String key, String defValue) {
          return getStringWithDefault(key, defValue);
     }

     default void put(String key, Object value) {
          putValue(key, value);
     }

     default void putString(String key, String value) {
          putValue(key, value);
     }

     default void putBoolean(String key, boolean value) {
          putBoolean2(key, value);
     }
}
