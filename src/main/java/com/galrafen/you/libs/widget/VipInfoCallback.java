/*
 * Handles the response for the premium purchase screen and runs the purchase from it. onSuccess
 * parses the body into a SeduxNextBean, then fills the buy button, header, benefit carousel and a
 * newly built product list. A buy click, once the toggle is on, queries the selected subscription
 * and launches the purchase with the same listener. The result is reported as v2/orders/paid with
 * the last purchase token, or as v2/orders/pay_failed, which may open a discount dialog.
 * Single-element arrays are shared with the creating screen, and AppState.paying is reset on every
 * outcome of the paid request.
 */
package com.galrafen.you.libs.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.galrafen.you.libs.adapter.TimeLimitAdapter;
import com.galrafen.you.libs.base.SeduxVipdialog;
import com.galrafen.you.libs.bean.SeduxFratureError;
import com.galrafen.you.libs.bean.SeduxNextBean;
import com.galrafen.you.libs.bean.SeduxResetBean;
import com.galrafen.you.libs.bean.SeduxShapeBean;
import com.galrafen.you.libs.dialog.SeduxClosed;
import com.galrafen.you.libs.dialog.SeduxEntryPrivate;
import com.galrafen.you.libs.http.SeduxInstanceArea;
import com.galrafen.you.libs.http.api.SeduxThroughEditbox;
import com.galrafen.you.libs.http.api.SeduxTouch;
import com.galrafen.you.libs.payutil.bean.OrderInfo;
import com.galrafen.you.libs.widget.list.SeduxRightView;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import app.billing.BillingManager;
import app.billing.PurchaseHelper;
import app.billing.PurchaseListener;
import app.premium.tracking.PremiumEventsKt;
import app.premium.tracking.PremiumLimitRegistry;
import app.util.AppUtils;
import app.util.Analytics;
import app.util.AttrsFacade;
import app.util.CustomToast;
import app.util.JsonParser;
import app.util.LoadingDialog;
import app.util.MmkvStore;

import user.AppState;
import user.EventBusHelper;
import user.UserInfoManager;

import events.FilterVipEvent;
import events.PaySuccessEvent;
import events.PremiumTimerEvent;


import com.jakewharton.rxbinding4.view.RxView;

import kotlin.Unit;
import com.sedux.freyr.R;

class VipInfoCallback extends SeduxTouch<JSONObject> {
    /**
     * Index 0 holds the parsed response; the click and purchase callbacks skip tracking while it
     * is null.
     */
    final SeduxNextBean[] beans;
    /**
     * Index 0 is flipped by the toggle icon and must be true before a buy click starts a purchase.
     */
    final boolean[] toggled;
    /**
     * Index 0 holds the product list adapter, replaced on each response. Its selected item
     * supplies the product id, category, price, discount flag and offer id.
     */
    final TimeLimitAdapter[] adapters;
    /**
     * When index 0 is true, the header shows the special offer text instead of the benefit count.
     */
    final boolean[] discountFlag;
    /**
     * Index 0 receives the server title, only for users without an expiry time and only when the
     * title is non-empty.
     */
    final String[] titles;
    final PurchaseHelper purchaseHelper;
    /**
     * Start position passed to the carousel along with its items.
     */
    final int position;
    /**
     * Notified only after the paid request succeeds; may be null.
     */
    final SeduxCertificate.SeduxWorkaroundTips tips;
    /**
     * Prefix for event names, tracking limit lookups, purchase tags and discount dialog names.
     */
    final String pageName;
    final String source;
    /**
     * Pay dialog, closed on paid success, on paid failure, and when a discount pop-up replaces it;
     * may be null.
     */
    final AlertDialog dialog;
    final Activity activity;
    /**
     * Set from the first result of the latest product query and passed to the discount dialogs.
     */
    ProductDetails productDetails;
    /**
     * Buy button whose throttled clicks start the purchase; the failure dialog clicks it again to
     * retry.
     */
    final TextView buyButton;
    final SeduxRightView carouselView;
    final TextView headerText;
    final TextView descText;
    final RecyclerView recyclerView;
    final ImageView toggleView;
    final ImageView badgeView;
    final LinearLayout layout;

