/*
 * Shows the items as horizontal pages in a `RecyclerView`, with a snap helper so each swipe
 * settles on a single page. With more than one item, the adapter reports a very large count and
 * maps each position back to an item by modulo, which gives the loop. `currentPosition` holds that
 * adapter position, not an item index. The scroll listener, autoplay and the dots all share it,
 * and the dots reduce it modulo the item count. Every autoplay path goes through `scheduleNext`,
 * which first removes the pending runnable, so at most one page turn is ever queued.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.util.ImageLoader2;

/**
 * Carousel of premium benefits: one page per item (icon, title, description), a dot row under
 * the pages, and autoplay that turns the page every few seconds while the view is attached and
 * not touched. Pages loop when there is more than one.
 */
public class SeduxRightView extends FrameLayout {
    /**
     * In milliseconds, so three seconds per page.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000L;
    /**
     * Looping is a very long list; the start sits in its middle so both directions have room.
     */
    private static final int LOOP_COUNT = Integer.MAX_VALUE;

    private final RecyclerView recyclerView;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout dotsLayout;
    private final List<SeduxSpacingItem> items = new ArrayList<>();
    /**
     * One runnable instance, so each `removeCallbacks` finds exactly the one that was posted.
     */
    private final Runnable autoPlayRunnable = this::showNextPage;
    private boolean autoPlay;
    /**
     * Can be near a billion when looping, so it is always taken modulo `items.size()` before use
     * as an index.
     */
    private int currentPosition;

    public SeduxRightView(Context context) {
        this(context, null);
    }

