package com.galrafen.you.libs.widget.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.galrafen.you.libs.widget.list.empty.SeduxSightVideoView;
import com.galrafen.you.libs.widget.list.holder.BaseViewHolder;
import com.galrafen.you.libs.widget.list.loadmore.SeduxElseView;
import com.galrafen.you.libs.widget.list.loadmore.SeduxModeLightView;

import java.util.ArrayList;
import java.util.List;

/**
 * Base list adapter: one item layout per data item, bound in convertData. The items are, in
 * order, the header views, the data (or the empty view once data has been set and is empty), the
 * footer views and, while load-more is on and there is data, a load-more item.
 */
public abstract class SeduxOverlayGird<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Asked for the next page when the load-more item comes into view, or its retry is tapped.
     */
    public interface SeduxAdffShape {
        void onLoadMoreRequested();
    }

    private static final int TYPE_DATA = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_LOAD_MORE = 2;
    // Header and footer views each get their own type: the base plus their index.
    private static final int TYPE_HEADER = 100000;
    private static final int TYPE_FOOTER = 200000;

    // Modes of SeduxModeLightView: 1 keeps the layout as inflated (loading), 2 hides all, 3 shows
    // the end view, 4 the retry view.
    private static final int LOAD_MORE_LOADING = 1;
    private static final int LOAD_MORE_IDLE = 2;
    private static final int LOAD_MORE_END = 3;
    private static final int LOAD_MORE_FAIL = 4;

    protected final Context mContext;
    protected final RecyclerView mRecyclerView;
    protected final List<T> mData = new ArrayList<>();

    private final int layoutRes;
    private final List<View> headerViews = new ArrayList<>();
    private final List<View> footerViews = new ArrayList<>();
    private boolean footersVisible = true;
    private SeduxSightVideoView emptyView;
    /**
     * Set by setData and showError, so the empty view does not show before the first load.
     */
    private boolean dataSet;
    private final SeduxModeLightView loadMoreView = new SeduxElseView();
    private boolean loadMoreEnabled;
    private boolean loadMoreGone;
    private SeduxAdffShape loadMoreListener;

    public SeduxOverlayGird(RecyclerView recyclerView, int layoutRes) {
        this.mRecyclerView = recyclerView;
        this.mContext = recyclerView.getContext();
        this.layoutRes = layoutRes;
        loadMoreView.setMode(LOAD_MORE_IDLE);
        loadMoreView.setHasMore(true);
    }

    /**
     * @param position    the index in the data, without the headers
     * @param isScrolling whether the list is scrolling while the item is bound
     */
    protected abstract void convertData(VH holder, T item, int position, boolean isScrolling);

    protected void convertHeader(VH holder) {
    }

    protected void convertFooter(VH holder) {
    }

    public List<T> getData() {
        return mData;
    }

    public int getDataItemCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    /**
     * Replaces the data (null clears it) and starts load-more over, as for a first page.
     */
    public void setData(List<T> data) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        dataSet = true;
        loadMoreGone = false;
        loadMoreView.setHasMore(true);
        loadMoreView.setMode(LOAD_MORE_IDLE);
        notifyDataSetChanged();
    }

    /**
     * Appends a page; null or an empty list changes nothing.
     */
    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = mData.size();
        mData.addAll(data);
        if (start == 0) {
            // The empty view or nothing gives way to the data and the load-more item.
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(headerViews.size() + start, data.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        // A full rebind, as convertData hands the position to listeners it sets.
        notifyDataSetChanged();
    }

    public void setEmptyView(SeduxSightVideoView emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    /**
     * For a first page that failed: with no data, the empty view shows in place of a blank list.
     */
    public void showError() {
        dataSet = true;
        notifyDataSetChanged();
    }

    protected View getItemView(int layoutRes, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(layoutRes, parent, false);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        notifyDataSetChanged();
    }

    /**
     * Adding a footer also shows the footers again after goneFooterView.
     */
    public void addFooterView(View view) {
        footerViews.add(view);
        footersVisible = true;
        notifyDataSetChanged();
    }

    public void removeAllFooterView() {
        footerViews.clear();
        notifyDataSetChanged();
    }

    /**
     * The footer views added, shown or not.
     */
    public int getFooterItemCount() {
        return footerViews.size();
    }

    /**
     * Takes the footers out of the list but keeps them, for visiableFooterView.
     */
    public void goneFooterView() {
        footersVisible = false;
        notifyDataSetChanged();
    }

    public void visiableFooterView() {
        footersVisible = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        loadMoreEnabled = enable;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(SeduxAdffShape listener) {
        loadMoreListener = listener;
    }

    /**
     * 1 while the load-more item is in the list, the last item; else 0.
     */
    public int getLoadingItemCount() {
        return loadMoreEnabled && !loadMoreGone && !mData.isEmpty() ? 1 : 0;
    }

    /**
     * A page has arrived; the next one is asked for when the load-more item shows again.
     */
    public void loadMoreComplete() {
        loadMoreView.setHasMore(true);
        setLoadMoreMode(LOAD_MORE_IDLE);
    }

    /**
     * The page failed: the load-more item shows retry, and a tap on it asks again.
     */
    public void loadMoreFail() {
        loadMoreView.setHasMore(true);
        setLoadMoreMode(LOAD_MORE_FAIL);
    }

    /**
     * No more pages: nothing more is asked for until setData.
     *
     * @param gone true takes the load-more item away, false leaves it showing the end view
     */
    public void loadMoreEnd(boolean gone) {
        loadMoreView.setHasMore(false);
        loadMoreView.setMode(LOAD_MORE_END);
        loadMoreGone = gone;
        notifyDataSetChanged();
    }

    private void setLoadMoreMode(int mode) {
        loadMoreView.setMode(mode);
        if (getLoadingItemCount() > 0) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private int getBodyItemCount() {
        if (!mData.isEmpty()) {
            return mData.size();
        }
        return emptyView != null && dataSet ? 1 : 0;
    }

    private int getVisibleFooterCount() {
        return footersVisible ? footerViews.size() : 0;
    }

    @Override
    public int getItemCount() {
        return headerViews.size() + getBodyItemCount() + getVisibleFooterCount() + getLoadingItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerViews.size()) {
            return TYPE_HEADER + position;
        }
        position -= headerViews.size();
        if (position < getBodyItemCount()) {
            return mData.isEmpty() ? TYPE_EMPTY : TYPE_DATA;
        }
        position -= getBodyItemCount();
        if (position < getVisibleFooterCount()) {
            return TYPE_FOOTER + position;
        }
        return TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType >= TYPE_FOOTER) {
            view = footerViews.get(viewType - TYPE_FOOTER);
        } else if (viewType >= TYPE_HEADER) {
            view = headerViews.get(viewType - TYPE_HEADER);
        } else if (viewType == TYPE_EMPTY) {
            view = getItemView(emptyView.getLayoutRes(), parent);
        } else if (viewType == TYPE_LOAD_MORE) {
            view = getItemView(loadMoreView.getLayoutId(), parent);
            view.setOnClickListener(v -> retryLoadMore());
        } else {
            view = getItemView(layoutRes, parent);
        }
        // Every subclass binds through BaseViewHolder itself (VH is BaseViewHolder).
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        int type = holder.getItemViewType();
        if (type == TYPE_DATA) {
            int index = position - headerViews.size();
            boolean isScrolling = mRecyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
            convertData(holder, mData.get(index), index, isScrolling);
        } else if (type == TYPE_EMPTY) {
            emptyView.bind(holder);
        } else if (type == TYPE_LOAD_MORE) {
            bindLoadMore(holder);
        } else if (type >= TYPE_FOOTER) {
            convertFooter(holder);
        } else {
            convertHeader(holder);
        }
    }

    private void bindLoadMore(VH holder) {
        if (loadMoreView.getMode() == LOAD_MORE_IDLE && loadMoreListener != null
                && loadMoreView.isLoadMoreEnabled()) {
            loadMoreView.setMode(LOAD_MORE_LOADING);
            // Posted: the listener changes the data, which must not happen during a layout pass.
            mRecyclerView.post(loadMoreListener::onLoadMoreRequested);
        }
        loadMoreView.applyMode(holder, loadMoreView.isLoadMoreEnabled());
    }

    private void retryLoadMore() {
        if (loadMoreView.getMode() == LOAD_MORE_FAIL && loadMoreListener != null) {
            setLoadMoreMode(LOAD_MORE_LOADING);
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /**
     * Headers, footers, the empty view and the load-more item take the full width of a staggered
     * grid.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull VH holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (holder.getItemViewType() != TYPE_DATA && params instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
        }
    }
}
