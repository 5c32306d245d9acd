/*
 * Retrofit service with two identically mapped multipart POST calls, each taking per-call headers,
 * a relative path and any number of parts, and returning the raw response body as a Flowable.
 */
package com.galrafen.you.libs.http.api;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UploadApi {

    @Multipart
    @POST("{path}")
    Flowable<ResponseBody> upload(@HeaderMap Map<String, String> headers, @Path("path") String path, @Part MultipartBody.Part... parts);


    @Multipart
    @POST("{path}")
    Flowable<ResponseBody> uploadUrl(@HeaderMap Map<String, String> headers, @Path("path") String path, @Part MultipartBody.Part... parts);
}
