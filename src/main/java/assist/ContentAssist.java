package assist;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * The keyboard-resize workaround for full-screen windows, where adjustResize does nothing: the
 * content's child is shrunk to the part of the window the keyboard leaves visible, and given its
 * full height back when the keyboard closes.
 */
public class ContentAssist {
    private final View child;
    private int usableHeightPrevious;

    /** content is the activity's android.R.id.content; nothing happens while it has no child. */
    public static void attach(View content) {
        if (content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            new ContentAssist(((ViewGroup) content).getChildAt(0));
        }
    }

    private ContentAssist(View child) {
        this.child = child;
        child.getViewTreeObserver().addOnGlobalLayoutListener(this::resizeChild);
    }

    private void resizeChild() {
        Rect visible = new Rect();
        child.getWindowVisibleDisplayFrame(visible);
        int usableHeight = visible.bottom;
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeight;
        int fullHeight = child.getRootView().getHeight();
        ViewGroup.LayoutParams params = child.getLayoutParams();
        // A gap of more than a quarter of the window is the keyboard; less is only system bars.
        params.height = fullHeight - usableHeight > fullHeight / 4
                ? usableHeight : ViewGroup.LayoutParams.MATCH_PARENT;
        child.requestLayout();
    }
}
