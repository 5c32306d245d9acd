/*
 * Public static entry points for HTTP calls: each method forwards either to a SeduxBuild request
 * builder or, for uploads, to SeduxInterceptorAlpha. Varargs variants first pair keys with values
 * through SeduxBuild.changeToMap. Upload variants reduce UploadItem lists to their path strings
 * before forwarding. No method here keeps state; for the non-upload calls, headers, the server
 * prefix and the network check are handled in SeduxBuild.
 */
package com.galrafen.you.libs.http;

import com.galrafen.you.libs.http.api.SeduxAdffComment;
import com.galrafen.you.libs.http.api.SeduxInterceptorAlpha;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.http.api.SeduxUserdetailLimit;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import upload.UploadItem;

public class SeduxInstanceArea {

    /**
     * An odd key/value count throws IllegalArgumentException here, before any request. A call that
     * passes a Map resolves to the Map overload, because Java prefers a non-varargs match.
     */
    public static void get(String url, SeduxThroughEditbox bc, Object... params) {
        SeduxInstanceArea.get(url, bc, SeduxBuild.changeToMap(params));
    }

    /**
     * json请求
     *
     * @param url        接口地址
     */
    public static void postByJson(String url, SeduxThroughEditbox bc, String jsonStr) {
        SeduxBuild.requestJsonPost(url, bc, jsonStr);
    }

    public static void patchByJson(String url, SeduxThroughEditbox bc, String jsonStr) {
        SeduxBuild.requestJsonPatch(url, bc, jsonStr);
    }

    /**
     * delete
     */
    public static void delete(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        SeduxBuild.deleteRequest(url, bc, params);
    }

    public static void putNormalRequest(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        SeduxBuild.putNormalRequest(url, bc, params);
    }

    public static void delete(String url, SeduxThroughEditbox bc) {
        SeduxBuild.deleteRequest(url, bc);
    }

    public static void delete(String url, SeduxThroughEditbox bc, String jsonBody) {
        SeduxBuild.deleteRequest(url, bc, jsonBody);
    }

    /**
     * Routes to requestSingle, which reports to a SeduxAdffComment callback and fills the headers
     * without the gps entry.
     */
    public static void singleGet(String url, SeduxAdffComment bc, Object... params) {
        SeduxInstanceArea.getSinge(url, bc, SeduxBuild.changeToMap(params));
    }

    public static void putNormalBody(String url, SeduxThroughEditbox bc, String jsonBody) {
        SeduxBuild.putNormalRequest(url, bc, jsonBody);
    }

    public static void uploadBuffer(byte[] bytes, SeduxThroughEditbox bc) {
        SeduxInterceptorAlpha.upload(bytes, bc);
    }

    /**
     * Null or empty paths still forward an empty list, together with isPost and params, to
     * SeduxInterceptorAlpha.uploadUrl.
     */
    public static void uploadUrl2(boolean isPost, String url, SeduxThroughEditbox bc, List<UploadItem> paths, Map<String, Object> params) {
        List<String> urls = new ArrayList<>();
        if (paths != null && paths.size() > 0) {
            for (UploadItem details : paths) {
                urls.add(details.path);
            }
        }
        SeduxInterceptorAlpha.uploadUrl(isPost, url, bc, urls, params);
    }

    public static void upload(List<String> path, SeduxThroughEditbox bc) {
        SeduxInterceptorAlpha.upload(path, bc);
    }

    public static void putBody(String url, SeduxThroughEditbox bc, Map<String, Object> params, File file) {
        SeduxBuild.putRequest(url, bc, params, file);
    }

    public static void putBodyVideo(String url, SeduxThroughEditbox bc, Map<String, Object> params, File file) {
        SeduxBuild.putRequestVideo(url, bc, params, file);
    }

    public static void postBody(String url, SeduxThroughEditbox bc, Map<String, Object> jsonBody) {
        SeduxBuild.requestBody(url, bc, jsonBody);
    }

    public static void postBodyVideo(String url, SeduxThroughEditbox bc, String json) {
        SeduxBuild.requestBodyVideo(url, bc, json);
    }

    /**
     * Wraps one item's path in a list; a null item throws NullPointerException when its path is
     * read.
     */
    public static void upload(UploadItem path, SeduxThroughEditbox bc) {
        List<String> strings = new ArrayList<>();
        strings.add(path.path);
        SeduxInstanceArea.upload(strings, bc);
    }

    public static void upload(String path, SeduxThroughEditbox bc) {
        List<String> strings = new ArrayList<>();
        strings.add(path);
        SeduxInstanceArea.upload(strings, bc);
    }

    /**
     * Does nothing for a null or empty list, so bc receives no callback in that case.
     */
    public static void upload3(List<UploadItem> path, SeduxThroughEditbox bc) {
        if (path != null && path.size() > 0) {
            List<String> upl = new ArrayList<>();
            for (UploadItem item : path) {
                upl.add(item.path);
            }
            SeduxInstanceArea.upload(upl, bc);
        }
    }

    public static void get(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        SeduxBuild.request(false, url, bc, params);
    }

    public static void getSinge(String url, SeduxAdffComment bc, Map<String, Object> params) {
        SeduxBuild.requestSingle(url, bc, params);
    }

    public static void post(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        SeduxBuild.request(true, url, bc, params);
    }

    public static void post(String url, SeduxThroughEditbox bc, Object... params) {
        SeduxInstanceArea.post(url, bc, SeduxBuild.changeToMap(params));
    }

    public static void upload2(List<String> paths, SeduxUserdetailLimit uploadCallback) {
        SeduxInterceptorAlpha.upload2(paths, uploadCallback);
    }

    /**
     * Like uploadUrl2, but the varargs params are passed on as they are rather than converted
     * through changeToMap.
     */
    public static void uploadUrl(boolean isPut, String homeNetUrl, SeduxThroughEditbox bc, List<UploadItem> paths, Object... params){
        List<String> urls = new ArrayList<>();
        if (paths!=null && paths.size()>0){
            for (UploadItem details:paths){
                urls.add(details.path);
            }
        }
        SeduxInterceptorAlpha.uploadUrl(isPut, homeNetUrl, bc,urls,params);
    }

    /**
     * Single-path form that always passes false as the first flag.
     */
    public static void uploadUrl(String homeNetUrl, SeduxThroughEditbox bc, String homeUrl, Object... params){
        List<String> urls = new ArrayList<>();
        urls.add(homeUrl);
        SeduxInterceptorAlpha.uploadUrl(false,homeNetUrl, bc,urls,params);
    }
}
