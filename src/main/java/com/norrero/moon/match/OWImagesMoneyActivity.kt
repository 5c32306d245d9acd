/*
 * Lets the user pick options in one category (interests, fantasies or intention) and stores that
 * choice in the shared filter held by MatchFragment. onCreate inflates the layout, injects the
 * routed extras and then builds the view, in that order. initView reads the bitmasks already saved
 * for the category and binds the options cached in AttrsFacade. It then requests fresh options
 * from the server, binds them only if nothing is shown yet, and caches them for the next visit.
 * Confirm writes the selection, the status toggle, and the age and distance extras into the shared
 * filter, then finishes with RESULT_OK.
 */
package com.norrero.moon.match

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.norrero.moon.register.adapter.CoverSelectAdapter
import com.norrero.moon.register.bean.BQCCoverBean
import com.norrero.moon.register.bean.KHRegisterBean
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxAdffComment
import com.galrafen.you.libs.widget.list.adapter.SeduxOverlayGird
import app.databinding.MatchOptionsBinding
import app.match.MatchFragment
import app.util.AttrsFacade
import app.util.ClickThrottle
import app.util.CustomToast
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import ui.SelectableAdapter
import app.util.AppUtils
@Route(path = "/match/filter_select_activity")
class OWImagesMoneyActivity : SeduxShareProvinceActivity() {

    private lateinit var binding: MatchOptionsBinding
    private var disposable: Disposable? = null

    @Autowired(name = "option_type")
    @JvmField
    var optionType: String = ""

    @Autowired(name = "minAge")
    @JvmField
    var minAge: Int = 18

    @Autowired(name = "maxAge")
    @JvmField
    var maxAge: Int = 45

    @Autowired(name = "distanceMax")
    @JvmField
    var distanceMax: Int = 100

