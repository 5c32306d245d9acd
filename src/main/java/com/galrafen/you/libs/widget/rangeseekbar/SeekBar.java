package com.galrafen.you.libs.widget.rangeseekbar;

/**
 * One thumb of a SeduxTrueLeft: its value on the bar's scale and the text of the bubble shown
 * above it while it is dragged.
 */
public class SeekBar {
    private final SeduxTrueLeft owner;
    final boolean isLeft;
    float value;
    String indicatorText;
    boolean pressed;
    /**
     * Centre of the thumb in view coordinates, kept by the owner's onDraw for touch hit tests.
     */
    float centerX;

    SeekBar(SeduxTrueLeft owner, boolean isLeft, float value) {
        this.owner = owner;
        this.isLeft = isLeft;
        this.value = value;
    }

    /**
     * The thumb's value on the bar's scale, between its min and max.
     */
    public float getProgress() {
        return value;
    }

    /**
     * Same as getProgress.
     */
    public float getValue() {
        return value;
    }

    /**
     * Text of the bubble above the thumb. Null shows the value as a whole number.
     */
    public void setIndicatorText(String text) {
        indicatorText = text;
        owner.invalidate();
    }

    String getIndicatorText() {
        return indicatorText != null ? indicatorText : String.valueOf((int) value);
    }
}
