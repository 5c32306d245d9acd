package com.norrero.moon.match.widget.flingswipe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The match tab's card stack: the first few items of an Adapter shown as cards laid on each
 * other, adapter position 0 on top. The top card follows a drag; let go past a quarter of the
 * width it flies out to that side (left = pass, right = like), otherwise it springs back. A side
 * can be blocked: a swipe to it springs back and reports onSwipeBlocked. A tap on the top card
 * reports onItemClicked. When a card has flown out, the listener removes its item from the
 * adapter, and the stack is laid out again from the adapter.
 */
public class SwipeFlingAdapterView extends FrameLayout {

    public interface FlingListener {
        /** The top card has flown out: remove adapter item 0 (and notify the adapter). */
        void removeFirstCard();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        /** A new card is on top and the adapter holds no more than the visible cards. */
        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * The top card moved. rotation is its tilt as a fraction of the largest tilt (0 to 1), dx
         * its horizontal offset as a fraction of the fling threshold (-1 to 1, negative to the
         * left). Both are 0 once the card is at rest again or has flown out.
         */
        void onScroll(float rotation, float dx, Object dataObject);

        void onSwipeBlocked(Object dataObject);

        /** A card view has left the stack for good and is not reused. */
        void onCardViewRemoved(View view);
    }

    public interface DataSetListener {
        /** Another item, or none, is on top of the stack. */
        void onTopCardChanged();
    }

    public interface ItemClickListener {
        /** A tap on the top card; event is in the card's own coordinates. */
        void onItemClicked(MotionEvent event, View view, Object dataObject);
    }

    private static final int MAX_VISIBLE = 3;
    private static final float MAX_ROTATION = 15f;
    private static final int EXIT_MS = 250;
    private static final int RETURN_MS = 200;

