/*
 * Shows a full-screen purchase dialog for one boost type (mType 1 photo, 2 video, 3 flash chat, 4
 * likes) and runs a Google Play one-time purchase for the item the user selects. Construction
 * sizes the window, posts an open event and creates the billing listener. onCreate inflates the
 * binding and themes it by flavor and type, which also sets requestType and vipAction. It then
 * fetches "v2/boosts" to fill the list and wire the buy button. A buy tap queries product details
 * through mGoogleBillHelper, and BillingFlowListener launches the purchase and reports the result
 * to the server. dismiss resets the billing config and cancels the pending boosts request.
 */
package com.galrafen.you.libs.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.RelativeLayout
import com.sedux.freyr.R
import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener
import app.premium.tracking.PremiumLimitRegistry
import app.util.Analytics
import app.util.AppUtils
import app.util.BackgroundExecutor
import app.util.ClickThrottle2
import app.util.CustomToast
import app.util.JsonParser
import app.util.LoadingDialog
import app.util.MmkvStore
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.galrafen.you.libs.adapter.RightsAdapter
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxFratureError
import com.galrafen.you.libs.bean.SeduxManagerBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxAdffComment
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import com.galrafen.you.libs.widget.XZNumberService
import com.galrafen.you.libs.widget.createSupportEmailDialog
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxbinding4.view.clicks
import events.PremiumTimerEvent
import callback.DialogClickCallback
import callback.PayCallback
import user.EventBusHelper
import user.UserInfoManager
import java.util.concurrent.TimeUnit
import ui.binding.ListPagBinding

/**
 * mType picks texts, images, heights, event paths and the product request type; only values 1 to 4
 * get a product type.
 */
class OneTimePaymentDialog(context: Activity, sceneAction: String, private var mType: Int, targetId: String) : AlertDialog(context) {

    /**
     * Created only when the boosts response arrives, so until then getSelectedItem returns null.
     */
    private var unPriceAdapter: RightsAdapter<SeduxFratureError>? = null
    /**
     * Assigned in onCreate; every method and callback that touches views must run after that.
     */
    lateinit var mOneTimePaymentBinding: ListPagBinding
    private var mDialogCallback: DialogClickCallback? = null
    var mPayCallback: PayCallback? = null
    /**
     * Set by nonPolySeptember for types 1 to 4 and sent as the "type" query of the boosts request;
     * stays null for any other type.
     */
    private var requestType: String? = null
    /**
     * Rebuilt by reportSceneEvent on each adapter callback and passed into the purchase call in
     * onProductDetails.
     */
    var scenesString: String? = null
    private var mSceneAction = sceneAction
    /**
     * Prefix for the premium click event and the action handed to the premium page.
     */
    private var vipAction: String? = null
    /**
     * Subscription of the boosts request, kept so dismiss can cancel a response that would
     * otherwise reach the views after the dialog closes.
     */
    private var mDisposable: Disposable? = null
    var mTargetId: String = targetId
    var mContext: Activity = context
    /**
     * Shared by startPurchase, for the product query, and BillingFlowListener, for launching the
     * purchase.
     */
    var mGoogleBillHelper = PurchaseHelper()
    /**
     * Assigned in the init block, which runs after the property initializers above.
     */
    var billListener: PurchaseListener

    /**
     * Posts the dialog-open event. Only types 1 to 3 post; type 4 sends nothing. Example: scene
     * "chat" with type 2 posts "chat/private_video".
     */
    private fun logisticsItemsComplexMaterialCollisionLltopbar(bType: Int, mSceneAction: String) {
        when (bType) {
            1 -> {
                SeduxInstanceArea.post("v1/events", SeduxTouch<Any>(), "event_name", "$mSceneAction/private_photo", "ts", System.currentTimeMillis())
            }
            2 -> {
                SeduxInstanceArea.post("v1/events", SeduxTouch<Any>(), "event_name", "$mSceneAction/private_video", "ts", System.currentTimeMillis())
            }
            3 -> {
                SeduxInstanceArea.post("v1/events", SeduxTouch<Any>(), "event_name", "$mSceneAction/flash_chat", "ts", System.currentTimeMillis())
            }
        }
    }

