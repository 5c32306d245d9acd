/*
 * Hands out one shared manager that turns remote video URLs into local proxy URLs, queuing each
 * URL for preloading of its opening bytes on the way.
 */
package media.cache;

import android.content.Context;
import android.text.TextUtils;

import com.galrafen.you.libs.base.SeduxVipdialog;

import java.util.HashMap;
import java.util.Map;

import videoproxy.ProxyServer;

/**
 * desc：Manager all caches in app
 */
public class VideoCacheManager {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static VideoCacheManager instance = null;

    private ProxyServer proxy;//代理
    private long maxCacheSize = 512 * 1024 * 1024;
    private Map<String, String> urlMap = new HashMap<>();


    public static VideoCacheManager getInstance() {
        if (instance == null) {
            synchronized (VideoCacheManager.class) {
                if (instance == null) {
                    instance = new VideoCacheManager();
                }
            }
        }
        return instance;
    }

    private ProxyServer createProxy(Context context) {
        return SeduxVipdialog.getInstance().getUpdateConfig();
    }

    ProxyServer getProxy(Context context) {
        // Creates and keeps the proxy only on the first call with a non-null context; otherwise
        // returns the cached value, possibly null.
        return proxy == null && context!=null ? (proxy = createProxy(context)) : proxy;
    }

    /**
     * 返回一个本地url
     */
    public String getProxyUrl(Context context, String url) {

        ProxyServer proxy = getInstance().getProxy(context);
        // prepare some video openings, download first seconds of video files
        VideoPreLoader.getInstance().enqueue(url);
        // An empty string means no local URL (no proxy, or an empty input), though the preload
        // above is queued either way.
        return (proxy == null || TextUtils.isEmpty(url)) ? "" : proxy.toProxyUrl(url, true);
    }
}
