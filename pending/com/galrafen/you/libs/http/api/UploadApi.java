package com.galrafen.you.libs.http.api;

import eh.d_2;

import java.util.Map;

import oj.j_2;
import oj.o_2;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface UploadApi {

    /**
     * The path argument replaces the {path} placeholder. Each part becomes one section of the
     * multipart body.
     */
    @Multipart
    @o_2("{path}")
    d_2<ResponseBody> upload(@j_2 Map<String, String> headers, @Path("path") String path, @Part MultipartBody.Part... parts);


    @Multipart
    @o_2("{path}")
    d_2<ResponseBody> uploadUrl(@j_2 Map<String, String> headers, @Path("path") String path, @Part MultipartBody.Part... parts);
}
