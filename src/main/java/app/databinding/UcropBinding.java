/*
 * Abstract holder for the m_ucrop layout. It keeps back and close icons, a content layout, a PAG
 * animation view, a resend widget, a title, a mask view and a ViewPager2 in public final fields,
 * and static inflate methods create the concrete binding through inflateInternal.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.SeduxResendRevolve;

import org.libpag.PAGView;

public abstract class UcropBinding extends ViewDataBinding {
    /**
     * Stores each view as passed; the subclass decides which inflated view lands in each field.
     */
    protected UcropBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView backIcon, ImageView closeIcon, RelativeLayout contentLayout, PAGView pagView,
            SeduxResendRevolve resendView, TextView titleText, View maskView, ViewPager2 viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backIcon = backIcon;
        this.closeIcon = closeIcon;
        this.contentLayout = contentLayout;
        this.pagView = pagView;
        this.resendView = resendView;
        this.titleText = titleText;
        this.maskView = maskView;
        this.viewPager = viewPager;
    }
    public final ImageView backIcon;
    public final ImageView closeIcon;
    public final RelativeLayout contentLayout;
    public final PAGView pagView;
    public final SeduxResendRevolve resendView;
    public final TextView titleText;
    public final View maskView;
    public final ViewPager2 viewPager;

    public static UcropBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static UcropBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent and attachToParent false give a detached root that the caller must add to
        // a container; the deprecated overload lets a specific binding component be supplied.
        return (UcropBinding)
            inflateInternal(inflater, R.layout.m_ucrop, null, false, component
            );
    }
}
