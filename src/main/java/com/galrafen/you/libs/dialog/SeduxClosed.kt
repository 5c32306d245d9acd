/*
 * Shows a full-screen, non-cancelable limited-time discount dialog and runs a billing purchase
 * from it. The constructor sets up the window. onCreate inflates the binding, wires the checkbox,
 * the agreement link and the close icon, starts a countdown from the stored premium_time, and
 * fetches discount info. countText is subscribed to AgreementCheck only after that fetch succeeds;
 * AgreementCheck reads isCheck and calls startPurchase. Billing results either post the paid order
 * to the server and notify the PayCallback, or report a failure and show an abandon dialog whose
 * confirm clicks countText again. dismiss disposes the countdown and the discount request.
 */
package com.galrafen.you.libs.dialog

import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener
import ui.binding.CubicBinding
import callback.DialogClickCallback
import callback.PayCallback
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxCubicBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxAdffComment
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.XZNumberService
import com.galrafen.you.libs.widget.createSupportEmailDialog
import events.CycleViewEvent
import events.PremiumTimerEvent
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import app.premium.tracking.PremiumLimitRegistry
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import user.EventBusHelper
import user.UserInfoManager
import app.util.Analytics
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.CurrencyUtils
import app.util.DateUtils
import app.util.LoadingDialog
import app.util.MmkvStore
import app.util.ToastUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import com.sedux.freyr.R

/**
 * mSceneAction and mProductDetails are used only in startPurchase, where the scene action also
 * selects the feature limit and prefixes the purchase tag.
 */
