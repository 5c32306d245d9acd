package com.galrafen.you.libs.widget.rangeseekbar;

/**
 * Callbacks of a SeduxTrueLeft range seek bar.
 */
public interface OnRangeChangedListener {

    /**
     * Called whenever a thumb value changes. isFromUser is true while a finger drags a thumb, and
     * false for values set from code.
     */
    void onRangeChanged(SeduxTrueLeft view, float leftValue, float rightValue, boolean isFromUser);

    /**
     * A finger took hold of a thumb; isLeft tells which one.
     */
    void onStartTrackingTouch(SeduxTrueLeft view, boolean isLeft);

    /**
     * The finger let go of the thumb taken in onStartTrackingTouch.
     */
    void onStopTrackingTouch(SeduxTrueLeft view, boolean isLeft);
}
