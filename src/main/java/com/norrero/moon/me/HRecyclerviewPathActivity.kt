/*
 * A routed screen that hosts one option-picker fragment, chosen by the "actions" extra, and hands
 * the user's choice back to the caller through setResult. onCreate inflates the layout, styles the
 * window, lets ARouter fill the @Autowired fields, then builds the view. Injection has to come
 * before initView, because the fragment choice and its initial selections are read from those
 * fields. Listener callbacks write each selection back into the same fields. The finishing
 * callback then puts them into the activity's own intent and returns that intent as the result.
 */
package com.norrero.moon.me

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrero.moon.register.bean.BQCCoverBean
import com.calvemex.register.fragment.AddressSearchFragment
import com.calvemex.register.fragment.HeightPickerFragment
import com.calvemex.register.fragment.IntentionFragment
import com.calvemex.register.fragment.InterestsFragment
import com.calvemex.register.fragment.ProfessionFragment
import com.calvemex.register.fragment.RegisterLifeStyleFragment
import com.calvemex.register.fragment.SexSelectFragment
import com.google.android.libraries.places.api.Places
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxShareProvinceActivity

import app.databinding.VectorBaseBinding
import app.util.ToastUtils
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import user.UserInfoManager
import listener.DirectHeightSelectListener
import listener.AddressSelectListener
import listener.IntentionClickListener
import listener.ListSelectionListener
import app.util.AppUtils
import java.util.Locale

/**
 * ARouter opens this screen through this path. The callers' extras land in the annotated fields
 * below.
 */
@Route(path = "/me/option_contain_activity")
class HRecyclerviewPathActivity : SeduxShareProvinceActivity() {
    private val logTag = "OptionsFragmentContainActivity"
    @JvmField
    @Autowired(name = "actions")
    var actions: String? = null

    /**
     * Replaced by onOptionsSelected and sent back under "options" when a list picker finishes. The
     * lifestyle picker receives it as is; the other list pickers receive only the bitmask ids.
     */
    @JvmField
    @Autowired(name = "options")
    var coverBeans: ArrayList<BQCCoverBean>? = null

    @JvmField
    @Autowired(name = "gender")
    var gender: String? = null

    @JvmField
    @Autowired(name = "sexual")
    var sexuality: String? = null

    @JvmField
    @Autowired(name = "hide_gender")
    var hideGender: Boolean = false

    @JvmField
    @Autowired(name = "hide_orientation")
    var hideOrientation: Boolean = false

    @JvmField
    @Autowired(name = "height")
    var height: Int = 0

    /**
     * Nullable, unlike the other flags. The IntentionFragment setup below treats null as false.
     */
    @JvmField
    @Autowired(name = "hide_intention")
    var hideIntention: Boolean? = false

    /**
     * Starts empty rather than null. The "home" action passes it to the address search as the
     * initial value.
     */
    @JvmField
    @Autowired(name = "hometown")
    var hometown: String? = ""

    private lateinit var binding: VectorBaseBinding

