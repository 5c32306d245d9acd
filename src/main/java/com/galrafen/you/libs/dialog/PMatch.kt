/*
 * Shows a premium subscription dialog. It reads the entry scene, target id and position from its
 * arguments, fills a price pager and rights list from a cached or freshly loaded offer bean, and
 * runs a one-second countdown to the stored "premium_time" end. Tapping subscribe queries
 * subscription product details and launches the purchase, then reports failures or posts the
 * purchase token for server verification. The close button, back key, countdown end and
 * payment-state changes all lead to showLimitPopup or showStayLimitDialog, which share
 * limitDialogShown, popupSuppressed and the remaining offer time.
 */
package com.galrafen.you.libs.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener
import app.premium.PremiumViewModel
import app.premium.PremiumState
import app.premium.tracking.PremiumLimitRegistry
import app.premium.tracking.trackCheckoutShow
import app.premium.tracking.trackOrder
import app.premium.tracking.trackPay
import app.premium.tracking.trackPremiumPageClose
import app.premium.tracking.trackPremiumPageShow
import app.util.Analytics
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.JsonParser
import app.util.LoadingDialog
import util.StatusBarUtils
import app.util.ToastUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.galrafen.you.libs.adapter.PriceAdapter
import com.galrafen.you.libs.adapter.PremiumRightsAdapter
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxFratureError
import com.galrafen.you.libs.bean.SeduxNextBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.payutil.bean.OrderInfo
import com.galrafen.you.libs.widget.YCFocusFrame
import com.galrafen.you.libs.widget.createSupportEmailDialog
import com.galrafen.you.libs.widget.transform.HXAmapExtraction
import com.galrafen.you.libs.widget.transform.WSquareReceive
import databinding.DialogPmatchBinding
import com.jakewharton.rxbinding4.view.clicks
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.disposables.Disposable
import com.sedux.freyr.R
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import user.UserInfoManager

/**
 * binding, hostActivity and setupWindow are not declared here and come from BaseBindingDialog.
 */
class PMatch : BaseBindingDialog<DialogPmatchBinding>(android.R.style.Theme_DeviceDefault_NoActionBar) {

    private var rightsAdapter: PremiumRightsAdapter? = null
    /**
     * Null until bindPremiumData runs, so reads before that yield null products and prices; only
     * this class can replace it.
     */
    var priceAdapter: PriceAdapter<SeduxFratureError>? = null
        private set
    private var countdownDisposable: Disposable? = null
    /**
     * Countdown subscription, assigned only when startCountdown finds the offer still running,
     * which is why onDestroyView checks isInitialized.
     */
    lateinit var flowable: Disposable
    /**
     * Created in initData, which must run before any subscribe click reaches
     * startSubscriptionFlow.
     */
    private lateinit var googleBillHelper: PurchaseHelper
    /**
     * Holds the listener of the latest subscription attempt; each attempt replaces it.
     */
    private var billingListener: PurchaseListener? = null

    // Entry scene - used for analytics and the cache key
    private var scene: String? = null
    private var targetId: String? = null
    /**
     * Passed only to the focus frame.
     */
    private var vipPos: Int = 0
    /**
     * True while onPayStateChanged reports verification in progress; showLimitPopup then shows
     * nothing.
     */
    private var popupSuppressed: Boolean = false

    // Focus frame popup
    private var focusFrame: YCFocusFrame? = null

    // Switches the content between the loading and the loaded state
    private lateinit var loadSir: com.kingja.loadsir.core.LoadService<Any>

    /**
     * Set once the stay dialog is shown, so the next close or back press dismisses this dialog
     * instead of reopening it.
     */
    private var limitDialogShown: Boolean = false

    /**
     * Fragment-scoped view model: its state drives the load screens and its premium bean feeds
     * bindPremiumData.
     */
    val viewModelLazy: PremiumViewModel by viewModels()

    companion object {
        /**
         * Create instances of this fragment.
         */
        fun newInstance(scene: String, targetId: String, vipPos: Int): PMatch {
            val fragment = PMatch()
            val args = Bundle()
            // These keys must match the ones read in initView; vip_pos is read back with getInt,
            // which gives 0 when the key is absent.
            args.putSerializable("scene", scene)
            args.putSerializable("targetId", targetId)
            args.putSerializable("vip_pos", vipPos)
            fragment.arguments = args
            return fragment
        }
    }

    override fun inflateBinding(): DialogPmatchBinding {
        return DialogPmatchBinding.inflate(layoutInflater)
    }


