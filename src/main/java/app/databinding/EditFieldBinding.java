/*
 * Stores an EditText, a container RelativeLayout and two TextViews that a subclass such as
 * EditAboutBinding2 locates in the inflated tree and passes in. The constructor only assigns them
 * to final fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class EditFieldBinding extends ViewDataBinding {

    public final EditText editText;
    public final RelativeLayout containerLayout;
    public final TextView titleView;
    public final TextView subtitleView;

    protected EditFieldBinding(Object bindingComponent, View root, int localFieldCount, EditText editText, RelativeLayout containerLayout, TextView titleView, TextView subtitleView) {
        super(bindingComponent, root, localFieldCount);
        this.editText = editText;
        this.containerLayout = containerLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
