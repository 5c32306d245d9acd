/*
 * Hosts the optional registration steps as five fragments in a pager the user cannot swipe, with a
 * progress bar tracking the step. Each fragment reports through one shared ClickCallback, which
 * either advances the pager and the bar or, when its position equals the fragment count, opens the
 * main screen; the title text offers the same forward step. An intro PAG animation plays over the
 * content first, and its start triggers the score configuration request. Leaving early by the back
 * icon or back key first shows a confirmation dialog; a later press skips it.
 */
package com.norrero.moon.register

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.databinding.UcropBinding
import app.util.KeyboardUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONObject
import com.google.android.libraries.places.api.Places
import com.norrero.moon.register.fragment.AboutMeFragment
import com.calvemex.register.fragment.HeightPickerFragment
import com.calvemex.register.fragment.InterestsFragment
import com.calvemex.register.fragment.ProfessionFragment
import com.calvemex.register.fragment.RegisterLifeStyleFragment
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import com.sedux.freyr.R
import com.alibaba.android.arouter.launcher.ARouter
import org.greenrobot.eventbus.ThreadMode
import org.libpag.PAGView
import account.BannedEvent
import api.ApiRemindEvent
import listener.ClickCallback
import ui.FragmentListAdapter
import user.EventBusHelper
import user.UserInfoManager
import org.greenrobot.eventbus.Subscribe
import java.util.Locale

/**
 * 注册可选信息页面
 */
@Route(path = "/register/register_optional_activity")
class LToggleAuthActivity : SeduxShareProvinceActivity() {
    private val TAG = "RegisterOptionalActivity"
    private lateinit var binding: UcropBinding
    /**
     * Holds the pages in order; the adapter, the progress maximum, the offscreen limit and the
     * last-page checks all read its size, which is five after initView.
     */
    private val fragments: java.util.ArrayList<SeduxBlueFragment> by lazy { ArrayList(5) }
    /**
     * Set by the first back-icon press or back key; once true, those inputs skip the confirmation
     * dialog. It is never reset.
     */
    private var isBackCheck = false

    @Autowired
    @JvmField
    var gender: String? = null

