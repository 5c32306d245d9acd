/*
 * A layout manager that arranges items in pages of rows by columns, with pages placed side by side
 * and scrolled horizontally. onLayoutChildren measures every item once and stores its frame in
 * itemRects, where page p starts p available widths to the right; fillVisibleChildren then
 * attaches only items whose stored frame meets the visible window shifted by scrollOffsetX.
 * scrollHorizontallyBy clamps the offset to 0..maxScrollX and refills from those frames.
 */
package com.galrafen.you.libs.widget.list.page;

import android.graphics.Rect;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SeduxCheckWhitebg extends RecyclerView.LayoutManager implements SeduxAuth {

    /**
     * 一行显示多少列
     */
    int columns;
    /**
     * 一列显示多少行
     */
    int rows;
    /**
     * 一页显示的Item个数
     */
    int itemsPerPage;
    /**
     * 页数
     */
    int pageCount;
    /**
     * 当前已经偏移的X轴位置值
     */
    int scrollOffsetX;
    /**
     * 最大偏移值
     */
    int maxScrollX;
    /**
     * 每一列的宽度
     */
    int columnWidth;
    /**
     * 每一行的高度
     */
    int rowHeight;
    /**
     * 测量子View时已占用的宽度
     */
    int usedWidth;
    /**
     * 测量子View时已占用的高度
     */
    int usedHeight;
    /**
     * Frame per adapter position, reused and overwritten on each layout; fillVisibleChildren reads
     * a frame for every position below getItemCount, so a layout must run before any scroll.
     */
    private SparseArray<Rect> itemRects = new SparseArray<>();

    private int getAvailableWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getAvailableHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return null;
    }

    /**
     * 手指拖拽滚动的时候 移动view
     * 偏移取值范围是 X轴 从 0 到 最大偏移值 之间
     *
     * @param dx        滚动的偏移量   正值 表示手指向左滚动
     */
    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 回收当前已经插入的item
        detachAndScrapAttachedViews(recycler);
        // 限制X轴方向的滑动范围
        if (scrollOffsetX + dx > maxScrollX) {
            // Clamping keeps the offset within 0..maxScrollX: with maxScrollX 2160, offset 2000
            // and dx 300, only 160 is applied and returned, telling RecyclerView the rest was not
            // consumed.
            dx = maxScrollX - scrollOffsetX;
        } else if (scrollOffsetX + dx < 0) {
            dx = 0 - scrollOffsetX;
        }
        scrollOffsetX += dx;
        offsetChildrenHorizontal(-dx);

        //生成填充子View，回收屏幕外的View
        fillVisibleChildren(recycler, state);
        return dx;
    }

    /**
     * 回收不可见的子View，并布局可见范围内的子View
     */
    private void fillVisibleChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        // 获取界面可见部分的矩形大小
        Rect visibleRect = new Rect(getPaddingLeft() + scrollOffsetX, getPaddingTop(), getWidth() - getPaddingLeft() - getPaddingRight() + scrollOffsetX, getHeight() - getPaddingTop() - getPaddingBottom());
        // visibleRect is shifted right by scrollOffsetX so the stored frames, which leave out the
        // scroll, can be tested directly.
        Rect pageRect = new Rect();
        // 移除不在可视范围的子View
        for (int j = 0; j < getChildCount(); j++) {
            View child = getChildAt(j);
            pageRect.left = getDecoratedLeft(child);
            pageRect.top = getDecoratedTop(child);
            pageRect.right = getDecoratedRight(child);
            pageRect.bottom = getDecoratedBottom(child);
            //如果Item没有在显示区域，就说明需要回收
            if (!Rect.intersects(visibleRect, pageRect)) {
                //回收掉滑出屏幕的View
                removeAndRecycleView(child, recycler);
            }
        }
        // 不显示的那些View回收掉了，只剩下界面能看见的View了
        for (int i = 0; i < getItemCount(); i++) {
            //Item在显示区域内，就按初始化好的位置信息布局
            if (Rect.intersects(visibleRect, itemRects.get(i))) {
                // Each visible item is measured as in onLayoutChildren and placed at its stored
                // frame moved left by scrollOffsetX.
                View scrap = recycler.getViewForPosition(i);
                addView(scrap);
                //需要先measure
                measureChildWithMargins(scrap, usedWidth, usedHeight);
                //获取初始化好的Item位置信息
                Rect frame = itemRects.get(i);
                //将这个item布局出来
                layoutDecorated(scrap, frame.left - scrollOffsetX, frame.top, frame.right - scrollOffsetX, frame.bottom);
            }
        }
    }

    /**
     * 计算每一个子View的位置，并布局可见的子View。
     *
     * @param recycler 是一个回收站，里面保存了子View。
     * @param state    这个对象里面携带了此次测量的状态值。
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // 如果没有ItemView，清空全部
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        // Pre-layout passes are skipped here and in fillVisibleChildren, so frames come only from
        // real layout passes.
        if (state.isPreLayout()) {
            return;
        }
        //计算ItemView宽度和高度
        columnWidth = getAvailableWidth() / columns;
        rowHeight = getAvailableHeight() / rows;
        // The used width and height leave one column and one row of space for measuring: 1080 wide
        // with 4 columns gives columnWidth 270 and usedWidth 810.
        usedWidth = (columns - 1) * columnWidth;
        usedHeight = (rows - 1) * rowHeight;
        //计算所需要的最大页数
        pageCount = getItemCount() / itemsPerPage + ((getItemCount() % itemsPerPage == 0) ? 0 : 1);
        maxScrollX = (pageCount - 1) * getAvailableWidth();
        // 分离当前View所有的子View
        detachAndScrapAttachedViews(recycler);
        int itemCount = getItemCount();
        // 遍历ItemView，计算每一个ItemView的left, top, right, bottom位置
        for (int i = 0; i < pageCount; i++) {
            for (int j = 0; j < rows; j++) {
                for (int k = 0; k < columns; k++) {
                    // 索引Position
                    int index = i * itemsPerPage + j * columns + k;
                    // 设置每一个ItemView的Rect，索引值跟当前的页码有关
                    if (index != itemCount) {
                        // 获取一个ItemView
                        View scrap = recycler.getViewForPosition(index);
                        // 添加ItemView
                        addView(scrap);
                        // 定义ItemView的宽、高
                        measureChildWithMargins(scrap, usedWidth, usedHeight);
                        // 获得每一个ItemView的宽度
                        int width = getDecoratedMeasuredWidth(scrap);
                        int height = getDecoratedMeasuredHeight(scrap);
                        // 创建Rect矩形对象，保存每一个ItemView的矩形位置
                        Rect frame = itemRects.get(index);
                        if (frame == null) {
                            frame = new Rect();
                        }
                        // Frames leave out padding and scroll; page i starts i available widths to
                        // the right.
                        int left = getAvailableWidth() * i + k * columnWidth;
                        int top = j * rowHeight;
                        frame.set(left, top, left + width, top + height);
                        // 添加到列表中
                        itemRects.put(index, frame);
                    } else {
                        // Reaching itemCount on a partial last page sets both outer counters past
                        // their limits, so all three loops end after this page.
                        j = rows;
                        i = pageCount;
                        break;
                    }
                }
            }
            // 释放所有子View
            removeAndRecycleAllViews(recycler);
        }
        //生成填充子View
        fillVisibleChildren(recycler, state);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * RecyclerView.computeHorizontalScrollOffset returns this value; SeduxAnticipate's page
     * multiples of the measured width agree with this manager's pages only without horizontal
     * padding.
     */
    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return scrollOffsetX;
    }

}
