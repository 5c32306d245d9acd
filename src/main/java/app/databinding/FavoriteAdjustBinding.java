/*
 * Keeps final references to six views of the sedux_favorite_adjust layout and offers static
 * factories that inflate that layout through the data binding framework. EditNameBinding is one
 * subclass; it finds these views by id and passes them in, and this class only stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class FavoriteAdjustBinding extends ViewDataBinding {

    public final EditText editText;
    public final ImageView imageView;
    public final RelativeLayout containerLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final View dividerView;

    protected FavoriteAdjustBinding(Object bindingComponent, View root, int localFieldCount, EditText editText, ImageView imageView, RelativeLayout containerLayout, TextView titleView, TextView subtitleView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.dividerView = dividerView;
    }

    /**
     * Delegates to the two-argument overload with the default component from DataBindingUtil, so
     * callers need not pass one.
     */
    public static FavoriteAdjustBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavoriteAdjustBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The cast relies on the framework returning a subclass of this type for this layout. A
        // null parent and attach set to false leave placing the root to the caller.
        return (FavoriteAdjustBinding) inflateInternal(inflater, R.layout.sedux_favorite_adjust, null, false, bindingComponent);
    }
}
