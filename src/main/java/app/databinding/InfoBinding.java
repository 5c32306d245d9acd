/*
 * Keeps final references to one ImageView and five TextViews that a subclass such as
 * ConstellationBinding finds in its inflated tree and passes in. This class has no inflate
 * factory, so instances exist only through a subclass constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class InfoBinding extends ViewDataBinding {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView tipView;
    public final TextView nameView;
    public final TextView nextView;

    protected InfoBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView, TextView titleView, TextView subtitleView, TextView tipView, TextView nameView, TextView nextView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.tipView = tipView;
        this.nameView = nameView;
        this.nextView = nextView;
    }
}
