/*
 * Abstract view holder for the sedux_ollision_backgroud layout. The constructor stores eight child
 * views in public final fields, and the static inflate methods build the concrete binding through
 * ViewDataBinding.inflateInternal. Callers obtain an instance through inflate and then reach each
 * view directly through its field instead of looking it up by id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.SeduxNextPhotosView;

public abstract class CollisionBackgroundBinding extends ViewDataBinding {
    /**
     * Receives views already found by the subclass and stores each one as given, so a view absent
     * from the layout leaves its field null.
     */
    protected CollisionBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView closeIcon, RelativeLayout topLayout, SeduxNextPhotosView photosView, TextView nextButton,
            TextView sendCodeButton, TextView titleText, TextView signinText, View backgroundView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeIcon = closeIcon;
        this.topLayout = topLayout;
        this.photosView = photosView;
        this.nextButton = nextButton;
        this.sendCodeButton = sendCodeButton;
        this.titleText = titleText;
        this.signinText = signinText;
        this.backgroundView = backgroundView;
    }
    public final View backgroundView;
    public final ImageView closeIcon;
    public final RelativeLayout topLayout;
    public final SeduxNextPhotosView photosView;
    public final TextView nextButton;
    public final TextView sendCodeButton;
    public final TextView titleText;
    public final TextView signinText;

    /**
     * Uses DataBindingUtil's default component, which is null unless the app has set one.
     */
    public static CollisionBackgroundBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CollisionBackgroundBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with a null parent and attachToParent false, so no parent layout params are
        // applied and the caller must add the returned root to a container itself.
        return (CollisionBackgroundBinding)
            inflateInternal(inflater, R.layout.sedux_ollision_backgroud, null, false, component
            );
    }
}
