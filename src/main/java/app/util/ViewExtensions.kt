@file:JvmName("ViewExtensions")

package app.util

import android.graphics.Rect
import android.view.TouchDelegate
import android.view.View

/**
 * Hides the view by setting its visibility to GONE.
 * Only sets visibility if it is not already GONE to prevent unnecessary operations.
 */
fun View.hide() {
    if (visibility != View.GONE) visibility = View.GONE
}

/**
 * Expands the clickable area of this view by a given amount of pixels in all directions.
 * The touch delegate is set on the parent view.
 *
 * @param extraPixels The number of pixels to add to the top, bottom, left, and right of the touchable area.
 */
fun View.setTouchDelegate(extraPixels: Int) {
    // Without a View parent there is nowhere to install the delegate, so nothing happens.
    val parentView = this.parent as? View ?: return

    // Posted so the hit rect is read after layout. With 10 extra pixels, a hit rect of (0,0,50,50)
    // becomes (-10,-10,60,60).
    parentView.post {
        val viewAreaRect = Rect()
        this.getHitRect(viewAreaRect)

        // Expand the rectangle by the specified amount in all directions.
        viewAreaRect.top -= extraPixels
        viewAreaRect.left -= extraPixels
        viewAreaRect.right += extraPixels
        viewAreaRect.bottom += extraPixels

        // A parent holds one delegate, so this replaces any delegate set there earlier.
        parentView.touchDelegate = TouchDelegate(viewAreaRect, this)
    }
}

/**
 * Makes the view VISIBLE when [visible] is true, otherwise INVISIBLE.
 */
fun View.setVisibleState(visible: Boolean= true): View {
    // Any state other than VISIBLE or INVISIBLE, such as GONE, ends as VISIBLE when visible is
    // true and INVISIBLE otherwise.
    when (visibility) {
        View.VISIBLE -> {
            val target = if (visible) null else this
            target?.visibility = View.INVISIBLE
        }
        View.INVISIBLE -> {
            val target = if (visible) this else null
            target?.visibility = View.VISIBLE
        }
        else -> {
            val target = if (visible) this else null
            if (target != null) {
                target.visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }
    }
    return this
}
