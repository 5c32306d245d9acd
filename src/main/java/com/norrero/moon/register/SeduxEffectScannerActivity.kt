/*
 * Runs the nickname step of registration. onCreate inflates the binding, logs a page-view event
 * and focuses the name field with the keyboard shown. It then wires the field and the next button.
 * A TextWatcher on the field rewrites its text to title case and keeps the button's state, colours
 * and tip text in step with the field. Taps on the button go through ClickDebouncer to
 * NextClickAction, which reads the field back through getBinding.
 */
package com.norrero.moon.register

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import app.databinding.RegisterNameBinding2
import app.util.AttrsFacade
import app.util.Analytics
import app.util.AppUtils
import app.util.TitleCaseUtils
import com.adjust.sdk.Adjust
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import io.rong.imkit.R
import click.ClickDebouncer
@Route(path = "/register/register_name_activity")
class SeduxEffectScannerActivity : SeduxShareProvinceActivity() {
    /**
     * Set in onCreate before any other method touches it; reading it earlier throws because it is
     * lateinit.
     */
    private lateinit var binding: RegisterNameBinding2
    private lateinit var capitalizeTW: TextWatcher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RegisterNameBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        setStatusMode()
        trackPageShow()
        focusAndShowKeyboard(binding.nameInput)
        initView()

        AttrsFacade.resolveInstance().getStringWithDefault("adjust_adid" , Adjust.getAdid())
    }

    /**
     * Picks the register_method value from the stored login_type, which defaults to "1" when
     * absent. "1" gives google, "2" gives facebook, and any other value gives phone.
     * register_source is "google" in all three branches.
     */
    private fun trackPageShow() {
        if (AttrsFacade.resolveInstance().getStringWithDefault("login_type","1")=="1"){
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_page_show",
                "register_source",
                "google",
                "register_method",
                "google"
            )
        }else if (AttrsFacade.resolveInstance().getStringWithDefault("login_type","1")=="2"){
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_page_show",
                "register_source",
                "google",
                "register_method",
                "facebook"
            )
        }else{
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

    private fun focusAndShowKeyboard(editText: EditText) {
        editText.isFocusable = true
        editText.showSoftInputOnFocus = true
        editText.requestFocus()
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the window to show the keyboard when it gains
        // focus, so the field is ready for typing on entry.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }



    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Disable back button functionality
        return false
    }

    private fun initView() {
        // Starts disabled; only afterTextChanged turns it on, once the trimmed text is non-empty.
        binding.nextButton.isEnabled = false
        if (!AppUtils.isFlavorEe()){
            binding.titleText.typeface = AppUtils.getBeaTypefaceSafe(this)
        }
        // Adjust background view size
        val layoutParams = binding.backgroundView.layoutParams
        // Width and height both take the screen width, so the background view is a square as wide
        // as the screen.
        layoutParams.height = AppUtils.getScreenWidth()
        layoutParams.width = AppUtils.getScreenWidth()
        binding.backgroundView.layoutParams = layoutParams


        // Set up next button click listener
        binding.nextButton.setOnClickListener { view -> handleNextClick(this, view) }
        // Each edit runs onTextChanged and then afterTextChanged. That order means the title-case
        // rewrite happens first, and the button state is then judged on the rewritten text.
        capitalizeTW = object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    val text = TitleCaseUtils.toTitleCase("" + binding.nameInput.text)
                    // setText below fires this watcher again. The nested call finds the text
                    // already in title case, so the comparison fails and the loop stops after one
                    // extra pass.
                    if (text != "" + binding.nameInput.text) {
                        binding.nameInput.setText("" + text)
                        // setText moves the cursor to the start, so it is put back at the end to
                        // let typing continue.
                        binding.nameInput.setSelection(binding.nameInput.text.length)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable) {
                if (binding.nameInput.text.trim().isNotEmpty()) {
                    binding.nextButton.setBackgroundResource(R.drawable.sedux_region_back)
                    if (AppUtils.isFlavorEe()){
                        binding.nextButton.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
                    }else{
                        binding.nextButton.setTextColor(Color.WHITE)
                    }
                    binding.nextButton.isEnabled = true
                    binding.nameTipText.text = getString(com.sedux.freyr.R.string.txt_empty_name)
                    if (AppUtils.isFlavorEe()){
                        // In the Ee flavor, a trimmed name of exactly 30 characters colours the
                        // tip with successReportQuery. The return then skips the whitecc colour
                        // below.
                        if (binding.nameInput.text.trim().length == 30) {
                            binding.nameTipText.setTextColor(resources.getColor(R.color.successReportQuery))
                            return
                        }
                    }

                    binding.nameTipText.setTextColor(resources.getColor(R.color.whitecc))

                } else {
                    binding.nextButton.setTextColor(resources.getColor(com.sedux.freyr.R.color.interltalicHistoryActivity))
                    binding.nextButton.setBackgroundResource(com.sedux.freyr.R.drawable.sedux_compress_wheel)
                    binding.nextButton.isEnabled = false
                    // Separates an empty field from one with only spaces. "" shows the empty-name
                    // tip, while "   " (trims to empty, raw length 3) shows the space_only tip in
                    // the highlight colour.
                    if (binding.nameInput.text.isEmpty()) {
                        binding.nameTipText.text = getString(com.sedux.freyr.R.string.txt_empty_name)
                        binding.nameTipText.setTextColor(resources.getColor(R.color.whitecc))
                    } else {
                        binding.nameTipText.text = getString(com.sedux.freyr.R.string.space_only)
                        binding.nameTipText.setTextColor(resources.getColor(R.color.successReportQuery))
                    }
                }
            }
        }
        // 设置监听器
        binding.nameInput.addTextChangedListener(capitalizeTW)
    }

    /**
     * Lets NextClickAction reach the private binding. It returns the binding of the activity
     * passed in, not of the receiver.
     */
    fun getBinding(activity: SeduxEffectScannerActivity): RegisterNameBinding2 {
        return activity.binding
    }
    /**
     * The nextButton parameter is not used; the debouncer is given the button taken from the
     * activity's binding, together with a new NextClickAction for each tap.
     */
    private fun handleNextClick(activity: SeduxEffectScannerActivity, nextButton: View) {
        ClickDebouncer.debounce(
            activity.binding.nextButton,
            NextClickAction(activity)
        )
    }
}
