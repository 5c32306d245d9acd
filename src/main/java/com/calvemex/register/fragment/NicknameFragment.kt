/*
 * Collects a nickname during registration and hands it to an IntentionClickListener when the user
 * taps next. On first resume it sets up the input, stores the Adjust advertising id, logs a
 * page-show event keyed on the stored login type, and opens the soft keyboard once the input is
 * laid out. A single TextWatcher title-cases each edit, cuts text at 30 characters and toggles the
 * next button and tip text between empty, whitespace-only and valid states. The next tap passes
 * through a throttle and a debouncer before it logs the trimmed name, hides the keyboard and calls
 * the listener.
 */
package com.calvemex.register.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.adjust.sdk.Adjust
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.sedux.freyr.R
import app.databinding.RegisterFormBinding
import listener.IntentionClickListener
import click.ClickDebouncer
import app.util.AttrsFacade
import app.util.Analytics
import app.util.ClickThrottle
import app.util.KeyboardUtils
import app.util.TitleCaseUtils

/**
 * The listener receives the nickname, and pageType is passed back unchanged through onClick so the
 * host can tell which page advanced.
 */
class NicknameFragment(
    val click: IntentionClickListener,
    val pageType: Int,
) : SeduxBlueFragment() {

    /**
     * The no-argument constructor supplies a listener that ignores every callback and a pageType
     * of 0, so the fragment can be built without a host listener.
     */
    constructor() : this(object : IntentionClickListener {
        override fun onClick(index: Int) {}
        override fun onNicknameChanged(nickName: String) {}
        override fun onBirthdaySelected(birthday: String) {}
        override fun onGenderSelected(gender: String) {}
        override fun onSexualitySelected(sexuality: String) {}
        override fun onCoversSelected(convers: ArrayList<String>) {}
        override fun onHideGenderChanged(flag: Boolean) {}
        override fun onIntentionSelected(intention: List<Long>, labels: String) {}
        override fun onHideOrientationChanged(status: Boolean) {}
        override fun onHideIntentionChanged(status: Boolean) {}
    }, 0)

    /**
     * The binding is assigned in onCreateView; any use before the view is created throws because
     * it is lateinit.
     */
    private lateinit var binding: RegisterFormBinding

    override fun getContentView(): Int = R.layout.kfw_eader

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This inflates the same layout id that getContentView reports, so both the base class and
        // this binding refer to one layout.
        binding = DataBindingUtil.inflate(inflater, R.layout.kfw_eader, container, false)
        return binding.root
    }

    override fun onFirstResume() {
        initView()
        AttrsFacade.resolveInstance().putValue("adjust_adid", Adjust.getAdid())
        trackPageShow()
        // Show the keyboard once the input has been laid out
        binding.nameInput.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Global layout callbacks fire on every layout pass, so the listener removes
                // itself first and the keyboard is requested only once.
                binding.nameInput.viewTreeObserver.removeOnGlobalLayoutListener(this)
                showSoftInput()
            }
        })
    }

    private fun showSoftInput() {
        Log.e("TAG===", "showInputTips: " + binding.nameInput.isFocusable)
        // The view is made focusable and allowed to show the keyboard on focus before
        // requestFocus, and the window is then asked to keep the soft input visible.
        binding.nameInput.isFocusable = true
        binding.nameInput.showSoftInputOnFocus = true
        binding.nameInput.requestFocus()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
    }

    private fun trackPageShow() {
        // A missing login_type defaults to "1", which logs the method as google, "2" logs facebook
        // and any other value logs phone; register_source is google in all three cases.
        if (AttrsFacade.resolveInstance().getString("login_type", "1") == "1") {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_page_show",
                "register_source",
                "google",
                "register_method",
                "google"
            )
        } else if (AttrsFacade.resolveInstance().getString("login_type", "1") == "2") {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_page_show",
                "register_source",
                "google",
                "register_method",
                "facebook"
            )
        } else {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_page_show",
                "register_source",
                "google",
                "register_method",
                "phone"
            )
        }
    }

    private fun initView() {
        // The button starts disabled and is enabled only by the valid-text branch of the watcher
        // below.
        binding.nextButton.isEnabled = false
        binding.nextButton.setOnClickListener { v ->
            onNextClick(v)
        }

        // capitalizeTW is lateinit and declared further down, so it must be assigned here before
        // it is passed to addTextChangedListener.
        capitalizeTW = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val name = TitleCaseUtils.toTitleCase("" + binding.nameInput.text.toString())
                    // setText re-enters this watcher, but on that second pass the text already
                    // equals its title-cased form, so no further setText happens; the cursor is
                    // then moved to the end.
                    if (name != "" + binding.nameInput.text.toString()) {
                        binding.nameInput.setText("" + name)
                        binding.nameInput.setSelection(binding.nameInput.text.length)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun afterTextChanged(editable: Editable) {
                val length = editable.length

                // Nicknames are capped at 30 characters
                if (length > 30) {
                    // Text beyond 30 characters is removed, so 32 characters become delete(30,
                    // 32), which keeps the first 30. Editing the Editable here triggers the
                    // watchers again with the shorter text.
                    editable.delete(30, editable.length)
                    binding.nameTipText.text = getString(R.string.txt_empty_name)
                    binding.nameTipText.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            io.rong.imkit.R.color.usertopGrid
                        )
                    )
                } else if (editable.isEmpty()) {
                    binding.nextButton.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
                    binding.nextButton.isEnabled = false
                    binding.nextButton.setTextColor(
                        (ContextCompat.getColor(
                            context!!,
                            R.color.certificateSuffix
                        ))
                    )
                    binding.nameTipText.text = getString(R.string.txt_empty_name)
                    binding.nameTipText.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            io.rong.imkit.R.color.white
                        )
                    )
                } else if (editable.trim().isEmpty()) {
                    binding.nextButton.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
                    binding.nextButton.isEnabled = false
                    binding.nextButton.setTextColor(
                        (ContextCompat.getColor(
                            context!!,
                            R.color.certificateSuffix
                        ))
                    )
                    binding.nameTipText.text = getString(R.string.space_only)
                    binding.nameTipText.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            io.rong.imkit.R.color.usertopGrid
                        )
                    )
                } else {
                    // Any other text enables the button and resets the tip to its default message
                    // in white.
                    binding.nextButton.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work)
                    binding.nextButton.setTextColor((resources.getColor(R.color.onversationNotice)))
                    binding.nextButton.isEnabled = true
                    binding.nameTipText.text = getString(R.string.txt_empty_name)
                    binding.nameTipText.setTextColor(
                        ContextCompat.getColor(
                            context!!,
                            io.rong.imkit.R.color.white
                        )
                    )
                }
            }

        }

        binding.nameInput.addTextChangedListener(capitalizeTW)
    }

    private lateinit var capitalizeTW: TextWatcher

    private fun onNextClick(view: View) {
        // A throttled tap is dropped before it reaches the debouncer, which then runs NextClick
        // for the button.
        if (ClickThrottle.isTapThrottled()) return
        ClickDebouncer.debounce(binding.nextButton, NextClick())
    }

    inner class NextClick: ClickDebouncer.ClickCallback() {

        override fun onClick() {
            // Leading and trailing spaces are removed before logging and before the name is sent,
            // so " Ann " is reported as "Ann".
            val name = binding.nameInput.text.toString().trim()
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_next",
                "register_nickname_next",
                name
            )
            // The keyboard is hidden before the listener is called, and onNicknameChanged runs
            // before onClick so the host holds the name when it handles the page advance.
            KeyboardUtils.toggleActivityKeyboard(activity, false)
            click.onNicknameChanged(name)
            click.onClick(pageType)
        }

    }

}