    /**
     * Loads the product list, caches the currency code, picks the premium or default layout, fills
     * the adapter and wires the buy button.
     */
    private fun compressionPyvalueHolder() {
        // Falls back to an empty code when none has been cached yet.
        val localPriceCode = MmkvStore.getInstance().getStringWithDefault("local_price_code", "")
        SeduxInstanceArea.singleGet("v2/boosts", object : SeduxAdffComment<JSONObject>() {
            override fun onSuccess(ge: JSONObject, msg: String) {
                // The buy button is made visible only here, once a successful response has
                // arrived.
                mOneTimePaymentBinding.firstText.visibility = View.VISIBLE
                val manager: SeduxManagerBean? = JsonParser.parse(ge, SeduxManagerBean::class.java)

                // Only a non-empty code overwrites the cache, so a response without one keeps the
                // earlier value.
                if (!manager?.price_currency_code.isNullOrEmpty()) {
                    MmkvStore.getInstance().putValue("local_price_code", manager?.price_currency_code)
                }

                // A null show_premium_buy counts as false.
                val showPremiumBuy = manager!!.show_premium_buy != null && manager.show_premium_buy!!
                // If the flag is true but the activity is gone, the default layout branch below is
                // used.
                if (showPremiumBuy && AppUtils.isActivityAlive(mContext)) {
                    //显示试用的展示样式
                    mOneTimePaymentBinding.rightLayout.layoutParams = (mOneTimePaymentBinding.rightLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                        // rightLayout and kissView always get the same height so the image stays
                        // matched to the panel.
                        height = context.resources.getDimension(R.dimen.premium_height).toInt()
                    }
                    mOneTimePaymentBinding.kissView.layoutParams = (mOneTimePaymentBinding.kissView.layoutParams as RelativeLayout.LayoutParams).apply {
                        height = context.resources.getDimension(R.dimen.premium_height).toInt()
                    }
                    mOneTimePaymentBinding.overlayLayout.visibility = View.VISIBLE
                    mOneTimePaymentBinding.animationView.setPath("assets://premium_slash.pag")
                    mOneTimePaymentBinding.animationView.setRepeatCount(0)
                    mOneTimePaymentBinding.animationView.play()

                    // Opens the premium page. PaySuccessCallback resizes this dialog if that
                    // purchase succeeds.
                    mOneTimePaymentBinding.leftLayout.setOnClickListener {
                        SeduxInstanceArea.post("v1/events", SeduxTouch<Any>(), "event_name", "$vipAction/vip", "ts", System.currentTimeMillis())
                        if (AppUtils.isActivityAlive(mContext)) {
                            SeduxCertificate.showPremiumPage(mContext, vipAction, 0, PaySuccessCallback(this@OneTimePaymentDialog), null, mTargetId)
                        }
                    }

                    // Titles are set only for types 1 to 4; other types keep the layout text.
                    mOneTimePaymentBinding.sixthText?.let {
                        when (mType) {
                            1 -> {
                                it.setText(R.string.photoTitle)
                            }
                            2 -> {
                                it.setText(R.string.videoTitle)
                            }
                            3 -> {
                                it.setText(R.string.flashChatTitle)
                            }
                            4 -> {
                                it.setText(R.string.wlmTitle)
                            }
                        }
                    }
                } else {
                    //不显示，显示默认处理流程
                    val heightRes = when (mType) {
                        // Flash chat gets its own height; every other type shares the default
                        // boost height.
                        3 -> {
                            R.dimen.flash_chat_boost_height
                        }
                        else -> {
                            R.dimen.default_boost_height
                        }
                    }
                    mOneTimePaymentBinding.rightLayout.layoutParams = (mOneTimePaymentBinding.rightLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                        height = context.resources.getDimension(heightRes).toInt()
                    }
                    mOneTimePaymentBinding.kissView.layoutParams = (mOneTimePaymentBinding.kissView.layoutParams as RelativeLayout.LayoutParams).apply {
                        height = context.resources.getDimension(heightRes).toInt()
                    }
                    // Without the trial offer the overlay and its animation stay hidden.
                    mOneTimePaymentBinding.overlayLayout.visibility = View.GONE
                }
                // The lambda runs reportSceneEvent, so scenesString follows the adapter's
                // selection.
                unPriceAdapter = RightsAdapter<SeduxFratureError>(mOneTimePaymentBinding.listView, mType) { reportSceneEvent() }.apply {
                    setData(manager.getBoosts())
                }

                mOneTimePaymentBinding.firstText.run {
                    // throttleFirst lets only the first tap in each one-second window start a
                    // purchase, so double taps don't open two billing flows.
                    clicks()
                            .throttleFirst(1L, TimeUnit.SECONDS)
                            .subscribe { start -> startPurchase(start) }
                }
            }

            // On failure nothing changes, and the adapter stays null.
            override fun onFailure(code: Int, msg: String) {
            }

            /**
             * 添加订阅
             */
            override fun onSubscribeOuter(d: Disposable?) {
                // Stored so dismiss can dispose the request.
                mDisposable = d
            }
        }, "type", requestType, "price_currency_code", localPriceCode)
    }

