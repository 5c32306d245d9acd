package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import org.libpag.PAGView;

/**
 * Holds the views of sedux_styles_collector (the location step). StylesCollectorBinding passes
 * its slots in this parameter order. No inflate method is declared: the screen inflates through
 * DataBindingUtil.
 */
public abstract class SeduxStylesCollectorBinding extends ViewDataBinding {
    public final PAGView animationView;
    public final TextView confirmButton;
    public final LinearLayout contentLayout;
    public final TextView locateButton;
    protected SeduxStylesCollectorBinding(Object _bindingComponent, View _root, int _localFieldCount
        , PAGView animationView
        , TextView confirmButton
        , LinearLayout contentLayout
        , TextView locateButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.animationView = animationView;
        this.confirmButton = confirmButton;
        this.contentLayout = contentLayout;
        this.locateButton = locateButton;
    }

}
