/*
 * An RxJava subscriber that reads an HTTP response body as the server's JSON envelope and routes
 * it to onSuccess or onFailure. onNext reads the body, normalises the envelope through
 * parseResult, stores the timestamp on success, and for codes 10401, 20110, 99997 and 20111
 * notifies the error-code listeners of WScrollable. Transport errors reach onError, which maps the
 * exception to a local code from 9997 to 9999; 9994 to 9996 mark other client-side failures. Most
 * failures pass through handleFailure, where a registered pre-callback may claim the code and
 * blank the message.
 */
package com.galrafen.you.libs.http.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.http.SeduxCrown;
import com.galrafen.you.libs.http.WScrollable;

import io.reactivex.rxjava3.subscribers.DisposableSubscriber;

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

import app.util.ClickThrottle;
import app.util.CustomToast;

public abstract class SeduxThroughEditbox<T> extends DisposableSubscriber<ResponseBody> {

    protected abstract void onFailure(int errCode, String msg);

    /**
     * Receives the envelope's items or data value through an unchecked cast, so T must match the
     * raw fastjson type (for example a JSONObject or JSONArray), or the mismatch surfaces where
     * the subclass uses it.
     */
    protected abstract void onSuccess(T t, String msg);

    /**
     * Set from the envelope just before onSuccess and left unchanged by failures; null until the
     * first success.
     */
    protected String timestamp = null;

    /**
     * Each field has two accepted spellings, and the first wins when both appear: err over code,
     * msg over message, items over data, timestamp over time.
     */
    private SeduxCross parseResult(String result) {
        // Text that is not a JSON object makes fastjson throw here, and onNext reports that as
        // 9995.
        JSONObject resultObj = JSON.parseObject(result);
        SeduxCross resultBean = new SeduxCross();
        if (resultObj.containsKey("err")) {
            resultBean.code = resultObj.getInteger("err");
        } else if (resultObj.containsKey("code")) {
            resultBean.code = resultObj.getInteger("code");
        }

        if (resultObj.containsKey("success")) {
            resultBean.success = resultObj.getBoolean("success");
        }

        if (resultObj.containsKey("msg")) {
            resultBean.msg = resultObj.getString("msg");
        } else if (resultObj.containsKey("message")) {
            resultBean.msg = resultObj.getString("message");
        }

        if (resultObj.containsKey("items")) {
            resultBean.items = resultObj.get("items");
        } else if (resultObj.containsKey("data")) {
            resultBean.items = resultObj.get("data");
        }

        if (resultObj.containsKey("timestamp")) {
            resultBean.timestamp = resultObj.getString("timestamp");
        } else if (resultObj.containsKey("time")) {
            resultBean.timestamp = resultObj.getString("time");
        }
        return resultBean;
    }


    /**
     *处理失败回调
     */
    private void handleFailure(int errCode, String msg, Object items) {
        // When the pre-callback returns true it has dealt with the code, so the subscriber still
        // learns of the failure but with an empty message.
        if (isPreDealFail()) {
            if (SeduxCrown.getInstance().getPreCallback() != null && SeduxCrown.getInstance().getPreCallback().preOnFailure(errCode, msg, items)) {
                //状态码预处理
                onFailure(errCode, "");
                return;
            }
        }
        onFailure(errCode, msg);
    }

    @Override
    public void onError(Throwable t) {
        //取最底层异常的直接外层异常
        Throwable c = t;
        Throwable cause = t;
        // Leaves c as the last exception that still has a cause, or t itself when t has none; a
        // bare SocketTimeoutException with no cause is therefore c and gives 9997.
        while (cause.getCause() != null) {
            c = cause;
            cause = cause.getCause();
        }
        // Both network branches give 9998, so their order changes nothing; SocketTimeoutException
        // is not a SocketException and reaches its own branch.
        int errCode;
        if (c instanceof BindException
                || c instanceof NoRouteToHostException
                || c instanceof PortUnreachableException) {
            //未连接，无路由到
            errCode = 9998;
        } else if (c instanceof ConnectException
                || c instanceof SocketException
                || c instanceof ProtocolException
                || c instanceof HttpRetryException
                || c instanceof MalformedURLException
                || c instanceof UnknownHostException
                || c instanceof UnknownServiceException
                || c instanceof URISyntaxException) {
            //短时网络中断，链接建立失败，套接字异常，协议引发的异常，http重试异常，URL格式错误，未知服务，网络地址传递错误
            errCode = 9998;
        } else if (c instanceof SocketTimeoutException) {
            //服务器无响应
            errCode = 9997;
        } else {
            //未知错误
            errCode = 9999;
        }
        // Every transport error carries the same message, so only the code tells them apart.
        handleFailure(errCode, "Network unavailable, please try again later.", null);
    }

    @Override
    public void onComplete() {

    }

    /**
     * Calls onFailure with 9994 directly, skipping the pre-callback; nothing in this class calls
     * it.
     */
    public void onNetFailure() {
        onFailure(9994, "Network Error");
    }

    @Override
    public void onNext(ResponseBody value) {
        try {
            // Reads the whole body; an IOException here ends in the catch as 9995.
            String result = value.string();
            if (!TextUtils.isEmpty(result)) {
                SeduxCross resultBean = parseResult(result);
                if (resultBean.success) {
                    timestamp = resultBean.timestamp;
                    onSuccess((T) resultBean.items, resultBean.msg);
                } else {
                    int code = resultBean.code;
                    // After notifying with empty texts, 10401 still falls to the general branch
                    // below, so it also reaches handleFailure and may toast.
                    if(code==10401){
                        WScrollable.INSTANCE.notifyErrorCodeListeners(code, "", "");
                    }

                    // 20110 hands the items' content and email to the listeners and calls neither
                    // onFailure nor onSuccess; absent or non-object items throw and end as 9995.
                    if (resultBean.code == 20110) {
                        JSONObject jsonObject = (JSONObject) resultBean.items;
                        WScrollable.INSTANCE.notifyErrorCodeListeners(code, jsonObject.getString("content"),
                                jsonObject.getString("email"));
                    } else if (resultBean.code == 99997 || resultBean.code ==20111) {
                        Object items = resultBean.items;
                        if (items == null) {
                            handleFailure(code, "", null);
                        } else {
                            // Reparsing items.toString() gives the listeners a JSONObject whatever
                            // fastjson type items had.
                            WScrollable.INSTANCE.notifyErrorCodeListeners(code,  JSON.parseObject(items.toString()));
                            handleFailure(resultBean.code, resultBean.msg, resultBean.items);
                        }
                    } else {
                        handleFailure(code, resultBean.msg, resultBean.items);
                        // Runs after onFailure and uses the server message even when the
                        // pre-callback blanked it for onFailure.
                        if (!TextUtils.isEmpty(resultBean.msg) && !ClickThrottle.isCheckThrottled()) {
                            new CustomToast(SeduxVipdialog.getInstance(), resultBean.msg, 2).show();
                        }
                    }
                }
            } else {
                // An empty body counts as a format error, not as success.
                handleFailure(9996, "Data format error", null);

            }
        } catch (Exception e) {
            // Exceptions thrown inside onSuccess, onFailure or the listeners also land here and
            // are reported as a 9995 failure.
            handleFailure(9995, "Result processing exceptions", null);
        }
    }

    /**
     * A subclass returns false to bypass the pre-callback and always receive the server message.
     */
    protected boolean isPreDealFail() {
        return true;
    }
}
