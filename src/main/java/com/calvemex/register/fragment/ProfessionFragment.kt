/*
 * Shows profession options, taken from a cached JSON string or fetched from the server, and lets
 * the user mark at most two of them. The adapter's selection callback and bindProfessions both
 * write to selectedBeans, and that list drives the Done button's label and enabled state. When
 * Done is tapped, the result goes out by one of three paths chosen by the type of the host
 * callback. A ListSelectionListener receives the chosen beans. A BitmaskSubmitListener receives a
 * JSON string. Any other host has the fragment PUT the selection to v2/profile itself.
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
import cn.thinkingdata.android.ThinkingAnalyticsSDK
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.register.adapter.CoverSelectAdapter
import com.norrero.moon.register.bean.BQCCoverBean
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.Instrumented
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import app.databinding.RegisterNameAltBaseBinding
import listener.BitmaskSubmitListener
import listener.ClickCallback
import listener.ListSelectionListener
import click.ClickDebouncer
import app.util.Analytics
import app.util.AttrsFacade
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.ToastUtils

/**
 * Registration step in which the user picks up to two professions.
 */
@Instrumented
class ProfessionFragment(val click: ClickCallback, val type: Int, private val selectedIds: ArrayList<Long>? = null) : SeduxBlueFragment() {
    /**
     * This is the no-argument form used when the fragment is recreated: the callback does nothing,
     * type is 0 and no ids are preselected.
     */
    constructor() : this(object : ClickCallback {
        override fun onClick(type: Int) {}
    }, 0)
    
