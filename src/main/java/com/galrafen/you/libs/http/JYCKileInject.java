/*
 * Callback contract for HTTP error codes, given either a parsed JSON body or a message plus the
 * raw response text.
 */
package com.galrafen.you.libs.http;

import com.alibaba.fastjson.JSONObject;

/**
 * description ：错误拦截
 */
public interface JYCKileInject {
    void onHttpErrorCode(int code, JSONObject responseString);

    /**
     * 错误拦截
     */
    void onHttpErrorCode(int code, String msg, String responseString);
}
