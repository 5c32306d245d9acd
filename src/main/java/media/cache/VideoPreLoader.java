/*
 * Warms video URLs by fetching and discarding their first few megabytes on a single background
 * thread. enqueue records each new URL in queuedUrls and posts a download to the thread's handler,
 * so downloads run one at a time in submission order. download reads the stream until it ends or
 * hits the size cap, then closes it and disconnects.
 */
package media.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * desc：Responsible for media pre-load
 * <p>
 * prepare some video openings, download first few seconds (MAX_CACHE_SIZE) of video files
 */
@Instrumented
public class VideoPreLoader {

  /**
   * Per-download byte cap: 5 * 1024 * 1024 = 5,242,880 bytes, reached after 5120 full 1024-byte
   * reads.
   */
  private final static int MAX_CACHE_SIZE = 5 * 1024 * 1024;

  private static VideoPreLoader instance = null;
  private final List<String> cachedUrls = new CopyOnWriteArrayList<>();
  private final List<String> queuedUrls = new CopyOnWriteArrayList<>();
  private final HandlerThread thread;
  private final Handler handler;

  private VideoPreLoader() {
    thread = new HandlerThread("VideoPreLoaderThread");
    thread.start();
    // No messages are handled specially; the handler exists so posted Runnables run on this
    // thread's looper.
    handler = new Handler(thread.getLooper()) {
      @Override public void handleMessage(Message msg) {
        super.handleMessage(msg);
      }
    };
  }

  public static VideoPreLoader getInstance() {
    if (instance == null) {
      synchronized (VideoPreLoader.class) {
        if (instance == null) {
          instance = new VideoPreLoader();
        }
      }
    }
    return instance;
  }

  private boolean isCached(String url) {
    // Null or empty URLs count as cached, so download skips them.
    if (TextUtils.isEmpty(url)) return true;

    for(String s : cachedUrls) {
      if(s.equals(url))
        return true;
    }
    return false;
  }

  private void download(String url) {

    if (url != null && !isCached(url)) {

      HttpURLConnection connection = null;
      try {

        connection = (HttpURLConnection)  FirebasePerfUrlConnection.instrument(URLConnectionInstrumentation.openConnection(new URL(url).openConnection()));
        connection.connect();
        InputStream is = connection.getInputStream();
        int len = 0;
        int allLen = 0;
        byte[] buffer = new byte[1024];
        // Bytes are discarded and only the running total matters; the last read can push the total
        // past the cap by less than one buffer.
        while ((len = is.read(buffer)) != -1) {
          allLen += len;
          if (allLen >= MAX_CACHE_SIZE) {
            break;
          }
        }
        is.close();
      } catch (Exception e) {
        // Failures are logged and swallowed, so one bad URL does not stop later queued downloads.
        Log.e("SeduxNotice",String.valueOf(e.getMessage()));
      } finally {
        if (connection != null) {
          try {
            connection.getInputStream().close();
          } catch (IOException e) {
            e.printStackTrace();
          }
          connection.disconnect();
        }
      }
    }
  }

  public void enqueue(final String url) {
    // Duplicates are dropped before posting, so a URL still in the list is not downloaded again.
    if (queuedUrls.contains(url)) return;

    queuedUrls.add(url);
    handler.post(new Runnable() {
      @Override public void run() {
        download(url);
      }
    });
  }

  public List<String> getQueuedUrls() {
    return queuedUrls;
  }
}