    /**
     * Builds the scene path and posts it as an event. Example: scene "match", type 1, selected
     * item with rights count 5 gives "match/private_photo/5". With no selection the count is
     * written as "null". Types outside 1 to 4 return before posting anything.
     */
    private fun reportSceneEvent() {
        when (mType) {
            1 -> scenesString = mSceneAction + "/private_photo/${getSelectedItem()?.getRights_cnt()}"
            2 -> scenesString = mSceneAction + "/private_video/${getSelectedItem()?.getRights_cnt()}"
            3 -> scenesString = mSceneAction + "/flash_chat/${getSelectedItem()?.getRights_cnt()}"
            4 -> scenesString = mSceneAction + "/wlm/${unPriceAdapter?.getSelectedItem()?.getRights_cnt()}"
            else -> return
        }

        // The event name is the same path that was just stored in scenesString.
        SeduxInstanceArea.post("v1/events", SeduxTouch<Any>(), "event_name", mSceneAction + "/${if (mType == 4) "wlm/" else if (mType == 1) "private_photo/" else if (mType == 2) "private_video/" else "flash_chat/"}${unPriceAdapter?.getSelectedItem()?.getRights_cnt()}", "ts", System.currentTimeMillis())
    }

    /**
     * Shows a cancelable loader, then queries the "inapp" product for the selected item's id. The
     * answer arrives in BillingFlowListener.onProductDetails.
     */
    private fun startPurchase(start: Unit) {
        if (AppUtils.isActivityAlive(mContext)) {
            LoadingDialog.showCancelableDialog(mContext)
        }
        mGoogleBillHelper.queryProductDetails(billListener, "inapp", getSelectedItem()?.getProduct_id())
    }


    /**
     * Wires the two callback buttons and the close image. Back and outside taps are disabled, so
     * bottomImage is the dialog's own way out.
     */
    private fun initView() {
        ClickThrottle2.throttle(mOneTimePaymentBinding.firstText)
        mOneTimePaymentBinding.thirdText.setOnClickListener { mDialogCallback?.onLeftBack() }
        mOneTimePaymentBinding.fourthText.setOnClickListener { mDialogCallback?.onRightBack() }
        mOneTimePaymentBinding.bottomImage.setOnClickListener { dismiss() }
    }

