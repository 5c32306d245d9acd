/*
 * A second static entry point for GET and POST: varargs are paired into a map with
 * SeduxBuild.changeToMap, and the map goes to SeduxBuild.request with the matching flag.
 */
package com.galrafen.you.libs.http;

import com.galrafen.you.libs.http.api.SeduxThroughEditbox;

import java.util.Map;

public class SeduxProducts {
    /**
     * GET请求
     */
    public static void get(String url, SeduxThroughEditbox bc, Object... params) {
        get(url, bc, SeduxBuild.changeToMap(params));
    }

    /**
     * POST 请求
     */
    public static void post(String url, SeduxThroughEditbox bc, Object... params) {
        // Keys and values must pair up; an odd count throws IllegalArgumentException before any
        // request is sent.
        post(url, bc, SeduxBuild.changeToMap(params));
    }

    /**
     * GET请求
     *
     * @param params map 类型请求参数
     */
    public static void get(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        // false selects GET inside SeduxBuild.request.
        SeduxBuild.request(false, url, bc, params);
    }

    /**
     * POST 请求
     */
    public static void post(String url, SeduxThroughEditbox bc, Map<String, Object> params) {
        SeduxBuild.request(true, url, bc, params);
    }
}
