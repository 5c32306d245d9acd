/*
 * Lets this list keep horizontal drags while handing vertical ones to its parent. On each down
 * event, the parent is told not to intercept. On every move, the step since the previous event
 * decides again, so a gesture can switch owner midway.
 */
package com.galrafen.you.libs.widget.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalPriorityRecyclerView extends RecyclerView {

    private float lastRawX=0;
    private float lastRawY=0;
    public HorizontalPriorityRecyclerView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int rawX=(int)ev.getRawX();
        int rawY=(int) ev.getRawY();
        switch (ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true); //通过禁止外部viewGroup采取中断
                lastRawX=rawX;
                lastRawY=rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int a=0,b=0;//a代表x轴滑动、b代表y轴滑动
                a+= Math.abs(rawX-lastRawX);
                b+=Math.abs(rawY-lastRawY);
                // Ties go to this list: a step of dx 6, dy 6 keeps the parent out, while dx 2, dy
                // 9 lets the parent intercept.
                getParent().requestDisallowInterceptTouchEvent(a>=b);
                lastRawX=rawX;
                lastRawY=rawY;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public HorizontalPriorityRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalPriorityRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
