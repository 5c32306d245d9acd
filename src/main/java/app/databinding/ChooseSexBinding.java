/*
 * Holds direct references to eight views of the yqu_choosesex layout and offers static factories
 * that inflate that layout through the data binding framework. Subclasses such as
 * SelectListBinding find the views and pass them to the protected constructor. That constructor
 * only stores them in final fields, so callers reach each view without a lookup.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sedux.freyr.R;

public abstract class ChooseSexBinding extends ViewDataBinding {

    public final ImageView avatarView;
    public final ImageView iconView;
    public final LinearLayout selectLayout;
    public final RelativeLayout headerLayout;
    public final RecyclerView recyclerView;
    public final TextView titleView;
    public final TextView nextView;
    public final View dividerView;

    protected ChooseSexBinding(Object bindingComponent, View root, int localFieldCount, ImageView avatarView, ImageView iconView, LinearLayout selectLayout, RelativeLayout headerLayout, RecyclerView recyclerView, TextView titleView, TextView nextView, View dividerView) {
        super(bindingComponent, root, localFieldCount);
        this.avatarView = avatarView;
        this.iconView = iconView;
        this.selectLayout = selectLayout;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.nextView = nextView;
        this.dividerView = dividerView;
    }

    /**
     * Uses the default binding component from DataBindingUtil, so the result matches a call to the
     * two-argument overload with that value.
     */
    public static ChooseSexBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ChooseSexBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy; the framework's result is then cast to this type.
        return (ChooseSexBinding) inflateInternal(inflater, R.layout.yqu_choosesex, null, false, bindingComponent);
    }
}
