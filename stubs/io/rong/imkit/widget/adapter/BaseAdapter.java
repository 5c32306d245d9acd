// Stand-in for RongCloud's IMKit (not served): the kit's RecyclerView adapter base. It holds
// the items (setDataCollection), header and footer views, and an empty view shown instead of
// the items while there are none. Click positions and getItem positions count items only
// (headers not included). Subclasses make and bind the item rows.
package io.rong.imkit.widget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class BaseAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(View view, ViewHolder holder, int position);

        boolean onItemLongClick(View view, ViewHolder holder, int position);
    }

    private static final int TYPE_HEADER = -1001;
    private static final int TYPE_EMPTY = -1002;
    private static final int TYPE_FOOTER = -1003;

    protected final List<T> mDataList = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private View emptyView;
    private int emptyLayoutId;
    private OnItemClickListener itemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setDataCollection(List<T> data) {
        mDataList.clear();
        if (data != null) mDataList.addAll(data);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return position >= 0 && position < mDataList.size() ? mDataList.get(position) : null;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    /** Removes every header view. */
    public void removeHeaderView() {
        headers.clear();
        notifyDataSetChanged();
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public void addFootView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setEmptyView(View view) {
        emptyView = view;
        emptyLayoutId = 0;
        notifyDataSetChanged();
    }

    /** The layout is inflated when the list first needs it. */
    public void setEmptyView(int layoutId) {
        emptyView = null;
        emptyLayoutId = layoutId;
        notifyDataSetChanged();
    }

    // ---- for subclasses ----

    /** The row type of item position (>= 0). */
    protected int getDataItemViewType(int position) {
        return 0;
    }

    protected ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(parent.getContext(), new TextView(parent.getContext()));
    }

    protected void onBindItemViewHolder(ViewHolder holder, int position) {
        if (holder.getConvertView() instanceof TextView) {
            ((TextView) holder.getConvertView()).setText(String.valueOf(getItem(position)));
        }
    }

    // ---- RecyclerView.Adapter ----

    private boolean showsEmpty() {
        return mDataList.isEmpty() && (emptyView != null || emptyLayoutId != 0);
    }

    private int bodyCount() {
        return showsEmpty() ? 1 : mDataList.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + bodyCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) return TYPE_HEADER;
        position -= headers.size();
        if (position < bodyCount()) return showsEmpty() ? TYPE_EMPTY : getDataItemViewType(position);
        return TYPE_FOOTER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_EMPTY || viewType == TYPE_FOOTER) {
            FrameLayout container = new FrameLayout(parent.getContext());
            container.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ViewHolder(parent.getContext(), container);
        }
        final ViewHolder holder = onCreateItemViewHolder(parent, viewType);
        holder.getConvertView().setOnClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            if (itemClickListener != null && position >= 0) itemClickListener.onItemClick(v, holder, position);
        });
        holder.getConvertView().setOnLongClickListener(v -> {
            int position = holder.getAdapterPosition() - headers.size();
            return itemClickListener != null && position >= 0 && itemClickListener.onItemLongClick(v, holder, position);
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            attach((FrameLayout) holder.getConvertView(), headers.get(position));
        } else if (type == TYPE_EMPTY) {
            FrameLayout container = (FrameLayout) holder.getConvertView();
            if (emptyView == null) {
                emptyView = LayoutInflater.from(container.getContext()).inflate(emptyLayoutId, container, false);
            }
            attach(container, emptyView);
        } else if (type == TYPE_FOOTER) {
            attach((FrameLayout) holder.getConvertView(), footers.get(position - headers.size() - bodyCount()));
        } else {
            onBindItemViewHolder(holder, position - headers.size());
        }
    }

    private static void attach(FrameLayout container, View view) {
        if (view.getParent() == container) return;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        container.removeAllViews();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        container.addView(view, new FrameLayout.LayoutParams(
                lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