    private fun setupWindow() {
        // The translucent flags are cleared so that the status and navigation bar colours set
        // below actually take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = resources.getColor(R.color.findExtractionTrack)
        // The light navigation-bar flag requires API 26, which is why this check exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR)
        }
        val navigationBarColor = ContextCompat.getColor(this, R.color.decorHistory)
        window.navigationBarColor = navigationBarColor

    }


    private fun initView() {
        // The divider is given the status-bar height in both dimensions. It acts as a spacer, so
        // content starts below the status bar when the layout is drawn fullscreen behind it.
        val dividerView = binding.dividerView
        val lp1 = dividerView.layoutParams
        lp1.height = AppUtils.getStatusBarHeight()
        lp1.width = AppUtils.getStatusBarHeight()
        dividerView.layoutParams = lp1
        binding.iconView.setOnClickListener {
            onBackClicked(this@HRecyclerviewPathActivity, it)
        }
        // Only a toast is shown and execution continues. A null or blank action falls through to
        // the else branch below.
        if (actions.isNullOrBlank()) {
            ToastUtils.showToast("some err happened")
        }


        // Shared by the profession, lifestyle, intention and interests pickers. Selections and the
        // hide flag build up in fields, and onClick returns them all at once; its index argument
        // is ignored.
        val optionListener = object : ListSelectionListener {
            override fun onClick(index: Int) {
                // Writes into the activity's own intent, so the result carries the original launch
                // extras plus the updated "options" and "hide_intention".
                intent.putExtra("options", coverBeans)
                intent.putExtra("hide_intention", hideIntention)
                setResult(RESULT_OK, intent)
                this@HRecyclerviewPathActivity.finish()
            }

            override fun onOptionsSelected(options: ArrayList<*>) {
                this@HRecyclerviewPathActivity.coverBeans = options as ArrayList<BQCCoverBean>
            }

            override fun onHideIntentionChanged(hideIntention: Boolean) {
                this@HRecyclerviewPathActivity.hideIntention = hideIntention
            }
        }
        // Reduces the beans to their bitmask ids. For example, beans with bitmasks 1 and 4 give
        // [1, 4]. A null or empty list gives null, so the picker starts with nothing selected.
        val selectedIds: ArrayList<Long>? = coverBeans?.takeIf { it.isNotEmpty() }
            ?.map { bean -> bean.bitmask }
            ?.toCollection(ArrayList())
        val fragment: SeduxBlueFragment = when (actions) {
            "profession" -> {
                binding.titleText.text = "Professions"
                ProfessionFragment(optionListener, 0, selectedIds)
            }

            "home" -> {
                binding.titleText.text = "Hometown"

                // The Places SDK must be initialized before its client is used. That step is
                // skipped when no key is stored.
                val googleMapKey = UserInfoManager.getInstance().googleMapKey
                if (!TextUtils.isEmpty(googleMapKey) && applicationContext != null) {
                    Places.initialize(applicationContext, UserInfoManager.getInstance().googleMapKey, Locale.US)
                }
                AddressSearchFragment(object : AddressSelectListener {
                    override fun onClick(value: Int) {
                    }

                    // Returns the chosen hometown with RESULT_OK as soon as an address is picked;
                    // no confirm step is needed.
                    override fun onAddressSelected(options: String) {
                        intent.putExtra("hometown", options)
                        setResult(RESULT_OK, intent)
                        this@HRecyclerviewPathActivity.finish()
                    }
                }, 0, hometown)
            }

            "life_style" -> {
                binding.titleText.text = "Lifestyle"
                RegisterLifeStyleFragment(optionListener, 0, coverBeans)
            }

            "tall" -> {
                binding.titleText.text = "Height"
                HeightPickerFragment(object : DirectHeightSelectListener {
                    override fun onHeightSelected(h: Int) {
                        intent.putExtra("height", h)
                        setResult(RESULT_OK, intent)
                        this@HRecyclerviewPathActivity.finish()
                    }

                    override fun onClick(value: Int) {
                    }
                }, 0, gender ?: "other", height)
            }

            "intention" -> {
                binding.titleText.text = "Relationship"
                IntentionFragment(optionListener, 0, selectedIds, true)
            }

            "interests" -> {
                binding.titleText.text = "Interests"
                InterestsFragment(optionListener, 0, selectedIds)
            }

            "gender" -> {
                binding.titleText.text = "Sexuality"
                // The gender branch collects gender, sexuality and the two hide flags through
                // callbacks, and returns them all on onClick. It uses result code 108 rather than
                // RESULT_OK, and returns gender under "sex" even though it is read from "gender".
                SexSelectFragment(object : IntentionClickListener {
                    override fun onNicknameChanged(nickName: String) {
                    }

                    override fun onClick(value: Int) {
                        intent.putExtra("sex", gender)
                        intent.putExtra("sexual", sexuality)
                        intent.putExtra("hide_gender", hideGender)
                        intent.putExtra("hide_orientation", hideOrientation)
                        setResult(108, intent)
                        this@HRecyclerviewPathActivity.finish()
                    }
                    override fun onGenderSelected(genderSelcct: String) {
                        this@HRecyclerviewPathActivity.gender = genderSelcct
                    }

                    override fun onIntentionSelected(intention: List<Long>, labels: String) {
                    }

                    override fun onHideGenderChanged(hideGender: Boolean) {
                        this@HRecyclerviewPathActivity.hideGender = hideGender
                    }

                    override fun onBirthdaySelected(birthday: String) {
                    }

                    override fun onHideIntentionChanged(nameCheck: Boolean) {
                    }

                    override fun onSexualitySelected(sexualitySelect: String) {
                        this@HRecyclerviewPathActivity.sexuality = sexualitySelect
                    }

                    override fun onHideOrientationChanged(canHideOrientation: Boolean) {
                        this@HRecyclerviewPathActivity.hideOrientation = canHideOrientation
                    }

                    override fun onCoversSelected(convers: ArrayList<String>) {
                    }
                }, 0, gender, sexuality, hideGender, hideOrientation)
            }

            else -> InterestsFragment(optionListener, 0, selectedIds)
        }
        // Only the intention picker gets this flag, as the inverse of hideIntention. A null value
        // counts as not hidden, so the intention is shown on the profile.
        if (fragment is IntentionFragment) {
            fragment.shownOnProfile = !(hideIntention ?: false)
        }
        // The fragment is added, not replaced, into the container. This runs once per onCreate.
        supportFragmentManager.beginTransaction().let { transaction ->
            transaction.add(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }

    /**
     * The view argument is ignored; back simply finishes the activity with no result set.
     */
    private fun onBackClicked(
        activity: HRecyclerviewPathActivity,
        it: View?
    ) {
        activity.finish()
    }

    /**
     * Order matters: the binding must exist before setupWindow and initView touch it, and inject
     * must run before initView reads the fields.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VectorBaseBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupWindow()
        ARouter.getInstance().inject(this)
        initView()
    }
}