    /**
     * initView sets scene before calling this because the cache key is scene plus
     * "/premium_limited"; an empty scene gives the key "/premium_limited".
     */
    fun initData() {
        googleBillHelper = PurchaseHelper()
        // Register the content view for the load states
        loadSir = com.kingja.loadsir.core.LoadSir.getDefault().register(binding.root)


        // A cached bean is bound at once and skips the network load; the bean observer in initView
        // rewrites this cache whenever the view model emits.
        val obj = UserInfoManager.getInstance().getCachedJson(scene + "/premium_limited")
        if (obj != null) {
            loadSir.showSuccess()
            bindPremiumData(binding, JsonParser.parse(obj, SeduxNextBean::class.java))
        } else {
            // Without a cache, the bean arrives later through getPremiumBean, and the loading
            // callback shows in the meantime.
            viewModelLazy.loadPremiums()
        }
    }

    @SuppressLint("CheckResult")
    override fun initView() {
        // fetch arguments
        scene = arguments?.getString("scene") ?: ""
        targetId = arguments?.getString("targetId") ?: ""
        vipPos = arguments?.getInt("vip_pos") ?: 0

        // Runs after the arguments are read, since the cache key and the analytics calls use
        // scene.
        initData()

        // Initialize the petal animation
        playFlowerAnimation()
        // Observe the loading state of the premium details
        val b: DialogPmatchBinding = binding
        // Loading shows the NMasterUnable callback; an error only toasts and leaves the current
        // load screen as it is; any other state reveals the content.
        viewModelLazy.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is PremiumState.LoadingState -> {
                    loadSir.showCallback(NMasterUnable::class.java)
                }

                is PremiumState.ErrorState -> {
                    ToastUtils.showToast(state.msg)
                }

                else -> {
                    loadSir.showSuccess()
                }
            }
        }


        // Close the button
        b.closeButton.setOnClickListener { v: View? ->
            // Show the stay dialog first if needed
            if (!showStayLimitDialog()) {
                // General close operation
                dismissAllowingStateLoss()
            }
        }

        // Listen for data updates at the ViewModel layer.
        viewModelLazy.getPremiumBean().observe(viewLifecycleOwner) { bean ->
            loadSir.showSuccess()

            // bean!! throws if the live data emits null. The bean is converted to JSON and cached
            // under the key initData reads; if the conversion is not a JSONObject, putCache
            // receives null.
            bindPremiumData(b, bean!!)
            UserInfoManager.getInstance()
                .putCache(scene + "/premium_limited", JSON.toJSON(bean) as? JSONObject)
        }

        //Subscribe now
        b.subscribe.clicks()
            .throttleFirst(1, TimeUnit.SECONDS)
            .subscribe { _ ->
                startSubscriptionFlow(b)
                // throttleFirst lets through only the first click in each one-second window, so a
                // double tap starts one flow and sends one event. With no selection the product id
                // is empty and the price is sent as the text "null".
                trackOrder(
                    "new", true, priceAdapter?.getSelected()?.product_id ?: "",
                    PremiumLimitRegistry.shared.limitForFeature(scene),
                    targetId ?: "", priceAdapter?.getSelected()?.price.toString()
                )
            }
    }

    /**
     * Launch the Google Play subscription flow.
     */
    private fun startSubscriptionFlow(b: DialogPmatchBinding) {
        // The cancelable loading dialog is hidden here only when no product is found; otherwise
        // the verification callbacks hide it.
        LoadingDialog.showCancelableDialog(hostActivity)
        billingListener = object : PurchaseListener {
            override fun onPayStateChanged(isPurchasVerificationing: Boolean?) {
                // Any value but true, including null, lifts the suppression.
                popupSuppressed = isPurchasVerificationing == true
                // Only an explicit false re-checks the offer: under 500 ms left, which includes an
                // unset premium_time of 0, shows the focus frame and closes this dialog; otherwise
                // the stay dialog is tried.
                if (isPurchasVerificationing == false) {
                    val time =
                        AttrsFacade.resolveInstance().getLong("premium_time", 0L) - System.currentTimeMillis()
                    showLimitPopup(time < 500L)
                }
            }

            override fun onOrderCreated(result: OrderInfo?) {
                // Logs the checkout with the server order's price and id, falling back to 0 and an
                // empty id.
                trackCheckoutShow(
                    "new", true,
                    priceAdapter?.getSelected()?.product_id ?: "",
                    PremiumLimitRegistry.shared.limitForFeature(scene),
                    targetId ?: "", result?.price ?: 0, result?.id ?: ""
                )
            }

            override fun onProductDetails(productDetailsList: List<ProductDetails>) {
                super.onProductDetails(productDetailsList)
                // An empty list ends the attempt: the error is logged, a toast is shown on the UI
                // thread while the host is alive, and the loading dialog is hidden.
                if (productDetailsList.isEmpty()) {
                    Analytics.instance.trackEvent(
                        SeduxVipdialog.getInstance().thinkingSdk, "premium_error",
                        "premium_err_data", AppUtils.getStringRes(R.string.none_product_found)
                    )
                    if (AppUtils.isActivityAlive(hostActivity)) {
                        hostActivity!!.runOnUiThread {
                            Toast.makeText(
                                hostActivity,
                                getString(R.string.none_product_found),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                    LoadingDialog.dismissDialog()
                    return
                }
                // Only the first product returned is bought; the purchase also gets scene +
                // "/vip/" + the selected category and the selected offer id.
                val details = productDetailsList[0]

                googleBillHelper.purchase(
                    this, hostActivity,
                    details, 0,
                    scene + "/vip/" + priceAdapter!!.getSelected()?.category,
                    PremiumLimitRegistry.shared.limitForFeature(scene),
                    targetId, true, priceAdapter!!.getSelected()?.offer_id
                )
            }

            override fun onPurchasesUpdated(result: BillingResult?, purchases: List<Purchase>?) {
                super.onPurchasesUpdated(result, purchases)
                // Every result is reported first, whatever its code.
                reportPurchaseResult(result)
                // Report the failed payment to the server
                if (result?.responseCode != BillingClient.BillingResponseCode.OK && !TextUtils.isEmpty(
                        BillingManager.getInstance().tag
                    )
                ) {
                    // Sent only for a non-OK result that has a BillingManager tag; the token is
                    // empty and the reason carries the code, for example "pull up the payment
                    // after:1" for a user cancel.
                    SeduxInstanceArea.post(
                        "v2/orders/pay_failed",
                        PayFailedCallback(),
                        "order_id", BillingManager.getInstance().tag,
                        "purchase_token", "",
                        "reason",
                        "pull up the payment after:${result?.responseCode}"
                    )
                }
                // Neither paid nor cancelled by the user: offer support
                if (result?.responseCode != BillingClient.BillingResponseCode.USER_CANCELED &&
                    result?.responseCode != BillingClient.BillingResponseCode.OK
                ) {
                    // A user cancel skips this branch, so it is reported as failed but gets no
                    // support dialog; every other non-OK code shows the dialog and returns before
                    // verification.
                    Analytics.instance.trackEvent(
                        SeduxVipdialog.getInstance().thinkingSdk,
                        "pay_failed_popup_show"
                    )
                    // PopupActionCallback handles the support dialog's buttons; its confirm clicks
                    // confirmButton and dismisses this dialog.
                    createSupportEmailDialog(
                        hostActivity,
                        PopupActionCallback(b, this@PMatch)
                    )
                    // Reconnect when the billing service was disconnected
                    if (result?.responseCode == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED
                    ) {
                        if (AppUtils.isActivityAlive(hostActivity)) {
                            // The billing connection is restarted with a null listener while the
                            // host activity is alive.
                            BillingManager.getInstance().startConnection(hostActivity, null)
                        }
                    }
                    return
                }
                // Reached on OK or on a user cancel; with no purchases in the list nothing more
                // happens.
                if (purchases.isNullOrEmpty()) return
                // Verify the purchase with the server
                if (AppUtils.isActivityAlive(hostActivity)) {
                    LoadingDialog.showDialog(hostActivity)
                }
                // Verification sends the BillingManager tag as order id and the token of the last
                // purchase in the list; PurchaseSuccessCallback then hides the loading dialog and
                // closes this one.
                SeduxInstanceArea.post(
                    "v2/orders/paid",
                    PurchaseSuccessCallback(this@PMatch),
                    "order_id", BillingManager.getInstance().tag,
                    "purchase_token", purchases.last().purchaseToken,
                    "reason", ""
                )
            }
        }
        // Query the product details and launch the purchase flow
        googleBillHelper.queryProductDetails(
            billingListener,
            BillingClient.ProductType.SUBS,
            priceAdapter!!.getSelected()?.product_id
        )
    }

    /**
     * Bind premium data to the UI components.
     */
    @SuppressLint("CheckResult")
    private fun bindPremiumData(b: DialogPmatchBinding, bean: SeduxNextBean) {
        // Start the countdown
        startCountdown()

        // Price pager
        priceAdapter = PriceAdapter(bean.offer_premium_products)
        // offscreenPageLimit 3 keeps up to three pages on each side of the current one built for
        // the page transformer.
        b.pager.adapter = priceAdapter
        b.pager.offscreenPageLimit = 3

        b.pager.setPageTransformer(HXAmapExtraction(WSquareReceive()))
        // Selecting a page moves the adapter selection, which the subscribe label, agreement
        // price, tracking calls and purchase all read.
        b.pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                priceAdapter?.select(position)
                updateSubscribeLabel()
                setAgreementText(priceAdapter?.getSelected()?.price ?: "")
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }
        })

        // Agreement text
        setAgreementText(bean.offer_premium_products[0].price)

        // The font loads asynchronously: TypefaceConsumer sets the title font and text on success,
        // and ErrorLogConsumer prints failures.
        AppUtils.loadDmSerifFont(hostActivity)
            .subscribe(TypefaceConsumer(b, bean), ErrorLogConsumer)

        // Rights list
        rightsAdapter = PremiumRightsAdapter(bean.offer_premium_products_rights)
        b.rightsList.adapter = rightsAdapter
        b.rightsList.layoutManager = LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false)
        // Installed only after data is bound; before that the dialog's default back handling
        // applies.
        dialog?.setOnKeyListener { _, keyCode, event ->
            return@setOnKeyListener showStayLimitDialog(
                keyCode,
                event
            )
        }
        // Index 0 needs at least one product, as does the agreement text set above.
        trackPremiumPageShow(
            "new", true,
            bean.offer_premium_products[0].product_id,
            PremiumLimitRegistry.shared.limitForFeature(scene),
            targetId ?: ""
        )
    }

    /**
     * Setup KeyEvent monitoring
     */
    private fun showStayLimitDialog(keyCode: Int, event: KeyEvent): Boolean {
        // Only the release of the back key counts; returning true consumes it when the stay dialog
        // takes over the close.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
            // Consume the back key when the stay dialog is shown
            return showStayLimitDialog()
        }
        return false
    }

    /**
     * Display the stay popup and return whether the close was handled by it.
     */
    private fun showStayLimitDialog(): Boolean {
        // Avoid multiple displays
        if (limitDialogShown) return false
        // requireActivity throws if the dialog is no longer attached.
        val activity = requireActivity()
        if (activity.isFinishing || activity.isDestroyed) return false

        // Nothing to show when the limited offer has run out
        val time: Long = AttrsFacade.resolveInstance().getLong("premium_time", 0L) - System.currentTimeMillis()
        // With under half a second left, or premium_time unset, it returns false so the caller
        // closes normally.
        if (time < 500L) return false
        val dialog = PremiumCountdownDialog()
        // Closing the stay dialog also closes this one, and tapping its view starts the purchase
        // flow again with this dialog's binding.
        dialog.setDismissListener { dismissAllowingStateLoss() }
        dialog.setViewClickListener {
            startSubscriptionFlow(
                binding
            )
        }
        if (!activity.isFinishing && !activity.isDestroyed) {
            val fm = activity.supportFragmentManager
            // With saved state the popup is skipped and limitDialogShown stays false, but true is
            // still returned, so the caller does not dismiss.
            if (!fm.isStateSaved) {
                dialog.show(activity, "stay_limit_premium")
                limitDialogShown = true
            }
        }
        return true
    }


    /**
     * Countdown for starting VIP
     */
    private fun startCountdown() {
        val endTime: Long = AttrsFacade.resolveInstance().getLong("premium_time", 0L)
        // With the end time already past there is no countdown, and flowable stays unassigned.
        if (endTime < System.currentTimeMillis()) return
        val time = Ref.LongRef()
        time.element = (endTime - System.currentTimeMillis()) / 1000

        // Example: an end time 10,500 ms ahead gives time.element 10 and ten ticks with values 0
        // to 9, the first at once and then one per second. CountdownConsumer shows 10 - l - 1, so
        // 9 down to 0, and completion follows the last tick.
        flowable = Flowable
            .intervalRange(
                0L,
                (endTime - System.currentTimeMillis()) / 1000,
                0L,
                1L,
                TimeUnit.SECONDS
            )
            .onBackpressureDrop()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext(CountdownConsumer(endTime, this, time))
            .doOnComplete {
                // Completion means the offer has run out, so the focus frame replaces this dialog.
                showLimitPopup(true)
            }
            .subscribe()
    }

    /**
     * Display the focus frame or the stay popup.
     */
    private fun showLimitPopup(isCountTime: Boolean) {
        // Nothing is shown while a payment is being verified.
        if (popupSuppressed) return

        // True when the countdown has ended or too little time was left after payment; the frame
        // gets scene, vipPos and targetId.
        if (isCountTime) {
            // A frame already opened by this dialog is not opened twice.
            if (focusFrame?.isShowing == true) return
            // Pop up the focus frame
            focusFrame = YCFocusFrame(
                hostActivity,
                scene,
                vipPos,
                null,
                null,
                targetId
            )
            focusFrame!!.show()
            // The pop-up layer on the current page will be automatically disengaged in 300 milliseconds.
            AndroidSchedulers.mainThread().scheduleDirect(
                { dismissAllowingStateLoss() },
                300L, TimeUnit.MILLISECONDS
            )
        } else {
            // Tries the same stay dialog used on close; its return value is ignored here.
            showStayLimitDialog()
        }
    }

    /**
     * Show the petal animation at the top.
     */
    private fun playFlowerAnimation() {
        binding.flowerPag.setPath("assets://ic_flower_premium.pag")
        binding.flowerPag.setRepeatCount(1)
        binding.flowerPag.setRepeatCount(999)
        // Plays the PAG asset with the repeat count set last, 999.
        binding.flowerPag.play()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stop the countdown
        if (this::flowable.isInitialized) {
            // Disposing stops the ticks, so CountdownConsumer no longer touches the destroyed view
            // and completion no longer opens the focus frame.
            if (!flowable.isDisposed) flowable.dispose()
        }
        countdownDisposable?.dispose()

        // Track the page close
        trackPremiumPageClose(
            "new", true,
            priceAdapter?.getSelected()?.product_id ?: "",
            PremiumLimitRegistry.shared.limitForFeature(scene), orderID = BillingManager.getInstance().tag
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Window configuration
        setupWindow()

        // Status bar style of the dialog window
        var window = dialog?.window
        // The status bar style is applied only once the dialog has a window.
        if (window != null) {
            StatusBarUtils.setLightStatus(window, false)
        }
    }

    /**
     * Subscribe button label update
     */
    private fun updateSubscribeLabel() {
        // String concatenation turns a missing selection into "Subscribe by null".
        binding.subscribeLabel.text = "Subscribe by " + priceAdapter?.getSelected()?.category
    }

    /**
     * Agreement
     */
    private fun setAgreementText(price: String) {
        // The price follows a literal dollar sign, so "4.99" gives "$4.99" and an empty price
        // leaves just "$".
        val description: String = String.format(
            "Recurring billing. Cancel anytime. Subscription automatically renews for the same package length at \$%s until you cancel in your Play Store Account. For more information, visit our Payment Agreement.",
            price
        )

        // The last 18 characters are "Payment Agreement."; the link excludes the dot
        val spannableString = SpannableString(description)
        // All three spans share this range; changing the end of the sentence means recounting the
        // offset 18.
        spannableString.setSpan(
            PaymentAgreementSpan(),
            description.length - 18,
            description.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            UnderlineSpan(),
            description.length - 18,
            description.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#9910131B")),
            description.length - 18,
            description.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Binding interactions
        binding.agreementText.text = spannableString
        // LinkMovementMethod is what lets the clickable span react to taps.
        binding.agreementText.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Report the payment result
     */
    private fun reportPurchaseResult(billingResult: BillingResult?) {
        // A null result is not tracked. Otherwise the label depends only on whether the code is
        // OK, so a user cancel counts as a failure, and PremiumLimitRegistry supplies the message
        // for the code.
        if (billingResult != null) {
            trackPay(
                "new", true,
                priceAdapter?.getSelected()?.product_id ?: "",
                PremiumLimitRegistry.shared.limitForFeature(scene),
                targetId ?: "",
                BillingManager.getInstance().type,
                BillingManager.getInstance().tag,
                if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                    "支付失败"
                } else {
                    "支付成功"
                },
                PremiumLimitRegistry.shared.messageForResultCode(billingResult.responseCode)
            )
        }
    }
}
