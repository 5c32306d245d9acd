package com.galrafen.you.libs.http.api;

import eh.d_2;

import java.util.Map;

import oj.a_2;
import oj.b_2;
import oj.e_2;
import oj.f_2;
import oj.h_2;
import oj.i_2;
import oj.j_2;
import oj.n_2;
import oj.o_2;
import oj.p;
import oj.u_2;
import oj.y_2;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 通用方法
 *
 */
public interface SeduxOvalTyping {
    /**
     * All calls take their headers and URL per call. Overloads differ only in parameters.
     */
    @o_2
    d_2<ResponseBody> httpPost(@j_2 Map<String, String> headers, @y_2 String url);

    /**
     * The caller's RequestBody is sent as built, including its content type.
     */
    @o_2
    d_2<ResponseBody> httpPost(@j_2 Map<String, String> headers, @y_2 String url, @a_2 RequestBody route);

    /**
     * Same parameters as the httpPost overload above. Only the method name tells them apart.
     */
    @o_2
    d_2<ResponseBody> httpPostJson(@j_2 Map<String, String> headers, @y_2 String url, @a_2 RequestBody route);

    //以map形式进入
    @e_2
    @o_2
    d_2<ResponseBody> httpPost(@j_2 Map<String, String> headers, @y_2 String url, @oj.d_2 Map<String, Object> params);

    //文件
    @p
    d_2<ResponseBody> httpPut(@i_2("Content-MD5") String md5,
                                      @i_2("Content-Disposition") String component,
                                      @i_2("Cache-Control") String cache,
                                      @y_2 String url, @a_2 RequestBody body);

    //文件
    @n_2
    d_2<ResponseBody> httpPatch(@j_2 Map<String, String> headers, @y_2 String url, @a_2 RequestBody body);

    //通用文件
    @p
    d_2<ResponseBody> httpNormalPut(@j_2 Map<String, String> headers, @y_2 String url, @a_2 RequestBody body);

    //直接''方法名''进入api
    @f_2
    d_2<ResponseBody> httpGet(@j_2 Map<String, String> headers, @y_2 String url);

    /**
     * Same inputs as httpGet, with a different return type.
     */
    @f_2
    eh.p<ResponseBody> httpSingeGet(@j_2 Map<String, String> headers, @y_2 String url);

    //参数拼接方法名后
    @f_2
    d_2<ResponseBody> httpGet(@j_2 Map<String, String> headers, @y_2 String url, @u_2 Map<String, Object> params);

    @f_2
    eh.p<ResponseBody> httpSingeGet(@j_2 Map<String, String> headers, @y_2 String url, @u_2 Map<String, Object> params);

    //通用
    @p
    d_2<ResponseBody> httpPut(@j_2 Map<String, String> headers, @y_2 String url, @u_2 Map<String, Object> params);

    //含有body参数的delete请求
    @h_2(method = "DELETE", hasBody = true)
    d_2<ResponseBody> httpDelete(@j_2 Map<String, String> headers, @y_2 String url, @a_2 RequestBody route);

    //带query参数的delete请求
    @b_2
    d_2<ResponseBody> httpDelete(@j_2 Map<String, String> headers, @y_2 String url, @u_2 Map<String, Object> params);

    /**
     * Same request as the overload above, without query parameters.
     */
    @b_2
    d_2<ResponseBody> httpDelete(@j_2 Map<String, String> headers, @y_2 String url);

}
