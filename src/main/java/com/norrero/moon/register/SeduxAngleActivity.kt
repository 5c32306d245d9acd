/*
 * Screen where the user types a six-character SMS code for a phone number and then either logs in
 * or binds that phone, chosen by whether the routed `type` contains "authbind". ARouter fills
 * `phone` and `type` from the intent extras in onCreate. The code view's text watcher stores
 * `code` and enables the next button, whose click posts to the login or bind endpoint. A shared
 * `disposable` holds the resend countdown, which is started in initView and again after each
 * successful resend, and is disposed when it reaches zero and in onDestroy. A successful login
 * stores tokens and privilege counts, routes to the next screen, and requests discount and
 * IP-location data.
 */
package com.norrero.moon.register

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.databinding.CollisionBackgroundBinding
import app.util.Analytics
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.JsonParser
import app.util.MmkvStore
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.main.SeduxExtraActivity
import com.norrero.moon.main.model.SeduxPremimuBean
import com.norrero.moon.me.event.SeduxContent
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.bean.JOLSizedTagsBean
import com.galrafen.you.libs.bean.SeduxPickerNetworkBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.ToastSubscriber
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import user.EventBusHelper
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imkit.R
import io.reactivex.rxjava3.core.Observable
import com.alibaba.android.arouter.launcher.ARouter
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import click.ClickDebouncer
import user.AppState
import user.UserInfoManager
import java.util.concurrent.TimeUnit

@Route(path = "/register/register_phonelogin_activity")
class SeduxAngleActivity : SeduxShareProvinceActivity() {

    /**
     * Views of the inflated layout; assigned first thing in onCreate, before any listener or
     * countdown can touch it.
     */
    private lateinit var binding: CollisionBackgroundBinding

    /**
     * Filled from the "phone" extra by ARouter.inject and sent as "phone" in the resend, login and
     * bind requests.
     */
    @JvmField
    @Autowired(name = "phone")
    var phone: String? = null
    /**
     * Filled from the "type" extra; a value containing "authbind" puts the screen in binding mode,
     * and the whole string is sent as "purpose" when a code is resent.
     */
    @JvmField
    @Autowired(name = "type")
    var type: String? = null
    /**
     * Current resend countdown subscription; reassigned on each successful resend and disposed by
     * its own tick at zero or in onDestroy.
     */
    private lateinit var disposable: Disposable
    /**
     * Set only by the text watcher when six characters are entered, which is also the only place
     * the next button is enabled, so the login and bind requests read it after it has been set.
     */
    private lateinit var code: String

