/*
 * Shows a full-screen, non-cancelable limited-time discount dialog that loads its offer from the
 * server, counts down to a stored deadline and runs an in-app purchase. Construction configures
 * the window, and onCreate inflates the binding, wires the agreement checkbox, agreement link and
 * back button, starts the countdown and requests the discount info. The purchase button is wired
 * only after that request succeeds, through a one-second throttle, to PayAgreementCheck, which
 * reads isCheck and calls back into visitPopwindowJingFalsify. The billing result then either
 * confirms the order with the server or reports the failure and offers a support dialog. dismiss
 * cancels the countdown and any pending request.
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
import android.view.WindowManager
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxCubicBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxAdffComment
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.XZNumberService
import com.galrafen.you.libs.widget.createSupportEmailDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.core.Flowable
import com.alibaba.android.arouter.launcher.ARouter
import app.premium.tracking.PremiumLimitRegistry
import user.EventBusHelper
import user.UserInfoManager
import ui.binding.CubicBaseBinding
import events.CycleViewEvent
import events.PremiumTimerEvent
import callback.DialogClickCallback
import callback.PayCallback
import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.Analytics
import app.util.CurrencyUtils
import app.util.DateUtils
import app.util.LoadingDialog
import app.util.MmkvStore
import app.util.ToastUtils
import com.jakewharton.rxbinding4.view.clicks
import java.util.concurrent.TimeUnit
import com.sedux.freyr.R

/**
 * 优惠弹框
 */
