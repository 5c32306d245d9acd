/*
 * Abstract holder for the sedux_laugh layout. It keeps nine views in public final fields: three
 * RelativeLayouts, two LinearLayouts, two ImageViews and two TextViews. Static inflate methods
 * create the concrete binding through inflateInternal, and callers then work with the fields
 * directly.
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

import com.sedux.freyr.R;

public abstract class LaunchSignBinding extends ViewDataBinding {
    /**
     * agreementLayout and loginAgreementLayout are separate LinearLayouts despite their similar
     * names, so changing one has no effect on the other.
     */
    protected LaunchSignBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ImageView loginCheckIcon, ImageView profileBgImage, LinearLayout agreementLayout,
            RelativeLayout facebookSignLayout, RelativeLayout phoneSignLayout, RelativeLayout signLayout,
            LinearLayout loginAgreementLayout, TextView loginAgreementText, TextView privacyText
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loginCheckIcon = loginCheckIcon;
        this.profileBgImage = profileBgImage;
        this.agreementLayout = agreementLayout;
        this.facebookSignLayout = facebookSignLayout;
        this.phoneSignLayout = phoneSignLayout;
        this.signLayout = signLayout;
        this.loginAgreementLayout = loginAgreementLayout;
        this.loginAgreementText = loginAgreementText;
        this.privacyText = privacyText;
    }
    public final ImageView loginCheckIcon;
    public final ImageView profileBgImage;
    public final LinearLayout agreementLayout;
    public final RelativeLayout facebookSignLayout;
    public final RelativeLayout phoneSignLayout;
    public final RelativeLayout signLayout;
    public final LinearLayout loginAgreementLayout;
    public final TextView loginAgreementText;
    public final TextView privacyText;

    public static LaunchSignBinding inflate(LayoutInflater inflater) {
        // Delegates to the two-argument overload with DataBindingUtil's default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LaunchSignBinding inflate(LayoutInflater inflater, Object component) {
        // A null parent with attachToParent false means the returned root is detached and must be
        // added to a container by the caller.
        return (LaunchSignBinding)
            inflateInternal(inflater, R.layout.sedux_laugh, null, false, component
            );
    }
}
