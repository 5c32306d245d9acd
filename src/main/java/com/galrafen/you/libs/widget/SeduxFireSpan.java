package com.galrafen.you.libs.widget;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout offset listener that sorts the scroll into states. onStateChanged is called once
 * per change of state: EXPANDED at offset 0, COLLAPSED once the bar has scrolled past half of its
 * range, IDLE in between. onVerticalOffset is called on every offset change; scrollingUp is true
 * while the bar moves towards collapsed.
 */
public abstract class SeduxFireSpan implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;
    private int lastOffset = 0;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        State state;
        int range = appBarLayout.getTotalScrollRange();
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (range > 0 && Math.abs(verticalOffset) >= range / 2) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state, verticalOffset);
        }
        // Offsets are 0 when expanded and negative when scrolled, so up means a smaller offset.
        boolean scrollingUp = verticalOffset < lastOffset;
        lastOffset = verticalOffset;
        onVerticalOffset(verticalOffset, scrollingUp);
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);

    public abstract void onVerticalOffset(int verticalOffset, boolean scrollingUp);
}
