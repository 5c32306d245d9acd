/*
 * Runs a multi-step profile completion flow, where the ARouter-injected "incomplete_attrs" list
 * decides which step fragments are built. The fragments are built in a fixed order into a pager
 * that cannot be swiped, topped by a progress bar. Every step reports through one shared
 * BitmaskSubmitListener, which moves the pager forward and sends JSON bodies to "v2/profile". On
 * the last step that listener either finishes the activity or shows a VPagerFragment whose
 * callback finishes it. The title text moves on without submitting, and the back icon asks for
 * confirmation before closing. At start, option lists for interests, profession and life style are
 * fetched, stored as JSON, and their icons are preloaded.
 */
package com.norrero.moon.me

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.register.bean.BQCCoverBean
import com.norrero.moon.register.fragment.AboutMeFragment
import com.calvemex.register.fragment.AddressLocationFragment
import com.calvemex.register.fragment.AddressSearchFragment
import com.calvemex.register.fragment.HeightPickerFragment
import com.calvemex.register.fragment.IntentionFragment
import com.calvemex.register.fragment.InterestsFragment
import com.calvemex.register.fragment.ProfessionFragment
import com.calvemex.register.fragment.RegisterLifeStyleFragment
import com.calvemex.register.fragment.RegisterPhotoFragment
import com.bumptech.glide.request.RequestOptions
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.SeduxCertificate
import app.databinding.UcropBinding
import listener.BitmaskSubmitListener
import com.luck.picture.lib.basic.PictureSelector
import com.alibaba.android.arouter.launcher.ARouter
import ui.FragmentListAdapter
import user.AppState
import user.UserInfoManager
import app.util.AttrsFacade
import app.util.ClickThrottle
import app.util.ImageLoader2
import app.util.KeyboardUtils
import app.util.LoadingDialog
import app.util.ToastUtils
import io.rong.imkit.R as RongR

/**
 * Opened through ARouter at this path, and callers must pass incomplete_attrs, since a null or
 * empty list closes the activity at once.
 */
@Route(path = "/me/edit_profile_activity")
class ANavigationActivity : SeduxShareProvinceActivity() {

    private val tag = "EditProfileContainActivity"

    /**
     * Filled from the "incomplete_attrs" intent extra by ARouter.inject. Only membership is tested
     * when building steps, so neither the order nor duplicates here change the page order.
     */
    @JvmField
    @Autowired(name = "incomplete_attrs")
    var incompleteAttrs: java.util.ArrayList<String>? = null

    /**
     * Assigned in onCreate before initView, and every view access below goes through it, so
     * nothing may read it earlier.
     */
    private lateinit var binding: UcropBinding

    /**
     * Filled once by setupFragments. Because each step's 1-based index equals the list size when
     * it is the last one, the checks "index == size" below mean "this is the last step".
     */
    private val fragmentList: java.util.ArrayList<SeduxBlueFragment> by lazy { java.util.ArrayList() }
    private var hometownFragment: AddressSearchFragment? = null
    private var intentionFragment: IntentionFragment? = null
    /**
     * Held so onActivityResult can pass picked images to the covers page, and null when covers is
     * not a step.
     */
    private var coversFragment: RegisterPhotoFragment? = null
    /**
     * Built in initView just before fetchProfileOptions, so the icon preloads in those callbacks
     * see it set, with the source data cached on disk (DATA).
     */
    private var requestOptions: RequestOptions? = null
    /**
     * Value shown in the closing dialog. It is written only while empty, so the first value
     * recorded by submit or goToNextStep wins, and in most last-step paths an empty value means no
     * dialog.
     */
    private var currentSubString: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UcropBinding.inflate(
            layoutInflater
        )
        setContentView(
            binding.getRoot()
        )

