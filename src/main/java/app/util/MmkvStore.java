/*
 * Implements KeyValueStore on one MMKV default instance, shared through an eager singleton. The
 * MMKV handle is created on first use in getMmkv, so every read and write goes through that
 * method. MMKV must already be initialized by the app before the first call.
 */
package app.util;

import com.tencent.mmkv.MMKV;

/**
 * @Description mmkv key value store
 */
public class MmkvStore implements KeyValueStore {
    /**
     * The private constructor does no work, so creating the singleton does not touch MMKV.
     */
    private static final MmkvStore INSTANCE = new MmkvStore();
    private MMKV mmkv;

    private MmkvStore() {
    }

    public static MmkvStore getInstance() {
        return INSTANCE;
    }

    private MMKV getMmkv() {
        if (mmkv == null) {
            // 2: 多进程模式
            mmkv = MMKV.defaultMMKV(2,null);
        }
        return mmkv;
    }

    @Override
    public String getStringWithDefault(String key, String defValue) {
        return getMmkv().decodeString(key, defValue);
    }

    @Override
    public void putBoolean2(String key, boolean isKeyValid) {
        getMmkv().encode(key, isKeyValid);
    }

    @Override
    public void remove2(String key) {
        getMmkv().removeValueForKey(key);
    }

    @Override
    public int getInt(String key, int unViewedVideos) {
        return getMmkv().decodeInt(key, unViewedVideos);
    }

    /**
     * A missing key reads as "" here, not null.
     */
    @Override
    public String getString(String memory) {
        return getMmkv().decodeString(memory, "");
    }

    @Override
    public void putValue(String key, Object value) {
        // Only String, Long, Integer and Boolean values are written. Any other type, such as a
        // Float or null, leaves the key unchanged.
        if (value instanceof String) {
            getMmkv().encode(key, (String) value);
        }
        if (value instanceof Long) {
            getMmkv().encode(key, (Long) value);
        }
        if (value instanceof Integer) {
            getMmkv().encode(key, (Integer) value);
        }
        if (value instanceof Boolean) {
            getMmkv().encode(key, (Boolean) value);
        }
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return getMmkv().decodeBool(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return getMmkv().decodeLong(key, defaultValue);
    }

    @Override
    public void clearAll2(){
        // Removes every key in the shared default instance, not only keys written through this
        // class.
        getMmkv().clearAll();
    }
}
