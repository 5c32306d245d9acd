/*
 * Keeps final references to a RecyclerView and two TextViews passed in by a subclass such as
 * RecyclerNextBinding. The constructor only forwards the root to ViewDataBinding and stores the
 * views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView nextView;

    protected ListBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView recyclerView, TextView titleView, TextView nextView) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.nextView = nextView;
    }
}
