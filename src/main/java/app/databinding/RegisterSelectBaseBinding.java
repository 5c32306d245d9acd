/*
 * Abstract holder of the 31 views of sedux_translate_gradient as public final fields: a subclass
 * maps the layout into slots and passes the views to the constructor in a fixed order, and the
 * static inflate methods create that subclass through ViewDataBinding.inflateInternal. The screen
 * reads the rows, the container and the buttons straight from these fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.norrero.moon.custom.simple.collision.SeduxNumbersSelectionView;
import com.sedux.freyr.R;

/**
 * Holds the views of sedux_translate_gradient: the 26 feature rows, the physics container the
 * picked features drop into, the close icon and the next button. RegisterSelectBinding passes its
 * slots in this parameter order; the rows follow the field names in sorted order.
 */
public abstract class RegisterSelectBaseBinding extends ViewDataBinding {
    public final View bottomView;
    public final ImageView ivBack;
    /**
     * Typed as the app's SeduxNumbersSelectionView, so the screen can call its methods without a
     * cast.
     */
    public final SeduxNumbersSelectionView featureContainer;
    /**
     * Rows come in string order: llFeature1, then llFeature10 and llFeature11, then llFeature2 to
     * llFeature9. So the parameter after llFeature1 is the tenth row, not the second; a subclass
     * passing its slots in numeric order would put the views into the wrong fields.
     */
    public final LinearLayout llFeature1;
    public final LinearLayout llFeature10;
    public final LinearLayout llFeature11;
    public final LinearLayout llFeature2;
    public final LinearLayout llFeature3;
    public final LinearLayout llFeature4;
    public final LinearLayout llFeature5;
    public final LinearLayout llFeature6;
    public final LinearLayout llFeature7;
    public final LinearLayout llFeature8;
    public final LinearLayout llFeature9;
    /**
     * The fifteen other rows follow the same order: 1, then 10 to 15, then 2 to 9. The eleven rows
     * above plus these fifteen make 26.
     */
    public final LinearLayout llOtherFeature1;
    public final LinearLayout llOtherFeature10;
    public final LinearLayout llOtherFeature11;
    public final LinearLayout llOtherFeature12;
    public final LinearLayout llOtherFeature13;
    public final LinearLayout llOtherFeature14;
    public final LinearLayout llOtherFeature15;
    public final LinearLayout llOtherFeature2;
    public final LinearLayout llOtherFeature3;
    public final LinearLayout llOtherFeature4;
    public final LinearLayout llOtherFeature5;
    public final LinearLayout llOtherFeature6;
    public final LinearLayout llOtherFeature7;
    public final LinearLayout llOtherFeature8;
    public final LinearLayout llOtherFeature9;
    /**
     * tvNext and statusBarView end the parameter list, after the 26 rows.
     */
    public final TextView tvNext;
    public final View statusBarView;
    /**
     * Every row has the type LinearLayout, so two swapped row arguments still type-check; only an
     * order that matches the parameter names keeps each view in its field.
     */
    protected RegisterSelectBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View bottomView
        , ImageView ivBack
        , SeduxNumbersSelectionView featureContainer
        , LinearLayout llFeature1
        , LinearLayout llFeature10
        , LinearLayout llFeature11
        , LinearLayout llFeature2
        , LinearLayout llFeature3
        , LinearLayout llFeature4
        , LinearLayout llFeature5
        , LinearLayout llFeature6
        , LinearLayout llFeature7
        , LinearLayout llFeature8
        , LinearLayout llFeature9
        , LinearLayout llOtherFeature1
        , LinearLayout llOtherFeature10
        , LinearLayout llOtherFeature11
        , LinearLayout llOtherFeature12
        , LinearLayout llOtherFeature13
        , LinearLayout llOtherFeature14
        , LinearLayout llOtherFeature15
        , LinearLayout llOtherFeature2
        , LinearLayout llOtherFeature3
        , LinearLayout llOtherFeature4
        , LinearLayout llOtherFeature5
        , LinearLayout llOtherFeature6
        , LinearLayout llOtherFeature7
        , LinearLayout llOtherFeature8
        , LinearLayout llOtherFeature9
        , TextView tvNext
        , View statusBarView
    ) {
        // The base class keeps the root and component; the subclass picks the local field count.
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomView = bottomView;
        this.ivBack = ivBack;
        this.featureContainer = featureContainer;
        // Each field takes the parameter of the same name, in the same string order as the
        // declarations.
        this.llFeature1 = llFeature1;
        this.llFeature10 = llFeature10;
        this.llFeature11 = llFeature11;
        this.llFeature2 = llFeature2;
        this.llFeature3 = llFeature3;
        this.llFeature4 = llFeature4;
        this.llFeature5 = llFeature5;
        this.llFeature6 = llFeature6;
        this.llFeature7 = llFeature7;
        this.llFeature8 = llFeature8;
        this.llFeature9 = llFeature9;
        this.llOtherFeature1 = llOtherFeature1;
        this.llOtherFeature10 = llOtherFeature10;
        this.llOtherFeature11 = llOtherFeature11;
        this.llOtherFeature12 = llOtherFeature12;
        this.llOtherFeature13 = llOtherFeature13;
        this.llOtherFeature14 = llOtherFeature14;
        this.llOtherFeature15 = llOtherFeature15;
        this.llOtherFeature2 = llOtherFeature2;
        this.llOtherFeature3 = llOtherFeature3;
        this.llOtherFeature4 = llOtherFeature4;
        this.llOtherFeature5 = llOtherFeature5;
        this.llOtherFeature6 = llOtherFeature6;
        this.llOtherFeature7 = llOtherFeature7;
        this.llOtherFeature8 = llOtherFeature8;
        this.llOtherFeature9 = llOtherFeature9;
        this.tvNext = tvNext;
        this.statusBarView = statusBarView;
    }
    public static RegisterSelectBaseBinding inflate(LayoutInflater inflater) {
        // Passes DataBindingUtil's default component, which is null unless the app has set one.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * inflateInternal returns the binding that the mapper builds for this layout id; the cast
     * expects it to extend this class.
     */
    @Deprecated
    public static RegisterSelectBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Inflated with a null parent and not attached; the caller adds the root.
        return (RegisterSelectBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sedux_translate_gradient, null, false, component);
    }

}
