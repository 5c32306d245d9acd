/*
 * Holds final references to a RecyclerView and two TextViews, set once through ViewDataBinding's
 * constructor. It declares no inflate helpers, so instances come only from a subclass such as
 * RegisterNameAltBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RegisterNameAltBaseBinding extends ViewDataBinding {
    public final RecyclerView recyclerView;
    public final TextView nextView;
    public final TextView titleView;
    protected RegisterNameAltBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , TextView nextView
        , TextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.nextView = nextView;
        this.titleView = titleView;
    }

}