    /**
     * Starts true, is replaced by the shared filter's status flag for the category if a filter
     * exists, and is flipped by statusToggle.
     */
    private var statusSelected = true
    private var intentionAdapter: SelectableAdapter<BQCCoverBean>? = null
    private var optionAdapter: CoverSelectAdapter<BQCCoverBean>? = null
    /**
     * The live selection that the adapter callbacks and bindOptions fill; saveRegisterSelection
     * passes this list itself into the shared filter.
     */
    private val selectedBeans = mutableListOf<BQCCoverBean>()
    /**
     * Bitmasks of the previously saved choices, filled by loadRegisterSelection and used by
     * bindOptions to preselect matching options.
     */
    private val selectedBitmasks = mutableListOf<Long>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MatchOptionsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must come before initView, which branches on optionType; without it optionType
        // stays "" and the else branch runs.
        ARouter.getInstance().inject(this)
        setupWindow()
        initView()
    }

    private fun setupWindow() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = resources.getColor(R.color.findExtractionTrack)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        window.navigationBarColor = ContextCompat.getColor(this, com.sedux.freyr.R.color.maskMytagsCallback)
    }

    fun initView() {
        val cachedFilterBean = MatchFragment.filterBean
        val layoutParams = binding.header.layoutParams
        // Makes the header a square whose side equals the screen width.
        layoutParams.height = AppUtils.getScreenWidth()
        layoutParams.width = AppUtils.getScreenWidth()
        binding.header.layoutParams = layoutParams
        var options: JSONArray? = null

        // An unknown optionType takes the else branch, which shows relationship texts but leaves
        // options null, so only the server fetch can fill the list.
        when (optionType) {
            "interests" -> {
                binding.subtitle.text = "   Are you looking for someone who is in common?"
                binding.title.text = "Interests"
                cachedFilterBean?.let { statusSelected = it.interestsStatus }
                options = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_interests"))
            }
            "fantasies" -> {
                binding.subtitle.text = "   Which fantasies are you looking for?"
                binding.title.text = "Fantasies"
                cachedFilterBean?.let { statusSelected = it.fantasiesStatus }
                options = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_fantasies"))
            }
            "intention" -> {
                binding.subtitle.text = "Choose as many options as you want."
                binding.title.text = "Relationship"
                cachedFilterBean?.let { statusSelected = it.intentionStatus }
                options = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_intention"))
            }
            else -> {
                binding.subtitle.text = "Choose as many as options as you want."
                binding.title.text = "Relationship"
                cachedFilterBean?.let { statusSelected = it.intentionStatus }
            }
        }

        binding.statusIcon.setImageResource(if (statusSelected) R.drawable.dump_decoder_fling else R.drawable.long_c_dispatch)
        binding.confirm.setBackgroundResource(R.drawable.uzj_work)
        binding.confirm.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
        binding.confirm.isEnabled = true

        binding.back.setOnClickListener { finish() }
        binding.statusToggle.setOnClickListener {
            statusSelected = !statusSelected
            binding.statusIcon.setImageResource(if (statusSelected) R.drawable.dump_decoder_fling else R.drawable.long_c_dispatch)
        }
        binding.confirm.setOnClickListener {
            // Ignores rapid repeat taps so the selection is not saved and finish called twice.
            if (ClickThrottle.isTapThrottled()) return@setOnClickListener
            saveRegisterSelection()
            setResult(Activity.RESULT_OK)
            finish()
        }

        // The intention callback adds a bean when isSelect is true. The other adapter's callback
        // below adds one when isSelect is false, the reverse test.
        if (optionType == "intention") {
            intentionAdapter = SelectableAdapter(binding.recycler, object : SelectableAdapter.SelectionCallback {
                override fun canSelect(bean: BQCCoverBean): Boolean {
                    return true
                }

                override fun onSelected(bean: BQCCoverBean) {
                    if (bean.isSelect) {
                        selectedBeans.add(bean)
                    } else {
                        selectedBeans.remove(bean)
                    }
                }
            })
        } else {
            optionAdapter = CoverSelectAdapter(binding.recycler, object : CoverSelectAdapter.SelectCallback {
                override fun canSelect(bean: BQCCoverBean): Boolean {
                    if (!bean.isSelect) {
                        selectedBeans.add(bean)
                    } else {
                        selectedBeans.remove(bean)
                    }
                    return true
                }
            }, optionType != "fantasies")
        }

        // Show the cached options first, then refresh them from the server
        loadRegisterSelection()
        // Needs loadRegisterSelection to have run first, so saved bitmasks are already present
        // when beans are marked selected.
        bindOptions(options)
        fetchOptions()
    }

    private fun bindOptions(options: JSONArray?) {
        // A null or empty array leaves the adapter without data, which is what lets fetchOptions
        // bind the server list later.
        if (options == null || options.size <= 0) return

        val beans = mutableListOf<BQCCoverBean>()
        for (i in 0 until options.size) {
            val bean = BQCCoverBean()
            bean.parse(options.getJSONObject(i))
            // Example: with saved bitmasks [2, 8], the option whose bitmask is 8 is marked
            // selected and added to selectedBeans, and the option with bitmask 4 is not.
            bean.isSelect = selectedBitmasks.contains(bean.bitmask)
            if (bean.isSelect) selectedBeans.add(bean)
            beans.add(bean)
        }

        if (optionType == "intention") {
            intentionAdapter?.setData(beans)
        } else {
            optionAdapter?.setData(beans)
        }
    }

    private fun saveRegisterSelection() {
        val cachedFilterBean = MatchFragment.filterBean

        // With no shared filter yet, a new KHRegisterBean is built from the extras, 0 and the
        // selection. The argument lists differ in length per category, and the else branch builds
        // the same bean as intention.
        if (cachedFilterBean == null) {
            MatchFragment.filterBean = when (optionType) {
                "interests" -> KHRegisterBean(
                    minAge,
                    maxAge,
                    distanceMax,
                    0,
                    null,
                    null,
                    selectedBeans,
                    true,
                    true,
                    statusSelected
                )
                "fantasies" -> KHRegisterBean(
                    minAge,
                    maxAge,
                    distanceMax,
                    0,
                    null,
                    selectedBeans,
                    null,
                    true,
                    statusSelected
                )
                "intention" -> KHRegisterBean(
                    minAge,
                    maxAge,
                    distanceMax,
                    0,
                    selectedBeans,
                    null,
                    null,
                    statusSelected
                )
                else -> KHRegisterBean(
                    minAge,
                    maxAge,
                    distanceMax,
                    0,
                    selectedBeans,
                    null,
                    null,
                    statusSelected
                )
            }
            return
        }

        // Otherwise the existing filter is updated in place: age and distance are always
        // overwritten, but only the current category's list and status change.
        cachedFilterBean.minAge = minAge
        cachedFilterBean.maxAge = maxAge
        cachedFilterBean.distanceMax = distanceMax

        when (optionType) {
            "interests" -> {
                cachedFilterBean.interestsStatus = statusSelected
                cachedFilterBean.interests = selectedBeans
            }
            "fantasies" -> {
                cachedFilterBean.fantasiesStatus = statusSelected
                cachedFilterBean.fantasies = selectedBeans
            }
            "intention" -> {
                cachedFilterBean.intentionStatus = statusSelected
                cachedFilterBean.intention = selectedBeans
            }
            else -> {
                cachedFilterBean.intentionStatus = statusSelected
                cachedFilterBean.intention = selectedBeans
            }
        }
    }

    private fun loadRegisterSelection() {
        val cachedFilterBean = MatchFragment.filterBean ?: return
        // An unknown type yields an empty list, so nothing is preselected.
        val source = when (optionType) {
            "interests" -> cachedFilterBean.interests
            "intention" -> cachedFilterBean.intention
            "fantasies" -> cachedFilterBean.fantasies
            else -> mutableListOf<BQCCoverBean>()
        }

        // A category never saved gives a null list and adds no bitmasks.
        source?.forEach { selectedBitmasks.add(it.bitmask) }
    }

    private fun fetchOptions() {
        // optionType goes into the path as is, so an empty type requests
        // "v2/profile_field_options/".
        SeduxInstanceArea.singleGet("v2/profile_field_options/$optionType", object : SeduxAdffComment<JSONArray>() {
            override fun onSuccess(data: JSONArray?, status: String?) {
                if (data != null && data.size > 0) {
                    val isIntention = optionType == "intention"
                    val currentData = if (isIntention) intentionAdapter?.data else optionAdapter?.data
                    // Binding only when the adapter is still empty keeps cached options that are
                    // already shown, along with any picks made on them, and avoids adding the same
                    // selected beans to selectedBeans twice.
                    if (currentData.isNullOrEmpty()) {
                        bindOptions(data)
                    }

                    // The server list replaces the cache even when it was not bound; unknown types
                    // are not cached.
                    when (optionType) {
                        "interests" -> AttrsFacade.resolveInstance().putString("register_interests", data.toJSONString())
                        "intention" -> AttrsFacade.resolveInstance().putString("register_intention", data.toJSONString())
                        "fantasies" -> AttrsFacade.resolveInstance().putString("register_fantasies", data.toJSONString())
                    }
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                // Failures without a message show no toast.
                if (!msg.isNullOrEmpty()) {
                    CustomToast(this@OWImagesMoneyActivity, msg, -1).show()
                }
            }

            override fun onSubscribeOuter(d: Disposable) {
                // Kept so onDestroy can dispose of the request subscription.
                disposable = d
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes of the request subscription if it is still held when the activity is destroyed.
        disposable?.dispose()
    }
}
