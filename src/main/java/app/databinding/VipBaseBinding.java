/*
 * Holds final references to 24 views of one screen, including two RecyclerViews, a
 * NestedScrollView, a SeduxMusicVideoplayView and its own rootLayout. A subclass constructor
 * assigns them once. inflate hands the default binding component to inflateWithComponent, which
 * inflates R.layout.sedux_yellow detached from any parent and casts the created binding to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.sedux.freyr.R;
import com.galrafen.you.libs.widget.SeduxMusicVideoplayView;

public abstract class VipBaseBinding extends ViewDataBinding {
    public final ImageView backButton;
    public final ImageView limitDiscountIcon;
    public final ImageView loginCheck;
    public final LinearLayout agreementLayout;
    public final LinearLayout bottomLayout;
    public final NestedScrollView scrollView;
    public final androidx.recyclerview.widget.RecyclerView vipRecycler;
    public final TextView limitTimeTip;
    public final TextView confirmButton;
    public final TextView congratulationText;
    public final TextView loginAgreementText;
    public final TextView premiumCycleText;
    public final TextView premiumDiscountText;
    public final TextView premiumTimerTipText;
    public final TextView subscribedText;
    public final TextView topTitle;
    public final TextView vipDayTitle;
    public final TextView vipPrivacyText;
    /**
     * Declared here rather than in the subclass, so VipBinding reaches its root through this
     * inherited field.
     */
    public final RelativeLayout rootLayout;
    public final RelativeLayout topBarLayout;
    public final RelativeLayout vipLayout;
    public final SeduxMusicVideoplayView playerView;
    public final androidx.recyclerview.widget.RecyclerView privilegeRecycler;
    public final View topView;
    /**
     * Parameters are grouped roughly by type, but not strictly: limitTimeTip, a TextView, comes
     * first, and playerView sits between two TextViews. A subclass must follow this exact
     * positional order. A misplaced argument either fails to compile or silently puts a view of
     * the same type in the wrong field.
     */
    protected VipBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView limitTimeTip
        , ImageView backButton
        , ImageView loginCheck
        , ImageView limitDiscountIcon
        , LinearLayout agreementLayout
        , LinearLayout bottomLayout
        , androidx.recyclerview.widget.RecyclerView vipRecycler
        , NestedScrollView scrollView
        , RelativeLayout rootLayout
        , RelativeLayout topBarLayout
        , RelativeLayout vipLayout
        , androidx.recyclerview.widget.RecyclerView privilegeRecycler
        , TextView confirmButton
        , TextView congratulationText
        , TextView loginAgreementText
        , TextView premiumCycleText
        , TextView premiumDiscountText
        , SeduxMusicVideoplayView playerView
        , TextView premiumTimerTipText
        , TextView subscribedText
        , TextView topTitle
        , TextView vipDayTitle
        , TextView vipPrivacyText
        , View topView
    ) {
        // Fields are assigned in parameter order. Each is final, so the views cannot be swapped
        // out after construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.limitTimeTip = limitTimeTip;
        this.backButton = backButton;
        this.loginCheck = loginCheck;
        this.limitDiscountIcon = limitDiscountIcon;
        this.agreementLayout = agreementLayout;
        this.bottomLayout = bottomLayout;
        this.vipRecycler = vipRecycler;
        this.scrollView = scrollView;
        this.rootLayout = rootLayout;
        this.topBarLayout = topBarLayout;
        this.vipLayout = vipLayout;
        this.privilegeRecycler = privilegeRecycler;
        this.confirmButton = confirmButton;
        this.congratulationText = congratulationText;
        this.loginAgreementText = loginAgreementText;
        this.premiumCycleText = premiumCycleText;
        this.premiumDiscountText = premiumDiscountText;
        this.playerView = playerView;
        this.premiumTimerTipText = premiumTimerTipText;
        this.subscribedText = subscribedText;
        this.topTitle = topTitle;
        this.vipDayTitle = vipDayTitle;
        this.vipPrivacyText = vipPrivacyText;
        this.topView = topView;
    }
    /**
     * Relies on the default component held by DataBindingUtil, and the caller receives the binding
     * without the root being attached.
     */
    public static VipBaseBinding inflate(LayoutInflater inflater) {
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static VipBaseBinding inflateWithComponent(LayoutInflater inflater, Object component) {
        // Fails with ClassCastException unless R.layout.sedux_yellow is bound to a VipBaseBinding
        // subclass.
        return (VipBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.sedux_yellow, null, false, component);
    }

}
