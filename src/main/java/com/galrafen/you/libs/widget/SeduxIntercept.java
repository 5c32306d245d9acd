/*
 * Fires a ClickableSpan when the finger lifts over it, and claims down, move and up events that
 * land on a link. Any other event, or one away from a link, returns false so the TextView handles
 * it.
 */
package com.galrafen.you.libs.widget;

import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class SeduxIntercept extends LinkMovementMethod {
    private final int linkColor = Color.parseColor("#5799FF");
    private final int linkPressedColor = Color.parseColor("#995799FF");

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN ||
                action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Removes the padding and adds the scroll to turn view coordinates into layout
            // coordinates, e.g. touch y 50 with top padding 10 and no scroll reads the line at y
            // 40.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();

            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // When spans overlap, only the first found is clicked; claiming down and move keeps
            // the gesture so the up event arrives here.
            if (link.length > 0) {

                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }

                return true;
            }
        }

        return false;
    }
}
