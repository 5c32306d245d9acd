package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's producer error (the SDK is not served).
 */
public class LogProducerException extends Exception {
}
