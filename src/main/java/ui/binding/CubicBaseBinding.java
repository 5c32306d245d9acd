/*
 * Holds final references to the offer layout's views and the bean a concrete subclass binds into
 * them. The protected constructor stores each view exactly as given. inflate asks the data-binding
 * runtime for the binding of cubic_base and casts it to this type, so the runtime's class for that
 * layout has to extend this one or the cast throws ClassCastException. Callers read the public
 * view fields directly instead of calling findViewById.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galrafen.you.libs.bean.SeduxCubicBean;
import com.sedux.freyr.R;


/**
 * Base for bindings of the cubic_base layout (the limited-time offer): the same sixteen views as
 * CubicBinding, in the same parameter order, under the names its users read, and the bean
 * variable. CubicPremiumBinding supplies the views and the binding pass.
 */
public abstract class CubicBaseBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivAgreementCheck;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivBack;
    @androidx.annotation.NonNull
    public final android.widget.ImageView ivDiscount;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout llAgreement;
    @androidx.annotation.NonNull
    public final com.galrafen.you.libs.widget.SeduxMusicVideoplayView countdownView;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvCycleUnit;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvDescription;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvDialogPurchase;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvOriginPrice;
    /**
     * Public field names are what callers read, so renaming any of them, this one included, breaks
     * those callers.
     */
    @androidx.annotation.NonNull
    public final android.widget.TextView video_button_rating;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvPaymentAgreement;
    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;
    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView video_premium;
    @androidx.annotation.NonNull
    public final android.widget.TextView noteText;
    // variables
    protected SeduxCubicBean mBean;

    /**
     * Views are assigned by position, as CubicPremiumBinding passes them.
     */
    protected CubicBaseBinding(Object component, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintRoot
        , android.widget.ImageView ivAgreementCheck
        , android.widget.ImageView ivBack
        , android.widget.ImageView ivDiscount
        , android.widget.LinearLayout llAgreement
        , com.galrafen.you.libs.widget.SeduxMusicVideoplayView countdownView
        , android.widget.TextView tvCycleUnit
        , android.widget.TextView tvDescription
        , android.widget.TextView tvDialogPurchase
        , android.widget.TextView tvOriginPrice
        , android.widget.TextView video_button_rating
        , android.widget.TextView tvPaymentAgreement
        , android.widget.TextView hintText
        , android.widget.TextView timeText
        , android.widget.TextView video_premium
        , android.widget.TextView noteText
    ) {
        // localFieldCount is the number of observable fields the runtime tracks for this binding
        // and goes to ViewDataBinding unchanged.
        super(component, root, localFieldCount);
        // Parameters map to fields by position only; many share the TextView type, so passing two
        // in swapped order compiles yet binds the wrong views.
        this.constraintRoot = constraintRoot;
        this.ivAgreementCheck = ivAgreementCheck;
        this.ivBack = ivBack;
        this.ivDiscount = ivDiscount;
        this.llAgreement = llAgreement;
        this.countdownView = countdownView;
        this.tvCycleUnit = tvCycleUnit;
        this.tvDescription = tvDescription;
        this.tvDialogPurchase = tvDialogPurchase;
        this.tvOriginPrice = tvOriginPrice;
        this.video_button_rating = video_button_rating;
        this.tvPaymentAgreement = tvPaymentAgreement;
        this.hintText = hintText;
        this.timeText = timeText;
        this.video_premium = video_premium;
        // The fields are final, so a binding never swaps a view after construction.
        this.noteText = noteText;
    }
    /**
     * Implementations store the bean, accept null and schedule a rebind.
     */
    public abstract void setBean(@androidx.annotation.Nullable SeduxCubicBean Bean);

    @androidx.annotation.NonNull
    public static CubicBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses the process-wide default DataBindingComponent, which is null unless the app set
        // one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    /**
     * Overload that lets a caller pass its own component; the one-argument form above delegates
     * here.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static CubicBaseBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,  Object component) {
        // Inflates without a parent and without attaching, so the caller adds the root.
        return (CubicBaseBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cubic_base, null, false, component);
    }

}
