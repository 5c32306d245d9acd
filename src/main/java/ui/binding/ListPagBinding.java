/*
 * Declares the abstract binding for the list_pag layout. It holds final references to the layout's
 * named child views, among them the RecyclerView list, the PAG animation view and several image,
 * layout and text views. A subclass finds the views and passes them through the constructor.
 * inflate creates the view tree from R.layout.list_pag through ViewDataBinding.inflateInternal and
 * returns it cast to this type. No bindable variables are declared, so the class only gives typed
 * access to views.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.galrafen.you.libs.widget.image.SeduxEllipsizeKissView;

import org.libpag.PAGView;
import com.sedux.freyr.R;


public abstract class ListPagBinding extends ViewDataBinding {

    // fields
    @androidx.annotation.NonNull
    public final ImageView topImage;
    @androidx.annotation.NonNull
    public final ImageView bottomImage;
    @androidx.annotation.NonNull
    public final LinearLayout leftLayout;
    @androidx.annotation.NonNull
    public final LinearLayout rightLayout;
    @androidx.annotation.NonNull
    public final RecyclerView listView;
    @androidx.annotation.NonNull
    public final org.libpag.PAGView animationView;
    @androidx.annotation.NonNull
    public final RelativeLayout overlayLayout;
    @androidx.annotation.NonNull
    public final TextView secondText;
    @androidx.annotation.NonNull
    public final SeduxEllipsizeKissView kissView;
    @androidx.annotation.NonNull
    public final TextView firstText;
    @androidx.annotation.NonNull
    public final TextView sixthText;
    @androidx.annotation.NonNull
    public final TextView thirdText;
    @androidx.annotation.NonNull
    public final TextView fifthText;
    @androidx.annotation.NonNull
    public final TextView fourthText;


    /**
     * Parameter order differs from field declaration order (secondText, for example, is declared
     * early but is a late parameter), so subclasses must pass views by their positions in this
     * list.
     */
    protected ListPagBinding(Object component, View root, int localFieldCount
        , ImageView topImage
        , ImageView bottomImage
        , LinearLayout leftLayout
        , LinearLayout rightLayout
        , RecyclerView listView
        , PAGView animationView
        , RelativeLayout overlayLayout
        , SeduxEllipsizeKissView kissView
        , TextView firstText
        , TextView secondText
        , TextView thirdText
        , TextView fourthText
        , TextView fifthText
        , TextView sixthText
    ) {
        // localFieldCount tells the base class how many observable fields the subclass will track.
        super(component, root, localFieldCount);
        this.topImage = topImage;
        this.bottomImage = bottomImage;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.listView = listView;
        this.animationView = animationView;
        this.overlayLayout = overlayLayout;
        this.kissView = kissView;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
    }

    @androidx.annotation.NonNull
    public static ListPagBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
        // Passes the default component from DataBindingUtil, which is null unless the app has set
        // one.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    @androidx.annotation.NonNull
    public static ListPagBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,  Object component) {
        // No parent and attachToParent false, so the caller attaches getRoot() itself.
        return (ListPagBinding)ViewDataBinding.inflateInternal(inflater, R.layout.list_pag, null, false, component);
    }

}