    VipInfoCallback(SeduxNextBean[] beanArray, TextView buttonView, String[] titleArray, Activity activityRef, SeduxRightView rightView, int posIndex, boolean[] discountArray, TextView titleView, TimeLimitAdapter[] adapterArray, TextView descView, RecyclerView recyclerView, String pageName, ImageView iconView, boolean[] toggleArray, ImageView imageView, LinearLayout layoutRef, String sourceArg, PurchaseHelper helper, AlertDialog dialogRef, SeduxCertificate.SeduxWorkaroundTips workaroundTips) {
        this.beans = beanArray;
        this.buyButton = buttonView;
        this.titles = titleArray;
        this.activity = activityRef;
        this.carouselView = rightView;
        this.position = posIndex;
        this.discountFlag = discountArray;
        this.headerText = titleView;
        this.adapters = adapterArray;
        this.descText = descView;
        this.recyclerView = recyclerView;
        this.pageName = pageName;
        this.toggleView = iconView;
        this.toggled = toggleArray;
        this.badgeView = imageView;
        this.layout = layoutRef;
        this.source = sourceArg;
        this.purchaseHelper = helper;
        this.dialog = dialogRef;
        this.tips = workaroundTips;
    }

    /**
     * Flips array[0] and sets the matching on or off icon.
     */
    private static void toggleIcon(boolean[] array, ImageView imageView, View view) {
        if (!array[0]) {
            imageView.setImageResource(R.drawable.ICON_ON);
            array[0] = true;
        } else {
            array[0] = false;
            imageView.setImageResource(R.drawable.ICON_OFF);
        }
    }

