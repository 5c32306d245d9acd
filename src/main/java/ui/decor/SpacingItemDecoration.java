/*
 * Sets gaps around items of a RecyclerView driven by a LinearLayoutManager. Without includeEdge,
 * the outer spacing values become margins on the first and last items, and space separates
 * neighbours; with includeEdge, every item gets half-spacing padding and each list end gets
 * another half as margin.
 */
package ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
  private boolean includeEdge;
  private int space;
  private int spacingLeft;
  private int spacingTop;
  private int spacingRight;
  private int spacingBottom;

  public SpacingItemDecoration(int space, int spacingLeft, int spacingTop, int spacingRight, int spacingBottom) {
    this(false, space, spacingLeft, spacingTop, spacingRight, spacingBottom);
  }

  public SpacingItemDecoration(boolean includeEdge, int space, int spacingLeft, int spacingTop, int spacingRight, int spacingBottom) {
    this.includeEdge = includeEdge;
    this.space = space;
    this.spacingLeft = spacingLeft;
    this.spacingTop = spacingTop;
    this.spacingRight = spacingRight;
    this.spacingBottom = spacingBottom;
  }

  @Override public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    // Any other layout manager, null included, throws, since orientation comes from the cast
    // below.
    if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
      throw new IllegalArgumentException("This LayoutManager is not supported.");
    }

    int itemCount = parent.getAdapter().getItemCount();
    int position = parent.getChildAdapterPosition(view);

    LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
    if (includeEdge) {
      if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
        outRect.left = position == 0 ? spacingLeft / 2 : 0;
        outRect.right = position == itemCount - 1 ? spacingRight / 2 : 0;
        // Padding goes on the item view itself; e.g. spacingLeft 16 gives the first item 8 margin
        // plus 8 padding, 16 at the edge.
        view.setPadding(spacingLeft / 2, spacingTop, spacingRight / 2, spacingBottom);
      } else {
        outRect.top = position == 0 ? spacingTop / 2 : 0;
        outRect.bottom = position == itemCount - 1 ? spacingBottom / 2 : 0;
        view.setPadding(spacingLeft, spacingTop / 2, spacingRight, spacingBottom / 2);
      }
    } else {
      if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
        outRect.left = position == 0 ? spacingLeft : 0;
        outRect.top = spacingTop;
        // With space 10 and spacingRight 20, every item but the last gets 10 on its right and the
        // last gets 20; a single item counts as both first and last.
        outRect.right = position == itemCount - 1 ? spacingRight : space;
        outRect.bottom = spacingBottom;
      } else {
        outRect.left = spacingLeft;
        outRect.top = position == 0 ? spacingTop : 0;
        outRect.right = spacingRight;
        outRect.bottom = position == itemCount - 1 ? spacingBottom : space;
      }
    }
  }
}
