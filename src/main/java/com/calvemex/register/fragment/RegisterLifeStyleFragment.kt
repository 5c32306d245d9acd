/*
 * Shows lifestyle options as grouped, selectable covers and hands the chosen ones back along one
 * of three paths. initView wires the z view and the adapter, then fills the list from text cached
 * under register_life_style or, when that is empty, from the options endpoint. showOptions parses
 * each entry, marks those matching initialBeans, groups them by label_name and sets z's state.
 * selectedBeans is the shared state: the adapter callback adds and removes beans,
 * setDoneButtonState mirrors its size, and onDoneClicked reads it. On tap, a ListSelectionListener
 * receives the beans, a BitmaskSubmitListener receives a JSON map of label to bitmasks, and any
 * other listener triggers a debounced save to v2/profile.
 */
package com.calvemex.register.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.register.adapter.CoverSelectAdapter
import com.norrero.moon.register.adapter.QYFull
import com.norrero.moon.register.bean.BQCCoverBean
import com.norrero.moon.register.bean.CoverGroup
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import app.databinding.RegisterNameBaseBinding
import listener.BitmaskSubmitListener
import listener.ClickCallback
import listener.ListSelectionListener
import app.util.Analytics
import app.util.AttrsFacade
import app.util.ClickThrottle
import click.ClickDebouncer
/**
 * The arguments choose the result path and the preselection, and position is passed back to the
 * listener's onClick on all three completion paths.
 */
