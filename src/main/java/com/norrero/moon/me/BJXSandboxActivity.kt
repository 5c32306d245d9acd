/*
 * Shows the fantasy options fetched from the server and lets the user select several and choose
 * whether they are shown on their profile. The selection is then either returned to the calling
 * screen or saved to the profile. In onCreate, the window is styled first, then ARouter fills the
 * launch fields, then initView wires the listeners and starts loading options. The `selected` list
 * is shared state: the load step seeds it, the adapter callback adds to and removes from it, and
 * the Done button's label, enabled state and submission all read it.
 */
package com.norrero.moon.me

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import app.databinding.ChooseSexBinding
import app.util.ClickThrottle
import app.util.LoadingDialog
import app.util.ToastUtils
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.register.adapter.CoverSelectAdapter
import com.norrero.moon.register.bean.BQCCoverBean
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import io.rong.imkit.R
import com.alibaba.android.arouter.launcher.ARouter
import app.util.AppUtils
@Route(path = "/me/fantasies_activity")
class BJXSandboxActivity : SeduxShareProvinceActivity() {
    private lateinit var binding: ChooseSexBinding
    private var adapter: CoverSelectAdapter<BQCCoverBean>? = null


    private val TAG = "FantasiesAddActivity"
    @Autowired(name = "actions")
    @JvmField
    var action: String? = null

    @Autowired(name = "options")
    @JvmField
    var options: ArrayList<BQCCoverBean>? = null

    @Autowired(name = "hide_fantasies")
    @JvmField
    var hideFantasies: Boolean = false

    @Autowired(name = "from_edit")
    @JvmField
    var fromEdit: Boolean = false

    private fun initView() {
        // Sets both sides of the divider view to the screen width, which makes it a square that
        // spans the full width.
        val dividerLayoutParams = binding.dividerView.layoutParams
        dividerLayoutParams.height = AppUtils.getScreenWidth()
        dividerLayoutParams.width = AppUtils.getScreenWidth()
        binding.dividerView.layoutParams = dividerLayoutParams

        binding.selectLayout.setOnClickListener {
            // Flips the visibility flag and refreshes the icon and label to match; the same
            // expressions set their initial state near the end of initView.
            hideFantasies = !hideFantasies
            binding.iconView.setImageResource(if (hideFantasies) R.drawable.long_c_dispatch else R.drawable.dump_decoder_fling)
            binding.nextView.text =
                if (hideFantasies) "Hidden on my profile" else "Shown on my profile"
        }

        binding.avatarView.setOnClickListener { finish() }

        binding.titleView.setOnClickListener {

            // Ignores rapid repeat taps so that only one result or request is produced.
            if (ClickThrottle.isTapThrottled()) {
                return@setOnClickListener
            }

            // Opened from the profile editor: hand the selection back instead of saving it
            if (fromEdit) {
                // Reuses the launch Intent to carry the result; `selected` is an ArrayList and can
                // travel as a Serializable extra.
                intent.putExtra("options", selected)
                intent.putExtra("hide_fantasies", hideFantasies)
                setResult(Activity.RESULT_OK, intent)
                finish()
                return@setOnClickListener
            }

            // Each of the three callbacks below dismisses this dialog.
            LoadingDialog.showCancelableCurrentDialog()

            val params = HashMap<String, Any>()
            val list = mutableListOf<Long>()
            // Sends only the bitmask of each chosen bean; for example, beans with bitmasks 2 and 8
            // produce "fantasies":[2,8].
            for (i in 0 until selected.size) {
                list.add(selected[i].bitmask)
            }
            val gson = Gson()
            params["fantasies"] = list
            params["hide_fantasies"] = hideFantasies

            SeduxInstanceArea.putNormalBody(
                "v2/profile",
                object : SeduxTouch<JSONObject>() {
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        LoadingDialog.dismissDialog()
                    }

                    override fun onFailure(code: Int, msg: String?) {
                        super.onFailure(code, msg)
                        msg?.let { ToastUtils.showToast(it) }
                        LoadingDialog.dismissDialog()
                    }

                    override fun onSuccess(result: JSONObject?, msg: String?) {
                        super.onSuccess(result, msg)

                        LoadingDialog.dismissDialog()
                        // The screen closes only on success; after an error or failure it stays
                        // open so the user can retry.
                        finish()
                    }

                },
                gson.toJson(params)
            )
        }