    @Override
    protected void onSuccess(JSONObject obj, String str) {
        super.onSuccess(obj, str);
        beans[0] = JsonParser.parse(obj, SeduxNextBean.class);
        // Any expiry time above 0 counts as an existing subscription and shows Renew.
        if (beans[0].getUser().getVip_expired_at() > 0) {
            buyButton.setText("Renew");
        } else {
            buyButton.setText("Purchase now");
            if (!TextUtils.isEmpty(beans[0].getTitle())) {
                titles[0] = beans[0].getTitle();
            }
        }
        // The currency code is stored under local_price_code only when the server sends one.
        if (!TextUtils.isEmpty(beans[0].getPrice_currency_code())) {
            MmkvStore.getInstance().putValue("local_price_code", beans[0].getPrice_currency_code());
        }
        int i = 0;
        List list = new ArrayList();
        List<SeduxShapeBean> premium_descriptions = beans[0].getPremium_descriptions();
        // Each premium description becomes one carousel item of logo, title and description, kept
        // in the same order.
        while (true) {
            if (i >= premium_descriptions.size()) {
                break;
            }
            list.add(new SeduxRightView.SeduxSpacingItem(premium_descriptions.get(i).getLogo(), premium_descriptions.get(i).getTitle(), premium_descriptions.get(i).getDescription()));
            i++;
        }
        // The carousel is only filled and started while the activity is alive.
        if (AppUtils.isActivityAlive(activity)) {
            carouselView.setDataAndPosition(list, position);
            carouselView.startAutoPlay();
        }
        if (discountFlag[0]) {
            headerText.setText("Get special offer of premium in");
        } else {
            // For example, 4 descriptions give "Enjoy 4 premium benefits".
            headerText.setText("Enjoy " + premium_descriptions.size() + " premium benefits");
        }
        // Reads the previous adapter's selection, if any, before that adapter is replaced below.
        if (!(adapters == null || adapters[0] == null)) {
            descText.setText(adapters[0].getSelectedItem().getDescription());
        }
        // The selection listener reads adapters[0] when it fires, so it sees the adapter assigned
        // here.
        adapters[0] = new TimeLimitAdapter<>(recyclerView, false, new TimeLimitAdapter.SelectionListener() {
            @Override
            public void onSelectionChanged() {
                // Each selection change posts an event named pageName/vip/category with the
                // current time in ms, then shows that item's description.
                SeduxInstanceArea.post("v1/events", new SeduxTouch(), "event_name", VipInfoCallback.this.pageName + "/vip/" + VipInfoCallback.this.adapters[0].getSelectedItem().getCategory(), "ts", Long.valueOf(System.currentTimeMillis()));
                descText.setText(adapters[0].getSelectedItem().getDescription());
            }
        });
        // A null or false is_discounted lists the regular products; only true lists the offer
        // products.
        if (beans[0].getIs_discounted() == null || !beans[0].getIs_discounted().booleanValue()) {
            adapters[0].setData(beans[0].getPremium_products());
        } else {
            adapters[0].setData(beans[0].getOffer_premium_products());
        }
        toggleView.setOnClickListener(view -> toggleIcon(toggled, toggleView, view));
        badgeView.setVisibility(8);
        // throttleFirst keeps only the first click in each one-second window, so repeated taps do
        // not start parallel purchases.
        RxView.clicks(buyButton).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit viewClickEvent) throws Throwable {
                // With the toggle off, the layout plays the ENTER animation and no purchase
                // starts.
                if (!VipInfoCallback.this.toggled[0]) {
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.ENTER);
                    layout.startAnimation(animation);
                    return;
                }
                if (AppUtils.isActivityAlive(VipInfoCallback.this.activity)) {
                    LoadingDialog.showCancelableDialog(VipInfoCallback.this.activity);
                }
                // Order tracking is sent only when both the bean and the adapter exist.
                if (!(VipInfoCallback.this.beans[0] == null || adapters[0] == null)) {
                    Boolean is_discounted = VipInfoCallback.this.beans[0].getIs_discounted();
                    String product_id = VipInfoCallback.this.adapters[0].getSelectedItem().getProduct_id();
                    PremiumLimitRegistry premiumLimitRegistry = PremiumLimitRegistry.shared;
                    String str = VipInfoCallback.this.pageName;
                    // The limit comes from PremiumLimitRegistry for pageName, and it is sent with
                    // the selected item's price.
                    PremiumEventsKt.trackOrder("old", is_discounted, product_id, premiumLimitRegistry.limitForFeature(str), VipInfoCallback.this.source, VipInfoCallback.this.adapters[0].getSelectedItem().getPrice());
                }
                // Queries the selected product as type subs. This listener is later passed to
                // purchase, so it receives both the query result and the purchase results.
                VipInfoCallback.this.purchaseHelper.queryProductDetails(new PurchaseListener() {
                    @Override
                    public void onOrderCreated(OrderInfo seduxPublic) {
                        PurchaseListener.super.onOrderCreated(seduxPublic);
                        if (!(VipInfoCallback.this.beans[0] == null || adapters[0] == null)) {
                            // Checkout tracking carries the created order's price and id.
                            PremiumEventsKt.trackCheckoutShow("old", VipInfoCallback.this.beans[0].isIs_discounted(), VipInfoCallback.this.adapters[0].getSelectedItem().getProduct_id(), PremiumLimitRegistry.shared.limitForFeature(VipInfoCallback.this.pageName), VipInfoCallback.this.source, seduxPublic.price, seduxPublic.getId());
                        }
                    }

                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        PurchaseListener.super.onPurchasesUpdated(billingResult, list);
                        if (!(VipInfoCallback.this.beans[0] == null || adapters[0] == null)) {
                            // The result label is the success text only for response code 0; the
                            // registry also supplies a message for the code.
                            PremiumEventsKt.trackPay("old", VipInfoCallback.this.beans[0].isIs_discounted(), VipInfoCallback.this.adapters[0].getSelectedItem().getProduct_id(), PremiumLimitRegistry.shared.limitForFeature(VipInfoCallback.this.pageName), VipInfoCallback.this.source, BillingManager.getInstance().getType(), BillingManager.getInstance().getTag(), billingResult.getResponseCode() == 0 ? "支付成功" : "支付失败", PremiumLimitRegistry.shared.messageForResultCode(billingResult.getResponseCode()));
                        }
                        // For any non-zero code with a non-empty order tag, the failure is posted
                        // with an empty token and the code in the reason, e.g. "pull up the
                        // payment after:1".
                        if (billingResult.getResponseCode() != 0 && !TextUtils.isEmpty(BillingManager.getInstance().getTag())) {
                            SeduxInstanceArea.post("v2/orders/pay_failed", new SeduxThroughEditbox<JSONObject>() {
                                @Override
                                protected void onSuccess(JSONObject jSONObject, String str) {
                                    // The response is turned back into a JSON string and parsed
                                    // with Gson into a SeduxResetBean.
                                    SeduxResetBean seduxResetBean = GsonInstrumentation.fromJson(new Gson(), jSONObject.toJSONString(), SeduxResetBean.class);
                                    // Only when the server asks for a discount pop-up: store the
                                    // remaining time, start the premium timer, close the pay
                                    // dialog, then open the flavor-specific discount dialog with
                                    // the last queried product.
                                    if (seduxResetBean.getPop_discount()) {
                                        AttrsFacade.resolveInstance().putValue("premium_time", seduxResetBean.getResidue_time());
                                        EventBusHelper.getInstance().post(new PremiumTimerEvent(true));
                                        if (dialog != null) {
                                            // Paying is cleared and FilterVipEvent is posted only
                                            // when there is a dialog to close.
                                            AppState.paying = false;
                                            EventBusHelper.getInstance().post(new FilterVipEvent());
                                            dialog.dismiss();
                                        }
                                        if (AppUtils.isActivityAlive(activity)) {
                                            if (!AppUtils.isFlavorEe()) {
                                                SeduxClosed seduxClosed = new SeduxClosed(pageName + "/vip_discount", activity, productDetails);
                                                seduxClosed.show();
                                            } else {
                                                SeduxEntryPrivate entryPrivate = new SeduxEntryPrivate(pageName + "/vip_discount", activity, productDetails);
                                                entryPrivate.show();
                                            }
                                        }
                                    }
                                }

                                @Override
                                protected void onFailure(int i, String str) {
                                }
                            }, "order_id", BillingManager.getInstance().getTag(), "purchase_token", "", "reason", "pull up the payment after:" + billingResult.getResponseCode());
                        }
                        // Codes other than 0 (OK) and 1 (user cancelled) show the support dialog
                        // and end handling here. Confirming it clicks the buy button again, which
                        // passes the throttle and toggle checks once more.
                        if (billingResult.getResponseCode() != 1 && billingResult.getResponseCode() != 0) {
                            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "pay_failed_popup_show");
                            // Analytics records the pop-up being shown, abandoned or confirmed.
                            AppDialogKtHelperKt.createSupportEmailDialog(activity, new XZNumberService() {
                                @Override
                                public void onCancel() {
                                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "click_popup_abandon");
                                }
                                @Override
                                public void onConfirm() {
                                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().getThinkingSdk(), "click_popup_tia");
                                    buyButton.performClick();
                                }
                            });
                            // Code -1, a lost billing service connection, also restarts the
                            // connection when the activity is alive.
                            if (billingResult.getResponseCode() == -1) {
                                if (AppUtils.isActivityAlive(VipInfoCallback.this.activity)) {
                                    BillingManager.getInstance().startConnection(VipInfoCallback.this.activity, null);
                                    return;
                                }
                            }
                            return;
                        }
                        // Reached for codes 0 and 1; only a non-empty purchase list is reported as
                        // paid, using the token of its last purchase.
                        if (list != null && list.size() != 0) {
                            if (AppUtils.isActivityAlive(VipInfoCallback.this.activity)) {
                                LoadingDialog.showDialog(VipInfoCallback.this.activity);
                            }
                            SeduxInstanceArea.post("v2/orders/paid", new SeduxThroughEditbox() {
                                @Override
                                protected void onSuccess(Object obj, String str) {
                                    // Closes the loading dialog and sets the agreement flag and
                                    // the user's vip field. It ends paying and posts the filter,
                                    // timer and pay-success events, then closes the dialog and
                                    // notifies the tips.
                                    LoadingDialog.dismissDialog();
                                    AttrsFacade.resolveInstance().putBoolean("first_pay_agreement", true);
                                    AppState.paying = false;
                                    EventBusHelper.getInstance().post(new FilterVipEvent());
                                    UserInfoManager.getInstance().putUserField("vip", true);
                                    EventBusHelper.getInstance().post(new PremiumTimerEvent(false));
                                    EventBusHelper.getInstance().post(new PaySuccessEvent());
                                    Dialog payDialog = dialog;
                                    if (payDialog != null) {
                                        payDialog.dismiss();
                                    }
                                    if (tips != null) {
                                        tips.onPaySuccess();
                                    }
                                }

                                // On error or failure, paying ends, FilterVipEvent is posted and
                                // the loading dialog closes; only failure also dismisses the pay
                                // dialog.
                                @Override
                                public void onError(Throwable th) {
                                    super.onError(th);
                                    AppState.paying = false;
                                    EventBusHelper.getInstance().post(new FilterVipEvent());
                                    LoadingDialog.dismissDialog();
                                }

                                @Override
                                protected void onFailure(int i, String str) {
                                    AppState.paying = false;
                                    EventBusHelper.getInstance().post(new FilterVipEvent());
                                    Dialog payDialog = dialog;
                                    if (payDialog != null) {
                                        payDialog.dismiss();
                                    }
                                    LoadingDialog.dismissDialog();
                                }
                            }, "order_id", BillingManager.getInstance().getTag(), "purchase_token", list.get(list.size() - 1).getPurchaseToken(), "reason", "");
                        }
                    }

                    @Override
                    public void onProductDetails(List<ProductDetails> list) {
                        PurchaseListener.super.onProductDetails(list);
                        // Only the first product is bought. The purchase is tagged
                        // pageName/vip/category and carries the selected item's discount flag and
                        // offer id.
                        if (list != null && list.size() > 0) {
                            productDetails = list.get(0);
                            purchaseHelper.purchase(this, activity, VipInfoCallback.this.productDetails, 0, VipInfoCallback.this.pageName + "/vip/" + VipInfoCallback.this.adapters[0].getSelectedItem().getCategory(), PremiumLimitRegistry.shared.limitForFeature(VipInfoCallback.this.pageName), source, adapters[0].getSelectedItem().getIs_discounted(), adapters[0].getSelectedItem().getOffer_id());
                            return;
                        }
                        // An empty or null result shows a toast through runOnUiThread and closes
                        // the loading dialog. The success path leaves the loading dialog open
                        // during the purchase.
                        if (AppUtils.isActivityAlive(VipInfoCallback.this.activity)) {
                            VipInfoCallback.this.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new CustomToast(VipInfoCallback.this.activity, "Sorry,this product is not available in your area", 2).show();
                                }
                            });
                        }
                        LoadingDialog.dismissDialog();
                    }
                }, "subs", VipInfoCallback.this.adapters[0].getSelectedItem().getProduct_id());
            }
        });
        // residue_time is compared with the current time in ms, so a later value marks the user as
        // VIP for tracking.
        boolean isUserVip = beans[0].getResidue_time() > System.currentTimeMillis();
        // Sends one page-show event per product whose recommend is exactly "yes"; Objects.equals
        // lets a null recommend fail the match without error.
        for (Object item : adapters[0].getData()) {
            SeduxFratureError seduxFratureError = (SeduxFratureError) item;
            if (Objects.equals(seduxFratureError.getRecommend(), "yes")) {
                PremiumEventsKt.trackPremiumPageShow("old", isUserVip, seduxFratureError.getProduct_id(), PremiumLimitRegistry.shared.limitForFeature(pageName), source);
            }
        }
    }
}
