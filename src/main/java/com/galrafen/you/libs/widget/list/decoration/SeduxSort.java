/*
 * Adds spacing around the cells of a grid or staggered grid list. Offsets come only from the
 * child's position and the span count: column offsets split each gap between columns evenly, rows
 * get top and bottom edges, and a trailing loading item gets no offsets.
 */
package com.galrafen.you.libs.widget.list.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird;

public class SeduxSort extends RecyclerView.ItemDecoration {
    protected int spacing;
    private int topEdge;
    private int sideEdge;

    public SeduxSort(int spacing, int topEdge, int sideEdge) {
        this.spacing = spacing;
        this.topEdge = topEdge;
        this.sideEdge = sideEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int spanCount;
        // Only these two grid managers are accepted; any other layout manager, including a linear
        // one, throws.
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        } else {
            throw new IllegalArgumentException("This LayoutManager is not supported.");
        }
        //先取得item position
        int childPosition = parent.getChildLayoutPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        // When this adapter shows a loading item, one fewer item is counted, so the last position
        // gets zero offsets and is left out of the row count.
        if (parent.getAdapter() instanceof SeduxOverlayGird
                && ((SeduxOverlayGird) parent.getAdapter()).getLoadingItemCount() > 0) {
            itemCount--;
        }
        if (childPosition >= itemCount) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        //由上往下，再由左往右，計算現在是第幾個row 及 column
        int column = childPosition % spanCount;
        int row = childPosition / spanCount;
        // Rounds up for a partly filled last row: 7 items in 3 columns give 3 rows, so row 2 is
        // the last row.
        int rowCount = itemCount / spanCount + (itemCount % spanCount > 0 ? 1 : 0);

        //平均分久每一個Item間會有的間距
        outRect.left = column == 0 ? sideEdge : spacing - column * spacing / spanCount;
        outRect.right = (column == spanCount - 1) ? sideEdge : (column + 1) * spacing / spanCount;
        //第一行使用上方邊距，其餘為0
        outRect.top = row == 0 ? topEdge : 0;
        //最後一行使用下方邊距，其餘為間距
        outRect.bottom = (row == rowCount - 1) ? topEdge : spacing;
    }

}
