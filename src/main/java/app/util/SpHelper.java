/*
 * Key-value storage backed by one SharedPreferences file, exposed as a KeyValueStore singleton.
 * The prefs handle is static and created once by initPrefs. Later calls keep the first file
 * opened, whatever context they pass. Each put and get first tries to open it with
 * SeduxVipdialog.getInstance(). If it still cannot be opened, writes do nothing and reads return
 * fixed fallbacks rather than the caller's default. clearAll2 and remove2 do not try to open it.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.galrafen.you.libs.base.SeduxVipdialog;

public class SpHelper implements KeyValueStore {

    private static final SpHelper instance = new SpHelper();
    private static SharedPreferences prefs;

    private SpHelper() {
    }

    public static SpHelper getInstance() {
        return instance;
    }

    public static SharedPreferences initPrefs(Context context) {
        if (prefs == null && context != null) {
            // Only the first non-null context opens the file; later calls return the existing
            // handle.
            prefs = context.getSharedPreferences("CrushSpUtils", Context.MODE_PRIVATE);
        }

        return prefs;
    }

    @Override
    public void clearAll2() {
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background. This holds for
            // every write here.
            prefs.edit().clear().apply();
        }
    }


    @Override
    public void remove2(String key) {
        if (prefs != null) {
            prefs.edit().remove(key).apply();
        }
    }

    @Override
    public void putBoolean2(String key, boolean value) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            return;
        }
        prefs.edit().putBoolean(key, value).apply();
    }


    @Override
    public void putValue(String key, Object value) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            return;
        }
        // Only String, Long, Integer and Boolean values are stored. Other types, and null, are
        // skipped without an error.
        if (value instanceof String) {
            prefs.edit().putString(key, (String) value).apply();
        }
        if (value instanceof Long) {
            prefs.edit().putLong(key, (Long) value).apply();
        }
        if (value instanceof Integer) {
            prefs.edit().putInt(key, (Integer) value).apply();
        }
        if (value instanceof Boolean) {
            prefs.edit().putBoolean(key, (Boolean) value).apply();
        }
    }

    @Override
    public String getString(String key) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }

        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
    }

    @Override
    public String getStringWithDefault(String key, String defValue) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            // With no prefs available, this returns "" rather than defValue. getInt, getBoolean
            // and getLong likewise return 0, false and 0L.
            return "";
        }
        return prefs.getString(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            return false;
        }
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        if (prefs == null) {
            initPrefs(SeduxVipdialog.getInstance());
        }
        if (prefs == null) {
            return 0L;
        }
        return prefs.getLong(key, defValue);
    }
}
