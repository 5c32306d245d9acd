/*
 * Horizontal carousel list. The items are scaled and faded by their distance from the centre as
 * they are drawn, a linear snap helper settles the scroll on one item, and the centred item can be
 * read back.
 */
package com.galrafen.you.libs.widget.list.gallery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.LinearSnapHelper;

public class SeduxStylesView extends RecyclerView {
    private Context context;
    private SeduxMenuPressed layoutManager;
    private LinearSnapHelper snapHelper;

    public SeduxStylesView(Context context) {
        this(context, null);
        this.context = context;
    }

    public SeduxStylesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

    }

    // 最小缩放率
    private final float minScale = 0.86f;
    // 透明度变化系数
    private final float alphaFactor = 0.9f;

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // Padding is taken off the width used for centring, but the full width is used for the
        // full-width check below.
        int childWidth = child.getWidth() - child.getPaddingLeft() - child.getPaddingRight();
        int childHeight = child.getHeight() - child.getPaddingTop() - child.getPaddingBottom();
        int width = getWidth();
        // Items as wide as the list are drawn without any change in scale or alpha.
        if (child.getWidth() >= width) {
            return super.drawChild(canvas, child, drawingTime);
        }
        // 子项居中时的左边坐标
        int childMidpointX = (width - childWidth) / 2;
        Log.e("TAG", "width: " + width);
        Log.e("TAG", "childWidth-- " + childWidth + " childHeight: " + childHeight);
        Log.e("TAG", "drawChild: " + childMidpointX);
        //子项左边坐标
        int x = child.getLeft();
        Log.e("TAG", "x: " + x);

        //根据子项的位置和屏幕中心点的位置之差，设置缩放和透明度
        float alpha = 1 - Math.abs(x - childMidpointX) * alphaFactor / childMidpointX;
        int c;
        // c is how much of the item lies on screen on its far side; with the same numbers, x=300
        // gives c=700 and scale 0.28·700/1600 + 0.86 ≈ 0.98, and x=200 gives 1.0.
        if (x > childMidpointX) {
            c = width - x;
        } else {
            c = x + childWidth;
        }
        float scale = (1 - minScale) * 2 * c / (width + childWidth) + minScale;

        child.setScaleX(scale);
        child.setScaleY(scale);
        child.setAlpha(alpha);
        return super.drawChild(canvas, child, drawingTime);
    }

    // 返回显示居中的项目的位置
    public int getCurrent() {
        // Both objects are created in setAdapter, so this returns NO_POSITION until an adapter has
        // been set or while no view is snapped.
        if (snapHelper != null && layoutManager != null) {
            View centerView = snapHelper.findSnapView(layoutManager);
            if (centerView != null) {
                return layoutManager.getPosition(centerView);
            }
        }
        return RecyclerView.NO_POSITION;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call puts in a fresh layout manager and snap helper before passing the adapter on,
        // so getCurrent always uses the current pair.
        layoutManager = new SeduxMenuPressed(getContext());
        setLayoutManager(layoutManager);
        snapHelper = new LinearSnapHelper();
        snapHelper.attachToRecyclerView(this);
        super.setAdapter(adapter);
    }

}
