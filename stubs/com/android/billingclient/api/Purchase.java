package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's purchase (see BillingClient). Only a test's
 * BillingClient.setNextPurchaseForTest makes one.
 */
public class Purchase {
    private final String productId;
    private final String purchaseToken;

    Purchase(String productId, String purchaseToken) {
        this.productId = productId;
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    @Override
    public String toString() {
        return "Purchase{productId=" + productId + ", purchaseToken=" + purchaseToken + "}";
    }
}
