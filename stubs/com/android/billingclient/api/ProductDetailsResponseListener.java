package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Google Play Billing's product query listener (see BillingClient).
 */
public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