    public SeduxRightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SeduxRightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        recyclerView.setAdapter(new PageAdapter());
        // Drags and flings come to rest on a single page rather than between pages.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        LayoutParams listParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 16dp bottom margin leaves space for the 12dp dot row, which sits at the bottom of
        // the same frame.
        listParams.bottomMargin = dp(16);
        addView(recyclerView, listParams);

        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER);
        LayoutParams dotsParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(12));
        dotsParams.gravity = Gravity.BOTTOM;
        addView(dotsLayout, dotsParams);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Reads the page only once scrolling has settled, after a swipe or an autoplay
                // smooth scroll.
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                // After a snap, the first fully visible item is the page shown. `NO_POSITION`,
                // when none is fully visible, keeps the previous value.
                int first = layoutManager.findFirstCompletelyVisibleItemPosition();
                if (first != RecyclerView.NO_POSITION) {
                    currentPosition = first;
                    updateDots();
                }
            }
        });
    }

    /**
     * Shows items, starting at the item with index position (clamped to the list).
     */
    public void setDataAndPosition(List<SeduxSpacingItem> data, int position) {
        // Drops any turn queued for the old list before the data changes under it.
        removeCallbacks(autoPlayRunnable);
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Clamps the start index: with 4 items, position 10 becomes 3 and -5 becomes 0. An empty
        // list starts at 0.
        int start = items.isEmpty() ? 0 : Math.max(0, Math.min(position, items.size() - 1));
        if (items.size() > 1) {
            int middle = LOOP_COUNT / 2;
            // Moves the start to a multiple of the item count near the middle. With 4 items,
            // middle is 1073741823, `middle % 4` is 3, and the base is 1073741820. Start index 2
            // becomes 1073741822, whose `% 4` is still 2, so the dots stay right.
            start += middle - middle % items.size();
        }
        currentPosition = start;
        recyclerView.getAdapter().notifyDataSetChanged();
        // Jumps without animation so the start page sits at the left edge at once.
        layoutManager.scrollToPositionWithOffset(start, 0);
        buildDots();
        // Once started, autoplay carries over to each new data set.
        if (autoPlay) {
            scheduleNext();
        }
    }

    /**
     * Turns the page every few seconds from now on; a single page does not move.
     */
    public void startAutoPlay() {
        autoPlay = true;
        // If the view is not attached yet, `scheduleNext` posts nothing. `onAttachedToWindow`
        // posts the turn later.
        scheduleNext();
    }

    private void scheduleNext() {
        removeCallbacks(autoPlayRunnable);
        // A turn is queued only when autoplay is on, there is more than one page and the view is
        // attached.
        if (autoPlay && items.size() > 1 && isAttachedToWindow()) {
            postDelayed(autoPlayRunnable, AUTO_PLAY_INTERVAL);
        }
    }

    private void showNextPage() {
        if (items.size() <= 1) return;
        // The position moves ahead before the scroll ends, so the dots update at once. The scroll
        // listener sets it to the page actually reached once scrolling stops.
        currentPosition++;
        recyclerView.smoothScrollToPosition(currentPosition);
        updateDots();
        scheduleNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleNext();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching, so no turn fires while the view is off screen. Reattaching
        // queues one again.
        removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A finger on the pages pauses autoplay; it goes on once the finger lifts.
        int action = ev.getActionMasked();
        // `dispatchTouchEvent` sees every touch in the frame, including those the list consumes,
        // so a press anywhere pauses the turns.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoPlayRunnable);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // `scheduleNext` checks `autoPlay`, so lifting a finger never starts autoplay that was
            // not turned on.
            scheduleNext();
        }
        return super.dispatchTouchEvent(ev);
    }

    private void buildDots() {
        dotsLayout.removeAllViews();
        // Zero or one page gets no dots.
        if (items.size() <= 1) return;
        for (int i = 0; i < items.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            dotsLayout.addView(dot, params);
        }
        updateDots();
    }

    private void updateDots() {
        if (items.isEmpty()) return;
        // Maps the looping position to a dot: with 4 items, 1073741822 gives dot 2.
        int selected = currentPosition % items.size();
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            // Builds a new oval per dot on each update, in the selected or the faded colour.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == selected ? Color.parseColor("#FF4D79") : Color.parseColor("#33000000"));
            dotsLayout.getChildAt(i).setBackground(circle);
        }
    }

    private int dp(float value) {
        // The cast truncates: 6dp at density 2.75 is 16.5px and becomes 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * One page: icon url, title and description.
     */
    public static class SeduxSpacingItem {
        private final String logo;
        private final String title;
        private final String description;

        public SeduxSpacingItem(String logo, String title, String description) {
            this.logo = logo;
            this.title = title;
            this.description = description;
        }
    }

    private static class PageHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final TextView description;

        PageHolder(LinearLayout page, ImageView icon, TextView title, TextView description) {
            super(page);
            this.icon = icon;
            this.title = title;
            this.description = description;
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<PageHolder> {
        @Override
        public int getItemCount() {
            // Zero or one item gives a plain count of zero or one, with no loop.
            return items.size() > 1 ? LOOP_COUNT : items.size();
        }

        @NonNull
        @Override
        public PageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LinearLayout page = new LinearLayout(context);
            page.setOrientation(LinearLayout.VERTICAL);
            page.setGravity(Gravity.CENTER_HORIZONTAL);
            page.setPadding(dp(16), dp(8), dp(16), dp(8));
            page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ImageView icon = new ImageView(context);
            icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            page.addView(icon, new LinearLayout.LayoutParams(dp(56), dp(56)));

            TextView title = new TextView(context);
            title.setGravity(Gravity.CENTER);
            title.setTextColor(Color.parseColor("#212121"));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleParams.topMargin = dp(8);
            page.addView(title, titleParams);

            TextView description = new TextView(context);
            description.setGravity(Gravity.CENTER);
            description.setTextColor(Color.parseColor("#757575"));
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams descParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            descParams.topMargin = dp(4);
            page.addView(description, descParams);
            return new PageHolder(page, icon, title, description);
        }

        @Override
        public void onBindViewHolder(@NonNull PageHolder holder, int position) {
            // The modulo turns any looping position back into an index. With one item, the count
            // is 1, so the position is always 0.
            SeduxSpacingItem item = items.get(position % items.size());
            holder.title.setText(item.title);
            holder.description.setText(item.description);
            // Clears the icon the recycled page showed before, so it does not linger while the new
            // one is requested.
            holder.icon.setImageDrawable(null);
            ImageLoader2.loadImage(holder.icon, item.logo);
        }
    }
}
