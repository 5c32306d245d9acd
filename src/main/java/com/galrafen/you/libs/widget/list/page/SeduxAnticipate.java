/*
 * A SnapHelper that moves a RecyclerView one page at a time, where a page spans the list's full
 * measured width or height and holds itemsPerPage items. onFling steps one page from currentPage
 * by velocity sign, while findSnapView and findTargetSnapPosition take the page from the scroll
 * offset through computeSnapPage; clampPage limits targets to one page away, and
 * calculateDistanceToFinalSnap turns targetPage into pixels. isSmoothScrolling blocks new flings
 * and snap views during a fling scroll, and dispatchPageSelected commits targetPage to currentPage
 * and notifies the listener once the list settles on it.
 */
package com.galrafen.you.libs.widget.list.page;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

public class SeduxAnticipate extends SnapHelper {
    /**
     * 当前页面的Page
     */
    int         currentPage;
    /**
     * 即将跳转到的页面Page
     */
    int         targetPage;
    /**
     * 是否正在滚动中
     */
    boolean     isSmoothScrolling;
    /**
     * 一页Page显示的Item个数
     */
    int         itemsPerPage;
    RecyclerView recyclerView;
    OnPageChangeListener pageListener;
    int                  scrollState;
    /**
     * When registered on the list, it records the scroll state, reports the page on idle, and
     * clears isSmoothScrolling as soon as the user drags again, which lets onFling run.
     */
    final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                dispatchPageSelected();
            } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                isSmoothScrolling = false;
            }
        }
    };

    /**
     * Returns the exact page when the offset sits on a boundary, otherwise currentPage,
     * currentPage + 1 or currentPage - 1, chosen by how far into a page the offset is and the
     * velocity sign. Vertical is checked first; with neither axis scrollable it returns 0.
     */
    private int computeSnapPage(int velocityX, int velocityY) {
        // Determine how much we scrolled
        int scrolledY = recyclerView.computeVerticalScrollOffset();
        int scrolledX = recyclerView.computeHorizontalScrollOffset();

        int currentVerticalOffset = currentPage * recyclerView.getMeasuredHeight();
        int currentHorizontalOffset = currentPage * recyclerView.getMeasuredWidth();

        if (recyclerView.getLayoutManager().canScrollVertically()) {
            float moved = (float) scrolledY % recyclerView.getMeasuredHeight();
            int pages = (int) Math.floor((float) scrolledY / recyclerView.getMeasuredHeight());
            // exactly on a page boundary
            if (moved == 0) {
                return pages;
            }

            // Only scroll according to current page if moved out.
            if (currentVerticalOffset <= scrolledY) {
                // With height 1000 and currentPage 2, an offset of 2600 is 600 into the page, past
                // half, giving 3; at 2300 it gives 2 unless the velocity is positive.
                if (moved >= recyclerView.getMeasuredHeight() / 2) {
                    return currentPage + 1;
                } else {
                    if (velocityY <= 0) {
                        return currentPage;
                    } else {
                        return currentPage + 1;
                    }
                }
            } else {
                // Behind the current page's start: at 1700 (700 in, past half) the result stays 2
                // unless moving backward, while at 1300 it is 1.
                if (moved >= recyclerView.getMeasuredHeight() / 2) {
                    if (velocityY >= 0) {
                        return currentPage;
                    } else {
                        return currentPage - 1;
                    }
                } else {
                    return currentPage - 1;
                }
            }
        } else if (recyclerView.getLayoutManager().canScrollHorizontally()) {
            float moved = (float) scrolledX % recyclerView.getMeasuredWidth();
            int pages = (int) Math.floor((float) scrolledX / recyclerView.getMeasuredWidth());
            // exactly on a page boundary
            if (moved == 0) {
                return pages;
            }

            // Only scroll according to current page if moved out.
            if (currentHorizontalOffset <= scrolledX) {
                if (moved >= recyclerView.getMeasuredWidth() / 2) {
                    return currentPage + 1;
                } else {
                    if (velocityX <= 0) {
                        return currentPage;
                    } else {
                        return currentPage + 1;
                    }
                }
            } else {
                if (moved >= recyclerView.getMeasuredWidth() / 2) {
                    if (velocityX >= 0) {
                        return currentPage;
                    } else {
                        return currentPage - 1;
                    }
                } else {
                    return currentPage - 1;
                }
            }
        }
        return 0;
    }


    /**
     * 将目标页限制在当前页的前后一页之内
     */
    private int clampPage(int page) {
        // The upper bound counts a partial last page too: 13 items at 4 per page allow pages 0 to 3.
        // The result then moves at most one page from currentPage. itemsPerPage must be non-zero.
        int res = Math.max(0, Math.min(page,
                ((recyclerView.getLayoutManager().getItemCount() + itemsPerPage - 1) / itemsPerPage) - 1));
        // For currentPage 2, a request for page 0 becomes 1, and page 5 in a 13-item list at 4 per
        // page is first capped to 3. An empty list yields page 0 before this step.
        if (res < currentPage) {
            res = currentPage - 1;
        } else if (res > currentPage) {
            res = currentPage + 1;
        }
        return res;
    }

    /**
     * 手指滑动会立即释放的时候调用
     */
    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // Otherwise false is returned and RecyclerView handles the fling itself; an ongoing fling
        // scroll also makes it return false.
        if ((Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) && !isSmoothScrolling) {
            if (targetPage != -1) {
                currentPage = targetPage;
            }
            // Any positive component wins over negatives, so velocityX -5 with velocityY 2000
            // steps to the next page.
            if (velocityX > 0 || velocityY > 0) {
                targetPage = clampPage(currentPage + 1);
            } else if (velocityX < 0 || velocityY < 0) {
                targetPage = clampPage(currentPage - 1);
            } else {
                targetPage = clampPage(currentPage);
            }
            // A null target view is fine because the distance is measured only from targetPage and
            // the scroll offsets.
            final int[] out = calculateDistanceToFinalSnap(layoutManager, null);

            final int dx = out[0];
            final int dy = out[1];
            // No distance means the list already rests on the target, so the page is reported at
            // once; true claims the fling either way.
            if (dx != 0 || dy != 0) {
                isSmoothScrolling = true;
                recyclerView.smoothScrollBy(dx, dy);
            } else {
                dispatchPageSelected();
            }
            return true;
        }
        return false;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        int[] out = new int[2];
        if (layoutManager.canScrollHorizontally()) {
            out[0] = (targetPage * recyclerView.getMeasuredWidth()) - recyclerView.computeHorizontalScrollOffset();
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            out[1] = (targetPage * recyclerView.getMeasuredHeight()) - recyclerView.computeVerticalScrollOffset();
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        int visibleTargetItems = recyclerView.getLayoutManager().getChildCount();
        int pageCount = computeSnapPage(0, 0);
        if (visibleTargetItems == 0 || isSmoothScrolling) {
            return null;
        }
        targetPage = pageCount;
        return recyclerView.getLayoutManager().getChildAt(0);
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int pages = layoutManager.getItemCount();
        if (pages == 0) {
            return RecyclerView.NO_POSITION;
        }
        int pageCount = computeSnapPage(velocityX, velocityY);
        targetPage = clampPage(pageCount);
        return targetPage * itemsPerPage;
    }

    /**
     * A stop whose computed page differs from targetPage reports nothing and leaves currentPage
     * unchanged.
     */
    protected void dispatchPageSelected() {
        int pageCount = computeSnapPage(0, 0);
        if (pageCount == targetPage) {
            currentPage = targetPage;
            if (pageListener != null) {
                pageListener.onPageSelected(targetPage);
            }
        }
    }

    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

}
