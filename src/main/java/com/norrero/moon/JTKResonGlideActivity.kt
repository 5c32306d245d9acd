/*
 * Shows a dialog-style prompt, opened by an ARouter route, that asks the user to refine filter
 * settings. onCreate inflates the layout, sets window flags and bar colors before setContentView,
 * injects route arguments, dims the background and wires three buttons. Each button logs an
 * analytics event, sets RESULT_OK with a showFilter extra of 1 for edit or 0 for close, and
 * finishes. The caller reads the user's choice from that extra.
 */
package com.norrero.moon

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrafen.you.libs.base.SeduxTextbgSettingsActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import app.databinding.LaunchBinding
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import user.AppState
import app.util.Analytics
import app.util.ClickThrottle

/**
 * 过滤条件弹层
 */
@Route(path = "/main/filter_remind_activity")
class JTKResonGlideActivity : SeduxTextbgSettingsActivity() {
    /**
     * Assigned in onCreate before initView, which the click handlers depend on.
     */
    private lateinit var binding: LaunchBinding


    /**
     * Clears the translucent-bar flags so the status and navigation bar colors set here take
     * effect. The light-bar flags make the system icons draw dark over those colors.
     */
    private fun applyFullscreenWindow() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        resources?.let {
            val statusColor =
                it.getColor(R.color.findExtractionTrack)
            window.statusBarColor = statusColor
        }

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        window.navigationBarColor = ContextCompat.getColor(this, com.sedux.freyr.R.color.launchKile)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LaunchBinding.inflate(layoutInflater)
        applyFullscreenWindow()
        setContentView(binding.root)
        // Lets the system pick the orientation instead of fixing one.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        ARouter.getInstance().inject(this)
        setBackgroundDim(true)
        initView()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key does not close this dialog
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Returning false skips super.onKeyDown for this key, bypassing the base class's
            // handling of back.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun getDialogParams(): SeduxTextbgSettingsActivity.DialogParams {
        return SeduxTextbgSettingsActivity.DialogParams(1f, 1f, 1)
    }

    override fun shouldResizeWindow(): Boolean {
        return true
    }

    private fun initView() {

        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance()
            .thinkingSdk, "filter_supplement_show")
        // Resets the shared AppState.showing flag as soon as this screen initializes.
        AppState.showing = false

        binding.loveToText.setOnClickListener {
            onEditClick(it)
        }
        binding.laterText.setOnClickListener {
            onCloseClick(it)
        }
        binding.closeIcon.setOnClickListener {
            onBottomCloseClick(it)
        }
    }

    private fun onEditClick(view: View) {
        // Drops rapid repeat taps on edit, so the result is set and finish runs once. The close
        // handlers have no such check.
        if (ClickThrottle.isTapThrottled()) {
            return
        }
        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "filter_supplement_click",
            "click_type",
            "edit"
        )
        // 跳转到"筛选"
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("showFilter", 1)
        )
        finish()

    }

    /**
     * Returns showFilter=0 under the same RESULT_OK code as edit. The caller must read the extra,
     * not the result code, to tell the two choices apart.
     */
    private fun onCloseClick(view: View) {

        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "filter_supplement_click",
            "click_type",
            "close"
        )
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("showFilter", 0)
        )
        finish()

    }

    /**
     * Sends the same event and result as onCloseClick, so the caller cannot tell the bottom icon
     * from the later text.
     */
    private fun onBottomCloseClick(view: View) {

        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "filter_supplement_click",
            "click_type",
            "close"
        )
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("showFilter", 0)
        )
        finish()

    }
}
