/*
 * Abstract holder for the il_lauch layout. It keeps eight of the layout's views in public final
 * fields and exposes static inflate methods that create the concrete binding through
 * inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class LaunchBinding extends ViewDataBinding {
    /**
     * Stores each view exactly as passed; rootLayout is whatever view the subclass supplies and
     * need not be the layout's outermost view.
     */
    protected LaunchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, ImageView closeIcon, ImageView presentIcon, TextView labelText,
            TextView laterText, TextView loveToText, TextView topContentText, View backgroundView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.closeIcon = closeIcon;
        this.presentIcon = presentIcon;
        this.labelText = labelText;
        this.laterText = laterText;
        this.loveToText = loveToText;
        this.topContentText = topContentText;
        this.backgroundView = backgroundView;
    }
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final ImageView closeIcon;
    public final ImageView presentIcon;
    public final TextView labelText;
    public final TextView laterText;
    public final TextView loveToText;
    public final TextView topContentText;
    public final View backgroundView;

    public static LaunchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LaunchBinding inflate(LayoutInflater inflater, Object component) {
        // Passes a null parent and attachToParent false, so the caller has to add the returned
        // root view to a container; the deprecated overload accepts an explicit binding component.
        return (LaunchBinding)
            inflateInternal(inflater, R.layout.il_lauch, null, false, component
            );
    }
}
