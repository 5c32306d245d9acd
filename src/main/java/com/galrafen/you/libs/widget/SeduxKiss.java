/*
 * Extends ViewPager and manages when its parent may intercept touches. On each down it asks the
 * parent not to intercept and saves the x position. On each move it lets the parent intercept only
 * for an outward drag of more than 50 px from that point: rightward on the first page, leftward on
 * the last. Every event still goes through ViewPager's own dispatch.
 */
package com.galrafen.you.libs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class SeduxKiss extends ViewPager {
    private float focusviewClient;

    public SeduxKiss(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeduxKiss(Context context) {
        super(context);
    }

    // Keeps the parent from intercepting, except when swiping outward past the first or last page.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN : {
                getParent().requestDisallowInterceptTouchEvent(true);
                // The down x stays the reference for every move in the same gesture.
                focusviewClient = ev.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE : {
                int index = getCurrentItem();
                float moveX = ev.getX();

                if (index == 0) {
                    if (moveX - focusviewClient > 50) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else if (index == getAdapter().getCount() -1) {
                    if (focusviewClient - moveX > 50) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
            }
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }
}
