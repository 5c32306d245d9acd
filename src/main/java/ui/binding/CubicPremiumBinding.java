/*
 * Binds a SeduxCubicBean into the cubic premium layout, writing the currency-prefixed premium
 * product price into video_button_rating and the formatted discount text into video_premium. It
 * finds its views through mapBindings with viewIdMap, hands them to CubicBaseBinding and keeps the
 * bean in mBean. Changes reach the views in two steps: setBean or invalidateAll set bits in
 * dirtyFlags and request a rebind, then executeBindings takes and clears those bits under the lock
 * and refreshes the two views when 0x1 or 0x2 is set. Only the bean variable exists, and no
 * observable fields are tracked.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.galrafen.you.libs.bean.Product;
import com.galrafen.you.libs.bean.SeduxCubicBean;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.sedux.freyr.BR;
import app.util.CurrencyUtils;
import com.sedux.freyr.R;

public class CubicPremiumBinding extends CubicBaseBinding {

    /**
     * Slot numbers for views found by id. Slots 0, 1 and 2 are absent because the root and the two
     * bound text views are located by their binding tags instead.
     */
    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.play_icon, 3);
        viewIdMap.put(R.id.note_text, 4);
        viewIdMap.put(R.id.music_player, 5);
        viewIdMap.put(R.id.constraint_root, 6);
        viewIdMap.put(R.id.title_text, 7);
        viewIdMap.put(R.id.subtitle_text, 8);
        viewIdMap.put(R.id.count_text, 9);
        viewIdMap.put(R.id.close_icon, 10);
        viewIdMap.put(R.id.discount_text, 11);
        viewIdMap.put(R.id.time_text, 12);
        viewIdMap.put(R.id.info_layout, 13);
        viewIdMap.put(R.id.cover_image, 14);
        viewIdMap.put(R.id.rating_text, 15);
        viewIdMap.put(R.id.hint_text, 16);
    }

    private final LinearLayout rootLayout;
    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x2, so the
     * binding is pending from the moment it exists.
     */
    private long dirtyFlags = -1L;

    public CubicPremiumBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View root) {
        // 17 slots: the root in 0, the two tagged views in 1 and 2, and the fourteen mapped ids in
        // 3 through 16.
        this(component, root, mapBindings(component, root, 17, null, viewIdMap));
    }

    private CubicPremiumBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // localFieldCount is 0 because nothing observable is bound. Each cast names the view class
        // the superclass expects at that position, so a slot passed in the wrong position would
        // hand over the wrong view or fail the cast.
        super(component, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
                , (android.widget.ImageView) bindings[14]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[10]
                , (android.widget.LinearLayout) bindings[13]
                , (com.galrafen.you.libs.widget.SeduxMusicVideoplayView) bindings[5]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[15]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Removes the binding tags from the two views whose text this class sets.
        this.video_button_rating.setTag(null);
        this.video_premium.setTag(null);
        // Links root back to this binding so DataBindingUtil.getBinding(root) returns it.
        setRootTag(root);
        // Called last, once all fields are assigned, so the first rebind finds every view ready.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means rebind everything; it overwrites pending bits rather than adding to them.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The snapshot and the reset happen in one locked step, so a concurrent setBean is
            // kept for the following pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // mBean is read once so every value in this pass comes from the same bean.
        SeduxCubicBean cubicbean = mBean;

        int beanVisibleVisibility = 0;
        java.lang.String beanPremiumProductPrice = null;
        java.lang.String beanPremiumContent = null;
        Product beanPremiumProduct = null;
        java.lang.String beanPriceCurrencyCode = null;
        int beanDiscount = 0;
        java.lang.String beanPriceCurrencyCodeG1 = null;

        // Either bit (0x1 from setBean, 0x2 from invalidateAll) requires all three view values to
        // be recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // flag for the bean != null branch
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= cubicbean != null ? 0x8L : 0x4L;
            }

            // Without a bean, the product and currency code stay null and the discount stays 0.
            if (cubicbean != null) {
                // read bean.premiumProduct
                beanPremiumProduct = cubicbean.getPremium_product();
                // read bean.priceCurrencyCode
                beanPriceCurrencyCode = cubicbean.getPrice_currency_code();
                // read bean.discount
                beanDiscount = cubicbean.getDiscount();
            }


            // read bean != null ? View.VISIBLE : View.GONE
            beanVisibleVisibility = ((cubicbean) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            // read CurrencyUtils.getSymbolForCode(bean.priceCurrencyCode)
            beanPriceCurrencyCodeG1 = CurrencyUtils.getSymbolForCode(beanPriceCurrencyCode);
            // read video_premium.getResources().getString(R.string.premium_discount, discount)
            beanPremiumContent = video_premium.getResources().getString(R.string.premium_discount, beanDiscount);


            // The price stays null when the bean has no premium product.
            if (beanPremiumProduct != null) {
                // read bean.premiumProduct.price
                beanPremiumProductPrice = beanPremiumProduct.getPrice();
            }
            // For example, a symbol € and a price of 4.99 give €4.99. A null price becomes the
            // letters null after the symbol through Java string concatenation.
            beanPremiumProductPrice = beanPriceCurrencyCodeG1 + beanPremiumProductPrice;
        }
        // The views are written only in passes where a dirty bit was set.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.video_button_rating, beanPremiumProductPrice);
            // Shown when a bean is set, and removed from the layout with GONE when the bean is
            // null.
            this.video_button_rating.setVisibility(beanVisibleVisibility);
            TextViewBindingAdapter.setText(this.video_premium, beanPremiumContent);
        }
    }

    @Override
    public void setBean(@androidx.annotation.Nullable SeduxCubicBean Bean) {
        // Stored before the dirty bit is raised, so the pass triggered below sees the new bean.
        this.mBean = Bean;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of the bean property before scheduling the rebind.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.bean is handled; other ids return false and leave state unchanged. A value that
        // is not a SeduxCubicBean throws at the cast.
        if (BR.bean == variableId) {
            setBean((SeduxCubicBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }
}