    /** cards.get(i) shows items.get(i), which is adapter.getItem(i). */
    private final List<View> cards = new ArrayList<>();
    private final List<Object> items = new ArrayList<>();
    private final int touchSlop;
    private Adapter adapter;
    private FlingListener flingListener;
    private DataSetListener dataSetListener;
    private ItemClickListener itemClickListener;
    private TopCardListener topCard;
    private Object lastTopItem;
    private boolean needSwipe = true;
    private boolean noSwipeLeft;
    private boolean noSwipeRight;
    /** Set while an exit's callbacks run; the stack is laid out once they are done. */
    private boolean inExit;
    private float downX;
    private float downY;
    private boolean downOnTop;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (!inExit) layoutCards();
        }

        @Override
        public void onInvalidated() {
            if (!inExit) layoutCards();
        }
    };

    public SwipeFlingAdapterView(Context context) {
        this(context, null);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        resetLayout(0);
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The top card's view, or null when the stack is empty. */
    public View getSelectedView() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    /** The top card's listener, which holds its item; null when the stack is empty. */
    public TopCardListener getTopCardListener() {
        return topCard;
    }

    public void setFlingListener(FlingListener listener) {
        flingListener = listener;
    }

    public void setOnDataSetListener(DataSetListener listener) {
        dataSetListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    /** false: the top card can't be dragged; taps and swipeLeft / swipeRight still work. */
    public void setIsNeedSwipe(boolean needSwipe) {
        this.needSwipe = needSwipe;
    }

    public void setNoSwipeOutLeftTag(boolean blocked) {
        noSwipeLeft = blocked;
    }

    public void setNoSwipeOutRightTag(boolean blocked) {
        noSwipeRight = blocked;
    }

    public void swipeLeft(int durationMs) {
        swipe(-1, durationMs);
    }

    public void swipeRight(int durationMs) {
        swipe(1, durationMs);
    }

    /**
     * Drops every card view and lays the stack out anew from the adapter after delayMs (0: now),
     * reporting the top card as changed.
     */
    public void resetLayout(int delayMs) {
        if (delayMs > 0) {
            postDelayed(() -> resetLayout(0), delayMs);
            return;
        }
        for (View card : new ArrayList<>(cards)) dropCard(card);
        cards.clear();
        items.clear();
        lastTopItem = null;
        layoutCards();
    }

    private void swipe(int direction, int durationMs) {
        TopCardListener top = topCard;
        if (top == null || top.exiting) return;
        top.tracking = false;
        if (!isBlocked(direction)) {
            top.flyOut(direction, durationMs);
            return;
        }
        // A blocked swipe nudges the card toward that side, then it returns.
        top.animateTo(direction * threshold() / 2, 0, durationMs / 2, () -> {
            top.animateTo(0, 0, RETURN_MS, null);
            if (flingListener != null) flingListener.onSwipeBlocked(top.dataObject);
        });
    }

    private boolean isBlocked(int direction) {
        return direction < 0 ? noSwipeLeft : noSwipeRight;
    }

    private float threshold() {
        return Math.max(1, getWidth() / 4f);
    }

    /** Shows adapter positions 0 to MAX_VISIBLE - 1, reusing the views of items still shown. */
    private void layoutCards() {
        int count = adapter == null ? 0 : Math.min(adapter.getCount(), MAX_VISIBLE);
        List<View> oldCards = new ArrayList<>(cards);
        List<Object> oldItems = new ArrayList<>(items);
        boolean[] reused = new boolean[oldCards.size()];
        cards.clear();
        items.clear();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            View convertView = null;
            for (int j = 0; j < oldItems.size() && convertView == null; j++) {
                if (!reused[j] && oldItems.get(j) == item) {
                    reused[j] = true;
                    convertView = oldCards.get(j);
                }
            }
            cards.add(adapter.getView(i, convertView, this));
            items.add(item);
        }
        for (View old : oldCards) {
            if (!cards.contains(old)) dropCard(old);
        }

        View topView = getSelectedView();
        Object topItem = items.isEmpty() ? null : items.get(0);
        if (topCard != null && (topCard.card != topView || topCard.dataObject != topItem)) {
            topCard.cancelAnimation();
            topCard = null;
        }
        // Deepest card first, so that the top card ends up last, drawn over the others.
        for (int i = cards.size() - 1; i >= 0; i--) {
            View card = cards.get(i);
            if (card.getParent() == null) addView(card);
            else card.bringToFront();
            if (topCard == null || topCard.card != card) {
                card.setTranslationX(0);
                card.setTranslationY(0);
                card.setRotation(0);
                card.setOnTouchListener(null);
            }
        }
        if (topCard == null && topItem != null) {
            topCard = new TopCardListener(topView, topItem);
            topView.setOnTouchListener(topCard);
        }

        if (!inExit && topItem != lastTopItem) {
            lastTopItem = topItem;
            if (dataSetListener != null) dataSetListener.onTopCardChanged();
            if (flingListener != null && adapter != null && adapter.getCount() <= MAX_VISIBLE) {
                flingListener.onAdapterAboutToEmpty(adapter.getCount());
            }
        }
    }

    private void dropCard(View card) {
        if (topCard != null && topCard.card == card) {
            topCard.cancelAnimation();
            topCard = null;
        }
        card.setOnTouchListener(null);
        removeView(card);
        if (flingListener != null) flingListener.onCardViewRemoved(card);
    }

    /** The top card's exit animation has ended. */
    private void cardExited(TopCardListener top, int direction) {
        int index = cards.indexOf(top.card);
        if (index >= 0) {
            cards.remove(index);
            items.remove(index);
        }
        topCard = null;
        top.card.setOnTouchListener(null);
        removeView(top.card);
        inExit = true;
        try {
            if (flingListener != null) {
                flingListener.onScroll(0f, 0f, top.dataObject);
                flingListener.onCardViewRemoved(top.card);
                // The adapter loses the item before the exit is reported, so that the exit
                // handler already sees the stack without this card.
                flingListener.removeFirstCard();
                if (direction < 0) flingListener.onLeftCardExit(top.dataObject);
                else flingListener.onRightCardExit(top.dataObject);
            }
        } finally {
            inExit = false;
        }
        layoutCards();
    }

    /**
     * A drag that starts on a child that takes touches (a button in the card) is taken over here
     * once it moves; a drag on the rest of the card goes to the card's TopCardListener.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        TopCardListener top = topCard;
        if (top == null || top.exiting || !needSwipe) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            downOnTop = event.getX() >= top.card.getLeft() && event.getX() < top.card.getRight()
                    && event.getY() >= top.card.getTop() && event.getY() < top.card.getBottom();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downOnTop && !top.tracking
                && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > touchSlop) {
            top.start(downX, downY, true);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        TopCardListener top = topCard;
        return top != null && top.tracking && top.onTouch(top.card, event);
    }

    /** Drags, flings and taps the top card, and holds the top card's item. */
    public class TopCardListener implements View.OnTouchListener {
        private final View card;
        private final Object dataObject;
        private ValueAnimator animator;
        private boolean exiting;
        private boolean tracking;
        private boolean moved;
        private boolean dragging;
        private float startRawX;
        private float startRawY;
        private float startTranslationX;
        private float startTranslationY;

        TopCardListener(View card, Object dataObject) {
            this.card = card;
            this.dataObject = dataObject;
        }

        public Object getDataObject() {
            return dataObject;
        }

        /** Raw coordinates move the card, since the card's own coordinates move with it. */
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Taken even while the card flies out, so that no touch reaches the cards below.
                    if (!exiting) start(event.getRawX(), event.getRawY(), false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking) move(event.getRawX() - startRawX, event.getRawY() - startRawY);
                    break;
                case MotionEvent.ACTION_UP:
                    if (!tracking) break;
                    tracking = false;
                    if (dragging) release();
                    else if (!moved && itemClickListener != null) {
                        itemClickListener.onItemClicked(event, card, dataObject);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    if (tracking && dragging) animateTo(0, 0, RETURN_MS, null);
                    tracking = false;
                    break;
                default:
                    break;
            }
            return true;
        }

        /** A drag also catches a card that is springing back. */
        private void start(float rawX, float rawY, boolean drag) {
            if (drag) cancelAnimation();
            tracking = true;
            moved = drag;
            dragging = drag;
            startRawX = rawX;
            startRawY = rawY;
            startTranslationX = card.getTranslationX();
            startTranslationY = card.getTranslationY();
            if (drag) requestDisallowInterceptTouchEvent(true);
        }

        private void move(float dx, float dy) {
            if (!moved && Math.hypot(dx, dy) > touchSlop) {
                moved = true;
                dragging = needSwipe;
                if (dragging) {
                    cancelAnimation();
                    startTranslationX = card.getTranslationX() - dx;
                    startTranslationY = card.getTranslationY() - dy;
                    requestDisallowInterceptTouchEvent(true);
                }
            }
            if (dragging) place(startTranslationX + dx, startTranslationY + dy);
        }

        private void release() {
            float x = card.getTranslationX();
            int direction = x > threshold() ? 1 : x < -threshold() ? -1 : 0;
            if (direction != 0 && !isBlocked(direction)) {
                flyOut(direction, EXIT_MS);
                return;
            }
            animateTo(0, 0, RETURN_MS, null);
            if (direction != 0 && flingListener != null) flingListener.onSwipeBlocked(dataObject);
        }

        private void flyOut(int direction, int durationMs) {
            exiting = true;
            // Far enough that no tilted corner stays in view.
            float distance = 2 * Math.max(getWidth(), card.getWidth()) + 1;
            animateTo(direction * distance, card.getTranslationY(), durationMs,
                    () -> cardExited(this, direction));
        }

        /** The tilt follows the horizontal offset, up to MAX_ROTATION at a full width. */
        private void place(float x, float y) {
            if (x == card.getTranslationX() && y == card.getTranslationY()) return;
            float width = Math.max(1, getWidth());
            float tilt = Math.max(-1f, Math.min(1f, x / width));
            card.setTranslationX(x);
            card.setTranslationY(y);
            card.setRotation(tilt * MAX_ROTATION);
            if (flingListener != null) {
                float dx = Math.max(-1f, Math.min(1f, x / threshold()));
                flingListener.onScroll(Math.abs(tilt), dx, dataObject);
            }
        }

        private void animateTo(float toX, float toY, int durationMs, Runnable onEnd) {
            cancelAnimation();
            float fromX = card.getTranslationX();
            float fromY = card.getTranslationY();
            ValueAnimator animation = ValueAnimator.ofFloat(0f, 1f);
            animation.setDuration(Math.max(0, durationMs));
            animation.addUpdateListener(a -> {
                float f = a.getAnimatedFraction();
                place(fromX + (toX - fromX) * f, fromY + (toY - fromY) * f);
            });
            animation.addListener(new AnimatorListenerAdapter() {
                private boolean cancelled;

                @Override
                public void onAnimationCancel(Animator a) {
                    cancelled = true;
                }

                @Override
                public void onAnimationEnd(Animator a) {
                    if (animator == a) animator = null;
                    if (!cancelled && onEnd != null) onEnd.run();
                }
            });
            animator = animation;
            animation.start();
        }

        private void cancelAnimation() {
            ValueAnimator running = animator;
            animator = null;
            if (running != null) running.cancel();
        }
    }
}
