package videoproxy;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the video cache proxy the app plays videos through (a local HTTP server that
 * caches what it streams; no served package does it). It caches nothing: a video is played from
 * its own address.
 */
public class ProxyServer {

    /** Names the cache file of a video address. */
    public interface FileNameGenerator {
        String generate(String url);
    }

    public String toProxyUrl(String url, boolean allowCachedFileUri) {
        return url;
    }

    public static class VideoProxyServerBuilder {
        public VideoProxyServerBuilder(Context context) {
        }

        public VideoProxyServerBuilder setCacheDir(File cacheDir) {
            return this;
        }

        public VideoProxyServerBuilder setListener(FileNameGenerator generator) {
            return this;
        }

        public VideoProxyServerBuilder setMaxCacheSize(long maxCacheSize) {
            return this;
        }

        public ProxyServer build() {
            return new ProxyServer();
        }
    }
}
