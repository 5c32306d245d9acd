package app.util;

import android.annotation.SuppressLint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * Makes a view touchable: it shrinks a little while pressed, and a tap that comes less than
 * 500 ms after its previous tap is dropped before it becomes a click.
 */
public class ClickThrottle2 {
    private static final long WINDOW_MS = 500;

    @SuppressLint("ClickableViewAccessibility")
    public static void throttle(View view) {
        long[] lastTap = {0};
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    v.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start();
                    break;
                case MotionEvent.ACTION_UP:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastTap[0] < WINDOW_MS) {
                        v.setPressed(false);
                        return true;
                    }
                    lastTap[0] = now;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    v.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    break;
                default:
                    break;
            }
            return false;
        });
    }
}
