/*
 * Shows a list of interest options that the user can select, with at most 10 selected at once, and
 * passes the chosen ones on when the done button is tapped. Options come from the stored
 * "register_interests" JSON string, or from the server if that string is empty. Each option
 * becomes a BQCCoverBean and is preselected when its bitmask is in selectedBitmasks. The shared
 * list selectedBeans is updated by the adapter's canSelect callback and by populateInterests, and
 * setDoneButtonState redraws the button from its size. On done, the type of clickCallback decides
 * whether the result goes to a listener or is sent to "v2/profile".
 */
package com.calvemex.register.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.ListBinding
import app.util.AttrsFacade
import app.util.Analytics
import app.util.ClickThrottle
import app.util.CustomToast
import app.util.ToastUtils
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
import listener.BitmaskSubmitListener
import listener.ClickCallback
import listener.ListSelectionListener
import click.ClickDebouncer
@Instrumented
class InterestsFragment : SeduxBlueFragment {

    /**
     * Set only in onCreateView, so initView and setDoneButtonState must not run before the view is
     * inflated, or the lateinit access throws.
     */
    private lateinit var binding: ListBinding
    /**
     * Its runtime type chooses the done path in onDoneClick and whether analytics are sent. Each
     * path then calls onClick(index).
     */
    val clickCallback: ClickCallback
    val index: Int
    private var adapter: CoverSelectAdapter<BQCCoverBean>? = null
    /**
     * Bitmasks that start selected. A null value means nothing is preselected.
     */
    private val selectedBitmasks: ArrayList<Long>?

    /**
     * 保存选中的兴趣数据
     */
    private val selectedBeans = ArrayList<BQCCoverBean>()


    constructor(click: ClickCallback, index: Int, selectedBitmasks: ArrayList<Long>? = null) : super() {
        this.clickCallback = click
        this.index = index
        this.selectedBitmasks = selectedBitmasks
    }

    /**
     * The callback here does nothing and is neither listener type, so a fragment built this way
     * saves to "v2/profile" on done, with index 0 and no preselection.
     */
    constructor() : this(object : ClickCallback {
        override fun onClick(i: Int) {
        }
    }, 0)

    override fun getContentView(): Int = R.layout.fq_oldwhite_messaging

    override fun onFirstResume() {
        initView()
        trackInterestsEvent(false)
    }

    private fun initView() {
        // The button stays disabled until a bean is selected.
        binding.titleView.setEnabled(false)
        binding.titleView.setOnClickListener { view -> onDoneClick(view) }
        // canSelect reads the bean's state before the toggle. With 10 selected, tapping an
        // eleventh returns false and shows the limit toast, unless the warning is throttled.
        // Tapping a selected bean removes it, and the button is disabled once none are left.
        adapter = CoverSelectAdapter<BQCCoverBean>(binding.recyclerView, object : CoverSelectAdapter.SelectCallback {
            override fun canSelect(bean: BQCCoverBean): Boolean {
                if (!bean.isSelect()) {
                    if (selectedBeans.size >= 10) {
                        if (ClickThrottle.isWarningThrottled()) return false
                        val toast: CustomToast = CustomToast(context, "Supports selecting up to 10 items.", Toast.LENGTH_SHORT)
                        toast.show()
                        return false
                    } else {
                        selectedBeans.add(bean)
                        setDoneButtonState(true)
                    }

                } else {
                    selectedBeans.remove(bean)
                    setDoneButtonState(selectedBeans.size > 0)
                }
                return true
            }
        })

        // A non-empty stored string is used instead of the network request.
        if (TextUtils.isEmpty(AttrsFacade.resolveInstance().getString("register_interests"))) {
            fetchInterests()
        } else {
            val interests = JSON.parseArray(AttrsFacade.resolveInstance().getString("register_interests"))
            populateInterests(interests)
        }
    }

    /*******
     * description: 请求兴趣列表（用于展示）
     *******/
    private fun fetchInterests() {
        val url = "v2/profile_field_options/interests"
        // On failure only the base handling runs, so the list stays empty.
        SeduxInstanceArea.get(url, object:SeduxTouch<JSONArray>() {
            override fun onSuccess(list:JSONArray, message:String) {
                super.onSuccess(list, message)
                populateInterests(list)
            }

            override fun onFailure(code:Int, message:String?) {
                super.onFailure(code, message)
            }
        })
    }

