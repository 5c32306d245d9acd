/*
 * RecyclerView adapter base that holds items in an in-memory list and notifies RecyclerView of
 * each change it makes. Single and bulk additions insert at a position and send matching insert
 * notifications. clear() empties the list and refreshes everything. Subclasses supply view holders
 * and binding. Clicks reach an optional OnItemViewClick set from outside.
 */
package com.galrafen.you.libs.base;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;

public abstract class SeduxInnerPlaceholder<K extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<K> {

    protected Context context;
    protected ArrayList<T> items;
    private int unusedIndex = 0;

    protected OnItemViewClick itemClickListener;

    public SeduxInnerPlaceholder(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    public void add(T item) {
        addItem(item, items.size());
    }

    public void addItem(T item, int position) {
        // position must be in 0..size, otherwise ArrayList throws before any notification is sent.
        // add(item) passes size, which appends.
        this.items.add(position, item);
        notifyItemInserted(position);
    }

    public void addAll(Collection<T> items) {
        addAllAt(items, this.items.size());
    }

    /**
     * A null or empty collection is ignored. The inserted range starts at atIndex with the new
     * count; for example, 5 items plus 3 appended gives positions 5 to 7.
     */
    public void addAllAt(Collection<T> items, int atIndex) {
        if (items == null || items.size() == 0) {
            return;
        }
        // atIndex has the same 0..size range. Elements keep the collection's iteration order.
        this.items.addAll(atIndex, items);
        notifyItemRangeInserted(atIndex, items.size());
    }

    public ArrayList<T> getItems() {
        // Returns the live list. Changes made through it bypass the notify calls, so the view is
        // not told about them.
        return items;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemViewClickListener(OnItemViewClick listener) {
        this.itemClickListener = listener;
    }

    public interface OnItemViewClick {
        void onItemViewClick(View view, int position);
    }

    /**
     * Reads the adapter's listener at click time, so a listener set later still receives clicks.
     * Both adapter and position must be assigned before the listener is attached. The stored
     * position does not move when items are inserted before it.
     */
    public class OnItemViewClickListener implements View.OnClickListener {

        SeduxInnerPlaceholder adapter;
        int position;

        @Override
        public void onClick(View v) {
            if (adapter.itemClickListener != null) {
                adapter.itemClickListener.onItemViewClick(v, position);
            }
        }
    }

    public interface OnItemSelected {

    }
}
