package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Google Play Billing's BillingClient (the served com.android.billingclient:billing
 * 7.1.1 finds no Play Store under Robolectric and answers BILLING_UNAVAILABLE): a store that answers
 * unpaid. It connects, describes any product it is asked for (no store data: the currency is the
 * one of the client's locale), opens no purchase screen and reports every purchase as cancelled
 * by the user, and owns nothing. Callbacks arrive on the main thread, as with the real client.
 */
public class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }

    private static String nextProductId;
    private static String nextPurchaseToken;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Tests only: the next launchBillingFlow for productId reports OK with one Purchase carrying
     * purchaseToken, instead of USER_CANCELED. Nothing in the app may call this.
     */
    public static synchronized void setNextPurchaseForTest(String productId, String purchaseToken) {
        nextProductId = productId;
        nextPurchaseToken = purchaseToken;
    }

    private static synchronized String takeNextPurchaseToken(String productId) {
        if (nextProductId == null || !nextProductId.equals(productId)) {
            return null;
        }
        String token = nextPurchaseToken;
        nextProductId = null;
        nextPurchaseToken = null;
        return token;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        mainHandler.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void endConnection() {
        ready = false;
    }

    public boolean isReady() {
        return ready;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        if (ready) {
            String currency = currencyCode();
            for (QueryProductDetailsParams.Product product : params.products) {
                details.add(new ProductDetails(product.productId, product.productType, currency));
            }
        }
        BillingResult result = new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> responseListener.onProductDetailsResponse(result, details));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = new BillingResult(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED);
        mainHandler.post(() -> responseListener.onQueryPurchasesResponse(result, new ArrayList<>()));
    }

    /**
     * Opens nothing. The purchase listener then hears USER_CANCELED with no purchases, unless a
     * test set the next purchase for this product.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String productId = params.productDetailsParamsList.isEmpty()
                ? null : params.productDetailsParamsList.get(0).productDetails.getProductId();
        String token = takeNextPurchaseToken(productId);
        mainHandler.post(() -> {
            if (listener == null) {
                return;
            }
            if (token != null) {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK),
                        Collections.singletonList(new Purchase(productId, token)));
            } else {
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return new BillingResult(BillingResponseCode.OK);
    }

    private String currencyCode() {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        try {
            return Currency.getInstance(locale).getCurrencyCode();
        } catch (IllegalArgumentException | NullPointerException noCountry) {
            return "USD";
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }
}