    /**
     * Result handler for the profile save. Only a failure is shown to the user, as a toast with
     * the error text.
     */
    private class SaveInterestsResponse : SeduxTouch<JSONObject>() {
        override fun onError(t: Throwable) {
            super.onError(t)
        }

        override fun onFailure(code: Int, error: String) {
            super.onFailure(code, error)
            ToastUtils.showToast(error)
        }

        override fun onSuccess(t: JSONObject?, message: String?) {
            super.onSuccess(t, message)

        }

    }

    /**
     * A null or empty array leaves the adapter and the button unchanged.
     */
    private fun populateInterests(list: JSONArray?) {
        if (list != null && list.size > 0) {
            val items: MutableList<BQCCoverBean> = ArrayList()
            for (i in 0 until list.size) {
                val json = list.getJSONObject(i)
                var bean = BQCCoverBean()
                bean.parse(json)
                // A null selectedBitmasks leaves every bean unselected.
                bean.isSelect = selectedBitmasks?.contains(bean.bitmask) ?: false
                if (bean.isSelect()) {
                    selectedBeans.add(bean)
                }
                items.add(bean)

            }
            adapter?.setData(items)
            setDoneButtonState(selectedBeans.size > 0)
        }
    }

    private fun onDoneClick(view: View?) {
        // Repeated taps inside the throttle window are ignored.
        if (ClickThrottle.isTapThrottled()) return

        // The listener receives a copy, so later changes to selectedBeans do not change the list
        // it was given.
        if (clickCallback is ListSelectionListener) {

            // 将选中的兴趣回调出去
            val output = ArrayList<BQCCoverBean>()
            for (i in selectedBeans.indices) {
                output.add(selectedBeans[i])
            }
            (clickCallback as ListSelectionListener).onOptionsSelected(output)
            clickCallback.onClick(index)
            return
        }

        // Example: selected bitmasks 4 and 16 give the body {"interests":[4,16]}.
        val params = HashMap<String, List<Long>>()

        val bitmasks: MutableList<Long> = ArrayList()
        for (i in selectedBeans.indices) {
            bitmasks.add(selectedBeans[i].bitmask)
        }
        val gson = Gson()
        params.put("interests", bitmasks)


        // The caller submits the body itself, and trackInterestsEvent sends no event for this
        // type.
        if (clickCallback is BitmaskSubmitListener) {
            (clickCallback as BitmaskSubmitListener).submit(gson.toJson(params), index)
            clickCallback.onClick(index)
        } else {
            // The request is debounced on the button. onClick(index) and the done event run right
            // after the request is sent, without waiting for the response.
            ClickDebouncer.debounce(binding.titleView, object : ClickDebouncer.ClickCallback() {
                override fun onClick() {
                    SeduxInstanceArea.putNormalBody(
                            "v2/profile",
                            SaveInterestsResponse(),
                            gson.toJson(params)
                    )
                    clickCallback.onClick(index)
                    trackInterestsEvent(true)
                }
            })
        }
    }


    @SuppressLint("ResourceAsColor")
    private fun setDoneButtonState(isActive: Boolean) {
        // The label is the done string plus the count in parentheses, for example "(3)" for three
        // beans. With none selected, only the done string is shown.
        binding.titleView.text =
            if (selectedBeans.size > 0) (getString(R.string.done) + " (" + selectedBeans.size + ")") else getString(R.string.done)
        // isActive sets the style and the enabled state, while the label above depends only on the
        // count.
        if (isActive) {
            binding.titleView.setBackgroundResource(io.rong.imkit.R.drawable.uzj_work)
            binding.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.framelSpaceConnecting))
            binding.titleView.setEnabled(true)
        } else {
            binding.titleView.setTextColor(ContextCompat.getColor(requireContext(), R.color.certificateSuffix))
            binding.titleView.setBackgroundResource(io.rong.imkit.R.drawable.km_processor)
            binding.titleView.setEnabled(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fq_oldwhite_messaging, container, false)
        return binding.root
    }

    /**
     * false sends the show event from onFirstResume and true sends the done event after a save.
     * Neither is sent for BitmaskSubmitListener.
     */
    private fun trackInterestsEvent(isDone: Boolean) {
        if (clickCallback is BitmaskSubmitListener) return
        if (isDone) {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "additional_profile_done", "page_type", "interests")
        } else {
            Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "additional_profile_show", "page_type", "interests")
        }
    }
}
