/*
 * Abstract holder for the sedux_manager layout. It keeps a back icon, a background view and six
 * LinearLayout rows in public final fields, and its static inflate methods build the concrete
 * binding with inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class ReportManagerBinding extends ViewDataBinding {
    /**
     * The six LinearLayout parameters share one type, so swapping two arguments compiles silently
     * and wires a row to the wrong field.
     */
    protected ReportManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIcon, LinearLayout fakeLayout, LinearLayout inapproLayout, LinearLayout maliciLayout,
            LinearLayout saleLayout, LinearLayout scamLayout, LinearLayout underageLayout, View backgroundView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.fakeLayout = fakeLayout;
        this.inapproLayout = inapproLayout;
        this.maliciLayout = maliciLayout;
        this.saleLayout = saleLayout;
        this.scamLayout = scamLayout;
        this.underageLayout = underageLayout;
        this.backgroundView = backgroundView;
    }
    public final View backgroundView;
    public final ImageView backIcon;
    public final LinearLayout fakeLayout;
    public final LinearLayout inapproLayout;
    public final LinearLayout maliciLayout;
    public final LinearLayout saleLayout;
    public final LinearLayout scamLayout;
    public final LinearLayout underageLayout;

    public static ReportManagerBinding inflate(LayoutInflater inflater) {
        // Uses DataBindingUtil's default component, which stays null unless the app has set one.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReportManagerBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates without a parent and without attaching, leaving the caller to place the root
        // view in a container.
        return (ReportManagerBinding)
            inflateInternal(inflater, R.layout.sedux_manager, null, false, component
            );
    }
}
