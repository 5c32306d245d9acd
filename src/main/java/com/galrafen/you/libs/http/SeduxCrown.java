/*
 * Holds process-wide HTTP settings in one lazily created singleton: the server base, a second
 * server value, upload path and headers, log flags, the cache directory for the log file, an
 * application context and an optional hook. Setters return the instance so configuration can be
 * chained. getHeaders hands out the field itself, so each putHeader changes what the next request
 * built in SeduxBuild sends.
 */
package com.galrafen.you.libs.http;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

public class SeduxCrown {
    private Context mContext;
    private HashMap<String, String> headers = null;
    private HashMap<String, String> uploadHeaders = null;
    private String server;//环境
    private String serverGo;//环境
    private SeduxHackyRefuse preCallback;
    private static SeduxCrown instance;
    private String uploadPath;
    private boolean saveLog = false;//是否保存日志
    private String cacheDir ;
    private boolean saveLog3 = false;//是否保存日志

    /**
     * Double-checked creation under the class lock; after the first call, every caller gets the
     * same instance.
     */
    public static SeduxCrown getInstance() {
        if (instance == null) {
            synchronized (SeduxCrown.class) {
                if (instance == null)
                    instance = new SeduxCrown();
            }
        }
        return instance;
    }

    public SeduxCrown setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
        return this;
    }

    public SeduxCrown setBaseContext(Application application) {
        this.mContext = application.getApplicationContext();
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public SeduxCrown setServer(String server) {
        this.server = server;
        return this;
    }

    public SeduxCrown setSaveLog(boolean is) {
        saveLog = is;
        return this;
    }

    public SeduxCrown setSaveLog3(boolean is) {
        saveLog3 = is;
        return this;
    }

    public boolean isSaveLog3() {
        return saveLog3;
    }

    public boolean isSaveLog() {
        return saveLog;
    }

    public String getServer() {
        return server;
    }

    /**
     * An empty or null key is ignored and a null value is stored as an empty string; the map is
     * created on first use, so getHeaders returns null until then.
     */
    public SeduxCrown putHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) return this;
        if (value == null)
            value = "";
        if (headers == null)
            headers = new HashMap<>();
        headers.put(key, value);
        return this;
    }

    /**
     * Stricter than putHeader: an empty value is skipped rather than stored, which leaves any
     * earlier value for that key in place.
     */
    public SeduxCrown putUploadHeader(String key, String value) {
        if (TextUtils.isEmpty(key)) return this;
        if (TextUtils.isEmpty(value)) return this;
        if (uploadHeaders == null)
            uploadHeaders = new HashMap<>();
        uploadHeaders.put(key, value);
        return this;
    }

    public SeduxCrown deleteHeader(String key) {
        if (TextUtils.isEmpty(key)) return this;
        if (headers == null) return this;
        headers.remove(key);
        return this;
    }

    /**
     * Returns the live map, not a copy, so caller changes affect later requests.
     */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> getUploadHeaders() {
        return uploadHeaders;
    }

    public String getServerGo() {
        return serverGo;
    }

    public SeduxCrown setServerGo(String serverGo) {
        this.serverGo = serverGo;
        return this;
    }

    public SeduxCrown setPreCallback(SeduxHackyRefuse preCallback) {
        this.preCallback = preCallback;
        return this;
    }

    public SeduxHackyRefuse getPreCallback() {
        return preCallback;
    }

    public SeduxCrown setUpload(String path){
        this.uploadPath = path;
        return this;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    /**
     * Appends the fixed file name to cacheDir; if setCacheDir was never called, the result starts
     * with "null".
     */
    public String getLogFilePath(){
        return cacheDir+"/httpLog.log";
    }

    public interface SeduxHackyRefuse {
        boolean preOnFailure(int status, String method, Object backItem);
    }
}
