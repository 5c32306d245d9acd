/*
 * Retrofit interface for the general API: each method takes its full target through @Url, and most
 * also take a header map. Overloads differ in what carries the data: nothing, a raw RequestBody,
 * form fields, or query parameters. Most calls return Flowable; the two httpSingeGet variants
 * return Single.
 */
package com.galrafen.you.libs.http.api;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 通用方法
 *
 */
public interface SeduxOvalTyping {
    /**
     * With no body parameter, Retrofit sends this POST with an empty body.
     */
    @POST
    Flowable<ResponseBody> httpPost(@HeaderMap Map<String, String> headers, @Url String url);

    @POST
    Flowable<ResponseBody> httpPost(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody route);

    /**
     * Same shape as the body form of httpPost; the content type sent is whatever the caller's
     * RequestBody declares.
     */
    @POST
    Flowable<ResponseBody> httpPostJson(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody route);

    //以map形式进入
    @FormUrlEncoded
    @POST
    Flowable<ResponseBody> httpPost(@HeaderMap Map<String, String> headers, @Url String url, @FieldMap Map<String, Object> params);

    //文件
    @PUT
    Flowable<ResponseBody> httpPut(@Header("Content-MD5") String md5,
                                      @Header("Content-Disposition") String component,
                                      @Header("Cache-Control") String cache,
                                      @Url String url, @Body RequestBody body);

    //文件
    @PATCH
    Flowable<ResponseBody> httpPatch(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    //通用文件
    @PUT
    Flowable<ResponseBody> httpNormalPut(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody body);

    //直接''方法名''进入api
    @GET
    Flowable<ResponseBody> httpGet(@HeaderMap Map<String, String> headers, @Url String url);

    /**
     * A Single fits SeduxAdffComment, which observes a Single of ResponseBody.
     */
    @GET
    Single<ResponseBody> httpSingeGet(@HeaderMap Map<String, String> headers, @Url String url);

    //参数拼接方法名后
    @GET
    Flowable<ResponseBody> httpGet(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    @GET
    Single<ResponseBody> httpSingeGet(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    //通用
    @PUT
    Flowable<ResponseBody> httpPut(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    //含有body参数的delete请求
    @HTTP(method = "DELETE", hasBody = true)
    Flowable<ResponseBody> httpDelete(@HeaderMap Map<String, String> headers, @Url String url, @Body RequestBody route);

    //带query参数的delete请求
    @DELETE
    Flowable<ResponseBody> httpDelete(@HeaderMap Map<String, String> headers, @Url String url, @QueryMap Map<String, Object> params);

    @DELETE
    Flowable<ResponseBody> httpDelete(@HeaderMap Map<String, String> headers, @Url String url);

}
