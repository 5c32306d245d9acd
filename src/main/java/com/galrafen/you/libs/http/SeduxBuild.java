/*
 * Sends the app's HTTP calls through the API object from SeduxInterceptorAlpha.httpApi(); every
 * call subscribes on the IO scheduler and delivers results to the callback on the Android main
 * thread. Most methods follow one order: reload the token from stored attributes when
 * AppState.token is empty, look up the current activity, stop with onNetFailure if the device
 * reports no network, fill the shared header map in the SeduxCrown singleton, prefix the path with
 * the configured server, then subscribe. All headers live in that one singleton map, so each
 * request sends whatever the most recent header fill wrote. The file-upload PUT methods skip the
 * token, the header fill and the server prefix.
 */
package com.galrafen.you.libs.http;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.galrafen.you.libs.http.api.SeduxAdffComment;
import com.galrafen.you.libs.http.api.SeduxInterceptorAlpha;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import user.AppState;

import app.util.AppUtils;
import app.util.AttrsFacade;
import app.util.CurrencyUtils;
import util.NetworkUtils;
import app.util.WindowHelper;

/**
 * 底层请求构建
 */
class SeduxBuild {
    /**
     * map类型请求
     */
    static void request(boolean isPost, String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity mActivity = WindowHelper.getActivityProvider().getCurrentActivity();
        // A null activity skips the network check, so the request still goes out when no activity
        // is on screen.
        if (!checkAcAndNetWork(mActivity, bc)) {
            return;
        }
        // Must run before getHeaders() is read below, because the call sends the same shared map
        // this method fills.
        initHttpHead(mActivity);
        // The path is appended to the server as plain text, e.g. server "S/" plus "a/b" gives
        // "S/a/b", with no slash added or removed. The expression that follows picks one of four
        // API calls: a non-null, non-empty params map selects the overload that sends params,
        // otherwise the one without; e.g. isPost false with an empty map calls httpGet(headers,
        // url).
        url = SeduxCrown.getInstance().getServer() + url;
        (params != null && params.size() > 0
                ? isPost ? SeduxInterceptorAlpha.httpApi().httpPost(SeduxCrown.getInstance().getHeaders(), url, params)
                : SeduxInterceptorAlpha.httpApi().httpGet(SeduxCrown.getInstance().getHeaders(), url, params)
                : isPost ? SeduxInterceptorAlpha.httpApi().httpPost(SeduxCrown.getInstance().getHeaders(), url)
                : SeduxInterceptorAlpha.httpApi().httpGet(SeduxCrown.getInstance().getHeaders(), url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * jsonBody类型
     */
    static void requestBody(String url, SeduxThroughEditbox bc, Map<String, Object> jsonBody) {
        // Unlike request, this reloads no token and refills no headers, so it sends whatever the
        // shared header map holds from earlier calls, or null if no header was ever put.
        Activity activity = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(activity, bc)) {
            return;
        }
        url = SeduxCrown.getInstance().getServer() + url;
        // The body is built by concatenation: the string form of the "blob" value is inserted
        // unquoted, so it must already be JSON text; e.g. a value of [1,2] gives {"blob":[1,2]},
        // and a missing key gives {"blob":null}.
        SeduxInterceptorAlpha.httpApi().httpPostJson(SeduxCrown.getInstance().getHeaders(), url,
                RequestBody.create(MediaType.get("application/json"), "{\"blob\":" + jsonBody.get("blob") + "}"))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    static void requestBodyVideo(String url, SeduxThroughEditbox bc, String json) {
        Activity activity = WindowHelper.getActivityProvider().getCurrentActivity();
        // Checks the network inline on the activity rather than through checkAcAndNetWork; as
        // there, a null activity lets the request proceed, and headers are not refilled.
        if (activity != null && NetworkUtils.getNetworkStatus(activity) == "network disconnect") {
            bc.onNetFailure();
            return;
        }
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpPostJson(SeduxCrown.getInstance().getHeaders(), url, RequestBody.create(MediaType.get("application/json"), json))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    /**
     * Same flow as request, but GET only and reporting to a SeduxAdffComment callback. It writes
     * the headers itself instead of calling initHttpHead, with the same keys except gps, so a gps
     * value written by an earlier initHttpHead stays in the shared map and is sent as well.
     */
    static void requestSingle(String url, SeduxAdffComment bc, Map<String, Object> params) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity activity = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(activity, bc)) {
            return;
        }
        SeduxCrown.getInstance().putHeader("Authorization", "Bearer " + CurrencyUtils.getToken());
        SeduxCrown.getInstance().putHeader("adid", AttrsFacade.resolveInstance().getString("adjust_adid", ""));
        SeduxCrown.getInstance().putHeader("os-type", "android");
        SeduxCrown.getInstance().putHeader("os-version", AttrsFacade.resolveInstance().getString("version_name", ""));
        // These two values need an activity to read from; when it is null, the values from any
        // earlier request remain in the map.
        if (activity != null) {
            SeduxCrown.getInstance().putHeader("package-name", AppUtils.getPackageName(activity));
            SeduxCrown.getInstance().putHeader("app-version", AppUtils.getVersionName(activity));
        }
        SeduxCrown.getInstance().putHeader("udid", AppState.udid);
        SeduxCrown.getInstance().putHeader("device-id", AttrsFacade.resolveInstance().getString("te_device_id", ""));
        SeduxCrown.getInstance().putHeader("manufacturer", Build.MANUFACTURER);
        SeduxCrown.getInstance().putHeader("model", Build.MODEL);
        SeduxCrown.getInstance().putHeader("distinct-id", AttrsFacade.resolveInstance().getString("te_distinct_id", ""));
        SeduxCrown.getInstance().putHeader("gps-adid", AttrsFacade.resolveInstance().getString("google_id", ""));
        // box-id is written only when non-empty and never removed here, so an older box id keeps
        // being sent after AppState.boxId becomes empty.
        if (!TextUtils.isEmpty(AppState.boxId))
            SeduxCrown.getInstance().putHeader("box-id", AppState.boxId);
        // Non-empty params select the httpSingeGet overload that sends them; null or empty params
        // use the plain URL call.
        url = SeduxCrown.getInstance().getServer() + url;
        (params != null && params.size() > 0
                ? SeduxInterceptorAlpha.httpApi().httpSingeGet(SeduxCrown.getInstance().getHeaders(), url, params)
                : SeduxInterceptorAlpha.httpApi().httpSingeGet(SeduxCrown.getInstance().getHeaders(), url))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * DELETE with params; unlike request, the map is passed through even when null or empty.
     */
    static void deleteRequest(String url, SeduxThroughEditbox bc,Map<String, Object> params) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpDelete(SeduxCrown.getInstance().getHeaders(), url,params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }
    /**
     * DELETE with neither parameters nor body.
     */
    static void deleteRequest(String url, SeduxThroughEditbox bc) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpDelete(SeduxCrown.getInstance().getHeaders(), url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * DELETE carrying a JSON string body typed as application/json with a UTF-8 charset.
     */
    static void deleteRequest(String url, SeduxThroughEditbox bc, String jsonBody) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpDelete(SeduxCrown.getInstance().getHeaders(), url, RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * PATCH with a JSON string body, going through the same token, network, header and
     * server-prefix steps as the DELETE variants.
     */
    static void requestJsonPatch(String url, SeduxThroughEditbox bc, String jsonBody) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpPatch(SeduxCrown.getInstance().getHeaders(), url, RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * POST with a raw JSON string body, reached from postByJson; the string is sent as given, with
     * no parsing here.
     */
    static void requestJsonPost(String url, SeduxThroughEditbox bc, String jsonBody) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        SeduxInterceptorAlpha.httpApi().httpPost(SeduxCrown.getInstance().getHeaders(), url, RequestBody.create(MediaType.get("application/json; charset=utf-8"), jsonBody))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bc);
    }

    /**
     * Uploads a file as image/jpeg by PUT to url exactly as given: no server prefix, token reload
     * or shared headers. params must contain Content-MD5, Content-Disposition and Cache-Control,
     * because toString is called on each value; a missing key throws NullPointerException before
     * any request starts.
     */
    static void putRequest(String url, SeduxThroughEditbox bc, Map<String, Object> params, File file) {
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        SeduxInterceptorAlpha.httpApi().httpPut(params.get("Content-MD5").toString(),
                params.get("Content-Disposition").toString(),
                params.get("Cache-Control").toString(),
                url,
                RequestBody.create(MediaType.get("image/jpeg"), file)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    /**
     * Same as putRequest except that the file is sent as application/octet-stream.
     */
    static void putRequestVideo(String url, SeduxThroughEditbox bc, Map<String, Object> params, File file) {
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        SeduxInterceptorAlpha.httpApi().httpPut(params.get("Content-MD5").toString(),
                params.get("Content-Disposition").toString(),
                params.get("Cache-Control").toString(),
                url,
                RequestBody.create(MediaType.get("application/octet-stream"), file)
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    /**
     * Writes only the Authorization header, built from AppState.token, rather than the full header
     * set, then PUTs params along with whatever else the shared map already holds.
     */
    static void putNormalRequest(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        SeduxCrown.getInstance().putHeader("Authorization", "Bearer " + AppState.token);
        url = SeduxCrown.getInstance().getServer() + url;
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        SeduxInterceptorAlpha.httpApi().httpPut(SeduxCrown.getInstance().getHeaders(), url,params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    /**
     * PUTs a JSON string through httpNormalPut after the full header fill, unlike the map overload
     * above.
     */
    static void putNormalRequest(String url, SeduxThroughEditbox bc, String jsonBody) {
        if (TextUtils.isEmpty(AppState.token)) {
            AppState.token = AttrsFacade.resolveInstance().getString("token", ""); //发起请求前，token为null情况重新获取一次
        }
        Activity a = WindowHelper.getActivityProvider().getCurrentActivity();
        if (!checkAcAndNetWork(a, bc)) return;
        initHttpHead(a);
        url = SeduxCrown.getInstance().getServer() + url;
        MediaType mediaType = MediaType.get("application/json; charset=utf-8");
        SeduxInterceptorAlpha.httpApi().httpNormalPut(SeduxCrown.getInstance().getHeaders(), url, RequestBody.create(mediaType, jsonBody))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bc);
    }

    /**
     * Turns alternating key, value varargs into a map; e.g. ("page", 1, "tag", null) gives
     * {page=1}, because null values are dropped. An odd count such as ("page", 1, "tag") throws
     * IllegalArgumentException. Keys are cast to String, so a non-String key throws
     * ClassCastException, and a repeated key keeps its last non-null value.
     */
    static Map<String, Object> changeToMap(Object... params) {
        if (params != null && params.length % 2 != 0) {
            throw new IllegalArgumentException("params must be a valid list of key,value pairs");
        } else {
            Map<String, Object> maps = new HashMap();
            int index = 0;

            while (index < params.length) {
                String key = (String) params[index++];
                Object value = params[index++];
                if (null != value) {
                    maps.put(key, value);
                }
            }

            return maps;
        }
    }

    /**
     * Writes the common headers into the SeduxCrown map. Stored attributes default to empty
     * strings and putHeader turns null into an empty string, so every key here is present after
     * the call. The exceptions are package-name, app-version and box-id, which are written only
     * under their conditions and otherwise keep any earlier value.
     */
    private static void initHttpHead(Activity activity) {
        SeduxCrown.getInstance().putHeader("Authorization", "Bearer " + CurrencyUtils.getToken());
        SeduxCrown.getInstance().putHeader("adid", AttrsFacade.resolveInstance().getString("adjust_adid", ""));
        SeduxCrown.getInstance().putHeader("os-type", "android");
        SeduxCrown.getInstance().putHeader("os-version", AttrsFacade.resolveInstance().getString("version_name", ""));
        if (activity != null) {
            SeduxCrown.getInstance().putHeader("package-name", AppUtils.getPackageName(activity));
            SeduxCrown.getInstance().putHeader("app-version", AppUtils.getVersionName(activity));
        }
        SeduxCrown.getInstance().putHeader("device-id", AttrsFacade.resolveInstance().getString("te_device_id", ""));
        SeduxCrown.getInstance().putHeader("manufacturer", Build.MANUFACTURER);
        SeduxCrown.getInstance().putHeader("model", Build.MODEL);
        SeduxCrown.getInstance().putHeader("udid", AppState.udid);
        SeduxCrown.getInstance().putHeader("distinct-id", AttrsFacade.resolveInstance().getString("te_distinct_id", ""));
        SeduxCrown.getInstance().putHeader("gps-adid", AttrsFacade.resolveInstance().getString("google_id", ""));
        SeduxCrown.getInstance().putHeader("gps", AttrsFacade.resolveInstance().getString("gps_location", ""));
        if (!TextUtils.isEmpty(AppState.boxId))
            SeduxCrown.getInstance().putHeader("box-id", AppState.boxId);
    }

    /**
     * Returns false and fires onNetFailure only when an activity with an application context
     * exists and its network status equals "network disconnect"; in every other case, including a
     * null activity, it returns true and the caller proceeds.
     */
    private static boolean checkAcAndNetWork(Activity a, SeduxThroughEditbox bc) {
        if (a != null && a.getApplicationContext() != null && Objects.equals(NetworkUtils.getNetworkStatus(a.getApplicationContext()), "network disconnect")) {
            bc.onNetFailure();
            return false;
        } else return true;
    }

    /**
     * Same check for the SeduxAdffComment callback type used by requestSingle.
     */
    private static boolean checkAcAndNetWork(Activity a, SeduxAdffComment baseObserver) {
        if (a != null && a.getApplicationContext() != null && Objects.equals(NetworkUtils.getNetworkStatus(a.getApplicationContext()), "network disconnect")) {
            baseObserver.onNetFailure();
            return false;
        }
        return true;
    }
}
