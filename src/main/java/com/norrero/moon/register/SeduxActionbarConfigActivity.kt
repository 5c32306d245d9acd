/*
 * Phone-number entry screen, opened by route, where the user picks a country dialing code and
 * types a number, then either requests a verification code or, for the "authbind" type, first
 * checks whether the number is already bound. Country data comes from a cached "countrys" JSON
 * string and is also refreshed from "v1/countries". The cached copy is parsed at once, and the
 * network copy is parsed only when no cache existed. The chosen dialing code lives in phoneCode,
 * which starts as "1" and is overwritten by locale matching or by the country picker. Every
 * request sends phoneCode joined with the trimmed input. The screen registers with EventBus in
 * onCreate so that a SeduxContent event closes it, and unregisters in onDestroy.
 */
package com.norrero.moon.register

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.me.bean.SeduxControlsPushBean
import com.norrero.moon.me.event.SeduxContent
import com.norrero.moon.me.model.SeduxRefreshFragment
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.bean.SeduxSpecBean
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.ToastSubscriber
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import app.databinding.PhoneLoginBaseBinding
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.JsonParser
import app.util.MmkvStore
import io.rong.imkit.R
import org.greenrobot.eventbus.ThreadMode
import click.ClickDebouncer
import com.alibaba.android.arouter.launcher.ARouter
import user.EventBusHelper
import org.greenrobot.eventbus.Subscribe

@Route(path = "/register/register_phonenumber_activity")
class SeduxActionbarConfigActivity : SeduxShareProvinceActivity() {

    private lateinit var phoneWatcher: TextWatcher
    private lateinit var binding: PhoneLoginBaseBinding

    /**
     * Filled by ARouter.inject in onCreate. The value "authbind" hides the sign-in text and sends
     * next clicks through checkPhoneBound. It is also posted as "purpose" and forwarded as "type"
     * to the next screen. A null value simply fails the "authbind" comparisons.
     */
    @Autowired(name = "type")
    @JvmField
    var type: String? = null