    /**
     * This is assigned in onCreateView, so initView and updateDoneButtonState must not run before
     * the view exists.
     */
    private lateinit var binding: RegisterNameAltBaseBinding
    private var adapter: CoverSelectAdapter<BQCCoverBean>? = null
    /**
     * Keeps the chosen beans in the order they were picked; canSelect keeps the count at two or
     * fewer for taps.
     */
    private val selectedBeans: MutableList<BQCCoverBean> = mutableListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.d_surface_page, container, false)
        return binding.root
    }

    override fun onFirstResume() {
        initView()
        reportProfessionEvent(false)
    }

    override fun getContentView(): Int {
        return R.layout.d_surface_page
    }

    private fun initView() {
        binding.nextView.isEnabled = false
        binding.nextView.setOnClickListener { onDoneClicked(it) }

        // Returning true lets the adapter toggle the item, and item.isSelect still holds the state
        // from before the tap. With two items already chosen, tapping a third returns false and
        // shows the limit toast unless it is throttled. Tapping a chosen item removes it.
        adapter = CoverSelectAdapter(binding.recyclerView, object : CoverSelectAdapter.SelectCallback {
            override fun canSelect(item: BQCCoverBean): Boolean {
                return if (!item.isSelect) {
                    if (selectedBeans.size < 2) {
                        selectedBeans.add(item)
                        updateDoneButtonState(true)
                        true
                    } else {
                        if (!ClickThrottle.isWarningThrottled()) {
                            CustomToast(context, "Supports selecting up to 2 items.", 0).show()
                        }
                        false
                    }
                } else {
                    selectedBeans.remove(item)
                    // After a removal, Done stays enabled only if at least one item is still
                    // chosen, so removing the last one disables it.
                    updateDoneButtonState(selectedBeans.size > 0)
                    true
                }
            }
        })

        // Use the cached option list when present, otherwise load it from the server
        if (TextUtils.isEmpty(AttrsFacade.resolveInstance().getString("register_profession"))) {
            fetchProfessions()
        } else {
            // The cached string is parsed as a JSON array, which is the same shape the server
            // returns.
            val result: JSONArray = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_profession"))
            bindProfessions(result)
        }
    }

    private fun fetchProfessions() {
        SeduxInstanceArea.get("v2/profile_field_options/profession", object : SeduxTouch<JSONArray>() {
            override fun onSuccess(obj: JSONArray, msg: String) {
                super.onSuccess(obj, msg)
                bindProfessions(obj)
            }

            // Nothing is bound on failure, so the list stays empty and Done stays disabled.
            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
            }
        })
    }

    private fun bindProfessions(array: JSONArray?) {
        // A null or empty array leaves the adapter and the button as they are.
        if (array != null && array.size > 0) {
            val list = arrayListOf<BQCCoverBean>()
            for (i in 0 until array.size) {
                val bean = BQCCoverBean()
                bean.parse(array.getJSONObject(i))
                // A preselected id is matched against each option's bitmask. Matches are added
                // straight to selectedBeans without the two-item check in canSelect.
                bean.isSelect = selectedIds?.contains(bean.bitmask) ?: false
                if (bean.isSelect) {
                    selectedBeans.add(bean)
                }
                list.add(bean)
            }
            adapter?.setData(list)
            updateDoneButtonState(selectedBeans.size > 0)
        }
    }

    private fun updateDoneButtonState(enabled: Boolean) {
        val num = selectedBeans.size
        // With two items chosen, the label is the done string followed by " (2)". With none chosen
        // it is the bare done string.
        binding.nextView.text = if (num > 0) "${getString(R.string.done)} ($num)" else getString(R.string.done)

        if (enabled) {
            binding.nextView.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work)
            binding.nextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.framelSpaceConnecting))
            binding.nextView.isEnabled = true
        } else {
            binding.nextView.setTextColor(ContextCompat.getColor(requireContext(), R.color.certificateSuffix))
            binding.nextView.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
            binding.nextView.isEnabled = false
        }
    }

    private fun reportProfessionEvent(isDone: Boolean) {
        // Hosts that submit bitmasks get no analytics events from this fragment, neither the show
        // event nor the done event.
        if (click is BitmaskSubmitListener) return
        if (isDone) {
            val sdk: ThinkingAnalyticsSDK = SeduxVipdialog.getInstance().thinkingSdk
            Analytics.instance.trackEventUnchecked(sdk, "additional_profile_done", "page_type", "profession")
        } else {
            val sdk: ThinkingAnalyticsSDK = SeduxVipdialog.getInstance().thinkingSdk
            Analytics.instance.trackEventUnchecked(sdk, "additional_profile_show", "page_type", "profession")
        }
    }

    private fun onDoneClicked(view: View) {
        // A throttled tap is ignored entirely.
        if (ClickThrottle.isTapThrottled()) return
        if (click is ListSelectionListener) {
            val list = arrayListOf<BQCCoverBean>()
            // The host receives a copy, so later changes to selectedBeans do not alter the list it
            // holds.
            list.addAll(selectedBeans)
            click.onOptionsSelected(list)
            click.onClick(type)
            return
        }

        // The map serialises as {"profession":[...]}. For example, beans with bitmasks 4 and 16
        // give {"profession":[4,16]}.
        val map: HashMap<String, List<Long>> = HashMap()
        val bitmasks: MutableList<Long> = arrayListOf()
        for (i in 0 until selectedBeans.size) {
            val selectedBean = selectedBeans[i]
            bitmasks.add(selectedBean.bitmask)
        }
        
        val gson = Gson()
        map["profession"] = bitmasks
        if (click is BitmaskSubmitListener) {
            val instrument = com.newrelic.agent.android.instrumentation.GsonInstrumentation.toJson(gson, map)
            click.submit(instrument, type)
            click.onClick(type)
        } else {
            // Inside the debounced handler, the PUT is started and then the host's onClick and the
            // done event fire at once, without waiting for the server's reply.
            ClickDebouncer.debounce(binding.nextView, object : ClickDebouncer.ClickCallback() {
                override fun onClick() {
                    SeduxInstanceArea.putNormalBody("v2/profile", PutInfoCallback(), com.newrelic.agent.android.instrumentation.GsonInstrumentation.toJson(gson, map))
                    click.onClick(type)
                    reportProfessionEvent(true)
                }
            })
        }
    }

    /**
     * Success and error cases only defer to the base class. A failure also shows the server's
     * message as a toast.
     */
    private class PutInfoCallback : SeduxTouch<JSONObject>() {
        @SuppressLint("SetTextI18n")
        override fun onSuccess(obj: JSONObject?, msg: String?) {
            super.onSuccess(obj, msg)
        }
        
        override fun onError(e: Throwable) {
            super.onError(e)
        }

        override fun onFailure(code: Int, msg: String) {
            super.onFailure(code, msg)
            ToastUtils.showToast(msg)
        }
    }
}
