/*
 * Lets the user write a free-text about-me entry, keeps the save button enabled only while the
 * trimmed text is non-empty, and submits the entry to the profile-check endpoint. onFirstResume
 * wires the text watcher and the save click, focuses the field and logs a show event. A tap passes
 * a throttle and a debouncer into SaveClick, which hides the keyboard, shows a loading dialog and
 * sends the request. SaveResponseCallback reads audit_passed from the reply and either reports
 * success to the ClickCallback given at construction or shows the server's message.
 */
package com.norrero.moon.register.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.alibaba.fastjson.JSONObject

import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch

import io.rong.imkit.R

import app.databinding.EditFieldBinding

import listener.BitmaskSubmitListener
import listener.ClickCallback
import click.ClickDebouncer
import app.util.Analytics
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.KeyboardUtils
import app.util.LoadingDialog
import app.util.ToastUtils

class AboutMeFragment : SeduxBlueFragment {
    val click: ClickCallback
    val position: Int
    /**
     * Only the value 1 replaces the hint; any other value keeps the hint the layout declares.
     */
    private val hintMode: Int
    private lateinit var binding: EditFieldBinding

    /**
     * Uses a callback that does nothing, with position 0 and hintMode 0, so a fragment built this
     * way still saves but reports success to no one.
     */
    constructor() : this(object : ClickCallback {
        override fun onClick(position: Int) {
        }
    }, 0, 0)

    constructor(click: ClickCallback, position: Int, hintMode: Int) {
        this.click = click
        this.position = position
        this.hintMode = hintMode
    }

    override fun getContentView(): Int = com.sedux.freyr.R.layout.fpx_uncheck_woman

    /**
     * binding is lateinit and set only here, so initView, the watcher and SaveClick all depend on
     * this having run first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, com.sedux.freyr.R.layout.fpx_uncheck_woman, container, false)
        return binding.root
    }

    override fun onFirstResume() {
        initView()
        focusEditText(binding.editText)
        trackProfileEvent(false)
    }

    private fun initView() {
        if (hintMode == 1) {
            binding.editText.hint = "Adding over 30 characters grants the full points."
        }

        // Both callbacks below apply the same enabled or disabled button style; only
        // afterTextChanged also updates the character counter.
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Text made only of spaces trims to empty, so "   " keeps save disabled.
                    val isEmpty = s.toString().trim().isEmpty()
                    if (isEmpty) {
                        binding.subtitleView.setBackgroundResource(R.drawable.km_processor)
                        binding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.certificateSuffix))
                        binding.subtitleView.isEnabled = false
                    } else {
                        binding.subtitleView.setBackgroundResource(R.drawable.uzj_work)
                        binding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.framelSpaceConnecting))
                        binding.subtitleView.isEnabled = true
                    }
                    // Characters left out of the 500 allowed
                    val remaining = 500 - it.length
                    // The count uses the untrimmed length, so a 30-character entry with two
                    // trailing spaces shows 470, not 472.
                    binding.titleView.setText(remaining.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val isEmpty = s.toString().trim().isEmpty()
                if (isEmpty) {
                    binding.subtitleView.setBackgroundResource(R.drawable.km_processor)
                    binding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.certificateSuffix))
                    binding.subtitleView.isEnabled = false
                } else {
                    binding.subtitleView.setBackgroundResource(R.drawable.uzj_work)
                    binding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.framelSpaceConnecting))
                    binding.subtitleView.isEnabled = true
                }

            }
        })
        binding.subtitleView.setOnClickListener { onSaveClicked(it) }
        // The watcher fires only when the text changes, so the field's empty starting state needs
        // the disabled style set here directly.
        binding.subtitleView.setBackgroundResource(R.drawable.km_processor)
        binding.subtitleView.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.certificateSuffix))
        binding.subtitleView.isEnabled = false

        // 延迟弹出键盘
        binding.editText.postDelayed({ showKeyboard() }, 300)
    }

    private fun showKeyboard() {
        // 弹出键盘
        KeyboardUtils.toggleViewKeyboard(binding.editText, true)
    }

    private fun onSaveClicked(view: View) {
        // Two guards run in sequence: the global tap throttle first, then a debounce keyed on the
        // save button.
        if (ClickThrottle.isTapThrottled()) return
        ClickDebouncer.debounce(binding.subtitleView, SaveClick(this))
    }

    private fun focusEditText(editText: EditText) {
        editText.isFocusable = true
        editText.setShowSoftInputOnFocus(true)
        editText.requestFocus()
        // The soft-input mode is set on the hosting activity's window, so it applies beyond this
        // fragment; when the fragment is detached the null-safe calls skip it.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    class SaveClick(private val fragment: AboutMeFragment) : ClickDebouncer.ClickCallback() {
        override fun onClick() {
            // The trimmed text is what gets sent, so leading and trailing spaces never reach the
            // server.
            val value = fragment.binding.editText.text.toString().trim()
            // 隐藏键盘
            KeyboardUtils.toggleViewKeyboard(fragment.binding.editText, false)
            LoadingDialog.showCancelableCurrentDialog()
            // The done event is tracked right after the request is sent, before any reply, so it
            // is logged even if the audit later fails.
            SeduxInstanceArea.get("v1/profile/check_about_me", SaveResponseCallback(fragment), "about_me", value, "save", "true")
            fragment.trackProfileEvent(true)
        }

        class SaveResponseCallback(private val fragment: AboutMeFragment) : SeduxTouch<JSONObject>() {
            override fun onSuccess(data: JSONObject, message: String) {
                super.onSuccess(data, message)
                LoadingDialog.dismissDialog()
                // If the reply lacks audit_passed, nothing else happens beyond dismissing the
                // dialog above.
                if (data.containsKey("audit_passed")) {
                    if (data.getBoolean("audit_passed")) {
                        // A BitmaskSubmitListener first receives submit with the reward flag, the
                        // position and the field name; every callback then receives onClick with
                        // the same position.
                        fragment.click.apply {
                            if (this is BitmaskSubmitListener) {
                                // The reward flag is true only when send_completion_reward is
                                // present and true; a missing key gives false.
                                val rewardPoints = data.containsKey("send_completion_reward") && data.getBoolean("send_completion_reward")
                                this.submit(rewardPoints, fragment.position, "about_me")
                            }
                            onClick(fragment.position)
                        }
                    } else {
                        // On a rejection whose message is missing or empty, the user sees nothing,
                        // because the dialog was already dismissed.
                        if (data.containsKey("message")) {
                            if (data.getString("message").isNotEmpty()) {
                                fragment.context?.let { CustomToast(it, data.getString("message"), 2).show() }
                                LoadingDialog.dismissDialog()
                            }
                        }
                    }
                }
            }

            /**
             * A failure shows the server's message as a toast before closing the dialog.
             */
            override fun onFailure(code: Int, message: String) {
                super.onFailure(code, message)
                ToastUtils.showToast(message)
                LoadingDialog.dismissDialog()
            }

            override fun onError(e: Throwable?) {
                super.onError(e)
                LoadingDialog.dismissDialog()
            }
        }
    }

    private fun trackProfileEvent(isClick: Boolean) {
        // When the callback is a BitmaskSubmitListener, neither event is tracked.
        if(click is BitmaskSubmitListener) return
        // true logs the done event from a save tap and false logs the show event from
        // onFirstResume, both tagged with page_type bio.
        if (isClick) {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "additional_profile_done", "page_type", "bio")
        } else {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "additional_profile_show", "page_type", "bio")
        }
    }
}
