/*
 * Shows the premium subscription screen and runs its purchase flow. Plan and benefit data come
 * from "v2/premiums", sent with the last currency code cached in MmkvStore. That data fills
 * priceAdapter and mePrivilegeAdapter. The button label and tap action are chosen from
 * currentSubscription, isVipExpired and priceAdapter.selected. A tap goes through PurchaseHelper
 * and Play Billing. A paid order is reported to "v2/orders/paid", then the data is reloaded. A
 * failed payment is reported to "v2/orders/pay_failed", whose answer can switch on a timed
 * discount that lasts until the deadline stored under "premium_time".
 */
package com.norrero.moon.me

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener
import callback.PayCallback
import app.databinding.VipBaseBinding
import events.CycleViewEvent
import events.PremiumSuccessEvent
import events.PremiumTimerEvent
import app.util.Analytics
import app.premium.tracking.PremiumLimitRegistry
import user.AppState
import user.EventBusHelper
import user.UserInfoManager
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.ClickThrottle2
import app.util.CurrencyUtils
import app.util.CustomToast
import app.util.DateUtils
import app.util.JsonParser
import app.util.LoadingDialog
import app.util.MmkvStore
import app.util.WindowHelper

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.norrero.moon.main.SeduxExtraActivity
import com.norrero.moon.me.adapter.SeduxExtendWihit
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sedux.freyr.R
import com.galrafen.you.libs.adapter.PrivilegeAdapter
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxFemaleMutedBean
import com.galrafen.you.libs.bean.SeduxFratureError
import com.galrafen.you.libs.bean.SeduxNextBean
import com.galrafen.you.libs.bean.SeduxResetBean
import com.galrafen.you.libs.dialog.SeduxClosed
import com.galrafen.you.libs.dialog.SeduxEntryPrivate
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.payutil.bean.OrderInfo
import com.galrafen.you.libs.widget.SeduxCertificate
import com.galrafen.you.libs.widget.XZNumberService
import com.galrafen.you.libs.widget.createSupportEmailDialog

import io.reactivex.rxjava3.disposables.Disposable
import com.alibaba.android.arouter.launcher.ARouter
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import app.premium.tracking.trackCheckoutShow
import app.premium.tracking.trackOrder
import app.premium.tracking.trackPay
import app.premium.tracking.trackPremiumPageClose
import app.premium.tracking.trackPremiumPageShow

import java.io.InputStream
import java.util.concurrent.TimeUnit

import kotlin.properties.Delegates

/**
 * ARouter opens this screen at "/me/premium_activity"; every finish() hands the caller result code
 * -101.
 */
@Instrumented
@Route(path = "/me/premium_activity")
class SeduxSelectInputActivity : SeduxShareProvinceActivity(){


    /**
     * Filled by ARouter.inject in onCreate; empty means no scene. It is used in event names,
     * billing labels and PremiumLimitRegistry limit lookups.
     */
    @JvmField
    @Autowired(name = "sceneAction")
    var sceneAction: String = ""

    /**
     * Created in onCreate before any purchase; launchBillingFlow uses it to query product details
     * and to start the purchase.
     */
    private lateinit var billProxy: PurchaseHelper
    /**
     * Its selected plan drives the button label, price texts, tracking and the product id sent to
     * billing. It is created in initView, so it must exist before any network callback runs.
     */
    private lateinit var priceAdapter: SeduxExtendWihit<SeduxFratureError>

    private lateinit var mePrivilegeAdapter: PrivilegeAdapter

    private lateinit var binding : VipBaseBinding

    /**
     * The subscription category the server reports, for example "monthly" or "quarterly". In
     * setupPurchaseButton, null or "none" means the user has no subscription to replace.
     */
    private var currentSubscription: String? = null
    /**
     * Set true when the user is not VIP but vip_expired_at is positive; updateActionButton then
     * labels every non-current plan "Renew".
     */
    private var isVipExpired: Boolean = false

    /**
     * The first ProductDetails returned for the chosen product; the discount dialogs in
     * reportPayFailed receive it.
     */
    private var selectedProductDetails: ProductDetails? = null
    /**
     * Last parsed "v2/premiums" response from loadPremiumInfo. Its isIs_discounted is also changed
     * locally after a paid order or a pay_failed answer, without a reload.
     */
    private var premiumInfo: SeduxNextBean?= null
    /**
     * Handle of the running discount countdown, so a new countdown or onDestroy can stop the old
     * one.
     */
    private var timerDisposable: Disposable? = null

    /**
     * Whether the agreement checkbox is ticked. Delegates.notNull throws if it is read before
     * being set; loadPremiumInfo sets it to false from onCreate, before any tap can read it.
     */
    private var isCheck: Boolean by Delegates.notNull()