        val mRecyclerView = binding.recyclerView
        adapter = CoverSelectAdapter(mRecyclerView, object : CoverSelectAdapter.SelectCallback {
            override fun canSelect(bean: BQCCoverBean): Boolean {
                // A bean that is not yet selected is added, and one that is already selected is
                // removed. After a removal, Done stays enabled only while at least one bean
                // remains. This callback always returns true.
                if (!bean.isSelect) {
                    selected.add(bean)
                    updateDoneButton(true)
                } else {
                    selected.remove(bean)
                    updateDoneButton(selected.size > 0)
                }
                return true
            }

        }, false)

        // The request runs asynchronously, so the two lines below set the icon and label from the
        // injected flag before any options arrive.
        loadFantasyOptions()
        binding.iconView.setImageResource(if (hideFantasies) R.drawable.long_c_dispatch else R.drawable.dump_decoder_fling)
        binding.nextView.text = if (hideFantasies) "Hidden on my profile" else "Shown on my profile"
    }

    /**
     * Filled during construction, so it already exists when onCreate runs initView.
     */
    private val selected = ArrayList<BQCCoverBean>()

    private fun loadFantasyOptions() {
        // Collects the bitmasks of options handed in by the caller so that matching server options
        // start out selected.
        val edited = mutableListOf<Long>()
        if (!options.isNullOrEmpty()) {
            for (i in 0 until options!!.size) {
                edited.add(options!![i].bitmask)
            }
        }

        SeduxInstanceArea.get(
            "v2/profile_field_options/fantasies",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(result: JSONArray, msg: String?) {
                    super.onSuccess(result, msg)
                    // An empty response leaves the list empty and the Done button unchanged.
                    if (result.size > 0) {
                        val list: MutableList<BQCCoverBean> = mutableListOf()
                        val bl = false
                        for (i in 0 until result.size) {
                            val bean = BQCCoverBean()
                            bean.parse(result.getJSONObject(i))
                            // Worked case: the caller passed bitmask 4 and the server returns 1, 4
                            // and 16. Only 4 is marked, `selected` holds one bean, and the button
                            // reads "Done (1)" and is enabled.
                            bean.isSelect = edited.contains(bean.bitmask)
                            if (bean.isSelect) {
                                selected.add(bean)
                            }
                            list.add(bean)
                        }
                        adapter?.setData(list)
                        updateDoneButton(selected.size > 0 || bl)
                    }

                }
            })
    }

    private fun updateDoneButton(bl: Boolean) {
        // The count suffix appears only when something is selected. The argument controls only the
        // enabled state and colours, so the label and the enabled state are set independently.
        binding.titleView.text =
            if (selected.size <= 0) getString(com.sedux.freyr.R.string.done) else getString(com.sedux.freyr.R.string.done) + " (${selected.size})"
        if (bl) {
            binding.titleView.setBackgroundResource(R.drawable.uzj_work)
            binding.titleView.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
            binding.titleView.isEnabled = true
        } else {
            binding.titleView.setTextColor(
                ContextCompat.getColor(
                    this, R.color.black_3d
                )
            )
            binding.titleView.setBackgroundResource(R.drawable.km_processor)
            binding.titleView.isEnabled = false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChooseSexBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Clears the translucent flags so that the explicit status bar and navigation bar colours
        // below take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.setStatusBarColor(resources.getColor(R.color.findExtractionTrack))
        window.navigationBarColor =
            ContextCompat.getColor(this, com.sedux.freyr.R.color.maskMytagsCallback)
        // SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR exists only from API 26, so older versions get just
        // the light status bar and fullscreen layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Must run before initView, because the listeners, the initial icon state and the
        // preselection all read the injected fields.
        ARouter.getInstance().inject(this)
        initView()


    }


}
