/*
 * Runs work on a shared, bounded background thread pool and posts work to the Android main thread.
 * Background tasks go to one static ThreadPoolExecutor whose queue holds at most 128 waiting
 * tasks. Main-thread work goes through a Handler bound to the main Looper, with an optional delay.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class BackgroundExecutor {

    private static final String TAG = BackgroundExecutor.class.getName();

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * The core size is the CPU count minus one, clamped to 2..4: 8 CPUs give 4, and 2 CPUs give 2.
     * The maximum is 2*CPU+1, so 17 for 8 CPUs.
     */
    private static final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT - 1, 4));
    private static final int MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
    /**
     * Threads above the core size are started only once these 128 slots are full.
     */
    private static final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<Runnable>(128);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);
        @Override
        public Thread newThread(Runnable r) {
            // Each thread name ends with a counter that starts at 1.
            return new Thread(r, "SeduxBackgroud #"+count.getAndIncrement());
        }
    };

    private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(
            CORE_POOL_SIZE, MAX_POOL_SIZE, 30L, TimeUnit.SECONDS,
            workQueue, threadFactory);

    static {
        // Lets even core threads end after 30 idle seconds, so an idle pool ends up holding no
        // threads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * 在后台线程池中执行，队列已满或线程池已关闭时直接丢弃。
     * @param r 需要在后台执行的代码块
     */
    public static void executeInBackground(Runnable r) {

        // Drops the task when the queue is at capacity, without handing it to execute.
        if (executor.getQueue().size() == 128) {
            return;
        }
        if(!executor.isShutdown()){
            executor.execute(r);
        }
    }

    /**
     * 转到主线程
     * @param runnable 转到线程的代码块
     */
    public static void postToMainThread(Runnable runnable){
        // A zero delay still goes through the message queue, so the runnable runs later even when
        // this is called on the main thread.
        postToMainThreadDelayed(runnable, 0);
    }

    /**
     * 转到主线程(指定延迟)
     * @param runnable 转到线程的代码块
     * @param delay 延迟 (单位毫秒)
     */
    public static void postToMainThreadDelayed(Runnable runnable, long delay){
        mainHandler.postDelayed(runnable, delay);
    }
}
