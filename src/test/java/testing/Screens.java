package testing;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.android.controller.ActivityController;

import app.util.ClickThrottle;

/** Runs activities as Android would start them, and reads what the screen on top shows. */
public final class Screens {
    private static final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    private Screens() {}

    /** Lets the main looper run two seconds of the app's time, in steps. */
    public static void settle() {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
    }

    /** A tap as a person makes it, after the pause that the app's tap throttles want. */
    public static void tap(View view) {
        try {
            for (String name : new String[]{"lastTapMillis", "lastPressMillis", "lastWarnMillis"}) {
                Field field = ClickThrottle.class.getDeclaredField(name);
                field.setAccessible(true);
                field.setLong(null, 0);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        SystemClock.sleep(600);
        assertTrue("not clickable: " + view, view.isEnabled());
        view.performClick();
        settle();
    }

    /** A slow drag of a wheel by dy pixels (negative: upwards, to later rows). */
    public static void drag(View wheel, float dy) {
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 10, 100 + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_MOVE, 10, 100 + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 10, 100 + dy, 0));
        settle();
    }

    /**
     * Destroys the activities started so far (they stay registered as listeners until then) and, as Android does with
     * a destroyed activity's windows, removes the dialogs and popups they left shown, which a late server answer would
     * otherwise lay out in the next test's set-up: after each test.
     */
    public static void closeAll() {
        destroy(false);
        started.clear();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            windows.removeView(windows.getRootView(name), true);
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Destroys the activities started so far (only those that finished, as Android does once the next one shows). */
    private static void destroy(boolean finishedOnly) {
        for (ActivityController<? extends Activity> controller : started) {
            if (!controller.get().isDestroyed() && (!finishedOnly || controller.get().isFinishing())) {
                controller.pause().stop().destroy();
            }
        }
    }

    /** Waits for the screen on top to start another activity (after a click or a server answer) and follows it. */
    public static Activity waitForNext(Activity top) {
        Activity[] now = {top};
        TestServer.waitFor(() -> (now[0] = followFrom(now[0])) != top);
        return now[0];
    }

    /** Starts the activity of the intent, then each activity it starts in turn; the last one is on top. */
    public static Activity follow(Intent intent) {
        Activity top = start(intent);
        return followFrom(top);
    }

    /** Follows the activities started since (by a click, a callback ...); top stays if none was. */
    public static Activity followFrom(Activity top) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            top = start(next);
            destroy(true);
        }
        return top;
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            started.add(controller);
            Activity activity = controller.setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity goes to the background and comes back, as when a screen it opened closes. */
    public static void resume(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.pause().resume();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Android makes the activity again from its saved state, as when it comes back after the process was ended in the background; the new one is returned. */
    public static Activity recreate(Activity activity) {
        for (ActivityController<? extends Activity> controller : started) {
            if (controller.get() == activity) {
                controller.recreate();
                shadowOf(Looper.getMainLooper()).idle();
                return controller.get();
            }
        }
        throw new IllegalArgumentException("not started by Screens: " + activity);
    }

    /** The activity's name and its visible texts, buttons and fields, one per line. */
    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("Screen: " + activity.getClass().getName() + "\n");
        describe(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            EditText field = (EditText) view;
            out.append("  field: ").append(field.getText().length() > 0 ? field.getText() : "(" + field.getHint() + ")").append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view.isClickable() ? "  button: " : "  text: ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), out);
            }
        }
    }

    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = 1080, height = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
