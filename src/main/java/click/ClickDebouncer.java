package click;

import android.os.SystemClock;
import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * A tapped button's feedback: a short press animation, and its action run once per burst of taps
 * (a repeat on the same view within 500 ms is dropped).
 */
public class ClickDebouncer {
    private static final long WINDOW_MS = 500;
    private static final Map<View, Long> lastRun = new WeakHashMap<>();

    /** The action of a debounced tap. */
    public abstract static class ClickCallback {
        public abstract void onClick();
    }

    /** Plays the press animation on the view. */
    public static void debounce(View view) {
        view.animate().cancel();
        view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(80)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(80).start())
                .start();
    }

    /** Plays the press animation and runs the action, unless this view ran it less than 500 ms ago. */
    public static void debounce(View view, ClickCallback callback) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastRun.get(view);
        if (last != null && now - last < WINDOW_MS) {
            return;
        }
        lastRun.put(view, now);
        debounce(view);
        callback.onClick();
    }
}
