/*
 * Runs one-time and subscription purchases on the BillingClient shared through BillingManager.
 * purchase first creates an order by posting to v2/orders through SeduxInstanceArea, then launches
 * a Play billing flow for that order. When the launch succeeds it records an Adjust event,
 * notifies the listener and stores the listener and order id in BillingManager so later purchase
 * updates reach them; when it fails it reports to v2/orders/pay_failed. queryProductDetails
 * fetches ProductDetails when BillingManager is ready, hands them to the listener and caches a
 * currency code under local_price_code, which purchase then sends as currency.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.payutil.bean.OrderResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.MmkvStore;
import app.util.ToastUtils;
import user.UserInfoManager;
import com.sedux.freyr.R;

public class PurchaseHelper {

    /**
     * Chooses an Adjust event token from string resources by testing substrings in order, so an
     * earlier test wins. For example, "vip_monthly" with isFree true gives
     * adjust_vip_monthly_free, and "photo_10" gives adjust_photo_10 because it contains no "5".
     * Keys matching none of the families send no event. product must be non-null.
     */
    private void trackAdjustEvent(String product, Activity context, boolean isFree) {
        // The free vip case has to be tested before the plain "vip" case, which would otherwise
        // catch it too.
        if (product.contains("vip") && isFree) {
            if (product.contains("monthly")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip_monthly_free)));
            } else if (product.contains("quarterly")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip_quarterly_free)));
            } else {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip_free)));
            }
        } else if (product.contains("vip")) {
            if (product.contains("monthly")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip_monthly)));
            } else if (product.contains("quarterly")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip_quarterly)));
            } else {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_vip)));
            }
        } else if (product.contains("photo")) {
            if (product.contains("5")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_photo_5)));
            } else if (product.contains("10")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_photo_10)));
            } else if (product.contains("30")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_photo_30)));
            } else {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_photo)));
            }
        } else if (product.contains("video")) {
            if (product.contains("5")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_video_5)));
            } else if (product.contains("10")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_video_10)));
            } else if (product.contains("30")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_video_30)));
            } else {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_video)));
            }
        } else if (product.contains("flash")) {
            if (product.contains("5")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_flash_5)));
            } else {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_flash)));
            }
        } else if (product.contains("wlm")) {
            // "30" is tested before "3" because every key containing "30" also contains "3". A wlm
            // key with none of the three numbers sends nothing.
            if (product.contains("30")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_wlm_30)));
            } else if (product.contains("10")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_wlm_10)));
            } else if (product.contains("3")) {
                Adjust.trackEvent(new AdjustEvent(context.getResources().getString(R.string.adjust_wlm_3)));
            }
        }
    }

    /**
     * Stores the currency code of the first pricing phase of the first offer of the first product.
     * With isCache false it writes only when no code is stored yet, so the normal query path fills
     * the value once. queryLocalPriceCode passes true and overwrites it.
     */
    private void cacheLocalPriceCode(List<ProductDetails> list, boolean isCache) {
        if (list == null || list.size() == 0) {
            return;
        }

        // without isCache only fill in a code that is not stored yet
        boolean updateFlag = isCache || TextUtils.isEmpty(
                MmkvStore.getInstance().getStringWithDefault("local_price_code", ""));
        if (!updateFlag) {
            return;
        }

        if (list.size() > 0) {
            Log.e("TAG", isCache + " --onProductDetailsSus  list: " + list);

            // One-time products have no subscription offers, so they reach this point but leave
            // the stored code untouched.
            List<ProductDetails.SubscriptionOfferDetails> offerDetailsList = list.get(0).getSubscriptionOfferDetails();
            if (null != offerDetailsList && offerDetailsList.size() > 0) {
                List<ProductDetails.PricingPhase> pricingPhases =
                        offerDetailsList.get(0).getPricingPhases().getPricingPhaseList();
                if (pricingPhases.size() > 0) {
                    String code = pricingPhases.get(0).getPriceCurrencyCode();
                    MmkvStore.getInstance().putValue("local_price_code", code);
                    Log.e("TAG", "onProductDetailsSus  从谷歌上获取到的商品货币code: " + code);
                }
            }
        } else {
            Log.e("TAG", isCache + " --onProductDetailsSus  list  is null  从谷歌上获取到的商品货币失败");
        }
    }

    private void handleQueryResult(
            PurchaseListener listener,
            BillingResult billingResult,
            List<ProductDetails> list) {
        // Only an OK response reaches the listener. Any other code just closes the loading dialog,
        // and the listener is never called.
        if (BillingClient.BillingResponseCode.OK == billingResult.getResponseCode()) {
            if (null != listener) {
                listener.onProductDetails(list);
            }

            // false keeps any code that is already stored.
            cacheLocalPriceCode(list, false);

        } else {
            LoadingDialog.dismissDialog();
        }
    }

    /**
     * isFree picks a subscription offer whose offer id equals offerId; otherwise it picks the base
     * plan whose base plan id equals offerId. payType 2 replaces the user's current subscription.
     * event_key selects the Adjust event and is also sent with the order.
     */
    public void purchase(PurchaseListener listener, Activity context, ProductDetails skuDetails,
                         int payType, String event_key, Integer event_id, String target_user_id,
                         boolean isFree, String offerId) {

        // Without product details no order is created; only the dialog is closed.
        if (null == skuDetails) {
            LoadingDialog.dismissDialog();
            return;
        }

        // The currency code cached by cacheLocalPriceCode, sent with the order as currency.
        String code = MmkvStore.getInstance().getString("local_price_code");

        // The key-value pairs after the callback make up the order request. The billing flow
        // starts only in onSuccess, after the order exists, because it needs the order id.
        SeduxInstanceArea.post("v2/orders", new SeduxTouch<JSONObject>() {
            @Override
            public void onError(Throwable error) {
                super.onError(error);
                LoadingDialog.dismissDialog();
                ToastUtils.showToast(error.getMessage());
            }

            @Override
            protected void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                LoadingDialog.dismissDialog();
                ToastUtils.showToast(msg);
            }

            @Override
            protected void onSuccess(JSONObject data, String msg) {
                super.onSuccess(data, msg);
                // The parsed order supplies the id that is later stored as the tag in
                // BillingManager.
                OrderResult payOrderInfoBean =
                        JsonParser.parse(data, OrderResult.class);

                // When getProductType() is "inapp" the one-time flow is used; any other value goes down the
                // subscription branches.
                if (skuDetails.getProductType().equals("inapp")) {
                    BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                            .setProductDetailsParamsList(Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(skuDetails).build()))
                            .setObfuscatedAccountId(payOrderInfoBean.getOrder().getId())
                            .build();
                    BillingClient mBillingClient = BillingManager.getInstance().getBillingClient();
                    // The response code only says whether the purchase screen could be shown. The
                    // purchase outcome arrives later through BillingManager.onPurchasesUpdated.
                    int responseCode = mBillingClient.launchBillingFlow(context, flowParams).getResponseCode();
                    LoadingDialog.dismissDialog();

                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        trackAdjustEvent(event_key, context, isFree);
                        listener.onPayStateChanged(true);
                        listener.onOrderCreated(payOrderInfoBean.getOrder());
                        // Storing the listener and order id here lets the later purchase update
                        // reach this listener, and lets BillingManager.getTag return the order id.
                        BillingManager.getInstance().configure(listener,
                                payOrderInfoBean.getOrder().getId(), payOrderInfoBean.getOrder().price);

                    } else {
                        // The order already exists on the server, so a failed launch is reported
                        // against its id.
                        reportPaymentFailure(payOrderInfoBean, responseCode);
                    }

                } else {
                    // payType 2 replaces an existing subscription. The current subs purchases are
                    // queried first, and the token of the first one becomes the old purchase
                    // token.
                    if (payType == 2) {
                        QueryPurchasesParams getOldParams = QueryPurchasesParams.newBuilder()
                                .setProductType("subs")
                                .build();
                        BillingClient mBillingClient = BillingManager.getInstance().getBillingClient();
                        mBillingClient.queryPurchasesAsync(getOldParams, (billingResult, purchases) -> {
                            String purchaseToken = null;
                            // Only the first returned purchase is used. With no purchases the
                            // dialog closes and nothing further happens: no billing flow and no
                            // failure report.
                            if (purchases != null && purchases.size() > 0) {
                                purchaseToken = purchases.get(0).getPurchaseToken();
                            } else {
                                LoadingDialog.dismissDialog();
                            }

                            if (purchaseToken != null) {
                                String offerToken = null;
                                List<ProductDetails.SubscriptionOfferDetails> offerList = skuDetails.getSubscriptionOfferDetails();
                                // A paid purchase matches the base-plan entry (empty offer id)
                                // whose base plan id equals offerId; a free one matches the offer
                                // whose offer id equals offerId. If several entries match, the
                                // last one wins. With no match offerToken stays null and is passed
                                // to the builder as it is.
                                if (!isFree) {
                                    for (int i = 0; i < offerList.size(); ++i) {
                                        ProductDetails.SubscriptionOfferDetails off = offerList.get(i);
                                        if (TextUtils.isEmpty(off.getOfferId()) && off.getBasePlanId().equals(offerId)) {
                                            offerToken = off.getOfferToken();
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < offerList.size(); ++i) {
                                        ProductDetails.SubscriptionOfferDetails off = offerList.get(i);
                                        if (!TextUtils.isEmpty(off.getOfferId())
                                                && offerId.equals(off.getOfferId())) {
                                            offerToken = off.getOfferToken();
                                        }
                                    }
                                }

                                final BillingFlowParams.ProductDetailsParams skuParams =
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(skuDetails)
                                                .setOfferToken(offerToken)
                                                .build();

                                // Unlike the plain subscription branch, this one adds update
                                // parameters linking the new purchase to the old purchase token.
                                BillingFlowParams.Builder flowParamsBuilder =
                                        BillingFlowParams.newBuilder().setSubscriptionUpdateParams(
                                                        BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                                                                .setOldPurchaseToken(purchaseToken)
                                                                // IMMEDIATE_AND_CHARGE_FULL_PRICE
                                                                .setSubscriptionReplacementMode(5)
                                                                .build())
                                                .setProductDetailsParamsList(Collections.singletonList(skuParams));

                                // The user id is passed to setObfuscatedAccountId only when it is non-empty.
                                if (UserInfoManager.getInstance().getId() != null
                                        && !TextUtils.isEmpty(UserInfoManager.getInstance().getId())) {
                                    flowParamsBuilder.setObfuscatedAccountId(UserInfoManager.getInstance().getId());
                                }

                                int responseCode = BillingManager.getInstance().getBillingClient().launchBillingFlow(context,
                                        flowParamsBuilder.build()).getResponseCode();
                                LoadingDialog.dismissDialog();

                                if (responseCode == BillingClient.BillingResponseCode.OK) {
                                    trackAdjustEvent(event_key, context, isFree);
                                    listener.onPayStateChanged(true);
                                    listener.onOrderCreated(payOrderInfoBean.getOrder());
                                    BillingManager.getInstance().configure(listener,
                                            payOrderInfoBean.getOrder().getId(), payOrderInfoBean.getOrder().price);
                                } else {
                                    reportPaymentFailure(payOrderInfoBean, responseCode);
                                }
                            }
                        });
                    } else {
                        // Plain subscription purchase. It picks the offer the same way as the
                        // replacement branch but launches without subscription update parameters.
                        String offerToken = null;
                        List<ProductDetails.SubscriptionOfferDetails> offerList = skuDetails.getSubscriptionOfferDetails();
                        if (!isFree) {
                            for (int i = 0; i < offerList.size(); ++i) {
                                ProductDetails.SubscriptionOfferDetails off = offerList.get(i);
                                if (TextUtils.isEmpty(off.getOfferId()) && off.getBasePlanId().equals(offerId)) {
                                    offerToken = off.getOfferToken();
                                }
                            }
                        } else {
                            for (int i = 0; i < offerList.size(); ++i) {
                                ProductDetails.SubscriptionOfferDetails off = offerList.get(i);
                                if (!TextUtils.isEmpty(off.getOfferId()) && offerId.equals(off.getOfferId())) {
                                    offerToken = off.getOfferToken();
                                }
                            }
                        }

                        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                Collections.singletonList(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(skuDetails)
                                                .setOfferToken(offerToken)
                                                .build()
                                );
                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList);
                        // Both checks read the same id. An empty or null id leaves the account id
                        // unset.
                        if (UserInfoManager.getInstance().getId() != null
                                && !TextUtils.isEmpty(UserInfoManager.getInstance().getId())) {
                            builder.setObfuscatedAccountId(UserInfoManager.getInstance().getId());
                        }
                        BillingFlowParams billingFlowParams = builder.build();

                        BillingClient mBillingClient = BillingManager.getInstance().getBillingClient();
                        int responseCode = mBillingClient.launchBillingFlow(context, billingFlowParams).getResponseCode();
                        // The dialog is closed whatever the launch result, before success or
                        // failure is handled.
                        LoadingDialog.dismissDialog();

                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            trackAdjustEvent(event_key, context, isFree);
                            listener.onPayStateChanged(true);
                            listener.onOrderCreated(payOrderInfoBean.getOrder());
                            BillingManager.getInstance().configure(listener,
                                    payOrderInfoBean.getOrder().getId(), payOrderInfoBean.getOrder().price);
                        } else {
                            reportPaymentFailure(payOrderInfoBean, responseCode);
                        }
                    }
                }
            }
        }, "product_id", skuDetails.getProductId(), "event_key", event_key,
                "event_id", event_id, "target_user_id", target_user_id,
                "offer_id", offerId, "currency", code);

    }

    /**
     * Reports a launch failure to v2/orders/pay_failed. All callbacks are empty, so the outcome is
     * ignored. purchase_token is sent empty, and reason ends with the response code, for example
     * "pull up the payment fail:3" for code 3.
     */
    private void reportPaymentFailure(OrderResult payOrderInfoBean, int response) {
        SeduxInstanceArea.post("v2/orders/pay_failed", new SeduxThroughEditbox() {
            @Override
            public void onNext(Object o) {
            }

            @Override
            protected void onSuccess(Object data, String msg) {
            }

            @Override
            protected void onFailure(int code, String msg) {
            }
        }, "order_id", payOrderInfoBean.getOrder().getId(),
                "purchase_token", "", "reason", "pull up the payment fail:" + response);
    }

    /**
     * Returns without calling the listener when no ids are given or BillingManager is not ready.
     * Every id is queried with the one given product type.
     */
    public void queryProductDetails(PurchaseListener listener, String type, String... productList) {
        if (null == productList || productList.length == 0 || !BillingManager.getInstance().isReady()) {
            return;
        }

        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        for (String v : productList) {
            skuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(v).setProductType(type).build());
        }

        // All ids go into one request, so a single callback receives the details for every
        // product.
        QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                .setProductList(skuList)
                .build();

        BillingClient client = BillingManager.getInstance().getBillingClient();
        // Results arrive asynchronously and pass through handleQueryResult, which also caches the
        // currency code if none is stored.
        client.queryProductDetailsAsync(params, (billingResult, skuDetailsList) -> handleQueryResult(listener, billingResult, skuDetailsList));
    }


    /**
     * Queries the given ids as subscriptions only to refresh the cached currency code. Nothing
     * happens if the client is not ready yet.
     */
    public void queryLocalPriceCode(String[] product) {
        Log.e("TAG", "queryLocalPriceCode   product: " + product);
        queryProductDetails(new PurchaseListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                PurchaseListener.super.onPurchasesUpdated(billingResult, purchases);
            }

            @Override
            public void onProductDetails(List<ProductDetails> list) {
                // The default onProductDetails does nothing, so caching is the only effect here.
                // With isCache true any stored code is overwritten, and handleQueryResult's own
                // call (false) then leaves it as it is.
                PurchaseListener.super.onProductDetails(list);
                cacheLocalPriceCode(list, true);
            }
        }, "subs", product);
    }
}
