/*
 * Abstract tab adapter that keeps the item list and one selected index. It inflates one layout per
 * holder and passes each item to bindItem with a flag saying whether it is the selected one.
 * setSelectedPosition rebinds every row, so the old and new tabs both redraw.
 */
package farmer.widget.recyclerview.tabs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class TabsAdapter<T> extends RecyclerView.Adapter<TabsAdapter<T>.TabViewHolder> {

    protected int selectedPosition;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected OnTabSelectedListener listener;
    private int layoutResId;
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, int position) {
        // The selected flag is plain equality, so at most one row is marked and a position outside
        // the list marks none.
        bindItem(holder, items.get(position), selectedPosition== position,position);
    }

    @Override
    public TabsAdapter<T>.TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created once from the first parent's context and reused for later
        // holders.
        if (inflater == null)
            inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(layoutResId, parent, false);
        return new TabViewHolder(itemView);
    }
    protected abstract void bindItem(TabViewHolder holder, T item, boolean selected, int position);
    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        listener = l;
    }
    public interface OnTabSelectedListener {
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return items == null ? 0 : items.size();
    }

    public void setSelectedPosition(int i) {
        selectedPosition= i;
        // Rebinds the whole list rather than the two changed rows; i is not checked against the
        // list bounds.
        notifyDataSetChanged();
    }
    protected class TabViewHolder extends RecyclerView.ViewHolder {
        public TabViewHolder(View itemView) {
            super(itemView);
        }

    }
}
