/*
 * Abstract holder for the sedux_inject layout. It stores the layout's name input, next button, tip
 * text, title and a plain background view in public final fields, and its static inflate methods
 * create the concrete binding through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class RegisterNameBinding2 extends ViewDataBinding {
    /**
     * Holds the same view set as the registration form holder plus backgroundView, but the two are
     * unrelated types, so a binding of one cannot be cast to the other.
     */
    protected RegisterNameBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            EditText nameInput, TextView nextButton, TextView nameTipText, TextView titleText, View backgroundView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.nextButton = nextButton;
        this.nameTipText = nameTipText;
        this.titleText = titleText;
        this.backgroundView = backgroundView;
    }
    public final View backgroundView;
    public final EditText nameInput;
    public final TextView nextButton;
    public final TextView nameTipText;
    public final TextView titleText;

    public static RegisterNameBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RegisterNameBinding2 inflate(LayoutInflater inflater, Object component) {
        // Returns a detached root, because the parent is null and attachToParent is false.
        return (RegisterNameBinding2)
            inflateInternal(inflater, R.layout.sedux_inject, null, false, component
            );
    }
}
