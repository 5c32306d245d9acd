/*
 * Lets the user pick a height on a wheel of 41 foot-and-inch labels, each tied to a centimetre
 * value, and passes on the chosen centimetres when the next button is tapped. Setup runs on first
 * resume, after onCreateView has inflated the binding. It builds the label-to-cm map, fills the
 * wheel, and preselects either the passed height or a gender default. Wheel selections keep
 * selectedHeight current, and a drag on the wheel enables the next button. On tap, direct and
 * bitmask listeners receive the value themselves; any other callback has it sent to the profile
 * endpoint through a debounced click, with show and done analytics recorded except for bitmask
 * listeners.
 */
package com.calvemex.register.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.alibaba.fastjson.JSONObject
import com.google.gson.Gson
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.galrafen.you.libs.base.SeduxBlueFragment
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.galrafen.you.libs.widget.wheel.SeduxNone
import app.databinding.WheelBaseBinding
import click.ClickDebouncer
import io.rong.imkit.R
import listener.BitmaskSubmitListener
import listener.ClickCallback
import listener.DirectHeightSelectListener
import app.util.Analytics
import app.util.ClickThrottle

@Instrumented
class HeightPickerFragment(
    val click: ClickCallback,
    val index: Int,
    private val gender: String,
    private var height: Int? = 0
) : SeduxBlueFragment() {
    /**
     * Assigned in onCreateView; every later method reads it, so initView must not run before the
     * view is created.
     */
    private lateinit var binding: WheelBaseBinding

    /**
     * Centimetre value that gets submitted; set by the initial preselection and by each wheel
     * selection.
     */
    private var selectedHeight = 0
    /**
     * Wheel labels in map insertion order, so a wheel position equals the loop index used to build
     * the map.
     */
    private val heightLabels = ArrayList<String>()

    /**
     * Runs once a debounced tap on the next button passes; map carries the single "height" entry.
     */
    internal class HeightSubmitCallback(
        private val map: HashMap<String, Int>,
        private val fragment: HeightPickerFragment,
    ) : ClickDebouncer.ClickCallback() {
        override fun onClick() {
            // The listener call and done event below happen in the same pass, not from the
            // response callbacks.
            SeduxInstanceArea.putNormalRequest("v2/profile", HeightSubmitResponse(), map as Map<String, Any>)
            fragment.click.onClick(fragment.index)
            fragment.trackProfileEvent(true)
        }

        // Every override only defers to the base class, so success and failure get no extra
        // handling here.
        internal class HeightSubmitResponse : SeduxTouch<JSONObject?>() {
            override fun onError(t: Throwable) {
                super.onError(t)
            }

            override fun onFailure(code: Int, error: String) {
                super.onFailure(code, error)
            }

            @SuppressLint("SetTextI18n")
            override fun onSuccess(data: JSONObject?, message: String) {
                super.onSuccess(data, message)
            }
        }
    }

    // Inserts a foot mark after the first digit, e.g. "51''" becomes "5'1''"
    private fun quoteLabel(s: String): String {
        val buffer = StringBuffer(s)
        buffer.insert(1, "'")
        return buffer.toString()
    }

    /**
     * A throttled tap is dropped. Otherwise three paths are tried in order. A
     * DirectHeightSelectListener receives the centimetres and nothing else happens. A
     * BitmaskSubmitListener receives the map as JSON, e.g. {"height":180}, plus onClick with
     * index. Any other callback goes through the debounced network submit.
     */
    private fun onNextClick(view: View?) {
        if (ClickThrottle.isTapThrottled()) {
            return
        }

        if (click is DirectHeightSelectListener) {
            click.onHeightSelected(selectedHeight)
            return
        }

        val map = HashMap<String, Int>()
        map["height"] = selectedHeight
        if (click is BitmaskSubmitListener) {
            (click as BitmaskSubmitListener).submit(GsonInstrumentation.toJson(Gson(), map), index)
            click.onClick(index)
            return
        }
        ClickDebouncer.debounce(binding.secondLabel, HeightSubmitCallback(map, this))
    }

    /**
     * Returning false lets the wheel still handle the touch itself. Only an ACTION_MOVE, an actual
     * drag, enables the next button, so the preselection alone leaves it disabled.
     */
    private fun onTouchMove(view: View?, event: MotionEvent?): Boolean {
        if (event != null) {
            if (event.action == MotionEvent.ACTION_MOVE) {
                enableNextButton()
            }
        }

        return false
    }

    /**
     * Switches the next button to its active background and text color and enables it, and also
     * recolors fifthLabel.
     */
    private fun enableNextButton() {
        binding.secondLabel.setBackgroundResource(R.drawable.uzj_work)
        binding.secondLabel.setTextColor(
            ContextCompat.getColor(requireContext(), com.sedux.freyr.R.color.framelSpaceConnecting)
        )
        binding.secondLabel.setEnabled(true)
        binding.fifthLabel.setTextColor(
            ContextCompat.getColor(
                context!!,
                com.sedux.freyr.R.color.agetipTitlePriavte
            )
        )
    }

    // Labels run from 3'0'' to 7'0'' (digits 30..70), each mapped to a height in cm
    private fun fillHeightOptions(map: MutableMap<String, Int>): MutableMap<String, Int> {
        // Each entry adds 3 cm: index 0 gives "3'0''" at 92 cm and index 20 gives "5'0''" at 152
        // cm. From index 21 ("5'1''") one extra centimetre is added, so that label maps to 156 cm.
        for (index in 0..40) {
            val digits = 30 + index
            if (digits >= 51) {
                map.put(quoteLabel("${digits}''"), 92 + index * 3 + 1)
            } else {
                map.put(quoteLabel("${digits}''"), 92 + index * 3)
            }
        }

        return map
    }

    /**
     * No-argument form for framework re-creation: an empty callback, index 0, an empty gender that
     * falls to the non-male default, and height 0, which also selects the gender default.
     */
    constructor() : this(
        object : ClickCallback {
            override fun onClick(position: Int) {

            }
        },
        0,
        "",
        0
    )

    /**
     * Skipped entirely for BitmaskSubmitListener callbacks; done=true records the completion
     * event, false the display event.
     */
    private fun trackProfileEvent(done: Boolean) {
        if (click is BitmaskSubmitListener) {
            return
        }

        if (done) {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "additional_profile_done",
                "page_type",
                "height"
            )
            return
        }

        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "additional_profile_show",
            "page_type",
            "height"
        )
    }

    private fun initView() {
        binding.secondLabel.setEnabled(false)
        binding.secondLabel.setOnClickListener(View.OnClickListener { onNextClick(it) })
        // LinkedHashMap keeps insertion order, which heightLabels and the wheel positions rely on.
        val map = LinkedHashMap<String, Int>()
        fillHeightOptions(map)
        heightLabels.addAll(map.keys)
        binding.wheelView.setOnTouchListener(View.OnTouchListener { view, event ->
            onTouchMove(view, event)
        })

        binding.wheelView
            .setOnWheelChangeListener(object : SeduxNone.OnWheelChangeListener {
                override fun onWheelScrolled(position: Int) {
                }

                override fun onWheelSelected(position: Int) {
                    val label = heightLabels[position]
                    binding.firstLabel.setText(map[label].toString() + "cm")
                    binding.fifthLabel.setText(label)
                    binding.fifthLabel
                        .setTextColor(
                            ContextCompat.getColor(
                                context!!,
                                com.sedux.freyr.R.color.agetipTitlePriavte
                            )
                        )
                    // The label comes from the map's own keys, so this lookup is non-null.
                    selectedHeight = map[label]!!
                }

                override fun onWheelScrollStateChanged(position: Int) {
                }
            })

        // A null or zero height falls through to the gender default. Any other height returns
        // here; a negative one returns without setting wheel data.
        if (height != null && height != 0) {
            if (height!! > 0) {
                // For example, 180 cm gives (180 - 93) / 3 = 29, the "5'9''" entry, and 152 cm
                // gives (152 - 92) / 3 = 20; values between entries round down.
                val heightValue = height!!
                // Inverse of the height mapping built in fillHeightOptions
                val initialIndex = if (heightValue > 152) (heightValue - 93) / 3 else (heightValue - 92) / 3
                binding.wheelView.setData(heightLabels, initialIndex)
                // The labels are only updated when the computed index falls inside 0..40, and
                // firstLabel shows the passed height as given rather than the mapped value.
                if (initialIndex >= 0 && initialIndex <= heightLabels.size - 1) {
                    val label = heightLabels[initialIndex]
                    binding.firstLabel.setText("${heightValue}cm".toString())
                    binding.fifthLabel.setText(label)
                    selectedHeight = map[label]!!
                }
            }

            return
        }

        // Index 29 is "5'9''" at 180 cm for "male"; index 24 is "5'4''" at 165 cm for every other
        // gender string.
        if (gender == "male") {
            binding.wheelView.setData(heightLabels, 29)
            val label = heightLabels[29]
            binding.firstLabel.setText(map[label].toString() + "cm")
            binding.fifthLabel.setText(label)
            selectedHeight = map[label]!!
        } else {
            binding.wheelView.setData(heightLabels, 24)
            val label = heightLabels[24]
            binding.firstLabel.setText(map[label].toString() + "cm")
            binding.fifthLabel.setText(label)
            selectedHeight = map[label]!!
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(
            inflater, com.sedux.freyr.R.layout.yi_sagittarius_pages, container, false)
        return binding.getRoot()
    }

    /**
     * Setup runs before the show event is logged; by first resume the binding from onCreateView
     * already exists.
     */
    override fun onFirstResume() {
        initView()
        trackProfileEvent(false)
    }

    /**
     * Names the same layout that onCreateView inflates.
     */
    override fun getContentView(): Int = com.sedux.freyr.R.layout.yi_sagittarius_pages
}