    /**
     * Order matters: the binding is inflated before injection and initView, and the content view
     * is set before the views are configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CollisionBackgroundBinding.inflate(layoutInflater)
        // Injection must run before the authbind check below, because it is what copies the extras
        // into phone and type.
        ARouter
            .getInstance()
            .inject(this)
        setContentView(binding.root)
        setStatusMode()
        initView()
        // Focusing the code view and forcing the soft keyboard visible lets the user type the code
        // as soon as the screen opens.
        binding.photosView.isFocusable = true
        binding.photosView.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        // In binding mode the sign-in text is hidden; the same contains check later decides which
        // request the next button sends.
        if (type!!.contains("authbind")) {
            binding.signinText.visibility = View.GONE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Stays disabled until the text watcher sees exactly six characters.
        binding.nextButton.isEnabled = false
        //设置标题字体
        if (!AppUtils.isFlavorEe()) {
            val beaTypeface = AppUtils.getBeaTypefaceSafe(this@SeduxAngleActivity)
            binding.titleText.typeface = beaTypeface
        }
        // Makes the background view a square whose side is the screen width.
        val layoutParams = binding.backgroundView.layoutParams
        layoutParams.height = AppUtils.getScreenWidth()
        layoutParams.width = AppUtils.getScreenWidth()
        binding.backgroundView.layoutParams = layoutParams
        //下一步
        binding.nextButton.setOnClickListener {
            // Taps that ClickThrottle reports as throttled are dropped before they reach the
            // debouncer.
            if (ClickThrottle.isTapThrottled()) {
                return@setOnClickListener
            }
            ClickDebouncer.debounce(
                binding.nextButton,
                object : ClickDebouncer.ClickCallback() {
                    override fun onClick() {
                        // Binding mode posts to the bind endpoint; any other type logs in with the
                        // code.
                        if (type!!.contains("authbind")) {
                            bindPhone()
                        } else {
                            loginWithCode()
                        }
                        // 记录点击事件
                        Analytics.instance.trackEventUnchecked(
                            SeduxVipdialog
                                .getInstance()
                                .thinkingSdk,
                            "login_click", "login_source", "phone",
                        )
                    }
                },
            )
        }
        //验证码
        binding.photosView.setTextWatcher { text ->
            if (text.length == 6) {
                // Exactly six characters enable the button and store the code; for example, five
                // characters take the else branch, which disables the button and restores the
                // disabled style.
                binding.nextButton.setTextColor(
                    resources.getColor(com.sedux.freyr.R.color.onversationNotice),
                )
                // In the Ee flavor only the background changes; otherwise the text color set just
                // above is overwritten with white and the background is left unchanged.
                if (AppUtils.isFlavorEe()) {
                    binding.nextButton.setBackgroundResource(R.drawable.sedux_region_back)
                } else {
                    binding.nextButton.setTextColor(resources.getColor(R.color.white))
                }
                binding.nextButton.isEnabled = true
                code = text
            } else {
                binding.nextButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                binding.nextButton.isEnabled = false
                binding.nextButton.setTextColor(
                    resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity),
                )
            }
        }
        //重新发送验证码
        binding.sendCodeButton.setOnClickListener {
            if (ClickThrottle.isTapThrottled()) {
                return@setOnClickListener
            }
            ClickDebouncer.debounce(
                binding.sendCodeButton,
                object : ClickDebouncer.ClickCallback() {
                    override fun onClick() {
                        sendCode()
                    }
                },
            )
        }
        //返回
        binding.closeIcon.setOnClickListener {
            finish()
        }
        // The resend button starts disabled, so a new code cannot be requested until the first
        // countdown ends.
        binding.sendCodeButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
        binding.sendCodeButton.isEnabled = false
        binding.sendCodeButton.setTextColor(
            resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity),
        )
        //重新发送倒计时
        disposable =
            Observable
                .interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { aLong: Long ->
                    val second = 60 - aLong
                    // interval emits 0, 1, 2 and so on once a second, starting one second after
                    // subscribing, so the label reads 60s at the first tick and reaches 0 at value
                    // 60, about 61 seconds in.
                    binding.sendCodeButton.text = second.toString() + "s " + getString(com.sedux.freyr.R.string.resend_code)
                    binding.sendCodeButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                    binding.sendCodeButton.isEnabled = false
                    binding.sendCodeButton.setTextColor(
                        resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity),
                    )
                    // At zero the button is re-enabled with the active style, and the subscription
                    // disposes itself to stop further ticks.
                    if (second <= 0) {
                        binding.sendCodeButton.setTextColor(
                            resources.getColor(com.sedux.freyr.R.color.speedLinear),
                        )
                        binding.sendCodeButton.setBackgroundResource(R.drawable.sedux_region_back)
                        binding.sendCodeButton.text = getString(com.sedux.freyr.R.string.resend_code)
                        binding.sendCodeButton.isEnabled = true
                        disposable.dispose()
                    }
                }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any running countdown so its callback no longer updates views; disposing again
        // after the countdown has ended itself has no effect.
        disposable.dispose()
    }

    //重新发送验证码
    private fun sendCode() {
        val mContext = this@SeduxAngleActivity
        // Requests a new code, passing phone and type (as "purpose") as alternating names and
        // values after the subscriber.
        SeduxInstanceArea.post(
            "v1/verifycodes", object : ToastSubscriber<JSONObject?>(false) {
                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    CustomToast(
                        mContext,
                        throwable?.localizedMessage,
                        2,
                    )
                        .show()
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(
                    result: JSONObject?,
                    message: String?,
                ) {
                    super.onSuccess(result, message)
                    CustomToast(mContext, "Send successfully", 1).show()
                    // Starts the same 60-tick countdown as initView in a new subscription assigned
                    // to disposable, so the tick callback and onDestroy dispose this latest one.
                    disposable =
                        Observable
                            .interval(1, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { aLong: Long ->
                                val second = 60 - aLong
                                binding.sendCodeButton.text = second.toString() + "s " + getString(com.sedux.freyr.R.string.resend_code)
                                binding.sendCodeButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                                binding.sendCodeButton.isEnabled = false
                                binding.sendCodeButton.setTextColor(
                                    resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity),
                                )
                                if (second <= 0) {
                                    binding.sendCodeButton.setTextColor(
                                        resources.getColor(com.sedux.freyr.R.color.speedLinear),
                                    )
                                    binding.sendCodeButton.setBackgroundResource(R.drawable.sedux_region_back)
                                    binding.sendCodeButton.text = getString(com.sedux.freyr.R.string.resend_code)
                                    binding.sendCodeButton.isEnabled = true
                                    disposable.dispose()
                                }
                            }
                }

                override fun onFailure(
                    errorCode: Int,
                    error: String?,
                ) {
                    // Error code 20100 gets a dialog with a fixed message; any other failure shows
                    // the returned error text in a toast.
                    if (errorCode == 20100) {
                        // "Verification code failed to send."
                        SeduxCertificate.showTextDialog(
                            mContext,
                            getString(R.string.error),
                            getString(R.string.failed_to_send_the_verification_code),
                            true,
                        )
                    } else {
                        CustomToast(mContext, error, 2).show()
                    }
                }
            },
            "phone",
            phone,
            "purpose",
            type,
        )
    }

    private fun loginWithCode() {
        val mContext = this@SeduxAngleActivity
        // Posts phone and the stored six-character code; every outcome is handled in the
        // subscriber below.
        SeduxInstanceArea.post(
            "v1/auth/phone", object : ToastSubscriber<JSONObject?>(false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(
                    result: JSONObject?,
                    message: String?,
                ) {
                    super.onSuccess(result, message)
                    // The parsed bean's user_id, tokens, activated flag and privileges drive
                    // everything that follows.
                    val bean =
                        JsonParser.parse(result, SeduxPremimuBean::class.java)
                    // Sets the analytics SDK user from user_id before login_success is tracked
                    // further down.
                    SeduxVipdialog.getInstance().thinkingSdk.login(bean.user_id)
                    // The access token goes into AppState and is also stored under "token" below,
                    // together with the refresh token and login_type "3".
                    AppState.token = bean.access_token
                    // Copies the VIP flag into the user fields; the privilege counts go into
                    // static fields on SeduxExtraActivity.
                    when (bean.privileges.isVip) {
                        true -> {
                            UserInfoManager.getInstance().putUserField("vip", true)
                        }
                        false -> {
                            UserInfoManager.getInstance().putUserField("vip", false)
                        }
                    }
                    SeduxExtraActivity.likeCount = bean.privileges.like_count
                    SeduxExtraActivity.matchCount = bean.privileges.match_count
                    SeduxExtraActivity.flashChatCount = bean.privileges.flash_chat_count
                    SeduxExtraActivity.unlockWlmCount = bean.privileges.unlock_wlm_count
                    AttrsFacade.resolveInstance().putValue("token",bean.access_token)
                    AttrsFacade.resolveInstance().putValue("fresh_token",bean.refresh_token)
                    AttrsFacade.resolveInstance().putValue("login_type","3")
                    AttrsFacade.resolveInstance().putBoolean2("old_vip_version",bean.privileges.isNew_rights_vip)
                    // Posts SeduxContent on the event bus only after all login values are stored,
                    // so any subscriber reading them sees the new values.
                    EventBusHelper.getInstance().post(SeduxContent())
                    // A non-activated account goes to nearby_activity when the activity is alive
                    // and neither location permission is granted, and otherwise to
                    // register_contain_activity with uploadGPs true; an activated account fetches
                    // discount data and opens the main screen.
                    if (!bean.activated) {
                        if (AppUtils.isActivityAlive(getActivity()) &&
                            ContextCompat.checkSelfPermission(
                                getActivity(),
                                Manifest.permission.ACCESS_FINE_LOCATION,
                            ) != PackageManager.PERMISSION_GRANTED &&
                            ContextCompat.checkSelfPermission(
                                getActivity(),
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                            ) != PackageManager.PERMISSION_GRANTED
                        ) {
                            ARouter.getInstance().build("/register/nearby_activity").navigation()
                        } else {
                            ARouter
                                .getInstance()
                                .build("/register/register_contain_activity")
                                .withBoolean("uploadGPs", true)
                                .navigation()
                        }
                    } else {
                        // 请求贵宾折扣的信息
                        fetchDiscountInfo()
                        // 页面跳转到主页
                        ARouter.getInstance().build("/main/main_activity").navigation()
                    }
                    // Reached on every success path, so login_success is tracked and this screen
                    // closes whichever screen was opened.
                    Analytics.instance.trackEventUnchecked(
                        SeduxVipdialog
                            .getInstance()
                            .thinkingSdk,
                        "login_success", "login_source", "phone",
                        "login_method", "phone",
                    )
                    // 关闭验证码页面
                    finish()
                }

                override fun onFailure(
                    errorCode: Int,
                    error: String?,
                ) {
                    // Both failure and error track login_fail with a cause and clear the code view
                    // so the user can type the code again.
                    CustomToast(mContext, error, 2).show()
                    Analytics.instance.trackEventUnchecked(
                        SeduxVipdialog.getInstance().thinkingSdk, "login_fail",
                        "login_source", "phone", "login_method",
                        "phone", "login_fail_cause", "$errorCode:$error",
                    )
                    binding.photosView.reset()
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    // Here the cause is the throwable's toString, rather than the "code:message"
                    // pair built in onFailure.
                    Analytics.instance.trackEventUnchecked(
                        SeduxVipdialog
                            .getInstance()
                            .thinkingSdk,
                        "login_fail",
                        "login_source",
                        "phone",
                        "login_method",
                        "phone",
                        "login_fail_cause",
                        throwable.toString(),
                    )
                    CustomToast(
                        mContext,
                        throwable?.localizedMessage,
                        2,
                    ).show()
                    binding.photosView.reset()
                }
            },
            "phone",
            phone,
            "code",
            code,
        )
    }

    private fun bindPhone() {
        val mContext = this
        // Posts the same phone and code fields as login, but to the bind endpoint.
        SeduxInstanceArea.post(
            "v1/authbind/phone", object : ToastSubscriber<JSONObject?>(false) {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(
                    result: JSONObject?,
                    message: String?,
                ) {
                    super.onSuccess(result, message)
                    // On success the screen closes before SeduxContent is posted; unlike login, no
                    // tokens or privileges are stored.
                    CustomToast(mContext, "Binding succeeded!", 1).show()
                    // 关闭验证码页面
                    finish()
                    EventBusHelper.getInstance().post(SeduxContent())
                }

                override fun onFailure(
                    errorCode: Int,
                    error: String?,
                ) {
                    CustomToast(mContext, error, 2).show()
                    // Clears the entered code after a rejected bind so a new one can be typed.
                    binding.photosView.reset()
                }

                override fun onError(throwable: Throwable?) {
                    super.onError(throwable)
                    CustomToast(
                        mContext,
                        throwable?.localizedMessage,
                        2,
                    ).show()
                    binding.photosView.reset()
                }
            },
            "phone",
            phone,
            "code",
            code,
        )
    }

    /**
     * 请求IP地理定位信息并保存
     */
    private fun requestIpGeocoding() {
        // 仅在未授予定位权限时请求
        if (AppUtils.isActivityAlive(getActivity()) &&
            ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(
                getActivity(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // On success, stores the country under geocoding_location_county and the whole bean as
            // Gson JSON under geocoding_location; a failure is only passed to the base class.
            SeduxInstanceArea.get("v1/location/ip_geocoding", object : SeduxTouch<JSONObject>() {
                override fun onFailure(code: Int, error: String) {
                    super.onFailure(code, error)
                }

                override fun onSuccess(data: JSONObject, message: String) {
                    super.onSuccess(data, message)
                    val ipGeocodingBean = JsonParser.parse(data, JOLSizedTagsBean::class.java)
                    MmkvStore.getInstance().putValue("geocoding_location_county", ipGeocodingBean.country)
                    MmkvStore.getInstance().putValue(
                        "geocoding_location",
                        Gson().toJson(ipGeocodingBean)
                    )
                }
            })
        }
    }
    
    /**
     * 获取贵宾折扣信息
     */
    private fun fetchDiscountInfo() {
        // Stores residue_time from the discount response under "premium_time"; a failure is only
        // passed to the base class.
        SeduxInstanceArea.get("v2/discount_info", object : SeduxTouch<JSONObject>() {
            override fun onFailure(code: Int, error: String) {
                super.onFailure(code, error)
            }

            override fun onSuccess(data: JSONObject, message: String) {
                super.onSuccess(data, message)
                val discountInfo = JsonParser.parse(data, SeduxPickerNetworkBean::class.java)
                val manager = AttrsFacade.resolveInstance()
                manager.putValue("premium_time", discountInfo.residue_time)
            }
        })
        // Called right after the discount request is issued rather than from its callback, so it
        // runs whether or not that request succeeds.
        requestIpGeocoding()
    }
}
