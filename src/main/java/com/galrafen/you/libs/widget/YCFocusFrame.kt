/*
 * Shows a full-screen subscription offer dialog, loads its plans (from a per-page cache or the
 * v3/premiums request), and drives the whole purchase flow through the billing helper and the
 * order endpoints. onCreate binds views, then loadData either binds cached JSON at once or shows a
 * spinner until the request returns; bindPremiumData then builds the privilege list, plan cards,
 * button state and all click handlers. A purchase goes launchPurchase → queryProductDetails →
 * onProductDetails → purchase → onPurchasesUpdated, which reports the result to the server.
 * AppState.isVipDialogShowing/isVipPageActive and the BillingManager tag are shared with other
 * code and are reset on every close path.
 */
package com.galrafen.you.libs.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.ProductDetails
import com.google.gson.Gson
import com.jakewharton.rxbinding4.view.clicks
import com.galrafen.you.libs.adapter.PriceCardAdapter
import com.galrafen.you.libs.adapter.PrivilegeAdapter
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.SeduxFratureError
import com.galrafen.you.libs.bean.SeduxNextBean
import com.galrafen.you.libs.bean.SeduxResetBean
import com.galrafen.you.libs.bean.VRealtimeSolidBean
import com.galrafen.you.libs.dialog.PMatch
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxAdffComment
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.payutil.bean.OrderInfo
import com.galrafen.you.libs.widget.span.ClickableSpan

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.text.MessageFormat
import java.util.concurrent.TimeUnit

import com.sedux.freyr.R
import app.premium.tracking.PremiumLimitRegistry
import app.premium.tracking.trackCheckoutShow
import app.premium.tracking.trackOrder
import app.premium.tracking.trackPay
import app.premium.tracking.trackPremiumPageClose
import app.premium.tracking.trackPremiumPageShow

import user.AppState
import user.EventBusHelper
import user.UserInfoManager

import app.billing.BillingManager
import app.billing.PurchaseHelper
import app.billing.PurchaseListener

import app.util.Analytics
import app.util.AppUtils
import app.util.ClickThrottle2
import app.util.DateUtils
import app.util.JsonParser
import app.util.LoadingDialog
import app.util.MmkvStore
import app.util.WindowHelper
import app.util.AttrsFacade
import app.util.ToastUtils
import app.util.hide
import app.util.setVisibleState

import events.FilterVipEvent
import events.PaySuccessEvent
import events.PremiumTimerEvent

import org.libpag.PAGView

import dialogs.BaseDialog

/**
 * activity must be non-null because the base constructor dereferences it; pageKey selects the
 * event names, the cache entry and the request key, tips receives pay-success and limit callbacks,
 * and closeCallback is told when the user closes without buying.
 */
