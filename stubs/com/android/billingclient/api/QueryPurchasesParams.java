package com.android.billingclient.api;

/**
 * Stand-in for Google Play Billing's owned-purchases query (see BillingClient). Nothing is owned,
 * whatever the product type.
 */
public final class QueryPurchasesParams {
    private QueryPurchasesParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private Builder() {
        }

        public Builder setProductType(String productType) {
            return this;
        }

        public QueryPurchasesParams build() {
            return new QueryPurchasesParams();
        }
    }
}
