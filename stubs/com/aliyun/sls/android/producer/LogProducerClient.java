package com.aliyun.sls.android.producer;

/**
 * Stand-in for Aliyun SLS's log client (the SDK is not served): it takes the app's analytics logs
 * and sends nothing.
 */
public class LogProducerClient {
    public LogProducerClient(LogProducerConfig config, LogProducerCallback callback) throws LogProducerException {
    }

    public LogProducerResult addLog(Log log) {
        return LogProducerResult.LOG_PRODUCER_OK;
    }
}