    /**
     * Makes the window full screen with a transparent status bar and background, and blocks cancel
     * by back key or outside touch.
     */
    private fun focalMspGuaiFavorite() {
        val dm = DisplayMetrics()
        val window = window
        if (window != null) {
            val wlp = window.attributes
            if (wlp != null) {
                wlp.width = dm.widthPixels
                wlp.height = dm.heightPixels
                wlp.gravity = Gravity.CENTER
            }
            window.setGravity(Gravity.CENTER)
            // The status bar color only applies once FLAG_TRANSLUCENT_STATUS is cleared and
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so these lines must stay before
            // statusBarColor.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            //使状态栏透明 需要设置窗口背景
            window.statusBarColor = Color.TRANSPARENT
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }

        // MATCH_PARENT here replaces the width and height written in the block above.
        val params = window?.attributes
        if (params != null) {
            params.x = 0
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        // Pushes the changed attributes to the window.
        onWindowAttributesChanged(params)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * Runs before onCreate, so only window setup and the open event happen here; no views exist
     * yet.
     */
    init {
        focalMspGuaiFavorite()
        logisticsItemsComplexMaterialCollisionLltopbar(mType, mSceneAction)
        // The listener keeps a reference to this dialog to reach its views, helper and callbacks.
        billListener = BillingFlowListener(context, this, sceneAction)
    }


    /**
     * Sets requestType, vipAction, images, texts and button style per type. The non-Ee flavor
     * gives each type its own button background. The Ee flavor uses one premium look for all
     * types.
     */
    @SuppressLint("SetTextI18n", "ResourceAsColor")
    private fun nonPolySeptember() {
        if (!AppUtils.isFlavorEe()) {
            when (mType) {
                1 -> {
                    vipAction = "boost_unlock_photo/premium_click"
                    requestType = "UnlockPhotoProduct"
                    mOneTimePaymentBinding.kissView.setImageResource(R.drawable.photo_kiss_icon)
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.photo_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Unlock Private Photo"
                    mOneTimePaymentBinding.secondText.text = if (!UserInfoManager.getInstance().isConfigSwitchOn) "See the most intimate photos from your crush." else "Unlock the photo to check out the best your crush has to offer."
                    mOneTimePaymentBinding.firstText.setBackground(context.resources.getDrawable(R.drawable.photo_button_background))
                }
                2 -> {
                    requestType = "UnlockVideoProduct"
                    vipAction = "boost_unlock_video/premium_click"
                    mOneTimePaymentBinding.kissView.setImageResource(R.drawable.video_kiss_icon)
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.video_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Unlock Private Video"
                    mOneTimePaymentBinding.secondText.text = "Unlock the video to check out the best your crush has to offer."
                    mOneTimePaymentBinding.firstText.setBackground(context.resources.getDrawable(R.drawable.default_button_background))
                }
                3 -> {
                    vipAction = "boost_flashchat/premium_click"
                    requestType = "FlashChatProduct"
                    mOneTimePaymentBinding.kissView.setImageResource(R.drawable.flash_chat_kiss_icon)
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.flash_chat_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Flash Chat"
                    mOneTimePaymentBinding.secondText.text = "Say \"Hi!\"directly to your crush without waiting for them to like you back."
                    mOneTimePaymentBinding.firstText.setBackground(context.resources.getDrawable(R.drawable.default_button_background))
                }
                4 -> {
                    vipAction = "boost_wlm/premium_click"
                    requestType = "UnlockWlmProduct"
                    mOneTimePaymentBinding.kissView.setImageResource(R.drawable.wlm_kiss_icon)
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.wlm_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "See Who Likes Me"
                    mOneTimePaymentBinding.secondText.text = "Get more chances to see ones who already have liked you."
                    mOneTimePaymentBinding.firstText.setBackground(context.resources.getDrawable(R.drawable.wlm_button_background))
                }
            }
        } else {
            // Ee flavor: the kiss image, text colors and button background are the same for every
            // type.
            mOneTimePaymentBinding.kissView.setImageResource(R.drawable.premium_kiss_icon)
            mOneTimePaymentBinding.fifthText.setTextColor(Color.parseColor("#ffffff"))
            if (AppUtils.isFlavorEe()) {
                mOneTimePaymentBinding.secondText.setTextColor(Color.parseColor("#ccffffff"))
                mOneTimePaymentBinding.firstText.setTextColor(Color.parseColor("#10131b"))
            } else {
                mOneTimePaymentBinding.secondText.setTextColor(Color.parseColor("#7Affffff"))
            }
            mOneTimePaymentBinding.sixthText.setTextColor(Color.parseColor("#fccfffff"))
            mOneTimePaymentBinding.firstText.setBackground(context.resources.getDrawable(R.drawable.premium_button_background))
            // Gives the same requestType and vipAction per type as the other flavor; only images
            // and texts differ.
            when (mType) {
                1 -> {
                    vipAction = "boost_unlock_photo/premium_click"
                    requestType = "UnlockPhotoProduct"
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.photo_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Unlock secret photo"
                    mOneTimePaymentBinding.secondText.text = "See the most mysterious photos of your match"
                }
                2 -> {
                    requestType = "UnlockVideoProduct"
                    vipAction = "boost_unlock_video/premium_click"
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.video_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Unlock secret video"
                    mOneTimePaymentBinding.secondText.text = if (!UserInfoManager.getInstance().isConfigSwitchOn) "See the most mysterious videos of your match" else "Unlock the photo to check out the best your crush has to offer."
                }
                3 -> {
                    vipAction = "boost_flashchat/premium_click"
                    requestType = "FlashChatProduct"
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.flash_chat_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Flash chat"
                    mOneTimePaymentBinding.secondText.text = "Say \"Hi!\" to your dream lover directly without waiting for a like back"
                }
                4 -> {
                    vipAction = "boost_wlm/premium_click"
                    requestType = "UnlockWlmProduct"
                    mOneTimePaymentBinding.topImage.setImageResource(R.drawable.wlm_top_icon)
                    mOneTimePaymentBinding.fifthText.text = "Who likes me"
                    mOneTimePaymentBinding.secondText.text = "Get more chances to see people who like you."
                }
            }
        }
    }

    /**
     * Order matters: the binding must exist before the other calls use it, and nonPolySeptember
     * must set requestType before compressionPyvalueHolder sends it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mOneTimePaymentBinding = ListPagBinding.inflate(layoutInflater)
        setContentView(mOneTimePaymentBinding.root)
        nonPolySeptember()
        initView()
        compressionPyvalueHolder()
        // Ee heights are set at once. When the boosts response arrives it sets both heights again,
        // replacing these.
        if (AppUtils.isFlavorEe()) {
            mOneTimePaymentBinding.rightLayout.layoutParams = (mOneTimePaymentBinding.rightLayout.layoutParams as RelativeLayout.LayoutParams).also {
                if (mType == 3) it.height = context.resources.getDimension(R.dimen.flash_chat_height).toInt() else it.height = context.resources.getDimension(R.dimen.default_height).toInt()
            }
            mOneTimePaymentBinding.kissView.layoutParams = (mOneTimePaymentBinding.kissView.layoutParams as RelativeLayout.LayoutParams).also {
                if (mType == 3) it.height = context.resources.getDimension(R.dimen.flash_chat_height).toInt() else it.height = context.resources.getDimension(R.dimen.default_height).toInt()

            }
        }
    }

    /**
     * The left and right buttons call this callback; without it their taps do nothing.
     */
    fun setDialogClickCallBack(dialogCallback: DialogClickCallback) {
        mDialogCallback = dialogCallback
    }

    /**
     * Called by PaymentResultCallback after the server confirms the order.
     */
    fun setDialogPayCallBack(dialogPayCallback: PayCallback) {
        mPayCallback = dialogPayCallback
    }

    /**
     * Also called from the payment callbacks. The disposed check and the reset to null mean a
     * second call does not dispose again.
     */
    override fun dismiss() {
        super.dismiss()
        LoadingDialog.dismissDialog()
        BillingManager.getInstance().configure(null, "")
        if (mDisposable != null && mDisposable?.isDisposed != true) {
            mDisposable?.dispose()
            mDisposable = null
        }
    }

    /**
     * Handles the server's reply to "v2/orders/paid". Success closes the dialog, notifies
     * mPayCallback and posts PremiumTimerEvent(false). Failure and error only close the dialog and
     * the loader.
     */
    private class PaymentResultCallback(private val dialog: OneTimePaymentDialog) : SeduxThroughEditbox<Any>() {
        override fun onSuccess(ge: Any?, msg: String?) {
            dialog.dismiss()
            dialog.mPayCallback?.onPaySuccess()
            LoadingDialog.dismissDialog()
            EventBusHelper.getInstance().post(PremiumTimerEvent(false))
        }

        override fun onFailure(code: Int, error: String) {
            dialog.dismiss()
            LoadingDialog.dismissDialog()
        }

        override fun onError(t: Throwable) {
            dialog.dismiss()
            LoadingDialog.dismissDialog()
            super.onError(t)
        }
    }

    /**
     * Actions of the support popup shown after a failed payment. Confirm tracks the tap and
     * retries by clicking the buy button, which passes through the same one-second throttle.
     * Cancel only tracks.
     */
    private class PopupActionCallback(private val dialog: OneTimePaymentDialog) : XZNumberService() {
        override fun onConfirm() {
            Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_tia")
            dialog.mOneTimePaymentBinding.firstText.performClick()
        }

        override fun onCancel() {
            Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_abandon")
        }
    }

    /**
     * Null until the boosts response has built the adapter.
     */
    private fun getSelectedItem() = unPriceAdapter?.getSelectedItem()

    /**
     * After a premium purchase from the premium page, shrinks the panel to the paid-state height,
     * hides the trial overlay and posts PremiumTimerEvent(false).
     */
    private class PaySuccessCallback(private val dialog: OneTimePaymentDialog) : SeduxCertificate.SeduxWorkaroundTips() {
        override fun onPaySuccess() {
            //显示开通的页面
            dialog.mOneTimePaymentBinding.rightLayout.layoutParams = (dialog.mOneTimePaymentBinding.rightLayout.layoutParams as RelativeLayout.LayoutParams).apply {
                height = dialog.context.resources.getDimension(R.dimen.pay_success_height).toInt()
            }
            dialog.mOneTimePaymentBinding.kissView.layoutParams = (dialog.mOneTimePaymentBinding.kissView.layoutParams as RelativeLayout.LayoutParams).apply {
                height = dialog.context.resources.getDimension(R.dimen.pay_success_height).toInt()
            }
            dialog.mOneTimePaymentBinding.overlayLayout.visibility = View.GONE
            //刷新流程
            EventBusHelper.getInstance().post(PremiumTimerEvent(false))
        }
    }

    /**
     * Receives billing results from mGoogleBillHelper. It launches the purchase when product
     * details arrive and, once purchases come back, sends the purchase token to the server.
     */
    private class BillingFlowListener(
            private val activity: Activity,
            private val dialog: OneTimePaymentDialog,
            private val sceneAction: String
    ) : PurchaseListener {

        override fun onPurchasesUpdated(result: BillingResult, list: List<Purchase>?) {
            super.onPurchasesUpdated(result, list)

            // Any non-OK code with a stored order tag is reported as a failed payment. Example: a
            // user cancel, code 1, sends the reason "pull up the payment after:1".
            if (result.responseCode != 0 && !TextUtils.isEmpty(BillingManager.getInstance().tag)) {
                //无论什么情况，都在这个地方上报一次支付失败。
                SeduxInstanceArea.post("v2/orders/pay_failed", SeduxTouch<Any>(), "order_id", BillingManager.getInstance().tag, "purchase_token", "",
                        "reason", "pull up the payment after:" + result.responseCode)
            }

            // Codes other than OK (0) and USER_CANCELED (1) show the support popup and stop here.
            // A cancel gets no popup.
            if (result.responseCode != 1 && result.responseCode != 0) {
                Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "pay_failed_popup_show")
                createSupportEmailDialog(activity, PopupActionCallback(dialog))
                return
            }

            if (result.responseCode == -1 && AppUtils.isActivityAlive(dialog.mContext)) {
                //如果billingserius 没有连接上，就进行连接
                BillingManager.getInstance().startConnection(activity, null)
            }
            // A result with no purchases ends here without posting anything.
            if (list == null || list.isEmpty()) {
                return
            }

            if (list.isEmpty()) {
                LoadingDialog.dismissDialog()
            } else {
                if (AppUtils.isActivityAlive(dialog.mContext)) {
                    LoadingDialog.showDialog(dialog.mContext)
                }
                // Only the last purchase's token is sent. With two purchases, the second one's
                // token is posted.
                val purchaseToken = list[list.size - 1].purchaseToken
                // An empty token posts nothing.
                if (!TextUtils.isEmpty(purchaseToken)) {
                    SeduxInstanceArea.post("v2/orders/paid", PaymentResultCallback(dialog), "order_id",
                            BillingManager.getInstance().tag, "purchase_token", purchaseToken)
                }
            }
        }

        /**
         * Launches the billing flow with the first product found. An empty list means the product
         * was not found, so the user is told and the loader closes.
         */
        override fun onProductDetails(list: List<ProductDetails>) {
            super.onProductDetails(list)

            if (list.isEmpty()) {
                // The toast is posted to the main thread, so it is built on the UI thread
                // whichever thread delivers the callback.
                BackgroundExecutor.postToMainThread { showUnavailableToast(dialog) }
                LoadingDialog.dismissDialog()
                return
            }
            if (AppUtils.isActivityAlive(dialog.mContext)) {
                // Passes the current scenesString, the purchase limit for this scene and the
                // target id along with the purchase.
                dialog.mGoogleBillHelper.purchase(this, dialog.mContext, list[0], 0,
                        dialog.scenesString, PremiumLimitRegistry.shared.limitForFeature(sceneAction), dialog.mTargetId, false, "")
            }
        }

        private fun showUnavailableToast(dialog: OneTimePaymentDialog) {
            CustomToast(dialog.mContext, "Sorry,this product is not available in your area", 2).show()
        }
    }
}
