/*
 * Stand-in for libpag's PAGView (com.tencent.tav:libpag): the served AAR's PAGPlayer loads the native
 * libraries "ffavc" and "pag" (Android builds only) in its static initializer, which can't load on
 * the JVM under Robolectric. A plain View that keeps the calls' state and plays nothing: a play runs
 * as an animation of no length (its listeners hear the start and, unless it repeats for ever, the end on the next main-loop turn).
 * In place of the animation's art it draws the view's content description, in white at its centre.
 */
package org.libpag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PAGView extends View {
    private String path;
    private int repeatCount = 1;
    private final List<PAGViewListener> listeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Hears the plays of the view. */
    public interface PAGViewListener {
        void onAnimationStart(PAGView view);

        void onAnimationEnd(PAGView view);

        void onAnimationCancel(PAGView view);

        void onAnimationRepeat(PAGView view);

        void onAnimationUpdate(PAGView view);
    }

    public void addListener(PAGViewListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PAGViewListener listener) {
        listeners.remove(listener);
    }

    public PAGView(Context context) {
        super(context);
    }

    public PAGView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PAGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Takes the file path ("assets://name.pag" for an asset); true as if it loaded. */
    public boolean setPath(String path) {
        this.path = path;
        return true;
    }

    public String getPath() {
        return path;
    }

    /** How often the animation plays; 0 or less repeats for ever. */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public int repeatCount() {
        return repeatCount;
    }

    public void play() {
        post(() -> {
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationStart(this);
            if (repeatCount <= 0) return;   // repeats for ever
            for (PAGViewListener l : new ArrayList<>(listeners)) l.onAnimationEnd(this);
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        CharSequence word = getContentDescription();
        if (word == null) return;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(word.toString(), getWidth() / 2f, (getHeight() - textPaint.ascent() - textPaint.descent()) / 2f, textPaint);
    }

    /** Stops the animation; nothing plays. */
    public void stop() {
    }

    /** Drops the decoded frames it keeps; it keeps none. */
    public void freeCache() {
    }
}
