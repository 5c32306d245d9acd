/*
 * Lets a container's parent intercept touches only when the container's first child cannot scroll
 * horizontally in the drag direction. A down event blocks the parent, a mostly horizontal move
 * keeps it blocked only while the child can scroll that way, a mostly vertical move releases it,
 * and up or cancel release it; downX and downY carry the down position to later moves.
 */
package com.galrafen.you.libs.widget.list.nested;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

class SeduxLeftMytags {
    private float            downX    = 0f;
    private float            downY    = 0f;
    private final float      touchSlop;

    public SeduxLeftMytags(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private boolean canChildScroll(ViewGroup viewGroup, float direction) {
        // Negating the direction turns a finger offset into the content scroll it causes: a
        // rightward drag checks scrolling toward the start.
        int val = -(int) direction;
        if (viewGroup.getChildCount() > 0) {
            return viewGroup.getChildAt(0).canScrollHorizontally(val);
        }
        return false;
    }

    public void handleTouchEvent(ViewGroup self, MotionEvent ev) {
        if (!canChildScroll(self, -1f) && !canChildScroll(self, 1f)) {
            return;
        }
        ViewParent parent = self.getParent();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            parent.requestDisallowInterceptTouchEvent(true);
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float curX      = ev.getX();
            float curY      = ev.getY();
            float offsetX   = curX - downX;
            float offsetY   = curY - downY;
            // Halving the horizontal travel makes a move horizontal only beyond twice the
            // vertical: with slop 8, dx 40 and dy 15 give 20 against 15 and stay with a child that
            // can scroll that way, while dy 25 releases the parent.
            float absOffsetX = Math.abs(offsetX) * 0.5f;
            float absOffsetY = Math.abs(offsetY) * 1.0f;
            if (absOffsetX > touchSlop || absOffsetY > touchSlop) {
                boolean requestParentMove;
                if (absOffsetX > absOffsetY) {
                    requestParentMove = canChildScroll(self, offsetX);
                } else {
                    requestParentMove = false;
                }
                parent.requestDisallowInterceptTouchEvent(requestParentMove);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }
}
