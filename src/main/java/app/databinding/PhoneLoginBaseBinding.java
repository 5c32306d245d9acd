/*
 * Holds final references to the views of one layout. A subclass constructor fills them once, after
 * resolving the views from the inflated tree. The static inflate passes the default binding
 * component to inflateWithComponent. That method inflates R.layout.sedux_discount with no parent
 * and returns the binding the data binding library creates for it, cast to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class PhoneLoginBaseBinding extends ViewDataBinding {
    public final EditText phoneInput;
    public final ImageView arrowIcon;
    public final ImageView closeIcon;
    public final LinearLayout countryLayout;
    public final TextView countryImage;
    public final TextView nextButton;
    public final TextView titleText;
    public final TextView signinText;
    public final TextView countryCodeText;
    public final RelativeLayout topLayout;
    public final View topView;
    /**
     * Parameters arrive in the order the subclass passes them, which differs from the field
     * declaration order, so a subclass must match each view to its parameter by position and type.
     * A null argument is stored as null.
     */
    protected PhoneLoginBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText phoneInput
        , ImageView arrowIcon
        , ImageView closeIcon
        , LinearLayout countryLayout
        , RelativeLayout topLayout
        , TextView countryImage
        , TextView nextButton
        , TextView titleText
        , TextView signinText
        , TextView countryCodeText
        , View topView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.phoneInput = phoneInput;
        this.arrowIcon = arrowIcon;
        this.closeIcon = closeIcon;
        this.countryLayout = countryLayout;
        this.topLayout = topLayout;
        this.countryImage = countryImage;
        this.nextButton = nextButton;
        this.titleText = titleText;
        this.signinText = signinText;
        this.countryCodeText = countryCodeText;
        this.topView = topView;
    }
    public static PhoneLoginBaseBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PhoneLoginBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // A null parent with attachToParent false inflates the tree without adding it to any
        // container. The cast succeeds only if the layout is bound to a subclass of
        // PhoneLoginBaseBinding.
        return (PhoneLoginBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sedux_discount, null, false, component);
    }

}
