/*
 * Abstract holder for a form with a name input, a next button, tip text and a title. Unlike its
 * siblings it has no inflate method, so an instance comes from a subclass constructor given an
 * existing view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RegisterFormBinding extends ViewDataBinding {
    protected RegisterFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText nameInput, TextView nextButton, TextView nameTipText, TextView titleText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameInput = nameInput;
        this.nextButton = nextButton;
        this.nameTipText = nameTipText;
        this.titleText = titleText;
    }
    public final EditText nameInput;
    public final TextView nextButton;
    public final TextView nameTipText;
    public final TextView titleText;
}
