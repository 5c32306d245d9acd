/*
 * Draws a pill-shaped tab indicator through the hooks of indicator.TabIndicatorDecoration and
 * reserves a strip beside each item for it. drawDecoration receives a centre position and a length
 * and draws the rounded bar there. getStartOffset and getEndOffset shift the indicator by gravity
 * and inset. The constructor's thickness values are used by drawDecoration, getLineSize and
 * getItemOffsets, so one value sizes both the bar and the space kept for it.
 */
package farmer.widget.recyclerview.tabs;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class RoundRectItemDecoration extends indicator.TabIndicatorDecoration {

    /**
     * Zero or negative constructor values leave the defaults 42 and 12 in place; lineWidth is the
     * bar thickness when the bar stands at the right edge.
     */
    private int lineWidth = 42;
    private int lineHeight = 12;
    /**
     * Only -1 and 1 pick custom offsets in getStartOffset and getEndOffset; any other value falls
     * back to the superclass.
     */
    private int gravity;
    private float inset;

    public RoundRectItemDecoration(boolean fillMatchedLength, int margins,
                                int lineWidth, int lineHeight,
                                int insets, int gravity, float inset) {
        super(true, fillMatchedLength, margins, insets);
        if (lineWidth > 0)
            this.lineWidth = lineWidth;
        if (lineHeight > 0)
            this.lineHeight = lineHeight;
        this.gravity = gravity;
        this.inset = inset;
    }

    @Override
    protected void drawDecoration(RecyclerView parent,
                                  boolean beforeDrawItem, boolean vertical,
                                  Canvas c, float position, float size) {
        if (vertical) {
            float height = parent.getBottom() - parent.getTop();
            // The bar spans position ± size/2 along the bottom edge and is lineHeight tall. A
            // corner radius of half the height rounds the ends fully, so a height of 12 gives a
            // radius of 6.
            c.drawRoundRect(position - size / 2, height - lineHeight,
                    position + size / 2, height,
                    lineHeight / 2f, lineHeight / 2f, paint);
        } else {
            float width = parent.getRight() - parent.getLeft();
            c.drawRoundRect(width - lineWidth, position - size / 2,
                    width, position + size / 2,
                    lineWidth / 2f, lineWidth / 2f, paint);
        }
    }

    @Override
    protected float getLineSize(boolean parentWrapContent, float parentWidthOrHeight, float childWidthOrHeight) {
        // Returns lineWidth when the parent wraps content and lineHeight otherwise, ignoring both
        // size arguments.
        return parentWrapContent ? lineWidth : lineHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Horizontal lists reserve lineHeight under every item and vertical lists reserve
        // lineWidth on the right, matching where drawDecoration puts the bar. The layout manager
        // must be a LinearLayoutManager or the cast throws.
        if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, lineHeight);
        } else {
            outRect.set(0, 0, lineWidth, 0);
        }
    }

    @Override
    protected float getStartOffset(float childSize, float contentSize, float startEdge, float endEdge) {
        if (gravity == -1) {
            return startEdge - childSize;
        } else if (gravity == 1) {
            return endEdge - contentSize;
        }
        return super.getStartOffset(childSize, contentSize, startEdge, endEdge);
    }

    @Override
    protected float getEndOffset(float childSize, float contentSize, float startEdge, float endEdge, float insets) {
        if (gravity == -1) {
            return contentSize + childSize / 2 + inset;
        } else if (gravity == 1) {
            return startEdge - childSize / 2 - inset;
        }
        return super.getEndOffset(childSize, contentSize, startEdge, endEdge, insets);
    }

    @Override
    protected float getAnimatedLength(float childSize, float contentSize, float ratio, float interpolatedRatio) {
        // Rises linearly to half the child size at interpolatedRatio 0.5 and falls back to zero at
        // 1. For example, childSize 100 at 0.25 or 0.75 gives 25.
        return childSize * (interpolatedRatio < .5f ? interpolatedRatio : 1 - interpolatedRatio);
    }
}
