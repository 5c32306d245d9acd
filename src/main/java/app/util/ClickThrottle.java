/*
 * Debounces UI actions. For each kind of action it remembers the last request time and answers
 * whether a new request falls inside that kind's window. Every check is synchronized on the class.
 * Every check except the warning check stores the current time even when it reports throttled, so
 * a steady stream of calls stays throttled. The windows are: login and long tap 3 s; press, swipe
 * and check 1 s; tap and scroll 0.5 s; refresh 30 s; warning 5 s.
 */
package app.util;

public class ClickThrottle {
    /**
     * All timestamps start at 0, so the first call of each kind is not throttled.
     */
    private static long lastPressMillis;
    private static long lastTapMillis;
    private static long lastSwipeMillis;
    private static long lastScrollMillis;
    private static long lastCheckMillis;
    private static long lastRefreshMillis;
    private static long lastWarnMillis;
    private static long lastLoginMillis;

    public static synchronized boolean isLoginThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastLoginMillis;
        // The bound is inclusive: calls at t and t+3000 ms report throttled, while t+3001 ms is
        // allowed.
        if (currentTimeMillis - j <= 3000) {
            z = true;
        } else {
            z = false;
        }
        lastLoginMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isPressThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastPressMillis;
        if (currentTimeMillis - j <= 1000) {
            z = true;
        } else {
            z = false;
        }
        lastPressMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isTapThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastTapMillis;
        if (currentTimeMillis - j <= 500) {
            z = true;
        } else {
            z = false;
        }
        lastTapMillis = currentTimeMillis;
        return z;
    }

    /**
     * Reads and writes the same lastTapMillis as isTapThrottled, but with a 3000 ms window, so a
     * tap check and a long-tap check each reset the other's timer.
     */
    public static synchronized boolean isLongTapThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastTapMillis;
        if (currentTimeMillis - j <= 3000) {
            z = true;
        } else {
            z = false;
        }
        lastTapMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isSwipeThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastSwipeMillis;
        if (currentTimeMillis - j <= 1000) {
            z = true;
        } else {
            z = false;
        }
        lastSwipeMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isScrollThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastScrollMillis;
        if (currentTimeMillis - j <= 500) {
            z = true;
        } else {
            z = false;
        }
        lastScrollMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isCheckThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastCheckMillis;
        if (currentTimeMillis - j <= 1000) {
            z = true;
        } else {
            z = false;
        }
        lastCheckMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isRefreshThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        long j = lastRefreshMillis;
        // Allows one refresh per 30 seconds. A throttled call still moves the window forward.
        if (currentTimeMillis - j <= 30000) {
            z = true;
        } else {
            z = false;
        }
        lastRefreshMillis = currentTimeMillis;
        return z;
    }

    public static synchronized boolean isWarningThrottled() {
        boolean z;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastWarnMillis <= 5000) {
            z = true;
        } else {
            z = false;
        }
        // Only an allowed warning moves the timestamp. Calls at T, T+2000, T+4000 and T+6000 ms
        // give allowed, throttled, throttled, allowed.
        if (!z) {
            lastWarnMillis = currentTimeMillis;
        }
        return z;
    }
}
