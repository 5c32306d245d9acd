/*
 * Lets the user edit a nickname: the field starts with the name passed in or the stored nickname,
 * each change is title-cased, and the save button and hint line follow the trimmed length.
 * onCreate must inflate the binding and inject the extras before initView, because initView reads
 * editName and wires the listeners. Saving sends the trimmed name to the nickname check endpoint;
 * when the server reports audit_passed true, the name goes back in the result intent under code
 * 104 and the screen closes. saveMode decides whether a loading dialog is shown, whether the
 * stored nickname is updated and what is sent as the save parameter.
 */
package com.norrero.moon.me

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import app.databinding.FavoriteAdjustBinding
import app.util.AppUtils
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.LoadingDialog
import app.util.TitleCaseUtils
import app.util.ToastUtils
import io.rong.imkit.R
import user.UserInfoManager
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/me/editname_activity")
class SeduxTransparentActivity : SeduxShareProvinceActivity() {
    /**
     * Filled from the "name" extra by ARouter injection; if it is still null or empty when
     * initView runs, it is replaced by the stored nickname.
     */
    @Autowired(name = "name")
    @JvmField
    var editName: String? = null //昵称

    /**
     * Set from the "save" extra and false when that extra is absent; it gates the loading dialog,
     * the update of UserInfoManager's nickname and the save request parameter.
     */
    @Autowired(name = "save")
    @JvmField
    var saveMode: Boolean = false