    /**
     * 处理从外部传入的性别参数
     */
    private val safeGender: String
        get() = gender ?: "other"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UcropBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        window.decorView.systemUiVisibility = (
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        )
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
        // Drawing system bar backgrounds, together with the cleared translucent flags, is needed
        // for the transparent status bar and the navigation color below to apply.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = ContextCompat.getColor(this, R.color.adffHost)
        // Injection runs before initView, so the gender extra is in place when safeGender is read
        // for the first fragment.
        ARouter.getInstance().inject(this)
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // only while the activity exists.
        EventBusHelper.getInstance().register(this)
        // Places is only initialized when a map key is stored; with an empty key the call is
        // skipped.
        if (!TextUtils.isEmpty(UserInfoManager.getInstance().googleMapKey) && applicationContext != null) {
            Places.initialize(activity.applicationContext, UserInfoManager.getInstance().googleMapKey, Locale.US)
        }
        // The animation starts before the pages are built; its start listener is what issues
        // loadData.
        playEndAnimation()
        initView()
    }

    private fun initView() {
        val callback: ClickCallback = object : ClickCallback {
            override fun onClick(position: Int) {
                Log.e(TAG, "clickTab: " + position + "currentItem" + binding.viewPager.getCurrentItem())
                // Worked example: a call with 3 sets the bar to 4 and moves the pager from index 2
                // to 3; a call with 5 equals the size and opens main without finishing this
                // activity. The bar uses position while the pager uses its current item, so they
                // agree only when each fragment passes its own 1-based index.
                if (position == fragments.size) {
                    ARouter.getInstance().build("/main/main_activity").navigation()
                } else {
                    binding.resendView.setProgress(position + 1, true)
                    binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true)
                }
            }
        }

        fragments.add(HeightPickerFragment(callback, 1, safeGender))
        fragments.add(InterestsFragment(callback, 2))
        fragments.add(ProfessionFragment(callback, 3))
        fragments.add(RegisterLifeStyleFragment(callback, 4))
        fragments.add(AboutMeFragment(callback, 5, 0))
        val adapter = FragmentListAdapter(this, fragments)
        binding.viewPager.adapter = adapter
        // Swiping is off, so pages change only through the callback and next().
        binding.viewPager.isUserInputEnabled = false
        binding.resendView.setBackgroundColor(ContextCompat.getColor(this, R.color.executorHeart))
        binding.resendView.setProgressColors(ContextCompat.getColor(this, R.color.frecklesShadow), ContextCompat.getColor(this, R.color.frecklesShadow))
        binding.viewPager.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removes itself first so the sizing runs once after the first layout; the bar's
                // maximum becomes the page count and it starts at step 1.
                binding.viewPager.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val params = binding.resendView.layoutParams as LinearLayout.LayoutParams
                params.width = resources.getDimensionPixelOffset(io.rong.imkit.R.dimen.vectorValuateMind)
                binding.resendView.layoutParams = params
                binding.resendView.setMaxProgress(fragments.size)
                binding.resendView.setProgress(1, false)
            }
        })

        binding.viewPager.currentItem = 0
        // Keeping all five pages alive means earlier steps are not recreated as the pager moves.
        binding.viewPager.offscreenPageLimit = fragments.size
        // The pager neither saves nor restores its own view state.
        binding.viewPager.isSaveEnabled = false
        binding.viewPager.isSaveFromParentEnabled = false

        binding.titleText.setOnClickListener { next() }

        binding.backIcon.setOnClickListener { onBackIconClick(it) }
    }

    /**
     * Forward step for the title text: the bar is set to the current index plus two, e.g. from
     * index 1 to 3, then the pager advances, or on the last index, 4, goMain opens the main
     * screen.
     */
    private fun next() {
        val currentItem = binding.viewPager.getCurrentItem()
        binding.resendView.setProgress(currentItem + 2, true)
        if (currentItem == fragments.size - 1) {
            goMain()
        } else {
            binding.viewPager.setCurrentItem(binding.viewPager.getCurrentItem() + 1, true)
        }
    }

    /**
     * The first press marks isBackCheck and shows the dialog, where the right button opens main
     * and the left does nothing; any later press goes to main directly.
     */
    private fun onBackIconClick(view: View) {
        if (isBackCheck) {
            goMain()
            return
        }
        isBackCheck = true
        SeduxCertificate.showSimpleActionDialog(this, false, object : SeduxCertificate.SeduxShareClock() {
            override fun onLeftBack() {
            }

            override fun onRightBack() {
                goMain()
            }
        })
    }

    private fun playEndAnimation() {
        binding.contentLayout.visibility = View.VISIBLE
        binding.pagView.visibility = View.VISIBLE
        // Plays the bundled asset once; contentLayout and pagView stay visible until the end
        // callback hides both.
        binding.pagView.setPath("assets://register_end.pag")
        binding.pagView.setRepeatCount(1)
        binding.pagView.play()
        binding.pagView.addListener(object : PAGView.PAGViewListener {
            override fun onAnimationStart(view: PAGView) {
                loadData()
            }

            override fun onAnimationEnd(view: PAGView) {
                binding.pagView.visibility = View.GONE
                binding.contentLayout.visibility = View.GONE
            }

            override fun onAnimationCancel(view: PAGView) {
            }

            override fun onAnimationRepeat(view: PAGView) {
            }

            override fun onAnimationUpdate(view: PAGView) {
            }
        })
    }

    /**
     * Hides the keyboard before navigating; this activity is not finished here.
     */
    private fun goMain() {
        KeyboardUtils.toggleActivityKeyboard(this, false)
        ARouter.getInstance().build("/main/main_activity").navigation()
    }

    /**
     * This handler and bannedEvent have empty bodies, so events reaching this activity while it is
     * registered cause no action.
     */
    @Subscribe
    fun apiRequestRemindEvent(event: ApiRemindEvent) {
    }

    private fun loadData() {
        // Both callbacks only defer to the SeduxTouch base handlers, so the response is not used
        // on this screen.
        SeduxInstanceArea.get("v2/profile/score_config", object : SeduxTouch<JSONObject>() {
            override fun onSuccess(result: JSONObject, msg: String) {
                super.onSuccess(result, msg)
            }

            override fun onFailure(state: Int, error: String?) {
                super.onFailure(state, error)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun bannedEvent(accountBannedInfo: BannedEvent) {
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * Back key: the first press sets isBackCheck and shows the same dialog as the back icon; a
     * later press hides the keyboard and finishes. Every key returns false and super is never
     * called, so no key reaches the base handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBackCheck) {
                KeyboardUtils.toggleActivityKeyboard(this, false)
                finish()
                return false
            }

            isBackCheck = true

            SeduxCertificate.showSimpleActionDialog(this, false, object : SeduxCertificate.SeduxShareClock() {
                override fun onLeftBack() {
                }

                override fun onRightBack() {
                    goMain()
                }
            })
        }
        return false
    }
}