    /**
     * Dialing digits without the leading "+", for example "44" when the code text reads "+44".
     */
    private lateinit var phoneCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhoneLoginBaseBinding.inflate(layoutInflater)
        // Injection must happen before initView, which reads type.
        ARouter.getInstance().inject(this)
        EventBusHelper.getInstance().register(this)
        setContentView(binding.root)
        setStatusMode()
        focusInput(binding.phoneInput)
        // Set before initView because initView can call matchCountryByLocale, which overwrites it.
        // Assigning it afterwards would discard a cached match.
        phoneCode = "1"
        initView()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Delivered on the main thread. Any SeduxContent event posted while this screen is registered
     * closes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Exception::class)
    fun pictureEvent(event: SeduxContent) {
        finish()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        // Stays disabled until the text watcher sees non-blank input.
        binding.nextButton.isEnabled = false
        if (!AppUtils.isFlavorEe()) binding.titleText.typeface =
            AppUtils.getBeaTypefaceSafe(this)
        // The spacer view is sized to the status bar height in both width and height.
        val layoutParams = binding.topView.layoutParams
        layoutParams.height = AppUtils.getStatusBarHeight()
        layoutParams.width = AppUtils.getStatusBarHeight()
        binding.topView.layoutParams = layoutParams
        if (type.equals("authbind")) {
            binding.signinText.visibility = View.GONE
        }
        binding.nextButton.setOnClickListener { onEmptyClick(it) }

        binding.countryLayout.setOnClickListener { onSendClick(it) }

        phoneWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            // Runs after every edit. Resetting the text color here also clears the red error color
            // set by failed requests. Whitespace-only input counts as empty because of the trim.
            override fun afterTextChanged(s: Editable) {
                // 动态修改文本颜色
                if (AppUtils.isFlavorEe()) {
                    binding.phoneInput.setTextColor(getColor(R.color.white))
                } else {
                    binding.phoneInput.setTextColor(getColor(com.sedux.freyr.R.color.onversationNotice))
                }
                if (binding.phoneInput.text.trim().length > 0) {
                    binding.nextButton.setBackgroundResource(R.drawable.sedux_region_back)
                    if (AppUtils.isFlavorEe()) {
                        binding.nextButton.setTextColor(getResources().getColor(com.sedux.freyr.R.color.onversationNotice))

                    } else {
                        binding.nextButton.setTextColor(Color.parseColor("#FFFFFF"))
                    }
                    binding.nextButton.isEnabled = true
                } else {
                    binding.nextButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                    binding.nextButton.setTextColor(
                        getResources().getColor(com.sedux.freyr.R.color.interltalicHistoryActivity)
                    )
                    binding.nextButton.isEnabled = false
                }
            }
        }
        binding.phoneInput.addTextChangedListener(phoneWatcher)
        binding.closeIcon.setOnClickListener(View.OnClickListener { v: View? -> onBackClick(v) })
        binding.nextButton.setOnClickListener(View.OnClickListener { v: View? -> onNextClick(v) })
        // Read with an empty-string default, so a missing key and an empty stored value are
        // treated the same way.
        val countrys = AttrsFacade.resolveInstance()
            .getStringWithDefault("countrys", "")
        if (!countrys.isNullOrEmpty()) {
            parseCountries(countrys)
        }
        // Passes true only when there was no cache. In that case the network result drives locale
        // matching; otherwise the request just refreshes the stored list for the next visit.
        loadCountries(countrys.isNullOrEmpty())
    }

    /**
     * Parses the JSON array into SeduxSpecBean items and preselects the country that matches the
     * user's location or locale.
     */
    private fun parseCountries(s: String) {
        val bean =
            JSON.parseArray(
                s, SeduxSpecBean::class.java
            )

        matchCountryByLocale(bean)
    }

    private fun loadCountries(parseResult: Boolean) {
        // On success the raw array is stored under "countrys" before any parsing. A failure
        // changes nothing on screen, so the default "+1" remains.
        SeduxInstanceArea.get("v1/countries",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(t: JSONArray, msg: String) {
                    super.onSuccess(t, msg)
                    AttrsFacade.resolveInstance()
                        .putValue("countrys", t.toString())
                    if (parseResult) {
                        parseCountries(t.toString())
                    }
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                }
            })
    }

    /**
     * The country name is the value saved under "geocoding_location_county", falling back to the
     * system locale's country code. A bean matches when the lowercased name contains its
     * lowercased code, so "US" matches a bean coded "us". The first match in list order wins.
     * Beans with an empty code are skipped, and an empty name matches nothing.
     */
    private fun matchCountryByLocale(bean: List<SeduxSpecBean>) {

        // 获取默认的国家名称
        // 优先使用已保存的国家，否则使用系统配置的 Locale
        val countryName =
            MmkvStore.getInstance().getStringWithDefault(
                "geocoding_location_county",
                resources.configuration.locale.country
            )

        for (i in bean.indices) {
            val code = bean[i]
            if (countryName.isNotEmpty() && code.code.isNotEmpty() && countryName.lowercase()
                    .contains(
                        code.code.lowercase()
                    )
            ) {
                // 更新 UI
                binding.countryImage.text = code.flag
                binding.countryCodeText.text = "+" + code.phone
                // Reads the code back from the view and drops the "+", so "+44" becomes "44".
                phoneCode = binding.countryCodeText.text.toString().substring(1)
                // Saved under the key read above; "geocoding_location" holds the geocoded place as JSON.
                MmkvStore.getInstance().putValue("geocoding_location_county", code.code)
                break // 找到匹配后跳出
            }
        }
    }

    private fun onEmptyClick(v: View) {}

    private fun onBackClick(v: View?) {
        finish()
    }

    /**
     * A throttle check runs first, then the action is debounced on the next button, so rapid taps
     * send at most one request.
     */
    private fun onNextClick(v: View?) {
        if (ClickThrottle.isLongTapThrottled()) return
        ClickDebouncer.debounce(binding.nextButton, object : ClickDebouncer.ClickCallback() {
            override fun onClick() {
                if (type.equals("authbind")) {
                    checkPhoneBound()
                } else {
                    sendVerificationCode()
                }
            }
        })
    }

    /**
     * Posts the full number and type as "purpose". Success shows a toast and opens the code-entry
     * screen. A failure either shows a dialog or marks the input red.
     */
    private fun sendVerificationCode() {
        val callback =
            object : ToastSubscriber<JSONObject?>(false) {
                override fun onError(th: Throwable?) {
                    super.onError(th)
                    CustomToast(
                        activity,
                        th?.localizedMessage,
                        2
                    )
                        .show()
                }

                override fun onFailure(code: Int, msg: String?) {
                    // Code 20100 gets a dedicated error dialog. Any other failure code turns the
                    // number red and toasts the server message.
                    if (code == 20100) {
                        SeduxCertificate.showTextDialog(
                            this@SeduxActionbarConfigActivity,
                            getString(R.string.error),
                            getString(R.string.failed_to_send_the_verification_code),
                            true
                        )
                    } else {
                        binding.phoneInput.setTextColor(Color.parseColor("#FD441B"))
                        CustomToast(
                            activity,
                            msg,
                            2
                        )
                            .show()
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onSuccess(responseBean: JSONObject?, msg: String?) {
                    super.onSuccess(responseBean, msg)
                    CustomToast(
                        activity,
                        "The verification code has been sent successfully.",
                        1
                    ).show()
                    // The response can arrive after the screen has closed, so navigation happens
                    // only while the activity is still alive.
                    if (!activity.isFinishing && !activity.isDestroyed()) {
                        // Forwards the same combined number that was posted, along with type, so
                        // the next screen works with an identical phone string.
                        ARouter.getInstance().build("/register/register_phonelogin_activity")
                            .withString("phone", phoneCode + binding.phoneInput.text.toString().trim())
                            .withString("type", type)
                            .navigation()
                    }
                }
            }

        SeduxInstanceArea.post("v1/verifycodes", callback,
            "phone",
            phoneCode + binding.phoneInput.text.toString().trim(),
            "purpose",
            type
        )
    }

    /**
     * Hides the keyboard, switches the arrow to its pressed image at once, then shows the country
     * picker after a 250 ms delay. The timer's 1000 ms interval is longer than its total, so only
     * onFinish matters.
     */
    private fun onSendClick(v: View) {
        if (ClickThrottle.isTapThrottled()) return
        if (binding.phoneInput != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.phoneInput.windowToken, 0)
        }
        val countDownTimer: CountDownTimer =
            object : CountDownTimer(250, 1000) {
                override fun onTick(millisUntilFinished: Long) {}
                override fun onFinish() {
                    // The delay gives the user time to leave, so the picker is not shown on a
                    // finishing or destroyed activity.
                    if (isDestroyed || isFinishing) return
                    val bigCountryDownloadFlavorEe =
                        SeduxRefreshFragment(
                            this@SeduxActionbarConfigActivity,
                            object :
                                SeduxRefreshFragment.SeduxTextureDownloading {
                                // Sets the flag and "+code" text, then derives phoneCode the same
                                // way as locale matching does, by stripping the "+".
                                override fun onSelect(countryListBean: SeduxSpecBean) {
                                    binding.countryImage.text = countryListBean.flag
                                    binding.countryCodeText.text =
                                        "+" + countryListBean.phone
                                    phoneCode = binding.countryCodeText.text.toString().substring(1)
                                }

                                // Cancelling restores the arrow image that was switched when the
                                // picker was opened.
                                override fun onCancel() {
                                    binding.arrowIcon.setImageResource(
                                        R.drawable.room_products_area
                                    )
                                }
                            })

                    bigCountryDownloadFlavorEe.show(this@SeduxActionbarConfigActivity.fragmentManager, "")
                }
            }

        countDownTimer.start()
        binding.arrowIcon.setImageResource(R.drawable.constants_mind_pressed)
    }

    /**
     * Focuses the field and asks the window to keep the soft keyboard visible, so typing can start
     * as soon as the screen opens.
     */
    private fun focusInput(edittext: EditText) {
        edittext.isFocusable = true
        edittext.setShowSoftInputOnFocus(true)
        edittext.requestFocus()
        this.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    /**
     * Bind pre-check for the "authbind" flow. If the response parses to a valid
     * SeduxControlsPushBean, the code request continues through sendVerificationCode. Otherwise
     * the number turns red and a "has been bound" dialog appears. A request failure also turns the
     * number red and toasts the message.
     */
    private fun checkPhoneBound() {
        val callback =
            object : SeduxTouch<JSONObject>() {
                override fun onError(th: Throwable?) {
                    super.onError(th)
                }

                override fun onFailure(code: Int, msg: String?) {
                    super.onFailure(code, msg)
                    binding.phoneInput.setTextColor(Color.parseColor("#FD441B"))
                    CustomToast(
                        activity,
                        msg,
                        2
                    ).show()
                }

                override fun onSuccess(responseBean: JSONObject?, msg: String?) {
                    super.onSuccess(responseBean, msg)
                    val data: SeduxControlsPushBean = JsonParser.parse(responseBean, SeduxControlsPushBean::class.java)
                    if (data.isValid) {
                        sendVerificationCode()
                    } else {
                        binding.phoneInput.setTextColor(Color.parseColor("#FD441B"))
                        SeduxCertificate.showTextDialog(
                            this@SeduxActionbarConfigActivity,
                            getString(com.sedux.freyr.R.string.failed),
                            getString(R.string.Phone_number_has_been_bound),
                            true
                        )
                    }
                }
            }

        SeduxInstanceArea.post(
            "v1/authbind/phone/check",
            callback,
            "phone",
            phoneCode + binding.phoneInput.text.toString().trim())
    }
}
