/*
 * Holds final references to the views of a settings layout: a back icon, five LinearLayout rows,
 * seven TextViews and a plain View. A subclass constructor assigns them once. inflate supplies the
 * default binding component to inflateWithComponent, which inflates R.layout.sedux_dimens_spec
 * without a parent and casts the resulting binding to this type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;

public abstract class SettingsBaseBinding extends ViewDataBinding {
    public final ImageView ivBack;
    public final LinearLayout llCommunity;
    public final LinearLayout llSettingsAccount;
    public final LinearLayout llSettingsPayment;
    public final LinearLayout llSettingsPolicy;
    public final LinearLayout llTerms;
    public final TextView tvCom;
    public final TextView tvMy;
    public final TextView tvPa;
    public final TextView tvPp;
    public final TextView tvTerms;
    public final TextView tvVer;
    public final TextView tvVersionName;
    public final View view;
    /**
     * Views arrive as ImageView, then LinearLayouts, then TextViews, then the View. A subclass
     * must pass them in exactly this order, because the parameters are told apart only by position
     * within each type.
     */
    protected SettingsBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivBack
        , LinearLayout llCommunity
        , LinearLayout llSettingsAccount
        , LinearLayout llSettingsPayment
        , LinearLayout llSettingsPolicy
        , LinearLayout llTerms
        , TextView tvCom
        , TextView tvMy
        , TextView tvPa
        , TextView tvPp
        , TextView tvTerms
        , TextView tvVer
        , TextView tvVersionName
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack = ivBack;
        this.llCommunity = llCommunity;
        this.llSettingsAccount = llSettingsAccount;
        this.llSettingsPayment = llSettingsPayment;
        this.llSettingsPolicy = llSettingsPolicy;
        this.llTerms = llTerms;
        this.tvCom = tvCom;
        this.tvMy = tvMy;
        this.tvPa = tvPa;
        this.tvPp = tvPp;
        this.tvTerms = tvTerms;
        this.tvVer = tvVer;
        this.tvVersionName = tvVersionName;
        this.view = view;
    }
    /**
     * Uses whatever component DataBindingUtil has set as the default. That may be null if none was
     * set.
     */
    public static SettingsBaseBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SettingsBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // The tree is built detached from any parent, so layout parameters that depend on a
        // container are not applied here. The cast holds only if the layout is bound to a
        // SettingsBaseBinding subclass.
        return (SettingsBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sedux_dimens_spec, null, false, component);
    }

}
