/*
 * Wraps an Aliyun Log Service producer client in a lazily created singleton. initLogProducer
 * builds the producer config from the endpoint, project, logstore and credentials in a TICodec,
 * turns on on-disk buffering, and creates the client; before it runs, getClient returns null. When
 * a send reports unauthorized or invalid parameters, the callback fetches new temporary
 * credentials from the server and writes them into the same config object.
 */
package app.util;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.sls.android.producer.LogProducerCallback;
import com.aliyun.sls.android.producer.LogProducerClient;
import com.aliyun.sls.android.producer.LogProducerConfig;
import com.aliyun.sls.android.producer.LogProducerException;
import com.aliyun.sls.android.producer.LogProducerResult;
import com.galrafen.you.libs.bean.TICodec;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxTouch;

import java.io.File;

public class SlsLogger {

    /**
     * volatile pairs with the double-checked lock in getInstance, so other threads see a fully
     * built instance.
     */
    private static volatile SlsLogger instance;
    private Context context;
    LogProducerConfig config;
    private LogProducerClient client;

    private SlsLogger(Context context) {
        this.context = context;
    }

    /**
     * The context passed on the first call is kept for the life of the process; contexts passed
     * later are ignored.
     */
    public static SlsLogger getInstance(Context context) {
        if (instance == null) {
            synchronized (SlsLogger.class) {
                if (instance == null) {
                    instance = new SlsLogger(context);
                }
            }
        }
        return instance;
    }

    /**
     * A non-empty security token updates all three values through resetSecurityToken; without a
     * token, only the key id and secret are set. Requires the config built in initLogProducer.
     */
    private void updateCredentials(String accessKeyId, String accessKeySecret, String securityToken) {
        if(null != securityToken && !"".equals(securityToken)) {
            config.resetSecurityToken(accessKeyId,
                    accessKeySecret, securityToken);
        } else {
            config.setAccessKeyId(accessKeyId);
            config.setAccessKeySecret(accessKeySecret);
        }
    }

    private void fetchStsToken() {
        // Asynchronous. Only the success callback parses the response and updates the credentials.
        SeduxInstanceArea.get("v1/sts_token", new SeduxTouch<JSONObject>() {
            @Override
            protected void onSuccess(JSONObject data, String errMsg) {
                super.onSuccess(data, errMsg);
                TICodec tiCodec = JsonParser.parse(data, TICodec.class);
                updateCredentials(tiCodec.getAccess_key_id(), tiCodec.getAccess_key_secret(), tiCodec.getSecurity_token());
            }
        });
    }

    public LogProducerClient getClient() {
        return client;
    }

    public void initLogProducer(TICodec ticodec) {
        try {
            String endpoint = ticodec.getEndpoint();
            String project = ticodec.getProject();
            String logstore = ticodec.getLogstore();
            String accessKeyId = ticodec.getAccess_key_id();
            String accessKeySecret = ticodec.getAccess_key_secret();
            String securityToken = ticodec.getSecurity_token();

            // If building the config throws LogProducerException, the catch below is reached and
            // client is not assigned.
            config = new LogProducerConfig(context, endpoint, project, logstore, accessKeyId, accessKeySecret, securityToken);
            config.setTopic("crushLog");
            config.setDropDelayLog(0);
            config.setDropUnauthorizedLog(0);
            // 开启持久化日志缓存
            config.setPersistent(1);
            // 持久化文件路径
            config.setPersistentFilePath(context.getFilesDir() + String.format("%slog_data.dat", File.separator));
            // 每次写日志是否立即刷新文件（可能造成性能损耗）
            config.setPersistentForceFlush(0);
            // 持久化文件最大个数
            config.setPersistentMaxFileCount(10);
            // 每个持久化文件最大值，单位字节
            config.setPersistentMaxFileSize(1024 * 1024);
            // 持久化缓存最多保留多少条日志
            config.setPersistentMaxLogCount(65536);

            LogProducerCallback callback = new LogProducerCallback() {

                @Override
                public void onCall(int resultCode, String reqId, String errorMessage,
                                   int logBytes, int compressedBytes) {
                    // Every send result is logged with its raw and compressed byte counts before
                    // it is examined.
                    LogUtils.logDebug("LogProducerCallback",String.format("resultCode: %d, reqId: %s, errorMessage: %s, logBytes: %d, compressedBytes: %d",
                            resultCode, reqId, errorMessage, logBytes, compressedBytes));

                    LogProducerResult result = LogProducerResult.fromInt(resultCode);
                    // Only these two results trigger a credential refresh; any other result is
                    // only logged.
                    if (LogProducerResult.LOG_PRODUCER_SEND_UNAUTHORIZED == result || LogProducerResult.LOG_PRODUCER_PARAMETERS_INVALID == result) {
                        fetchStsToken();
                    }
                }
            };
            client = new LogProducerClient(config, callback);

        } catch (LogProducerException e) {
            e.printStackTrace();
        }
    }
}