        // Content extends under the status bar, which shows dark icons, and the navigation bar
        // also uses dark icons.
        val decorView = window.decorView
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        // Translucent flags must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // statusBarColor and navigationBarColor assignments have no effect.
        window.clearFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )

        window.addFlags(
            WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
        )

        window.statusBarColor = Color.TRANSPARENT

        // Must run before initView, because setupFragments reads incompleteAttrs, which stays null
        // until this injection fills it from the intent.
        ARouter.getInstance().inject(this)

        window.navigationBarColor =
            ContextCompat.getColor(this, R.color.adffHost)

        initView()
    }

    private fun initView() {
        // Pages must exist before the adapter is created, and setupFragments may already have
        // called finish when the list was null or empty.
        setupFragments()

        binding.viewPager.setAdapter(
            FragmentListAdapter(
                this,
                getFragments()
            )
        )

        // With swiping off, pages change only through the step listener's onClick or through
        // goToNextStep.
        binding.viewPager.setUserInputEnabled(false)

        // A single step hides the progress bar instead of showing 1 of 1.
        val hasMultipleSteps =
            getFragments().size > 1

        if (hasMultipleSteps) {
            binding.resendView.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.executorHeart
                )
            )
            binding.resendView.setProgressColors(
                ContextCompat.getColor(
                    this, R.color.frecklesShadow
                ), ContextCompat.getColor(
                    this,
                    R.color.frecklesShadow
                ), 
            )

            // Sizing waits for the first layout pass, and the listener removes itself first so
            // width, maximum and starting progress are applied only once.
            binding.viewPager.getViewTreeObserver().addOnGlobalLayoutListener(
                object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(
                            this
                        )

                        val layoutParams =
                            binding.resendView.getLayoutParams()

                        // The cast requires resendView's parent to be a LinearLayout, and any
                        // other parent throws ClassCastException here.
                        val params: LinearLayout.LayoutParams =
                            layoutParams as LinearLayout.LayoutParams
                        params.width =
                            resources.getDimensionPixelOffset(
                                RongR.dimen.vectorValuateMind
                            )

                        binding.resendView.setLayoutParams(
                            params
                        )

                        // Maximum equals the step count and progress starts at 1, so with 3 steps
                        // the bar shows 1 of 3 on the first page and reaches 3 on the last.
                        binding.resendView.setMaxProgress(
                            getFragments().size
                        )

                        binding.resendView.updateProgress(
                            1, false
                        )
                    }
                })
        } else {
            binding.resendView.setVisibility(View.GONE)
        }

        // An empty list means no known attribute name was present, for example a list of only
        // unrecognised names. Finishing and returning skips the option fetch and the click wiring.
        if (getFragments().size > 0) {
            binding.viewPager.setCurrentItem(0)
            // The pager keeps no saved state. The offscreen limit equal to the step count keeps
            // every step page alive, so entered values survive moving forward.
            binding.viewPager.setSaveEnabled(false)
            binding.viewPager.setSaveFromParentEnabled(false)

            binding.viewPager.setOffscreenPageLimit(
                getFragments().size
            )
        } else {
            finish()
            return
        }

        requestOptions =
            RequestOptions().diskCacheStrategy(
                com.bumptech.glide.load.engine.DiskCacheStrategy.DATA
            )

        // Runs on every start, whichever steps were built.
        fetchProfileOptions()

        // The title text moves to the next step without submitting, and the back icon opens the
        // leave confirmation.
        binding.titleText.setOnClickListener(
            View.OnClickListener { v -> this@ANavigationActivity.onNextClick(v) })
        binding.backIcon.setOnClickListener(
            View.OnClickListener { v -> this@ANavigationActivity.onCertificateClick(v) })
    }

    /**
     * Starts three independent GETs whose callbacks have no order among them. For each non-empty
     * array, the raw JSON is stored under its register_* key and every item's icon is preloaded,
     * while an empty array stores nothing, so any earlier stored value stays.
     */
    private fun fetchProfileOptions() {
        SeduxInstanceArea.get(
            "v2/profile_field_options/interests",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(
                    first: JSONArray,
                    second: String
                ) {
                    super.onSuccess(
                        first,
                        second
                    )
                    if (first.size > 0) {
                        AttrsFacade.resolveInstance()
                            .putString(
                                "register_interests",
                                first.toJSONString()
                            )

                        // Each element is parsed into a BQCCoverBean only to read its icon for
                        // preloading, and the bean is then dropped.
                        for (i3 in 0 until first.size) {
                            val interestBean =
                                BQCCoverBean()
                            interestBean.parse(
                                first.getJSONObject(
                                    i3
                                )
                            )
                            ImageLoader2.preload(
                                this@ANavigationActivity,
                                interestBean.getIcon(),
                                requestOptions
                            )
                        }
                    }
                }

                // Failure only reaches the base callback, so nothing is stored or preloaded.
                override fun onFailure(error: Int, BodyBO: String) {
                    super.onFailure(
                        error,
                        BodyBO
                    )
                }
            })

        // Same handling as interests, stored under register_profession.
        SeduxInstanceArea.get(
            "v2/profile_field_options/profession",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(
                    first: JSONArray,
                    second: String
                ) {
                    super.onSuccess(
                        first,
                        second
                    )
                    if (first.size > 0) {
                        AttrsFacade.resolveInstance()
                            .putString(
                                "register_profession",
                                first.toJSONString()
                            )

                        for (i4 in 0 until first.size) {
                            val bQCCoverBean =
                                BQCCoverBean()
                            bQCCoverBean.parse(
                                first.getJSONObject(
                                    i4
                                )
                            )
                            ImageLoader2.preload(
                                this@ANavigationActivity,
                                bQCCoverBean.getIcon(),
                                requestOptions
                            )
                        }
                    }
                }

                override fun onFailure(error: Int, BodyBO: String) {
                    super.onFailure(
                        error,
                        BodyBO
                    )
                }
            })

        // Same handling again, stored under register_life_style.
        SeduxInstanceArea.get(
            "v2/profile_field_options/life_style",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(
                    first: JSONArray,
                    second: String
                ) {
                    super.onSuccess(
                        first,
                        second
                    )
                    if (first.size > 0) {
                        AttrsFacade.resolveInstance()
                            .putString(
                                "register_life_style",
                                first.toJSONString()
                            )

                        for (i5 in 0 until first.size) {
                            val lifeStyleBean =
                                BQCCoverBean()
                            lifeStyleBean.parse(
                                first.getJSONObject(
                                    i5
                                )
                            )
                            ImageLoader2.preload(
                                this@ANavigationActivity,
                                lifeStyleBean.getIcon(),
                                requestOptions
                            )
                        }
                    }
                }

                override fun onFailure(error: Int, BodyBO: String) {
                    super.onFailure(
                        error,
                        BodyBO
                    )
                }
            })
    }

    /**
     * Builds one page per recognised attribute in a fixed order: intention, height, interests,
     * profession, life_style, hometown, about_me, address, covers. The order of incompleteAttrs
     * does not matter. Each page gets getFragments().size + 1 at the moment it is added as its
     * 1-based step. For example, ["covers","height"] makes height step 1 and covers step 2.
     */
    private fun setupFragments() {
        // One listener object serves every page, so each call identifies its page only through the
        // step index passed in.
        val stepListener =
            object : BitmaskSubmitListener {
                override fun submit(
                    showSkipButton: Boolean,
                    currentItemIndex: Int,
                    currentAttrValue: String
                ) {
                    // Acts only on the last step, and calls from earlier steps are ignored here.
                    if (currentItemIndex == getFragments().size) {
                        // Skipping the last step with nothing recorded sets completionRewardSent
                        // and closes without a dialog. Otherwise the first value seen is recorded,
                        // and the dialog gets the skip flag and that value.
                        if (showSkipButton && currentSubString.isEmpty()) {
                            AppState.completionRewardSent = true
                            finish()
                        } else {
                            if (currentSubString.isEmpty()) {
                                currentSubString = currentAttrValue
                            }

                            // The dialog's callback only finishes the activity, so it is that
                            // fragment which ends the flow here.
                            VPagerFragment(
                                showSkipButton,
                                currentSubString
                            ) { v ->
                                finish()
                            }.show(
                                supportFragmentManager,
                                ""
                            )
                        }
                    }
                }

                override fun submit(
                    jsonBodyString: String,
                    targetPageIndex: Int
                ) {
                    // An empty body sends nothing. On the last step the dialog appears only if a
                    // value was recorded earlier, otherwise the call does nothing and the activity
                    // stays open.
                    if (jsonBodyString.isEmpty()) {
                        if (targetPageIndex == getFragments().size && currentSubString.length > 0) {
                            VPagerFragment(
                                false,
                                currentSubString
                            ) { v ->
                                finish()
                            }.show(
                                supportFragmentManager,
                                ""
                            )
                        }
                    } else {
                        // Only the last step shows the loading dialog, because only that response
                        // decides how the flow ends, while earlier steps save without blocking.
                        if (targetPageIndex == getFragments().size) {
                            LoadingDialog.showCancelableCurrentDialog()
                        }
                        SeduxInstanceArea.putNormalBody(
                            "v2/profile",
                            object : SeduxTouch<JSONObject?>() {
                                @SuppressLint("SetTextI18n")
                                override fun onSuccess(
                                    first: JSONObject?,
                                    second: String
                                ) {
                                    super.onSuccess(
                                        first,
                                        second
                                    )
                                    // The user is replaced after every successful save, from any
                                    // step.
                                    UserInfoManager.getInstance().setUser(
                                        first
                                    )

                                    if (targetPageIndex == getFragments().size) {
                                        LoadingDialog.dismissDialog()
                                        // A recorded value comes first. With none,
                                        // send_completion_reward true sets completionRewardSent
                                        // and closes, false shows the dialog with an empty value,
                                        // and a missing key or null response just closes.
                                        if (currentSubString.length > 0) {
                                            VPagerFragment(
                                                false,
                                                currentSubString
                                            ) { v ->
                                                finish()
                                            }.show(
                                                supportFragmentManager,
                                                ""
                                            )
                                        } else if (first != null && first.containsKey(
                                                "send_completion_reward"
                                            )
                                        ) {
                                            val rewardSent =
                                                first.getBoolean(
                                                    "send_completion_reward"
                                                )
                                            if (rewardSent) {
                                                AppState.completionRewardSent = true
                                                finish()
                                            } else {
                                                VPagerFragment(
                                                    rewardSent,
                                                    currentSubString
                                                ) { v ->
                                                    finish()
                                                }.show(
                                                    supportFragmentManager,
                                                    ""
                                                )
                                            }
                                        } else {
                                            finish()
                                        }
                                    }
                                }

                                override fun onFailure(
                                    error: Int,
                                    BodyBO: String
                                ) {
                                    super.onFailure(
                                        error,
                                        BodyBO
                                    )

                                    // The server message is shown for any step. On the last step
                                    // the loading dialog is also dismissed and the activity stays
                                    // open on that page.
                                    ToastUtils.showToast(
                                        BodyBO
                                    )

                                    if (targetPageIndex == getFragments().size) {
                                        LoadingDialog.dismissDialog()
                                    }
                                }

                                // Thrown errors show no toast, and only the last step's loading
                                // dialog is dismissed.
                                override fun onError(error: Throwable) {
                                    super.onError(
                                        error
                                    )

                                    if (targetPageIndex == getFragments().size) {
                                        LoadingDialog.dismissDialog()
                                    }
                                }
                            },
                            jsonBodyString
                        )
                    }
                }

                // currentItemIndex is the caller's 1-based step, so step 2 of 4 sets the bar to 3
                // and moves the pager forward one page. The last step does nothing here, because
                // submit handles the ending.
                override fun onClick(currentItemIndex: Int) {
                    if (currentItemIndex != getFragments().size) {
                        binding.resendView.updateProgress(
                            currentItemIndex + 1, true
                        )

                        binding.viewPager.setCurrentItem(
                            binding.viewPager.getCurrentItem() + 1, true
                        )
                    }
                }
            }

        // A null or empty list closes the activity here, and initView then finds no pages and
        // returns as well.
        val attrsList =
            incompleteAttrs
        if (attrsList == null || attrsList.isEmpty()) {
            finish()
            return
        }

        if (attrsList.contains("intention")) {
            // The last argument is true only when the list has exactly one entry, because
            // intention is added first while the page list is still empty. For example,
            // ["intention"] passes true and ["intention","height"] passes false.
            intentionFragment = IntentionFragment(
                stepListener,
                getFragments().size + 1,
                null,
                attrsList.size == getFragments().size + 1, 
            )

            getFragments().add(
                intentionFragment!!
            )
        }

        if (attrsList.contains("height")) {
            val fragments: ArrayList<SeduxBlueFragment> = getFragments()
            val listener: BitmaskSubmitListener = stepListener
            val index =
                getFragments().size + 1
            // A missing gender falls back to "other".
            val gender =
                UserInfoManager.getInstance().getGender()
            fragments.add(
                HeightPickerFragment(
                    listener,
                    index,
                    gender ?: "other"
                )
            )
        }

        if (attrsList.contains("interests")) {
            getFragments()
                .add(
                    InterestsFragment(
                        stepListener,
                        getFragments().size + 1
                    )
                )
        }

        if (attrsList.contains("profession"))
            getFragments()
                .add(
                    ProfessionFragment(
                        stepListener,
                        getFragments().size + 1
                    )
                )

        if (attrsList.contains("life_style"))
            getFragments()
                .add(
                    RegisterLifeStyleFragment(
                        stepListener,
                        getFragments().size + 1
                    )
                )

        if (attrsList.contains("hometown")) {
            hometownFragment =
                AddressSearchFragment(
                    stepListener,
                    getFragments().size + 1
                )
            getFragments().add(
                hometownFragment!!
            )
        }

        if (attrsList.contains("about_me"))
            getFragments()
                .add(
                    AboutMeFragment(
                        stepListener,
                        getFragments().size + 1,
                        1
                    )
                )

        if (attrsList.contains("address"))
            getFragments()
                .add(
                    AddressLocationFragment(
                        stepListener,
                        getFragments().size + 1
                    )
                )

        // Stored in coversFragment so onActivityResult can forward picked images to this page.
        if (attrsList.contains("covers")) {
            val coversIndex =
                getFragments().size + 1
            coversFragment =
                RegisterPhotoFragment(
                    stepListener,
                    coversIndex
                )
            getFragments().add(
                coversFragment!!
            )
        }
    }

    /**
     * Returns the live list, so every size check compares against the pages built in
     * setupFragments.
     */
    private fun getFragments(): java.util.ArrayList<SeduxBlueFragment> {
        return fragmentList
    }

    /**
     * Moves on without submitting. Progress is set to currentItem + 2 because the pager index is
     * 0-based and the bar counts the next step from 1, so page 0 sets it to 2.
     */
    private fun goToNextStep() {
        val currentItem =
            binding.viewPager.getCurrentItem()

        binding.resendView.updateProgress(
            currentItem + 2, true
        )

        // With nothing recorded, the current page's attribute name is found by filtering the same
        // fixed order that setupFragments uses, so position currentItem matches the page shown.
        // For example, attrs ["covers","height"] on page 1 give "covers", and an index out of
        // range gives "".
        if (currentSubString.isEmpty()) {
            currentSubString = incompleteAttrs?.let { attrs -> listOf("intention", "height", "interests", "profession", "life_style", "hometown", "about_me", "address", "covers").filter { attrs.contains(it) }.getOrNull(currentItem) } ?: ""
        }

        // On the last page the pager does not move, and the dialog appears only when a value is
        // recorded.
        if (currentItem == getFragments().size - 1) {
            if (currentSubString.length > 0) {
                VPagerFragment(
                    false,
                    currentSubString
                ) { v ->
                    finish()
                }.show(
                    supportFragmentManager,
                    ""
                )
            }
        } else {
            binding.viewPager.setCurrentItem(
                binding.viewPager.getCurrentItem() + 1, true
            )
        }

        // The keyboard is hidden after every step change, including on the last page.
        KeyboardUtils.toggleActivityKeyboard(
            this,
            false
        )
    }

    /**
     * Throttled taps are dropped before any progress or page change.
     */
    private fun onNextClick(v: View) {
        if (ClickThrottle.isTapThrottled()) {
            return
        }

        goToNextStep()
    }

    /**
     * The right button hides the keyboard and then finishes, while the left button does nothing
     * and keeps the current step.
     */
    private fun onCertificateClick(v: View) {
        if (ClickThrottle.isTapThrottled()) {
            return
        }

        SeduxCertificate.showActionDialog(
            this,
            false,
            object : SeduxCertificate.SeduxShareClock() {
                override fun onRightBack() {
                    KeyboardUtils.toggleActivityKeyboard(
                        this@ANavigationActivity,
                        false
                    )
                    finish()
                }

                override fun onLeftBack() {
                }
            })
    }

    override fun onActivityResult(
        requestCode: Int, 
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(
            requestCode, 
            resultCode, data
        )

        // 909: result of the photo picker opened by the covers step
        if (requestCode == 909 && resultCode == RESULT_OK) {
            // Picked media are read from data. When covers is not a step, coversFragment is null
            // and the result is dropped.
            val selectedMediaParser =
                PictureSelector.obtainSelectorList(
                    data
                )

            // Any exception from the covers page is logged and swallowed, so a bad selection does
            // not crash the activity.
            try {
                if (coversFragment != null) {
                    coversFragment!!.onImageSelected(
                        selectedMediaParser
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // All key presses are swallowed, so Back cannot leave the flow
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