class SeduxClosed(sceneAction: String, val mContext: Activity?, private val mProductDetails: ProductDetails?) :
    AlertDialog(mContext) {
    private val mSceneAction: String = sceneAction
    /**
     * lateinit and set in onCreate, so the countdown, AgreementCheck and every listener here must
     * not touch it before the dialog is created.
     */
    lateinit var mLimitedTimeBenefitsBinding: CubicBinding
    private val mGoogleBillHelper = PurchaseHelper()

    private var mTimesDisposable: Disposable? = null
    /**
     * Toggled by coverImage clicks and read by AgreementCheck; it starts unticked for each new
     * dialog.
     */
    var isCheck = false
    private var mDialogCallback: DialogClickCallback? = null
    private var mPayCallback: PayCallback? = null
    /**
     * Billing period taken from the discount response; it picks the labels in bindDiscountUi and
     * forms the second half of the purchase tag.
     */
    private var mCycleString: String? = null
    /**
     * Holds the discount request's subscription, handed over through onSubscribeOuter, so that
     * dismiss can cancel it.
     */
    private var mDisposable: Disposable? = null

    init {
        setupWindow()
    }

    /**
     * 显示倒计时
     */
    private fun startCountdown() {
        // When premium_time is absent (0) or already past, no countdown is scheduled and the
        // dialog never closes on its own.
        val checkTime = AttrsFacade.resolveInstance().getLong("premium_time", 0L)
        if (checkTime > System.currentTimeMillis()) {
            // Whole seconds left, truncated: 90,500 ms ahead gives total 90, and intervalRange
            // then emits 0..89 once a second with no initial delay, completing after the last
            // value.
            val total = (checkTime - System.currentTimeMillis()) / 1000
            val countdown = Flowable.intervalRange(0L, total, 0, 1, TimeUnit.SECONDS)
            mTimesDisposable = countdown.onTerminateDetach()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(object : Consumer<Long> {
                    override fun accept(seconds: Long) {
                        // Ticks arrive on the main thread. Tick 0 shows total-1 and the last tick
                        // shows 0, so total 90 counts 89 down to 0. Colons are stripped before the
                        // text goes to setDigits.
                        mLimitedTimeBenefitsBinding.musicPlayer?.let { limit ->
                            val formatted = DateUtils
                                .formatDuration(total - seconds - 1)
                                .replace(":", "")
                            limit.setDigits(formatted, 3)
                        }
                    }
                })
                .doOnComplete {
                    // On completion, the toast and dismiss happen only if the host activity is
                    // still alive and the dialog is still showing.
                    if (AppUtils.isActivityAlive(mContext) && isShowing) {
                        ToastUtils.showToast("The limited-time special has ended.")
                        dismiss()
                    }
                }.subscribe()
        }
    }

    /**
     * 绑定 UI
     */
    private fun bindDiscountUi(bean: SeduxCubicBean) {

        // Only 30, 35 and 40 swap the closeIcon image; any other discount leaves the image as it
        // is.
        when (bean.discount) {
            30 -> {
                mLimitedTimeBenefitsBinding.closeIcon.setImageResource(R.drawable.discount_30)
            }

            35 -> {

                mLimitedTimeBenefitsBinding.closeIcon.setImageResource(R.drawable.discount_35)
            }

            40 -> {

                mLimitedTimeBenefitsBinding.closeIcon.setImageResource(R.drawable.discount_40)
            }
        }

        // An unknown category leaves titleText and ratingText untouched, but it is still stored
        // and used in the purchase tag.
        mCycleString = bean.premium_product.category
        // ORs strike-through into the existing flags, so the original price stays crossed out
        // without clearing the other flags.
        mLimitedTimeBenefitsBinding.ratingText.paintFlags =
            mLimitedTimeBenefitsBinding.ratingText.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val mPriceSing = CurrencyUtils.getLocalCurrencySymbol()

        when (mCycleString) {
            "monthly" -> {
                mLimitedTimeBenefitsBinding.titleText.text = "/month"

                // For example, symbol "$" and origin_price 9.99 give "$9.99 per month".
                mLimitedTimeBenefitsBinding.ratingText
                    .text =
                    mPriceSing + bean.premium_product.origin_price + " per month"

            }

            "yearly" -> {
                mLimitedTimeBenefitsBinding.titleText.text = "/year"
                mLimitedTimeBenefitsBinding.ratingText
                    .text =
                    mPriceSing + bean.premium_product.origin_price + " per year"

            }

            "quarterly" -> {
                mLimitedTimeBenefitsBinding.titleText.text = "/quarter"

                mLimitedTimeBenefitsBinding.ratingText
                    .text =
                    mPriceSing + bean.premium_product.origin_price + " per quarter"

            }
        }

        mLimitedTimeBenefitsBinding.subtitleText.text = bean.premium_product.description

    }

    /**
     * Called only with a non-empty list, because startPurchase returns early otherwise. The last
     * purchase's token is sent, with BillingManager's tag as order_id and an empty reason.
     */
    private fun postPaidOrder(list: MutableList<Purchase>) {
        LoadingDialog.showDialog(mContext)
        SeduxInstanceArea
            .post("v2/orders/paid", object : SeduxThroughEditbox<Any?>() {
                override fun onSuccess(data: Any?, msg: String?) {
                    LoadingDialog.dismissDialog()
                    // On server confirmation it records that the agreement was accepted, marks the
                    // user as vip, clears the user cache, posts two EventBus events and then calls
                    // the PayCallback.
                    AttrsFacade.resolveInstance().putBoolean2("first_pay_agreement", true)
                    UserInfoManager.getInstance().putUserField("vip", true)
                    UserInfoManager.getInstance().clearCache()
                    EventBusHelper.getInstance().post(PremiumTimerEvent(false))
                    EventBusHelper.getInstance().post(CycleViewEvent())

                    mPayCallback?.onPaySuccess()
                }

                // Failure and error only hide the loading dialog; no callback is made.
                override fun onFailure(code: Int, msg: String) {
                    LoadingDialog.dismissDialog()
                }

                override fun onError(t: Throwable) {
                    super.onError(t)
                    LoadingDialog.dismissDialog()
                }
            }, "order_id", BillingManager.getInstance().tag, "purchase_token", list[list.size - 1].purchaseToken, "reason", "")
        // Runs as soon as the request is sent, before any of the callbacks above.
        dismiss()

    }


    /**
     * 显示放弃支付 Dialog
     */
    private fun showAbandonDialog() {
        // Both choices are tracked. Confirm re-enters the purchase flow by clicking countText,
        // which goes through the throttle and AgreementCheck again.
        createSupportEmailDialog(mContext, object : XZNumberService() {
            override fun onCancel() {
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_abandon")

            }

            override fun onConfirm() {
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_tia")
                mLimitedTimeBenefitsBinding.countText.performClick()
            }

        })
    }

    /**
     * 设置 Window
     */
    private fun setupWindow() {
        // Called from init, before onCreate: makes the window transparent and lays content out
        // behind the status bar.
        val dm = DisplayMetrics()
        window?.let { w ->
            w.attributes?.let { attrs ->
                attrs.width = dm.widthPixels
                attrs.height = dm.heightPixels
                attrs.gravity = Gravity.CENTER
            }
            w.setGravity(Gravity.CENTER)
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            w.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            w.statusBarColor = Color.TRANSPARENT
            w.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // These MATCH_PARENT values are applied after the block above, so they are the width and
        // height the window ends up with; onWindowAttributesChanged applies them.
        window?.attributes?.apply {
            x = 0
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }.also { onWindowAttributesChanged(it) }
        // Neither back nor an outside tap closes the dialog. Within this class, dismiss is called
        // only from playIcon, countdown completion and postPaidOrder.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * 初始化 View
     */
    private fun initView() {
        // Assigning flags replaces every existing paint flag instead of adding to them;
        // bindDiscountUi later ORs strike-through in again.
        mLimitedTimeBenefitsBinding.ratingText.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        mLimitedTimeBenefitsBinding.ratingText.paint.isAntiAlias = true
        mLimitedTimeBenefitsBinding.discountText.paint.isAntiAlias = true
        mLimitedTimeBenefitsBinding.discountText.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mLimitedTimeBenefitsBinding.discountText.paint.isAntiAlias = true
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        // Switches isCheck and the check icon together, so the image matches the state
        // AgreementCheck reads.
        mLimitedTimeBenefitsBinding.coverImage.setOnClickListener {
            if (!isCheck) {
                mLimitedTimeBenefitsBinding.coverImage.setImageResource(R.drawable.check_selected)
                isCheck = true
            } else {
                isCheck = false
                mLimitedTimeBenefitsBinding.coverImage.setImageResource(R.drawable.check_normal)
            }
        }
        // Opens the payment agreement page through the router, taking its URL from MMKV with a
        // built-in fallback.
        mLimitedTimeBenefitsBinding.discountText.setOnClickListener {
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    MmkvStore.getInstance().getStringWithDefault(
                        "payment_agreement_url",
                        "https://pages.app.example/PaymentAgreement.html"
                    )
                )
                .navigation()
        }

        // Dismisses first, which also disposes the countdown and any pending request, then calls
        // onLeftBack if a callback was set.
        mLimitedTimeBenefitsBinding.playIcon.setOnClickListener {
            dismiss()
            mDialogCallback?.onLeftBack()

        }
    }

    /**
     * 请求折扣信息
     */
    private fun loadDiscountInfo() {
        // 本地货币代码
        val mLocalCode = MmkvStore.getInstance().getStringWithDefault("local_price_code" , "")

        // The locally stored currency code is sent as price_currency_code.
        SeduxInstanceArea
            .singleGet(
                "v2/discount_info",
                object : SeduxAdffComment<JSONObject?>() {
                    override fun onSuccess(data: JSONObject?, msg: String?) {
                        // The fastjson object is serialized back to a string and parsed with Gson
                        // into SeduxCubicBean, which then feeds both the data binding and
                        // bindDiscountUi.
                        val gson = Gson()
                        val bean = GsonInstrumentation.fromJson(
                            gson,
                            data?.toJSONString(),
                            SeduxCubicBean::class.java
                        )
                        mLimitedTimeBenefitsBinding.setBean(bean)
                        bindDiscountUi(bean)
                        // countText gets its listener only here, so if the request fails, tapping
                        // it does nothing. throttleFirst passes the first tap and drops the others
                        // for one second, so a double tap starts one check.
                        mLimitedTimeBenefitsBinding.countText.clicks()
                            .throttleFirst(1, TimeUnit.SECONDS)
                            .subscribe(AgreementCheck(this@SeduxClosed, bean))
                    }

                    override fun onFailure(code: Int, msg: String?) {}

                    override fun onSubscribeOuter(d: Disposable?) {
                        mDisposable = d
                    }
                },
                "price_currency_code" ,mLocalCode
            )
    }

    /**
     * 上报支付失败
     *
     */
    private fun reportPayFailed(h: BillingResult?) {
        // Skipped when BillingManager has no tag. Otherwise the reason holds the response code;
        // code 1, for example, gives "pull up the payment after:1".
        if (!TextUtils.isEmpty(BillingManager.getInstance().tag)) {
            SeduxInstanceArea
                .post(
                    "v2/orders/pay_failed",
                    SeduxTouch<Any>(),
                    "order_id",
                    BillingManager.getInstance().tag
                    , "purchase_token", ""
                    , "reason", "pull up the payment after:" + h?.responseCode
                )
        }
    }


    /**
     * 拉起支付
     */
    fun startPurchase(offerID: String?) {

        // The tag reads, for example, home/yearly. mCycleString is set before countText gets its
        // listener, so it is filled in when AgreementCheck calls this.
        mGoogleBillHelper
            .purchase(object : PurchaseListener {
                override fun onPurchasesUpdated(result: BillingResult?, purchaseList: MutableList<Purchase>?) {
                    super.onPurchasesUpdated(result, purchaseList)
                    // Every non-OK code is reported as a failure first, USER_CANCELED included.
                    if (result?.responseCode != BillingClient.BillingResponseCode.OK) {
                        reportPayFailed(result)
                    }
                    // USER_CANCELED and OK share the order path, but an order is posted only when
                    // purchases came back. With none, nothing else happens and the abandon dialog
                    // is not shown.
                    if (result?.responseCode == BillingClient.BillingResponseCode.USER_CANCELED ||
                        result?.responseCode == BillingClient.BillingResponseCode.OK
                    ) {
                        if (purchaseList.isNullOrEmpty()) return
                        postPaidOrder(purchaseList)
                    } else {
                        // Any other code tracks the popup and shows the abandon dialog. For
                        // SERVICE_DISCONNECTED it also restarts the billing connection while the
                        // activity is alive.
                        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "pay_failed_popup_show")
                        showAbandonDialog()
                        if (result?.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED && AppUtils.isActivityAlive(mContext)) {
                            BillingManager.getInstance().startConnection(mContext, null)
                        }
                    }
                }
            }, mContext, mProductDetails, 0, "$mSceneAction/$mCycleString",
                PremiumLimitRegistry.shared.limitForFeature(mSceneAction),
                "", true, offerID)
    }

    /**
     * super.dismiss runs first; then both disposables are disposed and set to null, so the
     * countdown stops and the discount request is cancelled.
     */
    override fun dismiss() {
        super.dismiss()
        if (mTimesDisposable != null && !mTimesDisposable!!.isDisposed) {
            mTimesDisposable!!.dispose()
            mTimesDisposable = null
        }
        if (mDisposable != null && !mDisposable!!.isDisposed) {
            mDisposable!!.dispose()
            mDisposable = null
        }
    }



    /**
     * The binding must exist before initView, the listeners, the countdown and the request use it;
     * the countdown starts before the discount data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mLimitedTimeBenefitsBinding = CubicBinding.inflate(layoutInflater)
        setContentView(mLimitedTimeBenefitsBinding.getRoot())
        initView()
        bindClickListeners()
        startCountdown()
        loadDiscountInfo()
    }

    /**
     * Optional: without it, playIcon still dismisses the dialog but no callback is made.
     */
    fun setDialogClickCallBack(dialogCallback: DialogClickCallback) {
        mDialogCallback = dialogCallback
    }

    /**
     * Called only from postPaidOrder's success branch.
     */
    fun setDialogPayCallBack(dialogPayCallback: PayCallback) {
        mPayCallback = dialogPayCallback
    }
}
