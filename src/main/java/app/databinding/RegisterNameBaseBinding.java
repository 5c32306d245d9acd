package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the views of d_files. RegisterNameBinding passes slots 2, 3 and 1 into these parameters in
 * order. The screen reads the list as y and the done button as z. No inflate method is declared:
 * the screen inflates through DataBindingUtil.
 */
public abstract class RegisterNameBaseBinding extends ViewDataBinding {
    public final RecyclerView y;
    public final TextView z;
    public final TextView tvRegisterTitle;
    protected RegisterNameBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView y
        , TextView z
        , TextView tvRegisterTitle
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.y = y;
        this.z = z;
        this.tvRegisterTitle = tvRegisterTitle;
    }

}
