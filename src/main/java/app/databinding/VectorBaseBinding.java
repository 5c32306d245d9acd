/*
 * Holds final references to a container FrameLayout, an icon, a RelativeLayout, a title and a
 * divider View, assigned once by a subclass constructor. inflate supplies the default binding
 * component to inflateWithComponent, which inflates R.layout.f_vector with no parent and casts the
 * created binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class VectorBaseBinding extends ViewDataBinding {
    public final FrameLayout containerLayout;
    public final ImageView iconView;
    public final RelativeLayout rootLayout;
    public final TextView titleText;
    public final View dividerView;
    /**
     * rootLayout is passed in like any other view, so whichever view the subclass passes becomes
     * this field.
     */
    protected VectorBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , FrameLayout containerLayout
        , ImageView iconView
        , RelativeLayout rootLayout
        , TextView titleText
        , View dividerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.iconView = iconView;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.dividerView = dividerView;
    }
    public static VectorBaseBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VectorBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // The cast succeeds only if R.layout.f_vector is bound to a VectorBaseBinding subclass.
        // Because the parent is null and not attached, the caller must add the root to a container
        // itself.
        return (VectorBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.f_vector, null, false, component);
    }

}
