package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's send results (the SDK is not served).
 */
public enum LogProducerResult {
    LOG_PRODUCER_OK, LOG_PRODUCER_SEND_UNAUTHORIZED, LOG_PRODUCER_PARAMETERS_INVALID;

    public static LogProducerResult fromInt(int code) {
        return values()[code];
    }
}
