/*
 * Passes every touch event that this list handles in onTouchEvent on to another view, so both
 * react to the same gesture.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TouchForwardRecyclerView extends RecyclerView{
    private View target;

    public TouchForwardRecyclerView(Context context) {
        super(context);
    }
    //触摸事件同时转发给目标View
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The target must be set before touches arrive. It receives the event first, its result is
        // ignored, and the list's own handling decides the return value.
        target.dispatchTouchEvent(e);
        return super.onTouchEvent(e);
    }

    public void setTarget(View target) {
        this.target = target;
    }

    public TouchForwardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchForwardRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
