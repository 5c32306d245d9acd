/*
 * Turns an RxJava SingleObserver of raw HTTP response bodies into two typed callbacks: onSuccess
 * with the reply's payload, and onFailure with a code and message. A body is read as text and
 * parsed by parseResponse into a SeduxCross, then routed by its success flag and code. Transport
 * errors reach onError and are mapped to codes 9997 to 9999 by exception type. Every failure
 * except onNetFailure goes through dispatchFailure, which may first hand it to SeduxCrown's
 * pre-callback.
 */
package com.galrafen.you.libs.http.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.http.SeduxCrown;
import com.galrafen.you.libs.http.WScrollable;

import io.reactivex.rxjava3.core.SingleObserver;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import okhttp3.ResponseBody;

/**
 * 回调
 *
 */
public abstract class SeduxAdffComment<T> implements SingleObserver<ResponseBody> {
    //记录上次请求返回的时间戳
    protected  String timestamp = null;

    @Override
    public void onSubscribe(Disposable d) {
        onSubscribeOuter(d);
    }

    @Override
    public void onSuccess(ResponseBody body) {
        // An exception thrown in this block, including one from the subclass's onSuccess, is
        // caught below and reported as failure 9995.
        try {
            // OkHttp's string() reads the whole body into memory and closes it, so it can be read
            // only once.
            String data = body.string();
            if(!TextUtils.isEmpty(data)){
                SeduxCross cross = parseResponse(data);
                // success is false when the reply has no success key, so such replies take the
                // failure branch. On success the reply's timestamp, possibly null, replaces the
                // stored one.
                if(cross.success){
                    //请求成功
                    timestamp = cross.timestamp;

                    // Unchecked cast: items is whatever fastjson produced, such as a JSONObject or
                    // JSONArray.
                    onSuccess((T) cross.items, cross.msg);
                } else {
                    // 10401 notifies the listeners and then still falls into the else below, so it
                    // also reaches dispatchFailure.
                    if (cross.code == 10401) {
                        WScrollable.INSTANCE.notifyErrorCodeListeners(10401,"","");
                    }
                    if (cross.code == 20110) {
                        // For 20110, items must be a JSONObject; its content and email go to the
                        // listeners and onFailure is not called. Any other items type throws and
                        // ends as 9995.
                        JSONObject object = (JSONObject) cross.items;
                        WScrollable.INSTANCE.notifyErrorCodeListeners(20110, object.getString("content"), object.getString("email"));
                    } else {
                        dispatchFailure(cross.code, cross.msg, cross.items);
                    }
                }
            } else {
                //返回数据为空
                dispatchFailure(9996, "Data format error", null);
            }

        } catch (Exception e) {
            //数据返回有问题
            dispatchFailure(9995, "Result processing exceptions", null);
        }
    }

    /**
     * 统一封装Http请求报错
     */
    @Override
    public void onError(Throwable e) {
        //获取最内层异常的外层
        Throwable throwable = e;
        // Keeps the exception one level above the innermost: A caused by B caused by C leaves
        // throwable = B, and an exception without a cause is used as is.
        while (e.getCause() != null) {
            throwable = e;
            e = e.getCause();
        }

        //默认报错信息
        String msg = "Request failed";

        //错误分类
        int code;
        // These three extend SocketException, so this check must precede that branch or they would
        // lose the Server Exception message; the first three branches all use 9998.
        if (throwable instanceof BindException ||
                throwable instanceof NoRouteToHostException ||
                throwable instanceof PortUnreachableException){
            //服务器异常
            code = 9998;
            msg = "Server Exception";
        } else if (throwable instanceof ConnectException ||
                throwable instanceof SocketException ||
                throwable instanceof ProtocolException){
            //网络问题
            code = 9998;
        } else if (throwable instanceof MalformedURLException ||
                throwable instanceof UnknownHostException ||
                throwable instanceof URISyntaxException ||
                throwable instanceof HttpRetryException ||
                throwable instanceof UnknownServiceException){
            //请求接口有问题
            code = 9998;
            msg = "Request invalid";
        } else if (throwable instanceof SocketTimeoutException){
            //请求超时
            code = 9997;
            msg = "Request Timeout";
        } else {
            code = 9999;
        }
        dispatchFailure(code, msg, null);
    }


    /**
     * Calls onFailure directly, so the pre-callback never sees 9994.
     */
    public void onNetFailure(){
        onFailure(9994, "Network Error");
    }

    /**
     * 返回对返回值的默认处理
     */
    private void dispatchFailure(int code, String msg, Object items){
        // If enabled and a pre-callback is registered, it sees code, message and raw items first;
        // when it returns true the subclass gets onFailure with an empty message.
        boolean callServer = isPreDealFail();
        if(callServer && SeduxCrown.getInstance().getPreCallback() != null){
            //调返回判断是否无效
            boolean preDeal = SeduxCrown.getInstance().getPreCallback().preOnFailure(code, msg, items);
            if(preDeal){
                //会被处理就回调不做处理
                onFailure(code, "");
                return;
            }
        }
        onFailure(code, msg);
    }


    /**
     * Prefers err over code, msg over message, items over data and timestamp over time. Example:
     * {err:5, message:x} gives code 5, msg x, success false, items null.
     */
    private SeduxCross parseResponse(String data){
        JSONObject jsonObject = JSON.parseObject(data);
        SeduxCross cross = new SeduxCross();
        if(jsonObject.containsKey("err")){
            cross.code = jsonObject.getInteger("err");
        } else if(jsonObject.containsKey("code")){
            cross.code = jsonObject.getInteger("code");
        }

        if(jsonObject.containsKey("success")){
            cross.success = jsonObject.getBoolean("success");
        }

        if(jsonObject.containsKey("msg")){
            cross.msg = jsonObject.getString("msg");
        } else if(jsonObject.containsKey("message")){
            cross.msg = jsonObject.getString("message");
        }

        if (jsonObject.containsKey("items")) {
            cross.items = jsonObject.get("items");
        } else if (jsonObject.containsKey("data")) {
            cross.items = jsonObject.get("data");
        }

        if(jsonObject.containsKey("timestamp")){
            cross.timestamp = jsonObject.getString("timestamp");
        } else if(jsonObject.containsKey("time")){
            cross.timestamp = jsonObject.getString("time");
        }
        return cross;
    }

    /**
     * 外层subscribe回调
     */
    protected abstract void onSubscribeOuter(Disposable d);

    /**
     * 是否进入预处理
     */
    protected boolean isPreDealFail(){
        // Returning false skips the pre-callback, so every message reaches onFailure unchanged.
        return true;
    }

    /**
     * 返回成功回调
     */
    protected abstract void onSuccess(T data, String msg);

    /**
     * 返回失败回调
     */
    protected abstract void onFailure(int code, String msg);

}
