/*
 * Holds final references to five label TextViews and a SeduxNone view, assigned once through
 * ViewDataBinding's constructor by a subclass. No inflate helpers are declared, so instances come
 * only from a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.galrafen.you.libs.widget.wheel.SeduxNone;

public abstract class WheelBaseBinding extends ViewDataBinding {
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final TextView thirdLabel;
    public final TextView fourthLabel;
    public final TextView fifthLabel;
    public final SeduxNone wheelView;
    /**
     * The five labels come before the SeduxNone view, and because they share one type, a subclass
     * must pass them in exactly this order.
     */
    protected WheelBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView firstLabel
        , TextView secondLabel
        , TextView thirdLabel
        , TextView fourthLabel
        , TextView fifthLabel
        , SeduxNone wheelView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.wheelView = wheelView;
    }

}
