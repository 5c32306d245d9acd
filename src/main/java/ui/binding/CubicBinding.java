/*
 * Declares the abstract binding for the cubic layout. It holds one final reference to each named
 * child view, which a subclass constructor passes in after finding the views, plus the bean that
 * the subclass's bindings read. inflate builds the view tree from R.layout.cubic through
 * ViewDataBinding.inflateInternal and casts the result to this type. Callers then hand a bean to
 * setBean, and the subclass copies its values into the views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.galrafen.you.libs.bean.SeduxCubicBean;
import com.sedux.freyr.R;


public abstract class CubicBinding extends ViewDataBinding {

    // views
    @androidx.annotation.NonNull
    public final com.galrafen.you.libs.widget.SeduxMusicVideoplayView musicPlayer;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintRoot;
    @androidx.annotation.NonNull
    public final android.widget.ImageView coverImage;
    @androidx.annotation.NonNull
    public final android.widget.ImageView playIcon;
    @androidx.annotation.NonNull
    public final android.widget.ImageView closeIcon;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout infoLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView titleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView subtitleText;
    @androidx.annotation.NonNull
    public final android.widget.TextView countText;
    @androidx.annotation.NonNull
    public final android.widget.TextView ratingText;
    @androidx.annotation.NonNull
    public final android.widget.TextView discountText;
    @androidx.annotation.NonNull
    public final android.widget.TextView priceText;
    @androidx.annotation.NonNull
    public final android.widget.TextView premiumText;
    @androidx.annotation.NonNull
    public final android.widget.TextView hintText;
    @androidx.annotation.NonNull
    public final android.widget.TextView timeText;
    @androidx.annotation.NonNull
    public final android.widget.TextView noteText;
    // variables
    protected SeduxCubicBean cubicBean;

    /**
     * Called by a subclass with views taken from the inflated layout. localFieldCount is the
     * number of observable fields the subclass tracks. The parameter order differs from the field
     * declaration order, so subclasses must pass views by their position in this list.
     */
    protected CubicBinding(Object component, View root, int localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout constraintRoot
        , android.widget.ImageView coverImage
        , android.widget.ImageView playIcon
        , android.widget.ImageView closeIcon
        , android.widget.LinearLayout infoLayout
        , com.galrafen.you.libs.widget.SeduxMusicVideoplayView musicPlayer
        , android.widget.TextView titleText
        , android.widget.TextView subtitleText
        , android.widget.TextView countText
        , android.widget.TextView ratingText
        , android.widget.TextView priceText
        , android.widget.TextView discountText
        , android.widget.TextView hintText
        , android.widget.TextView timeText
        , android.widget.TextView premiumText
        , android.widget.TextView noteText
    ) {
        super(component, root, localFieldCount);
        this.constraintRoot = constraintRoot;
        this.coverImage = coverImage;
        this.playIcon = playIcon;
        this.closeIcon = closeIcon;
        this.infoLayout = infoLayout;
        this.musicPlayer = musicPlayer;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.countText = countText;
        this.ratingText = ratingText;
        this.priceText = priceText;
        this.discountText = discountText;
        this.hintText = hintText;
        this.timeText = timeText;
        this.premiumText = premiumText;
        this.noteText = noteText;
    }
    /**
     * Subclasses store the bean and schedule a rebind. A null bean is permitted; in
     * CubicDetailBinding it hides priceText.
     */
    public abstract void setBean(@androidx.annotation.Nullable SeduxCubicBean Bean);

    @androidx.annotation.NonNull
    public static CubicBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set
        // through DataBindingUtil.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static CubicBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,  Object component) {
        // Inflates with no parent and attachToParent false, so the root is not added to any view
        // group and the caller must attach getRoot() itself. The component is handed through to
        // the binding for use by its binding adapters.
        return (CubicBinding)ViewDataBinding.inflateInternal(inflater, R.layout.cubic, null, false, component);
    }

}
