/*
 * Places visible children in rows from the left and wraps to a new row when the next child, plus
 * spacing, would pass the content width. onMeasure sizes the view by running this wrap rule over
 * the children. onLayout repeats the same rule to position them, so the two must agree, or
 * children land outside the measured height. Child sizes include their margins, which is why the
 * layout-param overrides give every child MarginLayoutParams. GONE children take no space.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tag chips) out left to right and starts a new row when the next one does
 * not fit. Children keep their own margins; rows and neighbours are also 8dp apart.
 */
public class FlowLayout extends ViewGroup {
    /**
     * Pixels added between two children of the same row, never before the first one.
     */
    private final int horizontalSpacing;
    /**
     * Pixels added between rows, never above the first row or below the last.
     */
    private final int verticalSpacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Converts 8dp to pixels and truncates the result, so a density of 2.625 gives 21.0, which
        // stays 21.
        int spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        horizontalSpacing = spacing;
        verticalSpacing = spacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one row; otherwise the limit is the spec size
        // minus the horizontal padding.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int rowWidth = 0;
        int rowHeight = 0;
        int widest = 0;
        int totalHeight = 0;
        boolean firstRow = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Width used is passed as 0, so each child may measure up to the full content width
            // and is never narrowed to what is left in the current row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Example with maxWidth 200 and spacing 8: widths 90 and 90 need 188 and share a row,
            // while a third child of 50 would need 246, so it wraps.
            int needed = rowWidth == 0 ? childWidth : rowWidth + horizontalSpacing + childWidth;
            // The rowWidth > 0 check keeps a child wider than maxWidth on its own row instead of
            // leaving an empty row before it.
            if (rowWidth > 0 && needed > maxWidth) {
                // Closes the finished row; spacing is added only from the second row on.
                totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
                firstRow = false;
                widest = Math.max(widest, rowWidth);
                rowWidth = childWidth;
                rowHeight = childHeight;
            } else {
                rowWidth = needed;
                rowHeight = Math.max(rowHeight, childHeight);
            }
        }
        // Closes the last row; with no visible children this is skipped and the size is the
        // padding alone.
        if (rowWidth > 0) {
            totalHeight += rowHeight + (firstRow ? 0 : verticalSpacing);
            widest = Math.max(widest, rowWidth);
        }
        int width = widest + getPaddingLeft() + getPaddingRight();
        int height = totalHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted size for UNSPECIFIED, caps it for AT_MOST and uses the spec
        // size for EXACTLY.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Coordinates are local to this view, so the right limit is its width minus the right
        // padding.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x already includes the spacing after the previous child, so this matches the
            // onMeasure test: with no padding and a width of 200, x after two 90px children is
            // 196, and 196 + 50 > 200 wraps the third.
            if (x > getPaddingLeft() && x + childWidth > maxRight) {
                x = getPaddingLeft();
                y += rowHeight + verticalSpacing;
                rowHeight = 0;
            }
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // Spacing is added even after the last child of a row; the wrap test above allows for
            // it.
            x += childWidth + horizontalSpacing;
            rowHeight = Math.max(rowHeight, childHeight);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Default params carry zero margins, so the casts in onMeasure and onLayout hold for
        // children added without params.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Keeps existing margins when converting; any other params get zero margins.
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Returning false for params without margins makes addView convert them through
        // generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
