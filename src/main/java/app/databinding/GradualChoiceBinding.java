/*
 * Stores two ImageViews and two TextViews from the z_gradual_choice layout as final fields and
 * inflates that layout through the data binding framework. The one-argument factory forwards the
 * default component to the deprecated two-argument factory.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class GradualChoiceBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;

    protected GradualChoiceBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, ImageView imageView, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    public static GradualChoiceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GradualChoiceBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // The layout is inflated with no parent and is not attached, so the caller must place the
        // returned root. The framework's binding is cast to this type.
        return (GradualChoiceBinding) inflateInternal(inflater, R.layout.z_gradual_choice, null, false, bindingComponent);
    }
}
