/*
 * Edits the "about me" text and returns it to the calling screen. The trimmed text is first sent
 * to check_about_me. If the response reports audit_passed as true, the text is returned with
 * result 105. When comeFromMatch is set, the text is instead posted to about_me and the gift
 * fields are returned with result 103. The injected save and comeFromMatch flags decide whether a
 * loading dialog is shown and whether save=true goes with the check. The activity is its own
 * TextWatcher, which gates the save button and updates a remaining-character counter. It is also
 * its own keyboard height listener, which resizes the bottom layout.
 */
package com.norrero.moon.me

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.LinearLayout

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch

import io.rong.imkit.R

import app.databinding.EditAboutBaseBinding

import com.alibaba.android.arouter.launcher.ARouter
import app.util.AppUtils
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.KeyboardListener
import app.util.LoadingDialog
import app.util.ToastUtils

/**
 * 编辑关于我
 */
@Route(path = "/me/editaboutme_activity")
class SeduxSlowTextbgActivity : SeduxShareProvinceActivity(), TextWatcher,
    KeyboardListener.KeyboardHeightListener {
    /**
     * Initial text for the editor. If it is null, the editor starts empty.
     */
    @Autowired(name = "name")
    @JvmField
    var name: String? = null

    /**
     * When true, the check request carries save=true and a loading dialog is shown while the
     * request runs.
     */
    @Autowired(name = "save")
    @JvmField
    var save = false
    /**
     * When true, a passed check is followed by postAboutMe instead of returning the text directly.
     */
    @Autowired(name = "comeFromMatch")
    @JvmField
    var comeFromMatch = false
    /**
     * Created in initView and destroyed in onDestroy.
     */
    private lateinit var keyBoardListenerHelper: KeyboardListener
    private lateinit var binding: EditAboutBaseBinding

    private fun initView() {
        val layoutParams = binding.backgroundView.layoutParams
        layoutParams.width = AppUtils.getScreenWidth()
        layoutParams.height = AppUtils.getScreenWidth()
        binding.backgroundView.layoutParams = layoutParams
        // The watcher is added before setText. This way the prefilled text passes through
        // afterTextChanged, which sets the initial button state and counter.
        binding.etEdAboutme.addTextChangedListener(this)
        binding.etEdAboutme.setText(name)
        binding.saveButton.setOnClickListener {
            // Repeated taps inside the throttle window are ignored, so duplicate check requests
            // are not sent.
            if (ClickThrottle.isTapThrottled()){
                return@setOnClickListener
            }
            val text = binding.etEdAboutme.text.toString().trim()
            // The dialog is shown only when one of the flags is set and the text is non-empty. A
            // plain edit sends its request without a dialog.
            if (save || comeFromMatch) {
                if (text.isNotEmpty()){
                    LoadingDialog.showCancelableCurrentDialog()
                }
            }
            // Text made only of spaces trims to empty. In that case no request is sent and the tap
            // does nothing.
            if (text.isNotEmpty()){
            // Sends the trimmed text as about_me. The save parameter is true when save is set and
            // null otherwise.
            SeduxInstanceArea.get("v1/profile/check_about_me", object :
                SeduxTouch<JSONObject>() {
                override fun onSuccess(
                    data: JSONObject,
                    totalPage: String
                ) {
                    super.onSuccess(data, totalPage)
                    if (save){
                        LoadingDialog.dismissDialog()
                    }
                    // If audit_passed is absent from the response, none of the branches below run.
                    if (data.containsKey("audit_passed")) {
                        val isPass = data.getBoolean("audit_passed")
                        if (isPass) {
                            // comeFromMatch takes priority here, even when save is also true.
                            if (comeFromMatch) {
                                this@SeduxSlowTextbgActivity.postAboutMe(text)
                            } else {
                                // The text is read again from the editor and trimmed before it is
                                // returned under "about_me".
                                intent.putExtra("about_me", binding.etEdAboutme.text.toString().trim())
                                setResult(105, intent)
                                val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                inputmanger.hideSoftInputFromWindow(binding.etEdAboutme.windowToken, 0)
                                finish()
                            }
                        } else {
                            if (data.containsKey("message")) {
                                val message = data.getString("message")
                                // The toast and the dialog dismissal happen only when the server
                                // sends a non-empty message.
                                if (message.isNotEmpty()) {
                                    CustomToast(this@SeduxSlowTextbgActivity, data.getString("message"), 2).show()
                                    LoadingDialog.dismissDialog()
                                }
                            }
                        }
                    }
                }

                override fun onFailure(
                    code: Int,
                    data: String
                ) {
                    super.onFailure(code, data)
                    ToastUtils.showToast(data)
                    if (save || comeFromMatch){
                        LoadingDialog.dismissDialog()
                    }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    if (save || comeFromMatch){
                        LoadingDialog.dismissDialog()
                    }
                }
            },"about_me",text,"save",if (save) true else null)
            }
        }
        binding.closeIcon.setOnClickListener {
            val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            inputmanger.hideSoftInputFromWindow(binding.etEdAboutme.windowToken, 0)
            finish()
        }
        // Reports keyboard height changes to onKeyboardChanged.
        keyBoardListenerHelper = KeyboardListener(this)
        keyBoardListenerHelper.setHeightListener(this)
        // Outside the EE flavor, the save button is enabled and styled from the start, whatever
        // the text.
        if (!AppUtils.isFlavorEe()) {
            binding.saveButton.setBackgroundResource(R.drawable.sedux_region_back)
            binding.saveButton.setTextColor(Color.WHITE)
            binding.saveButton.isEnabled = true
        }
        // Puts the cursor after the prefilled text. This has to come after setText.
        binding.etEdAboutme.setSelection(binding.etEdAboutme.text.length)
    }
    /**
     * Saves the text and returns the gift fields with result 103. Every callback dismisses the
     * loading dialog.
     */
    private fun postAboutMe(text: String){
        SeduxInstanceArea.post("v1/profile/about_me", object : SeduxTouch<JSONObject>() {
            override fun onSuccess(
                data: JSONObject,
                totalPage: String
            ) {
                super.onSuccess(data, totalPage)
                LoadingDialog.dismissDialog()
                // With fastjson, getBooleanValue gives false and getIntValue gives 0 when the key
                // is missing.
                intent.putExtra("giftTag", data.getBooleanValue("gift_about_me_view"))
                intent.putExtra("giftCount", data.getIntValue("gift_about_me_view_count"))
                setResult(103, intent)
                val inputmanger = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                inputmanger.hideSoftInputFromWindow(binding.etEdAboutme.windowToken, 0)
                finish()
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                LoadingDialog.dismissDialog()
                ToastUtils.showToast(e.message)
            }

            override fun onFailure(
                code: Int,
                data: String
            ) {
                super.onFailure(code, data)
                LoadingDialog.dismissDialog()
                ToastUtils.showToast(data)
            }
        }, "about_me", text)
    }
    /**
     * Makes the editor focusable and focused, and asks the window to keep the soft keyboard
     * visible.
     */
    private fun focusEditText(editText: EditText) {
        editText.isFocusable = true
        editText.setShowSoftInputOnFocus(true)
        editText.requestFocus()
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun afterTextChanged(s: Editable?) {
        val isEE = AppUtils.isFlavorEe()
        // A null Editable leaves the button and counter unchanged.
        if (s == null) return
        // In the EE flavor, the save button is enabled only while the text, untrimmed, is
        // non-empty. Other flavors keep it enabled.
        if (isEE) {
            if (s.toString().isNotEmpty()) {
                //保存变亮
                binding.saveButton.setBackgroundResource(R.drawable.sedux_region_back)
                binding.saveButton.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
                binding.saveButton.isEnabled = true
            } else {
                // 保存置灰
                binding.saveButton.setTextColor(resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity))
                binding.saveButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                binding.saveButton.isEnabled = false
            }
        }else{
            binding.saveButton.setBackgroundResource(R.drawable.sedux_region_back)
            binding.saveButton.setTextColor(Color.WHITE)
            binding.saveButton.isEnabled = true
        }
        // Shows the remaining characters out of 500, counted on the untrimmed text. For example,
        // 120 characters display "380".
        binding.wordCount.text = (500-s.length).toString()
    }

    override fun onKeyboardChanged(isShow: Boolean, keyboardHeight: Int) {
        // 判断弹窗 是不是隐藏输入框
        if (keyboardHeight > 200) {
            val params = binding.bottomLayout.layoutParams as LinearLayout.LayoutParams
            // Returns early when the height already matches, so the layout params are not
            // reassigned for every callback.
            if (params.height == AppUtils.getDimenPixelOffset(R.dimen.judgeRoute)) return
            params.height = AppUtils.getDimenPixelOffset(R.dimen.judgeRoute)
            binding.bottomLayout.layoutParams = params
        } else {
            val params = binding.bottomLayout.layoutParams as LinearLayout.LayoutParams
            if (params.height == AppUtils.getDimenPixelOffset(R.dimen.bannerSmooth)) return
            params.height = AppUtils.getDimenPixelOffset(R.dimen.bannerSmooth)
            binding.bottomLayout.layoutParams = params
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding=EditAboutBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        // Clears translucent status and navigation bars before the status mode is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        //设置状态栏颜色模式
        setStatusMode()
        // Focus and the always-visible keyboard mode are set before initView fills in and places
        // the text.
        focusEditText(binding.etEdAboutme)
        initView()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the keyboard listener created in initView.
        keyBoardListenerHelper.destroy()
    }
}
