package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's send callback (the SDK is not served).
 */
public interface LogProducerCallback {
    void onCall(int resultCode, String reqId, String errorMessage, int logBytes, int compressedBytes);
}
