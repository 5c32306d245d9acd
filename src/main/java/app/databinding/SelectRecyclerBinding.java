/*
 * Abstract holder for a selection screen with a RecyclerView, a select row, an icon and several
 * texts, all stored as public final fields. It has no inflate method, so an instance comes from a
 * subclass constructor given an existing view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectRecyclerBinding extends ViewDataBinding {
    /**
     * Stores each view as given; the fields are final, so they cannot be repointed after
     * construction.
     */
    protected SelectRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView selectIcon, LinearLayout selectLayout, RecyclerView recyclerView, TextView nextButton,
            TextView nameTipText, TextView titleText, TextView selectText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectIcon = selectIcon;
        this.selectLayout = selectLayout;
        this.recyclerView = recyclerView;
        this.nextButton = nextButton;
        this.nameTipText = nameTipText;
        this.titleText = titleText;
        this.selectText = selectText;
    }
    public final ImageView selectIcon;
    public final LinearLayout selectLayout;
    public final RecyclerView recyclerView;
    public final TextView nextButton;
    public final TextView nameTipText;
    public final TextView titleText;
    public final TextView selectText;
}