class YCFocusFrame(
    private val activity: Activity?,
    private val pageKey: String?,
    private val sourceType: Int,
    private val tips: SeduxCertificate.SeduxWorkaroundTips?,
    private val closeCallback: SeduxCertificate.SeduxShareClock?,
    private val targetUserId: String?,
) : BaseDialog(activity!!, LayoutInflater.from(activity).inflate(R.layout.dialog_premium, null)) {


    private lateinit var agrement: View
    /**
     * Holds the pending v3/premiums request so dismiss can dispose it and a late response is not
     * bound into a closed dialog.
     */
    private var payDisposable: Disposable? = null
    private lateinit var vipPackage: RecyclerView
    private lateinit var coordinator: CoordinatorLayout
    private lateinit var mePrivilegeAdapter: PrivilegeAdapter
    private lateinit var mFromPager: RecyclerView
    private lateinit var tvExpired: TextView
    private lateinit var tvPremiumTitle: TextView
    private lateinit var tvVipPravicy: TextView
    private lateinit var ivClose: View
    /**
     * Its selectedItem is the plan used by every purchase, tracking and close report, so it must
     * be set up by bindPremiumData before any of those run.
     */
    private lateinit var priceAdapter: PriceCardAdapter<SeduxFratureError>
    private lateinit var imgLoading: View
    private lateinit var cancel: TextView
    private lateinit var pagPurchace: PAGView
    private lateinit var googleBillHelper: PurchaseHelper
    /**
     * Set by showLoading; used both for the minimum spinner time and for the latency sent with
     * pay_premium_benefit_show.
     */
    private var loadStartTime: Long = 0

    /**
     * 展示 fragment_vip_limited（相关弹窗）
     */
    private fun showVipLimitDialog() {
        // Looks the limit dialog up by its fragment tag so a second tap does not stack another
        // copy; a host that is not a FragmentActivity counts as having none.
        val lifecycleOwner = ownerActivity
        val vipLimitDialog: PMatch? = if (lifecycleOwner is FragmentActivity) {
            val existingVipDialog = lifecycleOwner.supportFragmentManager.findFragmentByTag("fragment_vip_limited")
            existingVipDialog as? PMatch
        } else {
            null
        }

        // Shows a new one only when the found fragment is neither visible nor still attached.
        if ((vipLimitDialog?.dialog?.isShowing != true) &&
            (vipLimitDialog?.isAdded != true)
        ) {
            val fragmentVipLimited = PMatch.newInstance(
                "premium_close/premium_limit_time",
                targetUserId ?: "",
                sourceType,
            )
            fragmentVipLimited.show(activity as FragmentActivity, "fragment_vip_limited")

            // This dialog is closed 300 ms after the limit dialog is shown, on the main thread.
            AndroidSchedulers.mainThread().scheduleDirect({
                dismiss()
            }, 300L, TimeUnit.MILLISECONDS)
        }
    }

    /**
     * 绑定并渲染高级会员页核心区域：设置可见性、标题/副标题、底部按钮状态以及入场动效。
     *
     * 输入：后端返回的高级会员页 JSON（包含用户资料、商品列表、福利说明等）；输出：无，直接驱动 UI。
     */
    private fun bindPremiumData(it: JSONObject) {
        val nav: ProductDetails? = null
        // The parse result is dereferenced below, and premium_products must hold at least one item
        // because index 0 is read for tracking even when the discounted list is the one shown.
        val resume = JsonParser.parse(it, SeduxNextBean::class.java)
        var tipsText = ""
        if (!resume?.price_currency_code.isNullOrEmpty()) {
            // Saved here so loadData sends the same currency code with the next request.
            MmkvStore.getInstance().putValue("local_price_code", resume?.price_currency_code)
        }
        val rows = resume!!.premium_descriptions
        val isNewUser = false
        val productId = resume.premium_products[0].product_id
        val feature =  PremiumLimitRegistry.shared.limitForFeature(pageKey)
        trackPremiumPageShow("new", isNewUser, productId, feature, targetUserId ?:"")
        mFromPager.let { recyclerView ->
            mePrivilegeAdapter = PrivilegeAdapter(recyclerView, false)
            mFromPager.adapter = mePrivilegeAdapter
            // Header text counts the rows, e.g. five descriptions give "Unlock 5 exclusive
            // features:".
            mePrivilegeAdapter.headerLayout.findViewById<TextView>(R.id.tv_privilege_title).text =
                MessageFormat.format(
                    "Unlock {0} exclusive features:",
                    rows.size,
                )
            mePrivilegeAdapter.setData(resume.premium_descriptions)
        }

        // The first description also serves as the page title, drawn with the serif font loaded
        // from assets.
        if (resume.premium_descriptions.size > 0) {
            val typeface = Typeface.createFromAsset(activity!!.assets, "fonts/DMSerifDisplay-Regular.ttf")
            tvPremiumTitle.typeface = typeface
            tvPremiumTitle.text = resume.premium_descriptions[0].copywriting
        }

        // 开通中状态处理
        if (resume.user.isVip) {
            // For a subscriber the text button replaces the animation; its label follows the first
            // plan's level until another card is picked.
            if (resume.premium_products.size > 0) {
                updateCancelButton(resume.premium_products[0].level_type)
            } else {
                // With no plans the text is set but the button stays hidden, so the renew
                // animation is the only purchase control.
                cancel.text = "Renew"
                cancel.visibility = View.GONE
                playPag("assets://purchase_premium_renew.pag")
            }
        } else {
            if (!TextUtils.isEmpty(resume.title)) {
                // Kept for closeWithTip, which may show it as a limit notice after the user
                // closes.
                tipsText = resume.title
            }
            cancel.visibility = View.GONE
            // 过期状态处理
            if (resume.user.vip_expired_at > 0L) {
                val vipExpiredAt = resume.user.vip_expired_at
                tvExpired.visibility = View.VISIBLE
                // Prefers the server's formatted date and formats the raw timestamp only when that
                // string is empty.
                val expiredDate = if (!resume.user.vip_expired_at_date.isNullOrEmpty()) {
                    resume.user.vip_expired_at_date
                } else {
                    DateUtils.formatTimestamp(vipExpiredAt)
                }
                tvExpired.text = "Your subscription expired on $expiredDate"
                cancel.text = "Renew"
                playPag("assets://purchase_premium_renew.pag")
            } else {
                cancel.text = "Purchase Now"
                playPag("assets://purchase_premium.pag")
            }
        }

        // Runs on each plan selection: logs "<pageKey>/vip/<category>", updates a subscriber's
        // button to the picked plan's level, and rewrites the billing text with that plan's
        // origin_price.
        priceAdapter = PriceCardAdapter<SeduxFratureError>(vipPackage) {
            SeduxInstanceArea.post(
                "v1/events",
                SeduxTouch<JSONObject>(),
                "event_name",
                pageKey + "/vip/" + priceAdapter.selectedItem.category,
                "ts",
                System.currentTimeMillis(),
            )
            // 开通中状态：按所选套餐更新底部按钮
            if (resume.user.isVip) {
                updateCancelButton(priceAdapter.selectedItem.level_type)
            }
            val originPrice = priceAdapter.selectedItem.origin_price
            showPrivacyText(originPrice)
        }
        // A true is_discounted flag swaps the card list to the offer plans; null or false keeps
        // the regular plans.
        if(resume.is_discounted != null && resume.is_discounted!!){
            priceAdapter.setData(resume.offer_premium_products)
        }else{
            priceAdapter.setData(resume.premium_products)
        }

        if (imgLoading.visibility == View.VISIBLE) {
            // 确保LOGOGIF最少显示300ms
            val elapsedTime = System.currentTimeMillis() - loadStartTime
            // Example: data bound 120 ms after showLoading gives 180, so the spinner is hidden 180
            // ms later; after 300 ms or more it is hidden on the next frame.
            val remainingTime = kotlin.math.max(0, 300 - elapsedTime)

            if (remainingTime > 0) {
                imgLoading.postDelayed({
                    // Re-checked because the spinner may already have been hidden in the meantime.
                    if (imgLoading.visibility == View.VISIBLE) {
                        imgLoading.post {
                            imgLoading.visibility = View.GONE
                            agrement.setVisibleState()
                        }
                    }
                }, remainingTime)
            } else {
                imgLoading.post {
                    imgLoading.visibility = View.GONE
                    agrement.setVisibleState()
                }
            }
        }



        // pag/cancel点击事件
        pagPurchace.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "premium_click")
            launchPurchase(resume, nav, pagPurchace)
        }
        cancel.clicks().throttleFirst(1, TimeUnit.SECONDS).subscribe {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "premium_click")
            launchPurchase(resume, nav, cancel)
        }
        // Replaces the plain dismiss handler set during loading; the closing path now may first
        // ask the server whether to offer a discount.
        ivClose.setOnClickListener {
            if (resume.isQuery_offer_premiums) {
                LoadingDialog.showDialog(activity)
                // Any failure or empty reply closes normally; only pop_discount true switches to
                // the limit dialog, which then closes this one.
                SeduxInstanceArea.post("v1/offer_premiums", object : SeduxTouch<JSONObject>() {
                    override fun onFailure(type: Int, msg: String?) {
                        LoadingDialog.dismissDialog()
                        closeWithTip(tipsText)
                    }

                    override fun onSuccess(result: JSONObject?, msg: String?) {
                        LoadingDialog.dismissDialog()
                        if (result != null) {
                            val offer = Gson().fromJson(JSON.toJSONString(result), VRealtimeSolidBean::class.java)
                            if ((activity as? FragmentActivity) != null) {
                                if (offer.pop_discount) {
                                    showVipLimitDialog()
                                } else {
                                    closeWithTip(tipsText)
                                }
                            }
                        } else {
                            closeWithTip(tipsText)
                        }
                    }
                })
            } else {
                closeWithTip(tipsText)
            }
        }

    }

    /**
     * Returns true only when the unsubscribe confirmation is shown instead of a purchase;
     * otherwise starts the product query and returns false. The product details parameter is
     * replaced by the first queried result.
     */
    private fun launchPurchase(it: SeduxNextBean?, productDetails: ProductDetails?, ratio: View): Boolean {
        var details = productDetails
        // 如果是开通中状态，则取消订阅
        if (AppUtils.isActivityAlive(activity) && it!!.user.isVip) {
            // Level 0 is the plan the button labels "Unsubscribe", so buying it again is turned
            // into the cancel flow.
            if (priceAdapter.selectedItem.level_type == 0) {
                showUnsubscribeConfirm()
                return true
            }
        }
        if (AppUtils.isActivityAlive(activity)){
            LoadingDialog.showCancelableDialog(activity)
        }
        val listener: PurchaseListener = object : PurchaseListener {
            // Called by the billing helper with the Play Billing result; codes used here follow
            // that library: 0 is OK, 1 is user cancelled, -1 is service disconnected.
            override fun onPurchasesUpdated(r: BillingResult?, p: List<Purchase>?) {
                super.onPurchasesUpdated(r, p)
                reportPurchaseResult(r)

                // Any non-OK result with a known order id (the BillingManager tag) is reported as
                // pay_failed, with the code appended to the reason.
                if(r?.responseCode != 0 && !TextUtils.isEmpty(BillingManager.getInstance().tag)){
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "premium_error", "premium_err_data", r?.responseCode.toString())
                    SeduxInstanceArea.post("v2/orders/pay_failed",object : SeduxThroughEditbox<JSONObject>() {
                        override fun onSuccess(result: JSONObject?, message: String) {
                            val (vip, premiumTime) = Gson().fromJson(result?.toJSONString(), SeduxResetBean::class.java)
                            // The server can still report the user as a subscriber; then the
                            // premium time is saved, the timer event posted, this dialog closed
                            // and the limit dialog shown.
                            if (vip) {
                                AttrsFacade.resolveInstance().putValue("premium_time", premiumTime)
                                EventBusHelper.getInstance().post(PremiumTimerEvent(true))
                                if (this@YCFocusFrame.contentView != null) {
                                    AppState.isVipDialogShowing = false
                                    EventBusHelper.getInstance().post(FilterVipEvent())
                                    this@YCFocusFrame.dismiss()
                                    AppState.isVipPageActive = false
                                }
                                if (AppUtils.isActivityAlive(activity)) {
                                    showVipLimitDialog()
                                }
                            }
                        }

                        override fun onFailure(type: Int, error: String) {
                        }
                    },"order_id",BillingManager.getInstance().tag,"purchase_token","","reason","pull up the payment after:"+r?.responseCode)
                }
                // 既非用户取消也非成功：弹出支付失败弹窗
                if (r?.responseCode != 1 && r?.responseCode != 0) {
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"pay_failed_popup_show")
                    createSupportEmailDialog(activity, object : XZNumberService() {
                                override fun onCancel() {
                                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"click_popup_abandon")
                                }
                                override fun onConfirm() {
                                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"click_popup_tia")
                                    // 重新触发 pag/cancel 点击
                                    ratio.performClick()
                                    dismiss()
                                }
                            })
                    // A disconnected service is reconnected so the retry can reach the billing
                    // client.
                    if(r?.responseCode == -1 && AppUtils.isActivityAlive(activity)){
                        BillingManager.getInstance().startConnection(activity, null)
                    }
                    return
                }
                // Only the last purchase's token is sent to v2/orders/paid, together with the
                // order id from the BillingManager tag.
                if (p != null && p.size != 0){
                    if (AppUtils.isActivityAlive(activity)){
                        LoadingDialog.showDialog(activity)
                    }
                    // 调用后台接口通知支付结果
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"premium_success")
                    SeduxInstanceArea.post("v2/orders/paid",object : SeduxThroughEditbox<Any>() {
                        // On a network error the flag is cleared and the event posted, but the
                        // dialog stays open with no dismiss here.
                        override fun onError(t: Throwable) {
                            super.onError(t)
                            AppState.isVipDialogShowing = false
                            EventBusHelper.getInstance().post(FilterVipEvent())
                            LoadingDialog.dismissDialog()
                            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "premium_error", "premium_err_data", t.message.toString())
                        }

                        override fun onFailure(type: Int, error: String) {
                            AppState.isVipDialogShowing = false
                            EventBusHelper.getInstance().post(FilterVipEvent())
                            this@YCFocusFrame.dismiss()
                            AppState.isVipPageActive = false
                            LoadingDialog.dismissDialog()
                            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "premium_error", "premium_err_data", error)
                        }

                        // Marks the user as a subscriber locally and tells listeners before
                        // closing, then hands control to tips.onPaySuccess.
                        override fun onSuccess(result: Any, message: String) {
                            LoadingDialog.dismissDialog()
                            AttrsFacade.resolveInstance().putBoolean("first_pay_agreement", true)
                            AppState.isVipDialogShowing = false
                            EventBusHelper.getInstance().post(FilterVipEvent())
                            UserInfoManager.getInstance().putUserField("vip", true)
                            // saveUser(): putUserField above stores the user already
                            EventBusHelper.getInstance().post(PaySuccessEvent())
                            if (this@YCFocusFrame.contentView != null) {
                                this@YCFocusFrame.dismiss()
                                AppState.isVipPageActive = false
                            }
                            tips?.onPaySuccess()
                        }
                    },
                        "order_id",
                        BillingManager.getInstance().tag,
                        "purchase_token",
                        p[p.size - 1].purchaseToken,
                        "reason","")
                }
            }

            override fun onProductDetails(infos: List<ProductDetails>) {
                super.onProductDetails(infos)
                // An empty list means the plan is not sold in the user's region; the toast runs on
                // the UI thread because the callback thread is not known here.
                if (infos.size <= 0) {
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"premium_error","premium_err_data", "Sorry,this product is not available in your area")
                    if (AppUtils.isActivityAlive(activity)){
                        activity!!.runOnUiThread {
                            Toast.makeText(activity,"Sorry,this product is not available in your area", Toast.LENGTH_LONG).show()
                        }
                    }
                    LoadingDialog.dismissDialog()
                    return
                }
                // The first returned product is bought; purchase also receives the event name, the
                // feature limit, the target user and the selected plan's discount flag and offer
                // id.
                details = infos[0]
                // 调用 purchase 拉起支付
                googleBillHelper.purchase(this,activity,details,0,pageKey + "/vip/" + priceAdapter.selectedItem.category,PremiumLimitRegistry.shared.limitForFeature(pageKey),targetUserId,priceAdapter.selectedItem.is_discounted,priceAdapter.selectedItem.offer_id)
                Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"premium_pull_success")
            }

            // Logs the checkout view with the created order's price and id, using 0 and "" when no
            // order info is given.
            override fun onOrderCreated(cH: OrderInfo?) {
                val isDiscounted = it?.isIs_discounted
                val productId = priceAdapter.selectedItem?.product_id?:""
                val limitSource = PremiumLimitRegistry.shared.limitForFeature(pageKey)
                val targetId = targetUserId ?:""

                trackCheckoutShow( "new", isDiscounted, productId, limitSource, targetId,cH?.price ?: 0 ,cH?.id ?:""
                )
            }
        }
        // Starts the flow; everything else happens later in the listener above, in the order the
        // billing helper calls it.
        googleBillHelper.queryProductDetails(listener, "subs", priceAdapter.selectedItem.product_id)
        val isNewUser = false
        val productId = priceAdapter.selectedItem.product_id ?:""
        val feature =  PremiumLimitRegistry.shared.limitForFeature(pageKey)
        // The order is tracked as soon as the query starts, before any product details come back.
        trackOrder("new", isNewUser, productId, feature, targetUserId ?:"",priceAdapter.selectedItem.price ?:"")
        return false
    }




    // 初始化视图
    @SuppressLint("CheckResult", "ClickableViewAccessibility")
    private fun initViews() {
        // Raised here and lowered by every close path that sets it back to false.
        AppState.isVipDialogShowing = true
        googleBillHelper = PurchaseHelper()
        vipPackage = contentView!!.findViewById<RecyclerView>(R.id.mVipRecyclerView)
        coordinator = contentView!!.findViewById(R.id.coordinator)
        mFromPager = contentView!!.findViewById(R.id.rv_me_privilege)
        tvExpired = contentView!!.findViewById(R.id.tv_expired)
        tvPremiumTitle = contentView!!.findViewById(R.id.tv_premium_timer_tip)
        tvVipPravicy = contentView!!.findViewById(R.id.tv_agreement)
        ivClose = contentView!!.findViewById(R.id.iv_back)
        imgLoading = contentView!!.findViewById(R.id.img_loading)
        cancel = contentView!!.findViewById(R.id.tv_confirm)
        // Same view as tvVipPravicy: it shows the billing text and is hidden while the spinner
        // runs.
        agrement = contentView!!.findViewById(R.id.tv_agreement)
        pagPurchace = contentView!!.findViewById(R.id.pag_purchace)
        pagPurchace.setRepeatCount(-1)

        ClickThrottle2.throttle(cancel)
        // Forwards every touch on the page to the plan list, so a swipe anywhere scrolls the price
        // cards; the listener returns the list's result.
        coordinator.setOnTouchListener { v: View?, event: MotionEvent? ->
            vipPackage.dispatchTouchEvent(
                event,
            )
        }
    }


    // 跳转到 Google Play 订阅管理页
    private fun openSubscriptionManagement() {
        // Checks for the Play Store on an io thread and acts on the main thread; only onNext
        // carries a result.
        Observable.create<Boolean> { emitter ->
                emitter.onNext(WindowHelper.isPackageInstalled(activity, "com.android.vending"))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: Boolean) {
                    if (t) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        // Opens the store's subscription page pinned to the Play Store package so
                        // no other app handles the link.
                        intent.setData(Uri.parse("https://play.google.com/store/account/subscriptions"))
                        intent.setPackage("com.android.vending")
                        activity?.startActivity(intent)
                    } else {
                        ToastUtils.showToast("Please install GooglePlay first")
                    }
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * A limit notice is shown only for match/match_limit with a non-empty tip; every call then
     * notifies closeCallback, clears the flags, posts FilterVipEvent and dismisses.
     */
    private fun closeWithTip(tip: String?) {
        if ((tip != null && !TextUtils.isEmpty(tip)) && pageKey == "match/match_limit") {
            if (tip.isEmpty()) {
                SeduxInstanceArea.get(
                    "v2/profile/fragment_info",
                    object : SeduxTouch<JSONObject>() {
                        override fun onSuccess(result: JSONObject, msg: String) {
                            if (result.containsKey("title") && tips != null) {
                                tips.showLimit(result.getString("title"))
                            }
                        }
                    },
                )
            } else {
                tips?.showLimit(tip)
            }
        }
        closeCallback?.onRightBack()
        AppState.isVipDialogShowing = false
        EventBusHelper.getInstance().post(FilterVipEvent())
        dismiss()
        AppState.isVipPageActive = false
    }

    /**
     * Only the right button acts, sending the user to manage the subscription in the store; the
     * left one just closes the prompt.
     */
    private fun showUnsubscribeConfirm() {
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"premium_showunsubscribed")
        SeduxCertificate.showTwoButtonDialog(
            activity, true, 0, "Unsubscribe", activity?.getString(R.string.unsubscribe_message),
            "Cancel", "Unsubscribe", object : SeduxCertificate.SeduxShareClock() {
                override fun onRightBack() {
                    // Unsubscribe
                    openSubscriptionManagement()
                }
                override fun onLeftBack() {
                    // Cancel
                }
            },
        )
    }

    private fun showLoading() {
        // Not called on the cached path, so there the spinner keeps its layout state and
        // loadStartTime stays 0.
        imgLoading.visibility = View.VISIBLE
        agrement.hide()
        loadStartTime = System.currentTimeMillis()
    }

    private fun playPag(path: String) {
        // Made visible on each call because updateCancelButton hides it for subscribers.
        pagPurchace.visibility = View.VISIBLE
        pagPurchace.setPath(path)
        pagPurchace.play()
    }

    private fun loadData() {
        // Set on open; the close paths set it back to false.
        AppState.isVipPageActive = true
        // The four boost keys send no page-open event; all other keys do.
        if (pageKey != "boost_flashchat/premium_click" &&
            pageKey != "boost_unlock_photo/premium_click" &&
            pageKey != "boost_unlock_video/premium_click" &&
            pageKey != "boost_wlm/premium_click"
        ) {
            // Two keys are renamed for the event, e.g. "wlm/get_premium" is logged as
            // "wlm/unlock_wlm/vip".
            val requestKey = when (pageKey) {
                "match/view_limiter" -> "match/match_limit"
                "wlm/get_premium" -> "wlm/unlock_wlm"
                else -> pageKey
            }

            SeduxInstanceArea.post(
                "v1/events",
                SeduxTouch<JSONObject>(),
                "event_name",
                requestKey + "/vip",
                "target_user_id",
                targetUserId,
                "ts",
                System.currentTimeMillis(),
            )
        }


        // 数据缓存处理
        val cachedData = UserInfoManager.getInstance().getCachedJson(pageKey)


        // boost/select_product 不传 event_key
        val dataKey = if (pageKey == "boost/select_product") null else pageKey
        if (cachedData != null) {
            bindPremiumData(cachedData)
            return
        }
        showLoading()
        // Until data arrives, close just dismisses; bindPremiumData later installs the full close
        // handler.
        ivClose.setOnClickListener { dismiss() }
        val currPriceCode = MmkvStore.getInstance().getStringWithDefault("local_price_code", "")
        SeduxInstanceArea.singleGet(
            "v3/premiums",
            object : SeduxAdffComment<JSONObject>() {
                @SuppressLint("CheckResult")
                override fun onSuccess(result: JSONObject, msg: String?) {
                    // Bound before caching, so a parse failure in binding leaves nothing cached
                    // for the next open.
                    bindPremiumData(result)
                    UserInfoManager.getInstance().putCache(pageKey, result)
                    val currTime = System.currentTimeMillis()
                    // The latency is sent as text, e.g. a 850 ms round trip gives "850 ms".
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"pay_premium_benefit_show","page_second", (currTime - loadStartTime).toString() + " ms","net_request", "success")
                }

                override fun onFailure(type: Int, msg: String?) {
                    ToastUtils.showToast(msg)
                    val currTime = System.currentTimeMillis()
                    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,"pay_premium_benefit_show","page_second", (currTime - loadStartTime).toString() + " ms","net_request", "failure")
                }

                override fun onSubscribeOuter(d: Disposable?) {
                    this@YCFocusFrame.payDisposable = d
                }
            },
            "event_key",
            dataKey,
            "price_currency_code",
            currPriceCode,
        )
    }

    /**
     * Example: price "9.99" gives "...at $9.99 until..."; the last 18 characters are "Payment
     * Agreement." and each span stops one short, styling the words without the period.
     */
    private fun showPrivacyText(price: String) {
        // 原始文案，%s 为价格占位
        val originalText = "Recurring billing. Cancel anytime. Subscription automatically renews for the same package length at $%s until you cancel in your Play Store Account. For more information, visit our Payment Agreement."
        // 替换价格占位
        val finalText = String.format(originalText, price)

        // 创建 text 样式
        val spannableString = SpannableString(finalText)

        // 点击事件
        spannableString.setSpan(
            object : ClickableSpan() {
                // The agreement link comes from stored settings, with a built-in default, and
                // opens in the in-app web page.
                override fun onClick(view: View) {
                    // 跳转到支付协议页面的链接
                    val url = MmkvStore.getInstance().getStringWithDefault(
                        "payment_agreement_url",
                        "https://pages.vendor.example/PaymentAgreement.html",
                    )
                    ARouter.getInstance().build("/main/web_activity").withString("url", url).navigation()
                }
            },
            finalText.length - 18,
            finalText.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 设置 样式 下划线
        spannableString.setSpan(
            UnderlineSpan(),
            finalText.length - 18,
            finalText.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 设置 样式 颜色
        spannableString.setSpan(
            ForegroundColorSpan(Color.parseColor("#ccffffff")),
            finalText.length - 18,
            finalText.length - 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        // 显示在 TextView 上
        tvVipPravicy.text = spannableString
        // Needed for the ClickableSpan to receive taps.
        tvVipPravicy.movementMethod = LinkMovementMethod.getInstance() // 使链接可点击
    }

    /**
     * A null result reports nothing; otherwise code 0 is labelled success, any other code failure,
     * with a per-code message from the registry.
     */
    private fun reportPurchaseResult(result: BillingResult?) {
        if (result != null){
            val isNewUser = false
            val productId = priceAdapter.selectedItem.product_id
            val feature =  PremiumLimitRegistry.shared.limitForFeature(pageKey)
            val remarks = targetUserId ?:""
            val orderId = BillingManager.getInstance().tag
            trackPay("new", isNewUser, productId, feature, remarks, BillingManager.getInstance().type, orderId,  (if (result.responseCode == 0) "支付成功" else "支付失败"), PremiumLimitRegistry.shared.messageForResultCode(result.responseCode))
        }

    }

    /**
     * Level 0 gives the unsubscribe style, a negative level "Change Plan", a positive one "Upgrade
     * Now"; every call shows the text button and hides the animation.
     */
    private fun updateCancelButton(level: Int) {
        cancel.visibility = View.VISIBLE
        pagPurchace.visibility = View.GONE
        if (level == 0) {
            cancel.text = "Unsubscribe"
            cancel.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.unsubscribe_text,
                ),
            )
            cancel.setBackgroundResource(R.drawable.bg_unsubscribe)
        } else if (level < 0) {
            cancel.text = "Change Plan"
            cancel.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.purchase_text,
                ),
            )
            cancel.setBackgroundResource(R.drawable.bg_purchase)
        } else {
            cancel.text = "Upgrade Now"
            cancel.setTextColor(
                ContextCompat.getColor(
                    activity!!,
                    R.color.purchase_text,
                ),
            )
            cancel.setBackgroundResource(R.drawable.bg_purchase)
        }
    }

    /**
     * May run more than once (close paths, the limit dialog's delayed close); each run after
     * binding logs a page close again.
     */
    override fun dismiss() {
        super.dismiss()
        if (this::priceAdapter.isInitialized) {
            val isNewUser = false
            val productId = priceAdapter.selectedItem.product_id
            val feature =  PremiumLimitRegistry.shared.limitForFeature(pageKey)
            val remarks = targetUserId ?:""
            val orderId = BillingManager.getInstance().tag
            trackPremiumPageClose("new", isNewUser, productId, feature, remarks, orderId)
            // Clearing the tag means a later billing result no longer matches this order, since
            // pay_failed is sent only with a non-empty tag.
            BillingManager.getInstance().setTag("")
        }
        if (payDisposable != null && !payDisposable!!.isDisposed()) {
            payDisposable?.dispose()
            payDisposable = null
        }
        pagPurchace.stop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before loadData, which uses the spinner and close views bound here.
        initViews()
        loadData()
        this@YCFocusFrame.window?.setStatusBarColor(Color.BLACK)

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back always goes through the normal close path with no tip, and returns false
            // without calling super.
            closeWithTip("")
            return false
        }
        return super.onKeyDown(keyCode, event)
    }
}
