/*
 * Draws a tab indicator as a triangle pointing into the list, or as a circle when useCircle is set
 * and beforeDrawItem is false, and reserves a strip beside each item for it. The single Path field
 * is reset and refilled on every triangle draw, so no path is allocated per frame. The thickness
 * values are used by drawDecoration, getLineSize and getItemOffsets, so the shape and the reserved
 * strip stay the same size.
 */
package farmer.widget.recyclerview.tabs;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

class TriangleItemDecoration extends indicator.TabIndicatorDecoration {

    private int lineWidth = 42;
    private int lineHeight = 12;
    private boolean useCircle;

    private Path path;

    public TriangleItemDecoration(boolean useCircle, int margins, int lineWidth, int lineHeight, int insets) {
        super(true, false, margins, insets);
        // Zero or negative sizes leave the defaults 42 and 12.
        if (lineWidth > 0)
            this.lineWidth = lineWidth;
        if (lineHeight > 0)
            this.lineHeight = lineHeight;
        this.useCircle = useCircle;
        path = new Path();
    }

    @Override
    protected void drawDecoration(RecyclerView parent,
                                  boolean beforeDrawItem, boolean vertical,
                                  Canvas c, float position, float size) {
        // With useCircle the circle is drawn only when beforeDrawItem is false; the other call
        // still draws the triangle.
        if (!beforeDrawItem && useCircle) {
            if (vertical) {
                float height = parent.getBottom() - parent.getTop();
                // The circle's diameter equals lineHeight and it touches the bottom edge, so
                // lineHeight 12 gives radius 6 with its centre 6 above the edge.
                c.drawCircle(position, height - lineHeight / 2f, lineHeight / 2f, paint);
            } else {
                float width = parent.getRight() - parent.getLeft();
                c.drawCircle(width - lineWidth / 2f, position, lineWidth / 2f, paint);
            }
        } else {
            path.reset();
            if (vertical) {
                float height = parent.getBottom() - parent.getTop();
                // The base, size wide, lies on the edge at position, and the apex points
                // lineHeight inward.
                path.moveTo(position - size / 2, height);
                path.lineTo(position + size / 2, height);
                path.lineTo(position, height - lineHeight);
            } else {
                float width = parent.getRight() - parent.getLeft();
                path.moveTo(width, position - size / 2);
                path.lineTo(width, position + size / 2);
                path.lineTo(width - lineWidth, position);
            }
            path.close();
            c.drawPath(path, paint);
        }
    }

    @Override
    protected float getLineSize(boolean parentWrapContent, float parentWidthOrHeight, float childWidthOrHeight) {
        return parentWrapContent ? lineWidth : lineHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // set replaces all four sides, so nothing written by the superclass survives and only the
        // indicator strip is reserved.
        super.getItemOffsets(outRect, view, parent, state);
        if (((LinearLayoutManager) parent.getLayoutManager()).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.set(0, 0, 0, lineHeight);
        } else {
            outRect.set(0, 0, lineWidth, 0);
        }
    }

    @Override
    protected float getAnimatedLength(float childSize, float contentSize, float ratio, float interpolatedRatio) {
        // Zero for every ratio, unlike the rise and fall in RoundRectItemDecoration.
        return 0;
    }
}
