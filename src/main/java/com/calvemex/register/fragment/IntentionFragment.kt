/*
 * Loads intention options from the server, lets the user pick up to three of them, and toggles
 * whether the choice is hidden on the profile. initView wires the listeners and creates the
 * adapter, then starts the fetch. The fetch pre-marks items whose bitmask appears in
 * selectedBitmasks. The selected list is shared by the fetch callback, the adapter callbacks and
 * SubmitCallback. On Next, SubmitCallback reads that list and delivers it according to which
 * listener interface clickListener implements, and then always calls onClick with position.
 */
package com.calvemex.register.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.databinding.SelectRecyclerBinding
import app.util.Analytics
import app.util.ClickThrottle
import app.util.CustomToast
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.norrero.moon.register.bean.BQCCoverBean
import com.google.gson.Gson
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import io.rong.imkit.R
import ui.SelectableAdapter
import listener.BitmaskSubmitListener
import listener.ClickCallback
import listener.IntentionClickListener
import listener.ListSelectionListener
import click.ClickDebouncer

/**
 * The runtime type of clickListener decides how results leave the fragment, and position is handed
 * back unchanged on every submit.
 */
class IntentionFragment(
    val clickListener: ClickCallback = object : ClickCallback {
        override fun onClick(i: Int) {}
    }, val position: Int = 0,
    val selectedBitmasks: ArrayList<Long>? = null,
    private val showDone: Boolean? = false
) : SeduxBlueFragment() {

    private lateinit var binding: SelectRecyclerBinding
    private var adapter: SelectableAdapter<BQCCoverBean>? = null
    // Holds the selected items in the order they were picked; the adapter callbacks add and remove
    // entries, and each successful load clears and refills it.
    private val selected = ArrayList<BQCCoverBean>()
    // Starts true and flips on each tap of selectLayout; hosts receive and post its negation as
    // the hidden flag.
    var shownOnProfile = true

    override fun getContentView(): Int = com.sedux.freyr.R.layout.ilj_fratures

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, com.sedux.freyr.R.layout.ilj_fratures, container, false)
        return binding.root
    }

    override fun onFirstResume() {
        // The null check keeps repeat resumes from rebuilding listeners and refetching, while
        // refreshView calls initView directly to force both.
        if (adapter == null) {
            initView()
        }
        binding.selectIcon.setImageResource(if (shownOnProfile) R.drawable.dump_decoder_fling else R.drawable.long_c_dispatch)
        binding.selectText.text = if (shownOnProfile) "Shown on my profile" else "Hidden on my profile"
        // Only IntentionClickListener hosts log the show event here; with a null argument,
        // trackLookingFor picks the show branch.
        if (clickListener is IntentionClickListener) {
            trackLookingFor(null)
        }
    }

    private fun trackLookingFor(lookingFor: String?) {
        // Null or empty input logs the show event; a non-empty JSON name list logs the next event
        // with looking_for set to that string.
        if (!lookingFor.isNullOrEmpty()) {
            Analytics.instance.trackEvent(
                SeduxVipdialog.getInstance().thinkingSdk, "register_looking_for_next",
                "register_source", "google", "register_method", "google", "looking_for", lookingFor
            )
        } else {
            Analytics.instance.trackEvent(
                SeduxVipdialog.getInstance().thinkingSdk, "register_looking_for_show",
                "register_source", "google", "register_method", "google"
            )
        }
    }

    private fun loadIntentionOptions() {
        SeduxInstanceArea.get("v2/profile_field_options/intention", object : SeduxTouch<JSONArray>() {
            override fun onSuccess(data: JSONArray, msg: String?) {
                super.onSuccess(data, msg)
                // Clearing first stops preselected items from a previous load being counted twice;
                // an empty response leaves selected empty but does not touch the adapter or the
                // button.
                selected.clear()
                if (data.size > 0) {
                    val list = ArrayList<BQCCoverBean>()
                    for (i in 0 until data.size) {
                        val item = BQCCoverBean()
                        item.parse(data.getJSONObject(i))
                        // For example, with selectedBitmasks [4, 16], an option with bitmask 16
                        // starts selected and enables Next; a null selectedBitmasks leaves every
                        // option unselected.
                        item.isSelect = selectedBitmasks?.contains(item.bitmask) ?: false
                        if (item.isSelect) selected.add(item)
                        list.add(item)
                    }
                    adapter?.setData(list)
                    updateNextButton(selected.size > 0)
                }
            }

            override fun onFailure(code: Int, msg: String?) {
                super.onFailure(code, msg)
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (showDone!!) {
            binding.nextButton.text = "Done"
        } else {
            binding.nextButton.text = "Next"
        }
        // Next stays disabled until a load finds a preselected item or the user selects one.
        binding.nextButton.isEnabled = false

        binding.selectLayout.setOnClickListener {
            shownOnProfile = !shownOnProfile
            binding.selectIcon.setImageResource(if (shownOnProfile) R.drawable.dump_decoder_fling else R.drawable.long_c_dispatch)
            binding.selectText.text = if (shownOnProfile) "Shown on my profile" else "Hidden on my profile"
            // The listener receives the hidden state, so it gets true when the profile text now
            // reads Hidden.
            if (clickListener is IntentionClickListener) {
                (clickListener as IntentionClickListener).onHideIntentionChanged(!shownOnProfile)
            } else if (clickListener is ListSelectionListener) {
                (clickListener as ListSelectionListener).onHideIntentionChanged(!shownOnProfile)
            }
        }

        binding.nextButton.setOnClickListener {
            // The tap must pass the throttle check and then the debouncer before SubmitCallback
            // runs.
            if (ClickThrottle.isTapThrottled()) return@setOnClickListener
            ClickDebouncer.debounce(binding.nextButton, SubmitCallback(this))
        }

        adapter = SelectableAdapter(binding.recyclerView, object : SelectableAdapter.SelectionCallback {
            override fun onSelected(item: BQCCoverBean) {
                // The item's isSelect state decides whether it joins or leaves selected, and the
                // button is re-enabled or disabled to match.
                if (item.isSelect) {
                    selected.add(item)
                    updateNextButton(true)
                } else {
                    selected.remove(item)
                    updateNextButton(selected.size > 0)
                }
            }

            // At most three items may be selected at once.
            override fun canSelect(item: BQCCoverBean): Boolean {
                // Only new selections are refused once three are held, and deselecting always
                // passes; the toast is skipped while presses are throttled, but the selection is
                // still refused.
                if (!item.isSelect && selected.size >= 3) {
                    if (ClickThrottle.isPressThrottled()) return false
                    CustomToast(context, "Supports selecting up to 3 items.", Toast.LENGTH_SHORT).show()
                    return false
                }
                return true
            }
        })

        loadIntentionOptions()
    }

    fun refreshView() {
        initView()
    }

    // True shows the active style and enables the button; false shows the inactive style and
    // disables it.
    private fun updateNextButton(changed: Boolean) {
        if (changed) {
            binding.nextButton.setBackgroundResource(R.drawable.uzj_work)
            binding.nextButton.setTextColor(resources.getColor(com.sedux.freyr.R.color.onversationNotice))
            binding.nextButton.isEnabled = true
        } else {
            binding.nextButton.setTextColor(ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.certificateSuffix))
            binding.nextButton.setBackgroundResource(R.drawable.km_processor)
            binding.nextButton.isEnabled = false
        }
    }

    private fun postIntentions(bitList: List<Long>) {
        val params = JSONObject()
        // The hidden flag is the inverse of shownOnProfile; for example, with the profile shown
        // and bitmasks 4 and 16, the host gets hide_intention false and intention [4,16] as one
        // JSON string.
        params["hide_intention"] = !shownOnProfile
        params["intention"] = bitList
        (clickListener as BitmaskSubmitListener).submit(params.toJSONString(), position)
    }

    // The interfaces are checked in the order shown, so a listener that implements several only
    // takes the first matching branch; IntentionClickListener also gets the names as a JSON array
    // string.
    private class SubmitCallback(private val fragment: IntentionFragment) : ClickDebouncer.ClickCallback() {
        override fun onClick() {
            val callback = fragment.clickListener
            if (callback is IntentionClickListener) {
                val bitmasks = ArrayList<Long>()
                val names = ArrayList<String>()
                for (item in fragment.selected) {
                    bitmasks.add(item.bitmask)
                    names.add(item.name)
                }
                val nameStr = Gson().toJson(names)
                callback.onIntentionSelected(bitmasks, nameStr)
                fragment.trackLookingFor(nameStr)
            } else if (callback is ListSelectionListener) {
                val items = ArrayList<BQCCoverBean>()
                for (i in 0 until fragment.selected.size) {
                    items.add(fragment.selected[i])
                }
                callback.onOptionsSelected(items)
            } else if (callback is BitmaskSubmitListener) {
                val bitmasks = ArrayList<Long>()
                for (item in fragment.selected) {
                    bitmasks.add(item.bitmask)
                }
                fragment.postIntentions(bitmasks)
            }
            // Runs after whichever branch was taken, and also when clickListener matches none of
            // the interfaces.
            fragment.clickListener.onClick(fragment.position)
        }
    }
}
