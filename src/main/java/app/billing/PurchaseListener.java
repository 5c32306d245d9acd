/*
 * Callbacks for purchase events, each with an empty default. BillingManager forwards purchase
 * updates; PurchaseHelper reports product details, launch state and created orders.
 */
package app.billing;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.galrafen.you.libs.payutil.bean.OrderInfo;

import java.util.List;

public interface PurchaseListener{
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases){

    }

    default void onOrderCreated(OrderInfo order) {}

    default void onProductDetails(List<ProductDetails> list) {}

    default void onPayStateChanged(Boolean state){}
}
