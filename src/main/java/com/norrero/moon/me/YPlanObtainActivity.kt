/*
 * Shows a full-screen, dialog-style prompt asking the user to complete their profile, optionally
 * carrying a list of incomplete attribute names from the router. onCreate configures the window,
 * injects the routed extra and wires three buttons. Showing the prompt and tapping complete each
 * send an analytics event tagged with page_source match. Complete forwards a copy of the list to
 * the profile editor route and finishes, while close and later only finish. The back key never
 * reaches the base activity's key handling, so the buttons are the way out.
 */
package com.norrero.moon.me

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.databinding.GradualChoiceBinding
import app.util.Analytics
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.galrafen.you.libs.base.SeduxTextbgSettingsActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
@Route(path = "/me/edit_profile_dialog")
class YPlanObtainActivity : SeduxTextbgSettingsActivity() {

    /**
     * Filled by ARouter.inject from the incomplete_attrs extra; stays null if the caller passed
     * none, which onCompleteClick turns into an empty list.
     */
    @Autowired(name = "incomplete_attrs")
    @JvmField
    var incompleteAttrs: ArrayList<String>? = null

    private lateinit var binding: GradualChoiceBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 初始化 ViewBinding
        binding = GradualChoiceBinding.inflate(layoutInflater)

        // 窗口配置：全屏显示，设置状态栏和导航栏颜色
        configureWindow()

        // 设置内容视图
        setContentView(binding.root)

        // 不限定屏幕方向
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED

        // ARouter 注入
        ARouter.getInstance().inject(this)

        // 设置背景透暗
        setBackgroundDim(true)

        // 初始化视图
        initView()
    }

    /**
     * 配置窗口属性
     */
    private fun configureWindow() {
        // FLAG_FULLSCREEN hides the status bar for this window; the translucent flags are cleared
        // so the bar colors set below can take effect.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        resources?.let {
            window.statusBarColor = it.getColor(R.color.findExtractionTrack)
        }
        window.navigationBarColor = ContextCompat.getColor(this, com.sedux.freyr.R.color.connectionFavorite)
        // The light status and navigation bar flags ask for dark system icons, and
        // LAYOUT_FULLSCREEN lets the content lay out under the status bar area.
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        )
    }

    /**
     * 初始化视图和点击事件
     */
    private fun initView() {
        // 完成按钮
        binding.root.findViewById<View>(com.sedux.freyr.R.id.tv_welfare_love_to).setOnClickListener { onCompleteClick(it) }
        // 关闭按钮
        binding.root.findViewById<View>(R.id.iv_close).setOnClickListener { onCloseClick(it) }
        // 稍后按钮
        binding.root.findViewById<View>(com.sedux.freyr.R.id.tv_welfare_later).setOnClickListener { onLaterClick(it) }

        // 埋点：弹出完善资料弹窗
        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "complete_profile_popup_show",
            "page_source",
            "match"
        )
    }

    /**
     * 完成按钮点击事件
     * @param view 被点击的视图
     */
    private fun onCompleteClick(view: View) {
        // 埋点：点击完成资料弹窗按钮
        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "click_profile_popup_complete",
            "page_source",
            "match"
        )
        // 跳转到编辑资料页面
        val list = ArrayList<String>()
        // Copies into a fresh list so the editor never gets a null extra; with no incoming
        // attributes it receives an empty list.
        incompleteAttrs?.let { list.addAll(it) }
        ARouter.getInstance().build("/me/edit_profile_activity").withStringArrayList("incomplete_attrs", list).navigation()
        // 关闭当前Activity
        finish()
    }

    /**
     * 关闭按钮点击事件
     * @param view 被点击的视图
     */
    private fun onCloseClick(view: View) {
        // Close and later both only finish, with no analytics event, unlike complete.
        finish()
    }

    /**
     * 稍后按钮点击事件
     * @param view 被点击的视图
     */
    private fun onLaterClick(view: View) {
        finish()
    }

    /**
     * 拦截返回键，不允许通过返回键关闭
     * @param keyCode 按键码
     * @param event 按键事件
     * @return 是否消费该事件
     */
    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // Back returns false without calling super, so the base activity never sees the back
        // key-down; every other key goes to super.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            return false // 拦截返回键
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * 设置对话框参数
     * @return DialogParams 对象
     */
    override fun getDialogParams(): SeduxTextbgSettingsActivity.DialogParams {
        return SeduxTextbgSettingsActivity.DialogParams(1.0f, 1.0f, 1)
    }

    /**
     * 是否需要调整窗口大小
     * @return Boolean
     */
    override fun shouldResizeWindow(): Boolean {
        return true
    }
}
