/*
 * A routed report screen: the user types a reason, and submitting posts it to the server along
 * with the reported id and type, then closes the screen. The activity is its own TextWatcher,
 * which enables the submit button and updates the remaining-character count as the text changes.
 * Submit shows a loading dialog and sends the request, and every callback path dismisses the
 * dialog. On success, an EmptyStub is posted on the event bus so that other subscribers can react
 * to the report.
 */
package com.norrero.moon.me

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch

import io.rong.imkit.R

import databinding.ReportBinding
import app.util.AppUtils
import app.util.CustomToast
import app.util.LoadingDialog
import com.norrero.moon.register.EmptyStub
import com.alibaba.android.arouter.launcher.ARouter
import click.ClickDebouncer
import user.EventBusHelper
@Route(path = "/me/report_activity")
class SeduxMindActivity : SeduxShareProvinceActivity(), TextWatcher {
    private lateinit var binding: ReportBinding

    /**
     * Sent as the "id" form value of the report.
     */
    @JvmField
    @Autowired(name = "uid")
    var reportedUid: String? = null
    /**
     * Sent as the "type" form value of the report.
     */
    @JvmField
    @Autowired(name = "type")
    var reportType: String? = null

    private fun initView() {
        val dividerView = binding.dividerView
        val lp1 = dividerView.layoutParams
        lp1.height = AppUtils.getStatusBarHeight()
        lp1.width = AppUtils.getStatusBarHeight()
        dividerView.layoutParams = lp1
        // Only afterTextChanged does any work; the other two watcher methods are empty.
        binding.etReport.addTextChangedListener(this)
        binding.etReport.isFocusable = true
        binding.etReport.showSoftInputOnFocus = true
        binding.etReport.requestFocus()
        // Keeps the keyboard open on entry, so the focused field is ready for typing straight
        // away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        binding.submitButton.setOnClickListener { view ->
            onSubmitClicked(this@SeduxMindActivity, view)
        }
        binding.closeView.setOnClickListener { view ->
            onCloseClicked(this@SeduxMindActivity, view)
        }
    }

    private fun onSubmitClicked(
        activity: SeduxMindActivity,
        view: View?
    ) {
        ClickDebouncer.debounce(activity.binding.submitButton, object : ClickDebouncer.ClickCallback() {
            override fun onClick() {
                // Whitespace-only text counts as empty and gets a toast instead of a request. This
                // matters because afterTextChanged enables the button on raw length, so "   "
                // still reaches this point.
                if (activity.binding.etReport.text.toString().trim().isNotEmpty()) {
                    // The dialog is shown before the request. Each of onError, onFailure and
                    // onSuccess dismisses it.
                    LoadingDialog.showCancelableCurrentDialog()
                    val callback = object : SeduxTouch<JSONObject>() {
                        override fun onError(e: Throwable?) {
                            super.onError(e)
                            CustomToast(this@SeduxMindActivity, e?.localizedMessage, 2).show()
                            LoadingDialog.dismissDialog()
                        }

                        override fun onFailure(i: Int, desc: kotlin.String?) {
                            super.onFailure(i, desc)
                            LoadingDialog.dismissDialog()
                            CustomToast(this@SeduxMindActivity, desc, 2).show()
                        }

                        override fun onSuccess(data: JSONObject?, msg: String?) {
                            super.onSuccess(data, msg)
                            LoadingDialog.dismissDialog()
                            CustomToast(this@SeduxMindActivity, getString(com.sedux.freyr.R.string.success_report), 1).show()
                            // finish runs before the event post, but the post still executes in
                            // this same callback.
                            finish()
                            EventBusHelper.getInstance().post(EmptyStub())
                        }
                    }
                    // The form fields are passed as alternating names and values: detail is the
                    // trimmed text, followed by id and type.
                    SeduxInstanceArea.post(
                        "v1/reportings",
                        callback,
                        "detail",
                        activity.binding.etReport.getText().trim(),
                        "id",
                        reportedUid,
                        "type",
                        reportType
                    )

                } else { //如果输入为空提示不能为空

                    CustomToast(this@SeduxMindActivity, getString(com.sedux.freyr.R.string.input_not_empty), 2).show()
                }
            }
        })
    }

    private fun onCloseClicked(
        activity: SeduxMindActivity,
        view: View?
    ) {
        activity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReportBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        setStatusMode()

        initView()

    }

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }

    @SuppressLint("ResourceAsColor", "SetTextI18n")
    override fun afterTextChanged(editable: Editable?) {
        // Any non-empty text enables the button, with text colour depending on the flavor check.
        // Empty text dims and disables it.
        editable?.let { e ->
            val len = e.length > 0
            if (len) {
                binding.submitButton.setBackgroundResource(R.drawable.sedux_region_back)
                if (AppUtils.isFlavorEe()) {
                    binding.submitButton.setTextColor(Color.BLACK)
                } else {
                    binding.submitButton.setTextColor(Color.WHITE)

                }


                binding.submitButton.isEnabled = true
            } else {
                // Semi-transparent white marks the disabled state.
                binding.submitButton.setTextColor(Color.parseColor("#3DFFFFFF"))
                binding.submitButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                binding.submitButton.isEnabled = false
            }

            // Shows characters remaining out of 500. For example, 120 typed characters show "380".
            binding.countText.setText("" + (500 - e.length))
        }

    }


    override fun onTextChanged(
        charSequence: CharSequence?,
        i: Int,
        i1: Int,
        i2: Int
    ) {
    }
}
