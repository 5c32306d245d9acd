/*
 * Draws one circle per page of the bound pager's adapter and highlights the one at the pager's
 * current item. The two listeners keep `count` and `selected` in step with the pager: a page
 * change only moves the highlight, while binding or an adapter swap goes through `readPager`,
 * which rereads both. The measured width depends on `count`, so every reread also asks for a new
 * layout. `onDraw` centres the row inside the padding, so the dots stay centred when the parent
 * gives more width than was asked for.
 */
package com.galrafen.you.libs.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Dot indicator for a ViewPager: one dot per page, the current page's dot opaque and the others
 * faded. It follows the pager's page changes and adapter swaps; binding it to a pager again (as a
 * recycled list row does) replaces the earlier binding.
 */
public class SeduxDelay extends View {
    private static final int COLOR_SELECTED = Color.WHITE;
    /**
     * Half-transparent white, so the unselected dots read as faded beside the opaque selected one.
     */
    private static final int COLOR_NORMAL = Color.parseColor("#80FFFFFF");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotRadius;
    private final float dotGap;
    private ViewPager viewPager;
    private int count;
    private int selected;

    /**
     * A page change leaves the number of dots the same, so this only moves the highlight and
     * redraws, with no new layout.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            selected = position;
            invalidate();
        }
    };

    /**
     * A new adapter can have a different page count, so the full reread runs, including the layout
     * request.
     */
    private final ViewPager.OnAdapterChangeListener adapterListener = new ViewPager.OnAdapterChangeListener() {
        @Override
        public void onAdapterChanged(@NonNull ViewPager pager, @Nullable PagerAdapter oldAdapter, @Nullable PagerAdapter newAdapter) {
            readPager();
        }
    };

    public SeduxDelay(Context context) {
        this(context, null);
    }

    public SeduxDelay(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxDelay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 3dp radius gives 6dp dots, and the gap between neighbouring dots is also 6dp.
        dotRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        dotGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    /**
     * Shows the pages of pager (its adapter's count) and follows its current page.
     */
    public void setViewPager(ViewPager pager) {
        // Both listeners are the same field instances each time, so they come off the previous
        // pager and the indicator never follows two pagers at once.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(pageListener);
            viewPager.removeOnAdapterChangeListener(adapterListener);
        }
        viewPager = pager;
        if (pager != null) {
            pager.addOnPageChangeListener(pageListener);
            pager.addOnAdapterChangeListener(adapterListener);
        }
        // Runs for a null pager too, which resets the indicator to no dots and selection 0.
        readPager();
    }

    private void readPager() {
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        // The count is read only here, so it changes on `setViewPager` or an adapter swap, not
        // when the same adapter's data changes.
        count = adapter == null ? 0 : adapter.getCount();
        selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        // The width from `onMeasure` scales with `count`, so a redraw alone would keep the old
        // size.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Three dots are 3 × 6dp + 2 × 6dp = 30dp plus padding. `max(0, count - 1)` keeps a zero
        // count at zero width instead of a negative gap.
        int width = (int) Math.ceil(count * dotRadius * 2 + Math.max(0, count - 1) * dotGap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(dotRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no dots, nothing is drawn, and the `count - 1` below never goes negative.
        if (count <= 0) return;
        float total = count * dotRadius * 2 + (count - 1) * dotGap;
        float innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        // `x` is the first dot's centre, hence `+ dotRadius`. If the inner width is less than
        // `total`, the offset goes negative and the row spills out equally on both sides.
        float x = getPaddingLeft() + (innerWidth - total) / 2f + dotRadius;
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawCircle(x, y, dotRadius, paint);
            // Centres step by one diameter plus one gap, 12dp with the sizes above.
            x += dotRadius * 2 + dotGap;
        }
    }
}