    /**
     * The order matters: inject must fill sceneAction before reportPageOpen uses it, and initView
     * must create the adapters before loadPremiumInfo's callbacks touch them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Raised while this screen lives and cleared in onDestroy.
        AppState.hasPopupWindow = true
        binding = VipBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusMode()
        ARouter.getInstance().inject(this)
        billProxy = PurchaseHelper()
        initView()
        setupBackListener()
        loadPremiumInfo()
        reportPageOpen()
    }


    override fun onDestroy() {
        super.onDestroy()
        AppState.hasPopupWindow = false
        // Stops the countdown so onPremiumEnded cannot run on a destroyed screen.
        disposeTimer()
        // The order tag is read here, before configure at the next step replaces BillingManager's
        // setup.
        trackPremiumPageClose("old",
            premiumInfo?.isIs_discounted ?: false,
            priceAdapter.selected?.product_id ?: "",
            PremiumLimitRegistry.shared.limitForFeature(sceneAction),
            orderID = BillingManager.getInstance().tag)
        BillingManager.getInstance().configure(null, "")
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Loaded in initView; played on agreementLayout when the user taps buy without accepting the
     * agreement.
     */
    lateinit var shakeAnimation: Animation

    /**
     * First load of the screen. It shows a cancelable loading dialog, fetches plans, fills both
     * lists, picks discounted or regular plans, sets up the button and tracks the page show.
     */
    private fun loadPremiumInfo() {

        isCheck = false

        LoadingDialog.showCancelableCurrentDialog()

        // Empty on first launch. After a successful response the server's currency code is stored,
        // so later requests send it back as "price_currency_code".
        val save: String = MmkvStore.getInstance().getStringWithDefault("local_price_code", "")
        SeduxInstanceArea.get("v2/premiums",object : SeduxTouch<JSONObject>() {

            override fun onError(t: Throwable?) {
                super.onError(t)
                LoadingDialog.dismissDialog()
                CustomToast(this@SeduxSelectInputActivity, t.toString(), 2).show()
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                LoadingDialog.dismissDialog()
                CustomToast(this@SeduxSelectInputActivity, msg, 2).show()
            }

            override fun onSuccess(jsonObject: JSONObject?, msg: String?) {
                super.onSuccess(jsonObject, msg)
                premiumInfo = JsonParser.parse(jsonObject, SeduxNextBean::class.java)
                if (!premiumInfo?.price_currency_code.isNullOrEmpty()) {
                    MmkvStore.getInstance().putValue("local_price_code",premiumInfo?.price_currency_code)
                }
                binding.topTitle.text = "Enjoy " + premiumInfo?.premium_descriptions?.size + " premium benefits"
                LoadingDialog.dismissDialog()
                mePrivilegeAdapter.setData(premiumInfo?.premium_descriptions)
                binding.vipLayout.visibility = View.VISIBLE
                binding.vipRecycler.visibility = View.VISIBLE
                binding.privilegeRecycler.visibility = View.VISIBLE

                currentSubscription = premiumInfo?.user?.current_subscription
                // A discounted response shows offer_premium_products with the countdown; otherwise
                // the regular list is shown and the discount views are hidden. In both branches
                // priceAdapter gets its data here, before updatePurchaseUi reads the selected
                // plan.
                if (premiumInfo?.isIs_discounted==true){
                    refreshPriceState()
                }else{
                    hidePremiumViews()
                }

                premiumInfo?.let { updatePurchaseUi(it) }
                // "first_pay_agreement" is set by reportPaidOrder, so once a paid order is
                // confirmed the agreement checkbox stays hidden and no longer gates purchases.
                if (AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false)) {
                    binding.agreementLayout.visibility = View.GONE
                } else {
                    binding.agreementLayout.visibility = View.VISIBLE
                }


                trackPremiumPageShow(
                    "old",
                    premiumInfo?.isIs_discounted ?: false,
                    priceAdapter.selected.product_id,
                    PremiumLimitRegistry.shared.limitForFeature(sceneAction))
            }
        }, "price_currency_code",save)
    }

    /**
     * Covers three cases. A VIP gets "Unsubscribe" when the selected plan matches the current
     * category, or "<symbol><price> Update" with type 2 when it does not. A lapsed member
     * (vip_expired_at > 0) gets "Renew". A user who never subscribed gets "<symbol><price>
     * Purchase now". Both non-VIP cases use type 0. Example: a VIP with "monthly" who has
     * "quarterly" selected sees Update.
     */
    private fun updatePurchaseUi(data: SeduxNextBean) {
        if (data.user.isVip) {
            applyBackgrounds()
            if (!UserInfoManager.getInstance().isAuditUser) {
                binding.subscribedText.visibility = View.VISIBLE
            }
            // Example: "monthly" becomes "Monthly subscribed" through capitalizeFirst; with an
            // empty category the text is left as it was.
            if (!TextUtils.isEmpty(data.user.current_subscription)) {
                binding.subscribedText.text =
                    CurrencyUtils.capitalizeFirst(data.user.current_subscription) + " subscribed"
            }
            if (currentSubscription == priceAdapter.selected.category) {
                binding.confirmButton.text = "Unsubscribe"
                setUnsubscribeClick()
            } else {
                binding.confirmButton.text =
                    CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + priceAdapter.selected.price + " Update"
                setupPurchaseButton(
                    2,
                    priceAdapter.selected.is_discounted,
                    priceAdapter.selected.offer_id)
            }
        } else {
            if (data.user.vip_expired_at > 0) {
                isVipExpired = true
                if (!UserInfoManager.getInstance().isAuditUser) {
                    binding.subscribedText.visibility = View.VISIBLE
                }

                binding.subscribedText.text = data.user.vip_expired_str
                binding.confirmButton.text = "Renew"
            } else {
                isVipExpired = false
                binding.subscribedText.visibility = View.GONE
                binding.confirmButton.text =
                    CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + priceAdapter.selected.price + " Purchase now"
            }
            setupPurchaseButton(
                0,
                priceAdapter.selected.is_discounted,
                priceAdapter.selected.offer_id)
        }
        decodeBackgroundBitmap()
    }

    /**
     * Replaces the tap action on bottomLayout. Because setupPurchaseButton also installs a click
     * listener on the same view, whichever of the two ran last decides what a tap does.
     */
    private fun setUnsubscribeClick() { //取消订阅
        binding.bottomLayout.setOnClickListener {
            showUnsubscribeDialog()
        }
    }

    /**
     * Clicks from the left button do nothing; the right button sends the user to the store's
     * subscription management.
     */
    private fun showUnsubscribeDialog() { //显示取消订阅Dialog
        SeduxCertificate.showTwoButtonDialog(
            getActivity(),
            false,
            1,
            "Unsubscribe",
            getString(R.string.this_membership_unsubscribe),
            "Cancel",
            "Unsubscribe",
            object : SeduxCertificate.SeduxShareClock() {
                override fun onLeftBack() {}

                override fun onRightBack() {
                    openSubscriptionsPage()
                }
            })
    }

    /**
     * Checks for the Play Store package on an IO thread, then on the main thread either opens the
     * store's subscription page or shows a toast. Errors from the check are ignored.
     */
    private fun openSubscriptionsPage() { //打开订阅页面
        Observable.create<Boolean> {
            it.onNext(WindowHelper.isPackageInstalled(
                this@SeduxSelectInputActivity,
                "com.android.vending"))
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {}
                override fun onNext(t: Boolean) {
                    if (t) {
                        var intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse("https://play.google.com/store/account/subscriptions")
                        // Limiting the intent to the store package keeps the page from opening in
                        // a browser; that is why the package check comes first.
                        intent.setPackage("com.android.vending")
                        startActivity(intent)
                    } else {
                        CustomToast(this@SeduxSelectInputActivity, "Please install GooglePlay first", 2).show()
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
                })
    }

    /**
     * Same VIP labelling as the VIP branch of updatePurchaseUi, but driven by the privileges
     * response. The caller sets currentSubscription first, so the category comparison uses the
     * fresh value.
     */
    private fun updateVipUi(bean: SeduxFemaleMutedBean) {
        applyBackgrounds()
        if (!UserInfoManager.getInstance().isAuditUser) {
            binding.subscribedText.visibility = View.VISIBLE
        }
        if (!TextUtils.isEmpty(bean.current_subscription)) {
            binding.subscribedText.text =
                CurrencyUtils.capitalizeFirst(bean.current_subscription) + " subscribed"
        }
        if (currentSubscription == priceAdapter.selected.category) {
            binding.confirmButton.text = "Unsubscribe"
            setUnsubscribeClick()
        } else {
            binding.confirmButton.text =
                CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + priceAdapter.selected.price + " Update"
            setupPurchaseButton(
                2,
                priceAdapter.selected.is_discounted,
                priceAdapter.selected.offer_id)
        }
    }

    /**
     * Decodes a drawable resource at a reduced size and closes the raw stream right after
     * decoding.
     */
    @SuppressLint("ResourceType")
    private fun decodeBackgroundBitmap() {
        val opt = BitmapFactory.Options()
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888
        opt.inPurgeable = true
        opt.inInputShareable = true
        // A sample size of 2 halves each dimension. Example: a 1080x1920 image decodes as 540x960,
        // a quarter of the pixels.
        opt.inSampleSize = 2 // 图片的大小设置
        // 获取资源图片
        val `is`: InputStream = resources.openRawResource(R.drawable.marquee_file_warning)
        val bitmap = BitmapFactoryInstrumentation.decodeStream(`is`, null, opt)
        `is`.close()
        BitmapDrawable(resources, bitmap)
    }

    /**
     * Refreshes account state from "v1/privileges" after a purchase. It sets currentSubscription
     * and the button through the same VIP, lapsed and new-user cases as updatePurchaseUi, then
     * publishes remaining feature counts.
     */
    private fun loadPrivileges() {
        SeduxInstanceArea.get("v1/privileges", object : SeduxTouch<JSONObject>() {
            override fun onError(t: Throwable) {
                super.onError(t)
                CustomToast(this@SeduxSelectInputActivity, t.toString(), 2).show()
                LoadingDialog.dismissDialog()
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                CustomToast(this@SeduxSelectInputActivity, msg, 2).show()
            }

            override fun onSuccess(result: JSONObject, message: String) {
                super.onSuccess(result, message)
                val time_w = JsonParser.parse(result, SeduxFemaleMutedBean::class.java)
                LoadingDialog.dismissDialog()
                currentSubscription = time_w.current_subscription
                if (time_w.isVip) {
                    updateVipUi(time_w)
                } else{
                    if (time_w.vip_expired_at > 0){
                        isVipExpired = true
                        if (!UserInfoManager.getInstance().isAuditUser) {
                            binding.subscribedText.visibility = View.VISIBLE
                        }

                        binding.subscribedText.text = time_w.vip_expired_str
                        binding.confirmButton.text = "Renew"
                    } else {
                        isVipExpired = false
                        binding.subscribedText.visibility = View.GONE
                        binding.confirmButton.text =
                            CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + priceAdapter.selected.price + " Purchase now"
                    }
                    setupPurchaseButton(
                        0,
                        priceAdapter.selected.is_discounted,
                        priceAdapter.selected.offer_id)
                }
                // These counts are written to SeduxExtraActivity's shared fields so other screens
                // read the refreshed values.
                SeduxExtraActivity.likeCount = time_w.like_count
                SeduxExtraActivity.matchCount = time_w.match_count
                SeduxExtraActivity.flashChatCount = time_w.flash_chat_count
                SeduxExtraActivity.unlockWlmCount = time_w.unlock_wlm_count
                decodeBackgroundBitmap()
            }
        })
    }

    /**
     * Falls back to the regular plan list, hides every discount view and stops the countdown. The
     * paid-order path, the pay-success dialogs and the countdown's end all use it.
     */
    private fun hidePremiumViews() {
        priceAdapter.setData(premiumInfo?.premium_products)
        binding.limitDiscountIcon?.visibility = View.GONE

        binding.playerView?.visibility = View.GONE

        binding.limitTimeTip?.visibility = View.GONE
        binding.premiumTimerTipText?.visibility = View.GONE
        binding.premiumCycleText?.visibility = View.GONE
        binding.premiumDiscountText?.visibility = View.GONE
        disposeTimer()
    }

    /**
     * Reports that the page opened. With no scene a fixed event name is sent; otherwise two scenes
     * are renamed and "/vip" is appended. Example: "match/view_limiter" becomes
     * "match/match_limit/vip", and any other scene S becomes "S/vip". The timestamp is in epoch
     * milliseconds.
     */
    private fun reportPageOpen(){
        if (sceneAction.isNullOrEmpty()){
            SeduxInstanceArea.post( "v1/events", SeduxTouch<Any>(),
                "event_name", "vip_discount_time_click",
                "ts", System.currentTimeMillis())
        }else{
            val tempAction = if (sceneAction == "match/view_limiter"){
                "match/match_limit"
            }else if (sceneAction == "wlm/get_premium"){
                "wlm/unlock_wlm"
            }else{
                sceneAction
            }
            SeduxInstanceArea.post( "v1/events", SeduxTouch<Any>() ,
                "event_name", "$tempAction/vip",
                 "ts", System.currentTimeMillis())
        }
    }

    // 上报当前选中的套餐类别
    private fun reportCategoryEvent() {
        // No renaming here, unlike reportPageOpen. Example: no scene with "monthly" selected gives
        // "/vip/monthly"; scene "wlm/get_premium" gives "wlm/get_premium/vip_discount/monthly".
        // launchBillingFlow builds the same label.
        val tempAction = if (sceneAction.isEmpty()) {
            "/vip/"
        } else {
            sceneAction + "/vip_discount/"
        }
        SeduxInstanceArea.post( "v1/events", SeduxTouch<Any>(),
            "event_name", tempAction + priceAdapter.selected.category,
            "ts", System.currentTimeMillis())
    }

    /**
     * Confirms a completed purchase with the server using the order tag and purchase token.
     */
    private fun reportPaidOrder(orderId: String,purchaseToken: String,reason:String) {

        SeduxInstanceArea.post( "v2/orders/paid", object : SeduxTouch<JSONObject>() {
            override fun onSuccess(result: JSONObject, message: String) {
                super.onSuccess(result, message)
                // Recording the agreement here hides and skips the checkbox gate on later visits.
                AttrsFacade.resolveInstance().putBoolean("first_pay_agreement",true)

                // Clearing the deadline keeps startCountdown from resuming an offer the user has
                // already used.
                AttrsFacade.resolveInstance().putValue("premium_time",0L)
                LoadingDialog.dismissDialog()
                // Ends the discount locally before the reload so the regular list and hidden
                // discount views match the new VIP state.
                premiumInfo?.let {
                    if (it.isIs_discounted){
                        premiumInfo?.isIs_discounted = false
                        hidePremiumViews()
                        EventBusHelper.getInstance().post(PremiumTimerEvent(false))
                    }
                }
                UserInfoManager.getInstance().putUserField("vip", true)
                EventBusHelper.getInstance().post(PremiumSuccessEvent())
                EventBusHelper.getInstance().post(CycleViewEvent())
                // Reloads plans and account state; loadPrivileges inside it relabels the button
                // for the new subscription.
                loadPremiumData()
            }

            override fun onFailure(code: Int, msg: String) {
                super.onFailure(code, msg)
                LoadingDialog.dismissDialog()
            }

            override fun onError(t: Throwable) {
                super.onError(t)
                LoadingDialog.dismissDialog()
            }
        },
        "order_id",orderId,
            "purchase_token",purchaseToken)

    }

    /**
     * Reports a non-successful billing result. Without an order tag no order exists on the server,
     * so nothing is sent. The reason string carries the billing response code, for example "pull
     * up the payment after:1" after a cancel.
     */
    private fun reportPayFailed(purchases: BillingResult?) {
        if (TextUtils.isEmpty(BillingManager.getInstance().tag)){
            return
        }
        SeduxInstanceArea.post( "v2/orders/pay_failed",  object : SeduxThroughEditbox<JSONObject>() {
            override fun onSuccess(jsonObject: JSONObject?, s: String?) {
                val gson = Gson()
                val premiumInfo: SeduxResetBean = gson.fromJson(jsonObject?.toJSONString(), SeduxResetBean::class.java)
                // When the server decides to offer a discount, residue_time is stored as
                // "premium_time". startCountdown compares that value with
                // System.currentTimeMillis(), so it is treated as an epoch-millisecond deadline.
                if(premiumInfo.pop_discount){ //展示3A物料
                    AttrsFacade.resolveInstance().putValue("premium_time", premiumInfo.residue_time)
                    // Qualified with the activity, because the local premiumInfo above shadows the
                    // field.
                    this@SeduxSelectInputActivity.premiumInfo?.isIs_discounted = true
                    EventBusHelper.getInstance().post(PremiumTimerEvent(true))
                    refreshPriceState()
                    priceAdapter.notifyDataSetChanged()
                    // The response can arrive after the screen has closed, so the dialog is shown
                    // only while the activity is alive. The build flavor decides which of the two
                    // discount dialogs is used.
                    if (AppUtils.isActivityAlive(getActivity())) {
                        if (!AppUtils.isFlavorEe()){ //3A物料
                            val dialog = SeduxClosed(sceneAction+"/vip_discount", getActivity(),selectedProductDetails)

                            dialog.show()
                            dialog.setDialogPayCallBack(object : PayCallback {
                                // A purchase made inside the dialog ends the discount and reloads,
                                // just as reportPaidOrder does.
                                override fun onPaySuccess() {
                                    hidePremiumViews()
                                    EventBusHelper.getInstance().post(PremiumTimerEvent(false))
                                    loadPremiumData()
                                }
                            })
                        }else{ //普通新物料
                            val dialog = SeduxEntryPrivate(sceneAction+"/vip_discount",getActivity(),selectedProductDetails)
                            dialog.show()
                            dialog.setDialogPayCallBack(object : PayCallback {
                                override fun onPaySuccess() {
                                    hidePremiumViews()
                                    EventBusHelper.getInstance().post(PremiumTimerEvent(false))
                                    loadPremiumData()
                                }
                            })
                        }
                    }
                }
            }
            override fun onFailure(code: Int, msg: String?) {
            }

        },
            "order_id",BillingManager.getInstance().tag,"purchase_token","","reason","pull up the payment after:"+purchases?.responseCode)

    }
    /**
     * Sends a pay tracking event. Response code 0 is labelled success and any other code failure,
     * with the reason text looked up by code; isOpenOfferList carries the discount flag. With a
     * null result nothing is tracked.
     */
    private fun reportPurchaseResult(purchases: BillingResult?,isOpenOfferList:Boolean){
        if (purchases != null) {
            trackPay(
                "old",isOpenOfferList,
                priceAdapter.selected.product_id,
                PremiumLimitRegistry.shared.limitForFeature(sceneAction),
                amount = BillingManager.getInstance().type,
                orderID = BillingManager.getInstance().tag,
                payResult = if (purchases.responseCode != 0) "支付失败" else "支付成功" ,
                payFailReason = PremiumLimitRegistry.shared.messageForResultCode(purchases.responseCode))
        }
    }
    /**
     * Runs the discount timer until the stored deadline. If the deadline is 0 or has already
     * passed, no timer starts and nothing else changes.
     */
    private fun startCountdown() {
        val premiumTime = AttrsFacade.resolveInstance().getLong("premium_time", 0L)

        // 计算剩余时间
        if (premiumTime > System.currentTimeMillis()) {

            // Integer division drops the fraction. Example: a deadline 90.4 s away gives coord =
            // 90.
            var coord = (premiumTime - System.currentTimeMillis()) / 1000 // 剩余时长（单位：秒）
            // 1. 开始倒计时，每1秒发射一个计时事件
            disposeTimer()
            // intervalRange emits 0 at once, then 1, 2 and so on up to coord-1, one per second.
            // The display shows coord - aLong - 1: with coord 90 that is 89 first and 0 last,
            // after which the flow completes and onPremiumEnded runs. If coord is 0 the flow
            // completes at once.
            timerDisposable = Flowable.intervalRange(0, coord, 0, 1, TimeUnit.SECONDS)
                .onBackpressureDrop()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { aLong ->
                    binding.playerView?.showTime(DateUtils.formatDuration(coord - aLong - 1).replace(":",""), 1)
                }
                .doOnComplete {
                    // 2. 倒计时结束
                    onPremiumEnded(this)
                }
                .subscribe()
        }
    }
    /**
     * Closes the expired offer: hides the discount views, shows a toast and clears the deadline so
     * it does not restart. When "enable_new_premium_page" is on, it opens the other premium page
     * over the top activity and finishes this screen.
     */
    private fun onPremiumEnded(activity: SeduxSelectInputActivity) {
        // 隐藏优惠UI
        activity.hidePremiumViews()

        CustomToast(activity, "The limited-time special has ended.", 2).show()

        AttrsFacade.resolveInstance().putValue("premium_time",0L)

        if (MmkvStore.getInstance().getBoolean("enable_new_premium_page", false)) {
            val topActivity = SeduxVipdialog.getInstance().alphaMuted.topActivity
            if (topActivity != null) {
                SeduxCertificate.showPremiumPage(topActivity, activity.sceneAction,7, object : SeduxCertificate.SeduxWorkaroundTips() {

                    override fun onPaySuccess() {

                    }
                }, null,"")
            }
            // This finish sits inside the flag check, so with the flag off the screen stays open
            // with regular prices.
            activity.finish()
        }
    }
    /**
     * Stops and forgets the countdown so a later startCountdown or hidePremiumViews begins from a
     * clean state.
     */
    private fun disposeTimer(){
        timerDisposable?.let {
            if (!it.isDisposed){
                timerDisposable?.dispose()
                timerDisposable = null
            }
        }

    }

    /**
     * Runs on every plan selection. It shows the selected plan's original price, which initView
     * renders struck through, and its description. For saving values 30, 35, 40 and 45 it sets a
     * matching badge; any other value leaves the previous badge in place.
     */
    private fun updatePriceViews() {
        binding.premiumDiscountText.text = CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + priceAdapter.selected.origin_price
        when (priceAdapter.selected?.saving) {
            30 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.transform_3a_received)
            }
            35 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.unlike_nodata)
            }
            40 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.region_heplcenter_popupwindow)
            }
            45 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.interblack_unselected_load)
            }
        }
        binding.premiumCycleText.text = priceAdapter.selected.description
    }

    /**
     * Sets up the adapters, text styles and listeners. A plan selection runs the category event,
     * then the button update, then the price texts.
     */
    private fun initView() {
        // Assigning paint.flags replaces every flag, anti-aliasing included, so the next line
        // turns anti-aliasing back on.
        binding.premiumDiscountText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.premiumDiscountText.paint.isAntiAlias = true  //抗锯齿
        shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.sedux_aspect_dismiss)
        priceAdapter = SeduxExtendWihit(binding.vipRecycler,false, SeduxExtendWihit.OnCallback {

            reportCategoryEvent()
            updateActionButton()
            updatePriceViews()

        })

        mePrivilegeAdapter = PrivilegeAdapter(binding.privilegeRecycler, false)
        binding.privilegeRecycler.adapter = mePrivilegeAdapter

        // Same full replacement of the paint flags as for the discount text, so anti-aliasing is
        // set again afterwards.
        binding.vipPrivacyText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.vipPrivacyText.paint.isAntiAlias = true
        binding.vipPrivacyText.setOnClickListener(View.OnClickListener { view: View -> openPaymentAgreement(view) })
        binding.loginCheck.setOnClickListener(View.OnClickListener { view: View -> onCheckToggle(this, view) })
        applyBackgrounds()
        ClickThrottle2.throttle(binding.bottomLayout)
    }

    /**
     * Opens the payment agreement in the in-app web screen. The address comes from MmkvStore, with
     * a built-in fallback when none is stored.
     */
    private fun openPaymentAgreement(view: View) {
        ARouter.getInstance().build("/main/web_activity")
            .withString("url",
                MmkvStore.getInstance().getStringWithDefault("payment_agreement_url", "https://pages.app.example/PaymentAgreement.html"))
            .navigation()
    }

    /**
     * Refreshes after a purchase: account state through loadPrivileges, then the plan list again
     * with the cached currency code. Discounted responses show offer plans, others the regular
     * ones. No loading dialog is shown here.
     */
    private fun loadPremiumData() {
        loadPrivileges()
        val save: String = MmkvStore.getInstance().getStringWithDefault("local_price_code", "")
        SeduxInstanceArea.get("v2/premiums", object : SeduxTouch<JSONObject>() {

            override fun onSuccess(jsonObject: JSONObject?, msg: String?) {
                super.onSuccess(jsonObject, msg)
                val vertices = JsonParser.parse(jsonObject, SeduxNextBean::class.java)
                if (!vertices?.price_currency_code.isNullOrEmpty()) {
                    MmkvStore.getInstance().putValue("local_price_code",vertices?.price_currency_code)
                }
                binding.topTitle?.text = "Enjoy " + vertices.premium_descriptions.size + " premium benefits"

                if (vertices.is_discounted){
                    priceAdapter.setData(vertices.offer_premium_products)
                }else{
                    priceAdapter.setData(vertices.premium_products)
                }

                mePrivilegeAdapter.setData(vertices.premium_descriptions)
            }
        }, "price_currency_code",save)
    }

    /**
     * Flips isCheck and swaps the checkbox image; the ticked state lets setupPurchaseButton past
     * the agreement check.
     */
    private fun onCheckToggle(mActivity: SeduxSelectInputActivity, v: View) {
        if (!mActivity.isCheck) {
            mActivity.binding.loginCheck.setImageResource(R.drawable.chat_notice_summary)
            mActivity.isCheck = true
        } else {
            mActivity.isCheck = false
            mActivity.binding.loginCheck.setImageResource(R.drawable.quick_paging_videotime)
        }
    }

    /**
     * The result is set before super.finish() so it is delivered; the back button and
     * onPremiumEnded both go through here.
     */
    override fun finish() {
        setResult(-101)
        super.finish()
    }

    private fun setupBackListener() {
        binding.backButton.setOnClickListener(View.OnClickListener { view: View ->
            onBackClick(this, view)
        })
    }

    private fun onBackClick(mActivity: SeduxSelectInputActivity, v: View) {
        mActivity.finish()
    }

    /**
     * Sets what a tap on bottomLayout does. throttleFirst lets the first tap through and drops any
     * others within one second.
     */
    private fun setupPurchaseButton(
        `val`: Int,
        isDiscounted: Boolean,
        offerId: String,
    ) {

        binding.bottomLayout.clicks().throttleFirst(1L, TimeUnit.SECONDS).subscribe {

            // 验证协议
            val firstPay = AttrsFacade.resolveInstance().getBoolean("first_pay_agreement", false)

            // Until a first paid order has been recorded, the agreement must be ticked; otherwise
            // the view scrolls to the agreement and shakes it.
            if (!firstPay && !isCheck) {
                // Posting defers the scroll until the view has finished its current layout.
                binding.scrollView.post {
                    binding.scrollView.fullScroll(View.FOCUS_DOWN) // 滚动到底部
                }
                binding.agreementLayout.startAnimation(shakeAnimation)
            } else {
                // 新购换新购，提示
                if (currentSubscription != null && "none" != currentSubscription) {
                    if (currentSubscription != priceAdapter.selected.category) {
                        SeduxCertificate.showTwoButtonDialog(
                            getActivity(),
                            false,
                            2,
                            getString(R.string.purchase_new_subscription),
                            getString(R.string.member_ship_text),
                            "Cancel", "Purchase",
                            object : SeduxCertificate.SeduxShareClock() {
                                override fun onLeftBack() {}
                                override fun onRightBack() {
                                    launchBillingFlow(2, isDiscounted, offerId)
                                }
                            }
                        )
                        // Ends this tap's handling so the direct purchase below does not also
                        // start while the dialog is open.
                        return@subscribe
                    }
                }
                launchBillingFlow(0, isDiscounted, offerId)
            }
        }
    }

    /**
     * Shows a loading dialog, tracks the order, looks up the selected product as a "subs" product
     * and starts the Play Billing purchase. The same listener then receives order creation and the
     * billing result.
     */
    private fun launchBillingFlow(type: Int, isDiscounted: Boolean, offerId: String) {

        if (AppUtils.isActivityAlive(getActivity())) {
            LoadingDialog.showCancelableDialog(getActivity())
        }

        trackOrder(
            "old",
            isDiscounted,
            priceAdapter.selected.product_id,
            PremiumLimitRegistry.shared.limitForFeature(sceneAction),
            "",
            priceAdapter.selected.price)


        billProxy.queryProductDetails(object : PurchaseListener {
            override fun onProductDetails(productDetails: List<ProductDetails>?) {
                super.onProductDetails(productDetails)
                if (!productDetails.isNullOrEmpty()) {
                    // Only the first returned ProductDetails is used, since the query asks for the
                    // single selected product id.
                    selectedProductDetails = productDetails[0]
                    val tempAction = if (sceneAction.isNullOrEmpty()){
                        "/vip/"
                    }else{
                        sceneAction+"/vip_discount/"
                    }
                    billProxy.purchase(this, getActivity(), selectedProductDetails, type,
                        tempAction + priceAdapter.selected.category,
                        PremiumLimitRegistry.shared.limitForFeature(sceneAction), ""
                    ,isDiscounted,offerId)
                } else {
                    // Toasts must be shown on the main thread, so the message is posted there for
                    // callbacks that arrive on other threads.
                    runOnUiThread {
                        CustomToast(this@SeduxSelectInputActivity, "Sorry,this product is not available in your area", 2).show()
                    }
                    LoadingDialog.dismissDialog()
                }
            }

            override fun onOrderCreated(data: OrderInfo?) {
                // Missing order data is tracked as amount 0 and an empty order id instead of
                // failing.
                trackCheckoutShow(
                    "old",isDiscounted,
                    priceAdapter.selected?.product_id?:"",
                    PremiumLimitRegistry.shared.limitForFeature(sceneAction),
                    amount = data?.price ?: 0,
                    orderID = data?.id?:"")

            }
            // Every result is tracked, and any non-zero code is also reported as pay_failed. Codes
            // 0 (OK) and 1 (user canceled) with at least one purchase confirm the order using the
            // last purchase's token. Example: a cancel with no purchases is only tracked and
            // reported. Other codes open the support email dialog.
            override fun onPurchasesUpdated(purchases: BillingResult?, purchasesList: List<Purchase>?) {
                super.onPurchasesUpdated(purchases, purchasesList)
                reportPurchaseResult(purchases,isDiscounted)
                if(purchases?.responseCode != 0){
                    reportPayFailed(purchases)
                }
                if (purchases?.responseCode == 1 || purchases?.responseCode == 0) {
                    if (!purchasesList.isNullOrEmpty()) {
                        LoadingDialog.showDialog(getActivity())
                        reportPaidOrder(BillingManager.getInstance().tag, purchasesList[purchasesList.size - 1].purchaseToken, "")
                    }
                } else {
                    //#region 邮件popup

                    Analytics.instance.track(SeduxVipdialog.getInstance().thinkingSdk, "pay_failed_popup_show")
                    createSupportEmailDialog(getActivity(), object : XZNumberService() {
                        override fun onCancel() {
                            Analytics.instance.track(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_abandon")
                        }

                        override fun onConfirm() {
                            Analytics.instance.track(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_tia")
                            // Confirming the dialog replays a tap on the purchase button, which
                            // runs its current click action again.
                            binding.bottomLayout.performClick()
                        }
                    })
                    //#endregion
                    if (purchases?.responseCode == -1 && AppUtils.isActivityAlive(getActivity())) {
                        BillingManager.getInstance().startConnection(getActivity(), null)
                    }
                }
            }
        }, "subs", priceAdapter.selected.product_id)

    }

    /**
     * 刷新“优惠物料”显示，基于最新的 premiumInfo
     */
    private fun refreshPriceState() {

        priceAdapter.setData(premiumInfo?.offer_premium_products)

        binding.playerView.visibility = View.VISIBLE
        binding.premiumTimerTipText.visibility = View.VISIBLE
        binding.premiumCycleText.visibility = View.VISIBLE
        binding.limitTimeTip.visibility = View.VISIBLE
        binding.premiumDiscountText.visibility = View.VISIBLE
        binding.limitDiscountIcon.visibility = View.VISIBLE

        startCountdown()

        // 根据 premiumInfo 的折扣设置图标
        when (premiumInfo?.saving) {
            30 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.transform_3a_received)
            }
            35 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.unlike_nodata)
            }
            40 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.region_heplcenter_popupwindow)
            }
            45 -> {
                binding.limitDiscountIcon.setImageResource(R.drawable.interblack_unselected_load)
            }
        }

    }
    /**
     * 设置白色背景
     */
    private fun applyBackgrounds() {
        if (!AppUtils.isFlavorEe()) {
            binding.privilegeRecycler.background = getResources().getDrawable(R.color.white)
            binding.vipRecycler.background = getResources().getDrawable(R.color.white)
        }
    }

    /**
     * Sets the label and purchase type for the newly selected plan. A plan without an offer_id is
     * labelled and wired like any other, with "" as its offer id. When the membership has lapsed,
     * every label becomes Renew.
     */
    @SuppressLint("ResourceAsColor")
    private fun updateActionButton() {
        val selectedItem = priceAdapter.selected

        selectedItem?.let {
            // Holding the selected plan's category turns the button into an Unsubscribe action.
            if (currentSubscription == it.category) {
                binding.confirmButton.text = "Unsubscribe"
                setUnsubscribeClick()
            } else {
                val offerId = it.offer_id ?: ""
                // A monthly holder gets Update with type 2 for every other plan. Example:
                // selecting quarterly shows "<symbol><price> Update".
                if (currentSubscription == "monthly") {
                    binding.confirmButton.text = if (!isVipExpired) {
                        CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + it.price + " Update"
                    } else "Renew"
                    setupPurchaseButton(
                        2,
                        it.is_discounted, offerId
                    )
                } else {
                    // A quarterly holder who selects another plan gets Update with type 2.
                    if (currentSubscription == "quarterly") {
                        if (it.category == "quarterly") {
                            val price = if (!isVipExpired) {
                                CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + it.price + " Purchase now"
                            } else "Renew"
                            binding.confirmButton.text = price
                            setupPurchaseButton(
                                0,
                                it.is_discounted, offerId
                            )
                        } else {
                            binding.confirmButton.text = if (!isVipExpired) {
                                CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + it.price + " Update"
                            } else "Renew"
                            setupPurchaseButton(
                                2,
                                it.is_discounted, offerId
                            )
                        }
                    } else {

                        // A null, "none" or other current subscription leads to a new purchase
                        // with type 0.
                        binding.confirmButton.text = if (!isVipExpired) {
                            CurrencyUtils.getCurrentCurrencySymbol(getActivity()) + it.price + " Purchase now"
                        } else "Renew"
                        setupPurchaseButton(
                            0,
                            it.is_discounted, offerId
                        )
                    }

                }
            }
        }
    }
}