@Instrumented
class RegisterLifeStyleFragment(
    private val clickListener: ClickCallback,
    private val position: Int,
    private val initialBeans: ArrayList<BQCCoverBean>? = null
) : SeduxBlueFragment() {

    /**
     * Android recreates fragments through a no-argument constructor; this one gets a no-op
     * callback, position 0 and no initial beans, so nothing is preselected and a tap takes the
     * save path.
     */
    constructor() : this(object : ClickCallback {
        override fun onClick(position: Int) {}
    }, 0)

    /**
     * Assigned in onCreateView; initView reads it, so it relies on onCreateView having run first,
     * or the lateinit access throws.
     */
    private lateinit var binding: RegisterNameBaseBinding
    private var adapter: QYFull<CoverGroup>? = null
    /**
     * Stays null until isBeanSelected first sees non-empty initialBeans, then is built once and
     * reused for every later bean.
     */
    private var selectedKeys: ArrayList<String>? = null
    /**
     * Holds the picks in tap order; showOptions adds preselected beans and onDoneClicked drains it
     * while grouping.
     */
    private val selectedBeans: MutableList<BQCCoverBean> = ArrayList()

    override fun getContentView(): Int {
        return R.layout.d_files
    }

    override fun onFirstResume() {
        initView()
        trackProfileEvent(false)
    }

    private fun initView() {
        // Starts disabled so nothing can be submitted before a selection exists.
        binding.z.isEnabled = false
        binding.z.setOnClickListener { view -> onDoneClicked(view) }

        adapter = QYFull(
            binding.y,
            object : CoverSelectAdapter.SelectCallback {
                // Returns true in both branches, so no tap is refused. An unselected bean is added
                // and enables z; a selected one is removed, and z stays enabled only while other
                // beans remain.
                override fun canSelect(bean: BQCCoverBean): Boolean {
                    if (!bean.isSelect) {
                        selectedBeans.add(bean)
                        setDoneButtonState(true)
                    } else {
                        selectedBeans.remove(bean)
                        setDoneButtonState(selectedBeans.size > 0)
                    }
                    return true
                }
            }
        )

        // Use the cached options when present, otherwise load them from the server
        if (TextUtils.isEmpty(AttrsFacade.resolveInstance().getString("register_life_style"))) {
            loadLifeStyleOptions()
        } else {
            // The cached text must have the same array shape the endpoint returns, since both are
            // handed to showOptions.
            val array = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_life_style"))
            showOptions(array)
        }
    }

    /**
     * A successful result goes straight to showOptions; on failure nothing is shown and z stays
     * disabled.
     */
    private fun loadLifeStyleOptions() {
        SeduxInstanceArea.get(
            "v2/profile_field_options/life_style",
            object : SeduxTouch<JSONArray>() {
                override fun onSuccess(result: JSONArray, message: String) {
                    super.onSuccess(result, message)
                    showOptions(result)
                }

                override fun onFailure(code: Int, message: String?) {
                    super.onFailure(code, message)
                }
            }
        )
    }

    private fun onDoneClicked(view: View) {
        if (ClickThrottle.isTapThrottled()) {
            return
        }
        // Receives a new list with the same beans, so later changes to selectedBeans do not reach
        // the listener.
        if (clickListener is ListSelectionListener) {
            val result = ArrayList<BQCCoverBean>()
            result.addAll(selectedBeans)
            clickListener.onOptionsSelected(result)
            clickListener.onClick(position)
            return
        }

        // Group the selected bitmasks by label; the selection is emptied while doing so
        val map = HashMap<String, ArrayList<Long>>()
        val gson = Gson()
        val iterator = selectedBeans.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (map.containsKey(bean.label)) {
                val list = map.get(bean.label)
                if (list == null) {
                    val newList = ArrayList<Long>()
                    newList.add(bean.bitmask)
                    map.put(bean.label, newList)
                    iterator.remove()
                } else {
                    if (!list.contains(bean.bitmask)) {
                        map.get(bean.label)!!.add(bean.bitmask)
                    }
                    iterator.remove()
                }
            } else {
                val newList = ArrayList<Long>()
                newList.add(bean.bitmask)
                map.put(bean.label, newList)
                iterator.remove()
            }
        }

        // Serializes to an object such as {"diet":[1,4]} and sends no request; trackProfileEvent
        // also returns early for this listener, so no done event fires.
        if (clickListener is BitmaskSubmitListener) {
            clickListener.submit(GsonInstrumentation.toJson(gson, map), position)
            clickListener.onClick(position)
            return
        }

        // SaveCallback holds the map built above, so the request carries the grouping even though
        // selectedBeans is now empty.
        ClickDebouncer.debounce(binding.z, SaveCallback(gson, map, this))
    }

    private fun showOptions(array: JSONArray?) {
        // A null or empty array leaves the adapter without data and z in its current state.
        if (array == null || array.size <= 0) {
            return
        }

        // LinkedHashMap keeps groups in first-seen order: labels Diet, Pets, Diet give Diet with
        // two covers, then Pets with one.
        val groupMap = LinkedHashMap<String, ArrayList<BQCCoverBean>>()
        val beans = ArrayList<BQCCoverBean>()
        val groupList = ArrayList<CoverGroup>()
        val size = array.size
        var i = 0
        while (i < size) {
            val bean = BQCCoverBean()
            bean.parse(array.getJSONObject(i))
            bean.isSelect = isBeanSelected(bean)
            if (bean.isSelect) {
                selectedBeans.add(bean)
            }
            beans.add(bean)
            i++
        }

        // Group the options by their label name, keeping the server order
        val iterator = beans.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            if (groupMap.containsKey(bean.label_name)) {
                val list = groupMap.get(bean.label_name)
                if (list == null) {
                    val newList = ArrayList<BQCCoverBean>()
                    newList.add(bean)
                    // A null label_name throws here.
                    groupMap.put(bean.label_name!!, newList)
                    iterator.remove()
                } else {
                    if (!list.contains(bean)) {
                        groupMap.get(bean.label_name)!!.add(bean)
                    }
                    iterator.remove()
                }
            } else {
                val newList = ArrayList<BQCCoverBean>()
                newList.add(bean)
                groupMap.put(bean.label_name!!, newList)
                iterator.remove()
            }
        }

        // Builds one CoverGroup per distinct label_name, each holding that label's covers in
        // server order.
        for (entry in groupMap.entries) {
            val group = CoverGroup()
            group.name = entry.key
            group.covers = entry.value
            groupList.add(group)
        }

        adapter?.setData(groupList)
        // Enables z at once when initialBeans preselected any option.
        setDoneButtonState(selectedBeans.size > 0)
    }

    // A bean is preselected when its "bitmask-?-label" key is among the initial beans
    private fun isBeanSelected(bean: BQCCoverBean): Boolean {
        // When initialBeans is null or empty, this returns false on every call and selectedKeys
        // stays null.
        if (selectedKeys == null) {
            val sourceBeans = initialBeans
            if (sourceBeans == null || sourceBeans.isEmpty()) {
                return false
            }

            selectedKeys = ArrayList<String>()
            for (sourceBean in sourceBeans) {
                selectedKeys!!.add(sourceBean.bitmask.toString() + "-?-" + sourceBean.label)
            }
        }
        // A bean with bitmask 8 and label diet matches the key "8-?-diet"; both parts must agree.
        return selectedKeys!!.contains(bean.bitmask.toString() + "-?-" + bean.label)
    }

    private fun setDoneButtonState(enabled: Boolean) {
        // With three picks the text becomes the done string followed by " (3)"; with none, just
        // the done string.
        if (selectedBeans.size <= 0) {
            binding.z.text = getString(R.string.done)
        } else {
            binding.z.text = getString(R.string.done) + " (" + selectedBeans.size + ")"
        }

        // The enabled flag is separate from the count, so callers decide the state; both callers
        // pass whether any bean is selected.
        if (enabled) {
            binding.z.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work)
            binding.z.setTextColor(ContextCompat.getColor(requireContext(), R.color.framelSpaceConnecting))
            binding.z.isEnabled = true
        } else {
            binding.z.setTextColor(ContextCompat.getColor(requireContext(), R.color.certificateSuffix))
            binding.z.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
            binding.z.isEnabled = false
        }
    }

    private fun trackProfileEvent(done: Boolean) {
        // Events are tracked only for listeners other than BitmaskSubmitListener.
        if (clickListener is BitmaskSubmitListener) {
            return
        }

        if (done) {
            // Reports the page shown or done with page_type lifestyle; the false branch runs once
            // from onFirstResume, the true branch from SaveCallback.
            val ta = SeduxVipdialog.getInstance().getThinkingSdk()
            Analytics.instance.trackEvent(ta, "additional_profile_done", "page_type", "lifestyle")
        } else {
            val ta = SeduxVipdialog.getInstance().getThinkingSdk()
            Analytics.instance.trackEvent(ta, "additional_profile_show", "page_type", "lifestyle")
        }
    }

    fun getClickListener(): ClickCallback {
        return clickListener
    }

    fun getPosition(): Int {
        return position
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates the same layout that getContentView reports and keeps the binding for all later
        // view access.
        binding = DataBindingUtil.inflate<RegisterNameBaseBinding>(inflater, R.layout.d_files, container, false)!!
        return binding.root
    }

    @Instrumented
    class SaveCallback(
        private val gson: Gson,
        private val map: HashMap<String, ArrayList<Long>>,
        private val fragment: RegisterLifeStyleFragment
    ) : ClickDebouncer.ClickCallback() {

        /**
         * Sends the save, then calls the listener's onClick and tracks the done event right away,
         * without waiting for the response.
         */
        override fun onClick() {
            val callback = SaveResponseCallback()
            SeduxInstanceArea.putNormalBody(
                "v2/profile",
                callback,
                if (gson !is Gson) gson.toJson(map) else GsonInstrumentation.toJson(gson, map)
            )
            fragment.getClickListener().onClick(fragment.getPosition())
            fragment.trackProfileEvent(true)
        }

        /**
         * Every override defers to the base class, so the save response is not read here.
         */
        class SaveResponseCallback : SeduxTouch<JSONObject>() {
            override fun onError(e: Throwable) {
                super.onError(e)
            }

            override fun onFailure(code: Int, message: String) {
                super.onFailure(code, message)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(response: JSONObject?, message: String?) {
                super.onSuccess(response, message)
            }
        }
    }
}
