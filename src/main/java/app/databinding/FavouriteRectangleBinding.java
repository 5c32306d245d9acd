/*
 * Holds references to seven views of the fwy_myfavourite_rectangle_activity layout, two ImageViews
 * and five TextViews, and provides factories that inflate that layout. The protected constructor
 * stores whatever views a subclass passes. The inflate overloads go through inflateInternal, so
 * the framework picks the concrete binding.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class FavouriteRectangleBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView tipView;
    public final TextView nameView;
    public final TextView nextView;

    protected FavouriteRectangleBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, ImageView imageView, TextView titleView, TextView subtitleView, TextView tipView, TextView nameView, TextView nextView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tipView = tipView;
        this.nameView = nameView;
        this.nextView = nextView;
    }

    /**
     * Uses DataBindingUtil's default component and gives the same result as the deprecated
     * overload called with that value.
     */
    public static FavouriteRectangleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FavouriteRectangleBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // With no parent and attach set to false, the returned binding's root stays detached until
        // the caller adds it.
        return (FavouriteRectangleBinding) inflateInternal(inflater, R.layout.fwy_myfavourite_rectangle_activity, null, false, bindingComponent);
    }
}