class SeduxEntryPrivate(
    sceneAction: String,
    internal val mContext: Activity?,
    private val mProductDetails: ProductDetails?
) : AlertDialog(mContext) {

    /**
     * Used both as the prefix of the purchase scene string and as the key for the purchase limit
     * lookup.
     */
    private val mSceneAction: String = sceneAction
    /**
     * lateinit: it is set first thing in onCreate, and every method that touches the views relies
     * on that order, including the click handlers and the countdown; earlier access throws.
     */
    internal lateinit var mLimitedTimeBenefitsBinding: CubicBaseBinding
    private val mGoogleBillHelper = PurchaseHelper()
    /**
     * Billing period taken from the discount info's category. It stays null until that request
     * succeeds and is appended to the purchase scene string.
     */
    private var mCycleString: String? = null
    private var mDialogCallback: DialogClickCallback? = null
    private var mPayCallback: PayCallback? = null
    /**
     * Countdown subscription. mDisposable below holds the discount info request, and both are
     * disposed in dismiss.
     */
    private var mTimesDisposable: Disposable? = null
    private var mDisposable: Disposable? = null
    /**
     * Agreement checkbox state, toggled by the checkbox and read by PayAgreementCheck before a
     * purchase starts.
     */
    internal var isCheck: Boolean = false

    init {
        // Runs during construction, before onCreate, so the window layout and non-cancelable flags
        // are in place before the dialog is first shown.
        focalMspGuaiFavorite()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        mLimitedTimeBenefitsBinding = CubicBaseBinding.inflate(layoutInflater)
        setContentView(mLimitedTimeBenefitsBinding.root)

        initView()

        singleListsKicked()

        // The countdown and the network request come after inflation because both write into the
        // binding.
        attentionMaoInnerWomanResolvedNotification()
        sqrtMoneyBoundaryHours()

    }

    private fun clicksScrollingConvInclude(bean: SeduxCubicBean) {
        // Only 30, 35 and 40 have a badge image; any other discount leaves ivDiscount as the
        // layout set it.
        when (bean.discount) {
            30 -> {
                mLimitedTimeBenefitsBinding.ivDiscount.setImageResource(R.drawable.discount30)
            }

            35 -> {
                mLimitedTimeBenefitsBinding.ivDiscount.setImageResource(R.drawable.discount35)
            }

            40 -> {
                mLimitedTimeBenefitsBinding.ivDiscount.setImageResource(R.drawable.discount40)
            }
        }

        mCycleString = bean.premium_product.category

        // OR-ing keeps the existing paint flags and adds strike-through, so the original price
        // appears crossed out.
        mLimitedTimeBenefitsBinding.tvOriginPrice.paintFlags = mLimitedTimeBenefitsBinding.tvOriginPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        val localCurrencySymbol = CurrencyUtils.getLocalCurrencySymbol()
        // An unknown category leaves the cycle unit and original price untouched. For example,
        // category "yearly" with origin_price 99 shows "/year" and the currency symbol followed by
        // "99 per year".
        when (mCycleString) {
            "quarterly" -> {
                mLimitedTimeBenefitsBinding.tvCycleUnit.text = "/quarter"
                mLimitedTimeBenefitsBinding.tvOriginPrice.text = "$localCurrencySymbol${bean.premium_product.origin_price} per quarter"
            }

            "yearly" -> {
                mLimitedTimeBenefitsBinding.tvCycleUnit.text = "/year"
                mLimitedTimeBenefitsBinding.tvOriginPrice.text = "$localCurrencySymbol${bean.premium_product.origin_price} per year"
            }

            "monthly" -> {
                mLimitedTimeBenefitsBinding.tvCycleUnit.text = "/month"
                mLimitedTimeBenefitsBinding.tvOriginPrice.text = "$localCurrencySymbol${bean.premium_product.origin_price} per month"
            }
        }
        mLimitedTimeBenefitsBinding.tvDescription.text = bean.premium_product.description
    }

    private fun attentionMaoInnerWomanResolvedNotification() {
        // premium_time holds an absolute deadline in epoch milliseconds; no countdown runs when it
        // is missing (0) or already past.
        val aLong = MmkvStore.getInstance().getLong("premium_time", 0L)
        if (aLong > System.currentTimeMillis()) {
            // Whole seconds left, truncated: 90700 ms gives 90.
            val l = (aLong - System.currentTimeMillis()) / 1000

            // Emits 0..l-1 once a second, starting at once. With l = 90 the first tick shows 89
            // and the last (s = 89) shows 0, and completion follows that last tick.
            // onBackpressureLatest lets a slow UI thread drop stale ticks instead of failing.
            mTimesDisposable = Flowable.intervalRange(
                0L,
                l, 0L, 1L,
                TimeUnit.SECONDS
            )
                .onBackpressureLatest()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { s ->
                    mLimitedTimeBenefitsBinding.countdownView?.showCountdown(
                        DateUtils.formatDuration(l - s - 1).replace(":", "", false), 3
                    )
                }
                .doOnComplete {
                    // Skips the toast and dismiss when the activity is gone or the dialog is no
                    // longer showing.
                    if (AppUtils.isActivityAlive(mContext) && isShowing) {
                        ToastUtils.showToast("The limited-time special has ended.")
                        dismiss()
                    }
                }
                .subscribe()
        }
    }

    private fun temporarySpecAttachReversegeoConsumerPairs(result: BillingResult?) {
        // A failure is reported only when BillingManager holds a non-empty order tag. The token is
        // sent empty, and the reason carries the billing response code, or null when result is
        // null.
        if (!TextUtils.isEmpty(BillingManager.getInstance().tag)) {
            SeduxInstanceArea.post(
                "v2/orders/pay_failed", SeduxTouch<Any>(),
                "order_id", BillingManager.getInstance().tag,
                "purchase_token", "",
                "reason",
                "pull up the payment after:${result?.responseCode}"
            )
        }
    }

    private fun connectUnconsumedSenderFunctions(purchases: MutableList<Purchase>) {
        // Needs a non-empty list, which the caller checks; only the last purchase's token is sent.
        LoadingDialog.showDialog(mContext)
        SeduxInstanceArea.post(
            "v2/orders/paid", object : SeduxThroughEditbox<Any>() {
                override fun onError(e: Throwable) {
                    super.onError(e)
                    LoadingDialog.dismissDialog()
                }

                override fun onFailure(code: Int, msg: String) {
                    LoadingDialog.dismissDialog()
                }

                override fun onSuccess(data: Any?, msg: String?) {
                    LoadingDialog.dismissDialog()
                    // Marking the agreement as accepted makes PayAgreementCheck skip the checkbox
                    // test on later purchases.
                    MmkvStore.getInstance().putBoolean2("first_pay_agreement", true)
                    UserInfoManager.getInstance().putUserField("vip", true)
                    EventBusHelper.getInstance().post(PremiumTimerEvent(false))
                    EventBusHelper.getInstance().post(CycleViewEvent())
                    mPayCallback?.onPaySuccess()
                }
            },
            "order_id", BillingManager.getInstance().tag,
            "purchase_token", purchases[purchases.size - 1].purchaseToken,
            "reason", ""
        )
        // The dialog closes right after the request is sent, without waiting for the reply; the
        // loading dialog and the success callbacks outlive it.
        dismiss()
    }

    private fun drawingAttMainDitherItalicsFavicon() {
        // Shown after a billing result other than OK or USER_CANCELED.
        createSupportEmailDialog(mContext, object : XZNumberService() {
            override fun onCancel() {
                Analytics.instance.trackEvent(
                    SeduxVipdialog.getInstance().thinkingSdk,
                    "click_popup_abandon"
                )
            }

            override fun onConfirm() {
                Analytics.instance.trackEvent(
                    SeduxVipdialog.getInstance().thinkingSdk,
                    "click_popup_tia"
                )
                // The retry re-enters the same throttled click stream, so the agreement check and
                // the purchase run again.
                mLimitedTimeBenefitsBinding.tvDialogPurchase.performClick()
            }
        })

    }

    private fun focalMspGuaiFavorite() {
        val metrics = DisplayMetrics()
        window?.apply {
            attributes?.apply {
                width = metrics.widthPixels
                height = metrics.heightPixels
                gravity = Gravity.CENTER
            }
            setGravity(Gravity.CENTER)
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // Lets content draw under the status bar, which is made transparent below.
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.TRANSPARENT
            setBackgroundDrawableResource(android.R.color.transparent)

        }

        // These MATCH_PARENT values are the size the window ends up with, replacing the width and
        // height set above.
        window?.attributes?.apply {
            x = 0
            width = WindowManager.LayoutParams.MATCH_PARENT
            height = WindowManager.LayoutParams.MATCH_PARENT
        }

        onWindowAttributesChanged(window?.attributes)
        // Back presses and outside taps cannot close it. It closes through ivBack, the end of the
        // countdown, or sending the paid request.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    private fun initView() {
        // The purchase text colour depends on the build flavour.
        if (AppUtils.isFlavorEe()) {
            mLimitedTimeBenefitsBinding.tvDialogPurchase.setTextColor(Color.parseColor("#10131B"))
        } else {
            mLimitedTimeBenefitsBinding.tvDialogPurchase.setTextColor(Color.parseColor("#FFFFFF"))
        }

    }

    private fun singleListsKicked() {
        // Each tap flips isCheck and swaps the icon, so the two stay in agreement.
        mLimitedTimeBenefitsBinding.ivAgreementCheck.setOnClickListener {
            if (!isCheck) {
                mLimitedTimeBenefitsBinding.ivAgreementCheck.setImageResource(R.drawable.agreementChecked)
                isCheck = true
            } else {
                isCheck = false
                mLimitedTimeBenefitsBinding.ivAgreementCheck.setImageResource(R.drawable.agreementUnchecked)
            }
        }

        mLimitedTimeBenefitsBinding.tvPaymentAgreement.setOnClickListener {
            // Opens the in-app web route with the agreement URL from remote attributes, falling
            // back to a built-in default.
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    AttrsFacade.resolveInstance().getStringWithDefault(
                        "payment_agreement_url",
                        "https://pages.company.example/PaymentAgreement.html"
                    )
                )
                .navigation()
        }

        mLimitedTimeBenefitsBinding.ivBack.setOnClickListener {
            // dismiss runs before onLeftBack, so by the time the callback runs the countdown and
            // request are already cancelled.
            dismiss()
            mDialogCallback?.onLeftBack()
        }
    }


    private fun sqrtMoneyBoundaryHours() {
        // Defaults to empty when no local price code is set; the value is sent as
        // price_currency_code.
        val stringWithDefault = AttrsFacade.resolveInstance().getStringWithDefault("local_price_code", "")
        SeduxInstanceArea.singleGet("v2/discount_info", object : SeduxAdffComment<JSONObject>() {
            override fun onSuccess(data: JSONObject?, msg: String?) {
                // The fastjson object is re-serialized to a string so Gson can map it onto
                // SeduxCubicBean.
                val bean = Gson().fromJson(data?.toJSONString(), SeduxCubicBean::class.java)
                mLimitedTimeBenefitsBinding.setBean(bean)

                clicksScrollingConvInclude(bean)
                // The purchase button is wired only here, so if the request fails, where onFailure
                // does nothing, taps on it have no effect. throttleFirst lets one click through
                // per second and drops double taps.
                mLimitedTimeBenefitsBinding.tvDialogPurchase
                    .clicks()
                    .throttleFirst(1L, TimeUnit.SECONDS)
                    .subscribe(PayAgreementCheck(this@SeduxEntryPrivate, bean))
            }

            override fun onFailure(code: Int, msg: String?) {

            }

            override fun onSubscribeOuter(d: Disposable?) {
                // Kept so dismiss can cancel the request if the dialog closes first.
                mDisposable = d
            }

        }, "price_currency_code", stringWithDefault)
    }

    override fun dismiss() {
        super.dismiss()
        // Each disposable is disposed and cleared only while still live. A second dismiss finds
        // them null or already disposed and does nothing more.
        mTimesDisposable?.apply {
            if (!isDisposed) {
                dispose()
                mTimesDisposable = null
            }
        }
        mDisposable?.apply {
            if (!isDisposed) {
                dispose()
                mDisposable = null
            }
        }
    }

    fun setDialogClickCallBack(dialogCallback: DialogClickCallback) {
        this.mDialogCallback = dialogCallback
    }

    fun setDialogPayCallBack(dialogPayCallback: PayCallback) {
        this.mPayCallback = dialogPayCallback
    }

    /**
     * Called from PayAgreementCheck with the bean's offer id. The scene string joins mSceneAction
     * and mCycleString, so "home" and "monthly" give "home/monthly".
     */
    internal fun visitPopwindowJingFalsify(offerId: String?){
        mGoogleBillHelper.purchase(
            object : PurchaseListener {
                override fun onPurchasesUpdated(
                    result: BillingResult?,
                    purchases: MutableList<Purchase>?
                ) {
                    super.onPurchasesUpdated(result, purchases)
                    // Every non-OK result, USER_CANCELED included, is reported as failed first.
                    if (result?.responseCode != BillingClient.BillingResponseCode.OK) {
                        temporarySpecAttachReversegeoConsumerPairs(result)
                    }

                    //用户取消Google支付也上报
                    if ((result?.responseCode == BillingClient.BillingResponseCode.USER_CANCELED)
                        ||
                        (result?.responseCode == BillingClient.BillingResponseCode.OK)
                    ) {
                        // For OK or USER_CANCELED, a null or empty purchase list ends here;
                        // otherwise the order is confirmed with the server.
                        if (purchases.isNullOrEmpty()) {
                            return
                        }
                        connectUnconsumedSenderFunctions(purchases)
                    } else {
                        // For any other code it tracks the failure and offers the support dialog,
                        // and on SERVICE_DISCONNECTED it also reconnects.
                        Analytics.instance.trackEvent(
                            SeduxVipdialog.getInstance().thinkingSdk,
                            "pay_failed_popup_show"
                        )
                        drawingAttMainDitherItalicsFavicon()
                        //服务断连时重新连接
                        if (result?.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
                            // Reconnecting needs a live activity, so a finished one is skipped.
                            if (AppUtils.isActivityAlive(mContext)) {
                                BillingManager.getInstance().startConnection(mContext, null)
                            }
                        }
                    }
                }
            },
            mContext,
            mProductDetails,
            0,
            "$mSceneAction/${mCycleString}",
            PremiumLimitRegistry.shared.limitForFeature(mSceneAction),
            "",
            true,
            offerId
        )
    }
}
