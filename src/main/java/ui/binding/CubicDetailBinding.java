/*
 * Binds a SeduxCubicBean into the cubic layout, showing a currency-prefixed premium price in
 * priceText and a formatted discount string in premiumText. The constructor finds every view once
 * through mapBindings and viewIdMap, passes them up to CubicBinding, then marks everything dirty.
 * setBean and invalidateAll set bits in dirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the lock, and when 0x1 or 0x2 is set it rewrites priceText's
 * text and visibility and premiumText's text. Only the bean variable is supported, and no
 * observable fields are watched.
 */
package ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrafen.you.libs.bean.Product;
import com.galrafen.you.libs.bean.SeduxCubicBean;
import com.galrafen.you.libs.widget.SeduxMusicVideoplayView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import com.sedux.freyr.BR;
import app.util.CurrencyUtils;
import com.sedux.freyr.R;

public class CubicDetailBinding extends CubicBinding {

    /**
     * Maps view ids to their slots in the array that mapBindings fills. Slot 0 is the root, and
     * slots 1 and 2 are absent because those two views are found by their binding tags rather than
     * by id.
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
     * Starts with all bits set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1L;

    public CubicDetailBinding(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent component, @androidx.annotation.NonNull View root) {
        // 17 is the size of the bindings array: the root, the two tagged views and the fourteen
        // ids in viewIdMap.
        this(component, root, mapBindings(component, root, 17, null, viewIdMap));
    }

    private CubicDetailBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings) {
        // localFieldCount is 0 because no observable objects are bound. Arguments follow
        // CubicBinding's parameter order, not slot order; for example, priceText comes from slot 2
        // and premiumText from slot 1.
        super(component, root, 0
                , (ConstraintLayout) bindings[6]
                , (ImageView) bindings[14]
                , (ImageView) bindings[3]
                , (ImageView) bindings[10]
                , (LinearLayout) bindings[13]
                , (SeduxMusicVideoplayView) bindings[5]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[15]
                , (TextView) bindings[2]
                , (TextView) bindings[11]
                , (TextView) bindings[16]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[4]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tags that identified the root and the two bound views for mapBindings.
        this.rootLayout.setTag(null);
        this.priceText.setTag(null);
        this.premiumText.setTag(null);
        // Links root back to this binding so DataBindingUtil.getBinding(root) can find it.
        setRootTag(root);
        // Runs only after every field is assigned, because it requests a rebind that reads them.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x2 stands for a full rebind and replaces any bits already
            // pending.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
            // Because the copy and the clear happen inside the lock, a setBean that arrives during
            // this pass sets 0x1 again and is handled by the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses the same bean even if setBean swaps it
        // meanwhile.
        SeduxCubicBean cubicbean = cubicBean;

        int beanVisibleVisibility = 0;
        java.lang.String beanPremiumProductPrice = null;
        java.lang.String beanPremiumContent = null;
        Product beanPremiumProduct = null;
        java.lang.String beanPriceCurrencyCode = null;
        int beanDiscount = 0;
        java.lang.String beanPriceCurrencyCodeG1 = null;

        // Bit 0x1 (bean set) and bit 0x2 (full invalidate) each require every derived value to be
        // recomputed.
        if ((dirtyFlags & 0x3L) != 0) {
            // flag for the bean != null branch
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= cubicbean != null ? 0x8L : 0x4L;
            }

            if (cubicbean != null) {
                beanPremiumProduct = cubicbean.getPremium_product();
                beanPriceCurrencyCode = cubicbean.getPrice_currency_code();
                beanDiscount = cubicbean.getDiscount();
            }

            // A null bean hides priceText with GONE, so it takes no space; premiumText's
            // visibility is not changed here.
            beanVisibleVisibility = ((cubicbean) != (null)) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            beanPriceCurrencyCodeG1 = CurrencyUtils.getSymbolForCode(beanPriceCurrencyCode);
            // Formats the premium_discount string with the discount. With a null bean the discount
            // stays 0 and is formatted as 0.
            beanPremiumContent = premiumText.getResources().getString(R.string.premium_discount, beanDiscount);

            if (beanPremiumProduct != null) {
                beanPremiumProductPrice = beanPremiumProduct.getPrice();
            }
            // Prefixes the currency symbol; for example, a symbol of $ and a price of 9.99 give
            // $9.99. When there is no bean or no premium product, the price stays null, and Java
            // string concatenation appends the text null after the symbol.
            beanPremiumProductPrice = beanPriceCurrencyCodeG1 + beanPremiumProductPrice;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Views are written only in passes where a dirty bit was set.
            TextViewBindingAdapter.setText(this.priceText, beanPremiumProductPrice);
            this.priceText.setVisibility(beanVisibleVisibility);
            TextViewBindingAdapter.setText(this.premiumText, beanPremiumContent);
        }
    }

    @Override
    public void setBean(@androidx.annotation.Nullable SeduxCubicBean Bean) {
        // The field is set before the dirty bit, so executeBindings, which reads the field after
        // seeing the bit, gets the new bean.
        this.cubicBean = Bean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Listeners of the bean property are notified first, and the rebind request then schedules
        // executeBindings.
        notifyPropertyChanged(BR.bean);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Generic entry point: only BR.bean is accepted. Any other id returns false so the caller
        // knows nothing was stored, and a value of the wrong type makes the cast throw
        // ClassCastException.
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
        // No observable fields are registered, so no field change is ever handled.
        switch (localFieldId) {
        }
        return false;
    }
}