    private lateinit var binding: FavoriteAdjustBinding
    private lateinit var capitalizeTW: TextWatcher
    private fun initView() {
        // Sizes the divider view to a square whose sides equal the status bar height.
        val layoutParams = binding.dividerView.layoutParams
        layoutParams.height = AppUtils.getStatusBarHeight()
        layoutParams.width = AppUtils.getStatusBarHeight()
        binding.dividerView.layoutParams = layoutParams
        binding.subtitleView.setOnClickListener {
            onSaveClick(
               this,
                binding
            )
        }
        binding.imageView.setOnClickListener { onCancelClick(this, binding) }
        if (editName.isNullOrEmpty()) {
            editName = UserInfoManager.getInstance().nickName
        }
        // The watcher is added only at the end of initView, so this initial text is neither
        // title-cased nor run through the button and hint update.
        binding.editText.setText(editName)
        capitalizeTW = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            // Rewrites the whole field in title case. The nested setText fires this watcher again,
            // and the recursion stops once a pass finds that the conversion leaves the text
            // unchanged.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val origin: String = binding.editText.text.toString()
                    val convert = TitleCaseUtils.toTitleCase(origin)
                    if (convert != origin) {
                        binding.editText.setText("$convert")
                        // setText resets the cursor, so it is moved back to the end of the
                        // converted text.
                        binding.editText.setSelection(binding.editText.text.length)
                    }
                } catch (e: Exception) {
                    // A failed conversion is only logged, and the text stays as typed.
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(s: Editable) {
                // Uses the trimmed length, so whitespace-only input counts as empty: "  " gives 0
                // and takes the else branch, where its raw length of 2 selects the space_only
                // hint.
                val length = binding.editText.text.trim().length
                if (length > 0) {
                    binding.subtitleView.setBackgroundResource(R.drawable.sedux_region_back)
                    if (AppUtils.isFlavorEe()) {
                        binding.subtitleView.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
                    } else {
                        binding.subtitleView.setTextColor(Color.WHITE)
                    }
                    binding.subtitleView.isEnabled = true
                    binding.titleView.text = getString(com.sedux.freyr.R.string.txt_empty_name)
                    if (AppUtils.isFlavorEe()) {
                        // Checks the untrimmed length: at exactly 30 characters the hint takes the
                        // successReportQuery color, while at 29 or 31 it stays translucent white.
                        if (binding.editText.text.length == 30) {
                            binding.titleView.setTextColor(resources.getColor(R.color.successReportQuery))
                        } else {
                            binding.titleView.setTextColor(Color.parseColor("#CCFFFFFF"))
                        }
                    } else {
                        binding.titleView.setTextColor(Color.parseColor("#CCFFFFFF"))
                    }
                } else {
                    binding.subtitleView.setTextColor(resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity))
                    binding.subtitleView.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                    // Disabling the button keeps a tap from sending an empty or blank name to
                    // onSaveClick.
                    binding.subtitleView.isEnabled = false
                    // A raw length of 0 means the field is truly empty and gets the empty-name
                    // hint; any other length reaching here is whitespace only.
                    if (binding.editText.text.length == 0) {
                        binding.titleView.text = getString(com.sedux.freyr.R.string.txt_empty_name)
                        binding.titleView.setTextColor(Color.parseColor("#CCFFFFFF"))
                    } else {
                        binding.titleView.text = getString(com.sedux.freyr.R.string.space_only)
                        binding.titleView.setTextColor(resources.getColor(R.color.successReportQuery))
                    }
                }
            }
        }
        binding.editText.addTextChangedListener(capitalizeTW)
        // Places the cursor after the prefilled name.
        binding.editText.setSelection(binding.editText.length())
    }

    /**
     * Focuses the field and keeps the soft keyboard visible when the screen opens.
     */
    private fun focusInput(editText: EditText) {
        //设置可获得焦点
        editText.isFocusable = true
        //获得焦点时弹出软键盘
        editText.showSoftInputOnFocus = true
        //请求获得焦点
        editText.requestFocus()
        //软键盘始终可见
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FavoriteAdjustBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        // Injection must come before initView, which falls back to the stored nickname only if
        // editName is still empty afterwards.
        ARouter.getInstance().inject(this)
        setStatusMode()
        initView()
        // Gives the save button its active style once, because the watcher has not run for the
        // prefilled text; the enabled flag is left as the layout set it.
        binding.subtitleView.setBackgroundResource(R.drawable.sedux_region_back)
        if (AppUtils.isFlavorEe()) {
            binding.subtitleView.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
        } else {
            binding.subtitleView.setTextColor(Color.WHITE)
        }
        focusInput(binding.editText)
    }

    companion object {
        /**
         * Hides the keyboard using the field's window token, then closes the screen without
         * setting a result.
         */
        private fun onCancelClick(
            activity: SeduxTransparentActivity,
            binding: FavoriteAdjustBinding,
        ) {
            val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(binding.editText.windowToken, 0)
            activity.finish()
        }

        private fun onSaveClick(
            activity: SeduxTransparentActivity,
            binding: FavoriteAdjustBinding,
        ) {
            // A throttled tap returns before anything is shown or sent.
            if (ClickThrottle.isTapThrottled()) {
                return
            }
            // The loading dialog is used only in save mode. Each callback below dismisses it under
            // the same condition.
            // The trimmed name is both what is checked and what is handed back.
            val editName = binding.editText.text.toString().trim()
            if (activity.saveMode && editName.isNotEmpty()) {
                LoadingDialog.showCancelableCurrentDialog()
            }
            // A blank name sends no request and gives no feedback.
            if (editName.isNotEmpty()) {
                val callback: SeduxTouch<JSONObject> =
                    object : SeduxTouch<JSONObject>() {
                        // Transport errors only close the loading dialog, and the screen stays
                        // open for another try.
                        override fun onError(e: Throwable) {
                            super.onError(e)
                            if (activity.saveMode) {
                                LoadingDialog.dismissDialog()
                            }
                        }

                        override fun onFailure(code: Int, msg: String) {
                            super.onFailure(code, msg)
                            if (activity.saveMode) {
                                LoadingDialog.dismissDialog()
                            }
                            // The server's failure message is shown as a toast in both modes.
                            ToastUtils.showToast(msg)
                        }

                        override fun onSuccess(result: JSONObject, msg: String) {
                            super.onSuccess(result, msg)
                            if (activity.saveMode) {
                                LoadingDialog.dismissDialog()
                            }
                            // A response without audit_passed closes the dialog and does nothing
                            // else.
                            if (result.containsKey("audit_passed")) {
                                val mAuditPassed =
                                    result.getBoolean("audit_passed")
                                if (mAuditPassed) {
                                    // The name is written into this activity's own intent, which
                                    // is then handed back as the result data with code 104.
                                    activity.intent.putExtra("name", editName)
                                    if (activity.saveMode) {
                                        // The stored nickname is updated locally only in save
                                        // mode.
                                        UserInfoManager.getInstance().nickName = editName
                                    }
                                    activity.setResult(104, activity.intent)
                                    val imm =
                                        activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                                    imm.hideSoftInputFromWindow(binding.editText.windowToken, 0)
                                    activity.finish()
                                } else {
                                    // On rejection the server's message is shown with CustomToast;
                                    // a missing or empty message leaves the screen open with no
                                    // feedback.
                                    if (result.containsKey("message")) {
                                        val message = result.getString("message")
                                        if (message.isNotEmpty()) {
                                            CustomToast(
                                                activity,
                                                result.getString("message"),
                                                2
                                            ).show()
                                        }
                                    }
                                }
                            }
                        }
                    }
                // Sends nickname and save as key-value pairs; save is true in save mode and null
                // otherwise, so false is never passed as the value.
                SeduxInstanceArea.get("v1/profile/check_nickname", callback, "nickname", editName, "save", if (activity.saveMode) activity.saveMode else null)
            }
        }
    }
}
