package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's log entry (the SDK is not served).
 */
public class Log {
    public void putContent(String key, String value) {
    }
}
