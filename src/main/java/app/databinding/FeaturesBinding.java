/*
 * Exposes nine views of the sedux_fratures layout as final fields and inflates that layout through
 * the data binding framework. AgeSelectBinding is a subclass that finds these views with
 * mapBindings and passes them to the protected constructor in its parameter order. The constructor
 * does nothing but store them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class FeaturesBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final RelativeLayout containerLayout;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView tipView;
    public final TextView nameView;
    public final TextView nextView;
    public final TextView tagView;
    public final View dividerView;

    protected FeaturesBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, RelativeLayout containerLayout, TextView titleView, TextView subtitleView, TextView tipView, TextView nameView, TextView nextView, TextView tagView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tipView = tipView;
        this.nameView = nameView;
        this.nextView = nextView;
        this.tagView = tagView;
        this.dividerView = dividerView;
    }

    /**
     * Passes the default component from DataBindingUtil to the overload below.
     */
    public static FeaturesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FeaturesBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // inflateInternal returns the binding the framework chooses for this layout, and the
        // result is cast to this type. The layout is inflated without a parent and is not
        // attached.
        return (FeaturesBinding) inflateInternal(inflater, R.layout.sedux_fratures, null, false, bindingComponent);
    }
}
