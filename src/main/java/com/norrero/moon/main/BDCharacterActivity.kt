/*
 * Shows a full-window dialog whose title, message, button labels, gift list, reward id and
 * analytics event arrive as ARouter-injected extras. Each of its three buttons logs a
 * reward_submit click with its own click_type and closes the screen. Only the confirm button also
 * logs tumbsup_show when an event name was passed, posts the reward request and sends a
 * RewardEvent on the event bus.
 */
package com.norrero.moon.main

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSONObject
import com.galrafen.you.libs.base.SeduxTextbgSettingsActivity
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.http.SeduxInstanceArea
import com.galrafen.you.libs.http.api.SeduxTouch
import com.sedux.freyr.R
import app.databinding.FavouriteRectangleBinding
import app.util.Analytics
import events.RewardEvent
import user.EventBusHelper

@Route(path = "/main/welfare_activity")
class BDCharacterActivity :SeduxTextbgSettingsActivity() {
    private lateinit var binding:FavouriteRectangleBinding


    @Autowired(name = "title")
    @JvmField var title: String? = null

    @Autowired(name = "content")
    @JvmField var content: String? = null

    @Autowired(name = "okButton")
    @JvmField var okButton: String? = null

    @Autowired(name = "cancelButton")
    @JvmField var cancelButton: String? = null

    @Autowired(name = "tu_id")
    @JvmField
    var tuId: String? = null

    @Autowired(name = "gifts")
    @JvmField
    var gifts: ArrayList<String>? = null

    @Autowired(name = "event")
    @JvmField
    var event: String? = null

    lateinit var bottomContent: StringBuffer


    /**
     * An empty subclass that serves only as the callback object for the JSONObject reply; no reply
     * handling is defined here.
     */
    class RewardsCallback : SeduxTouch<JSONObject>()

    private fun initView() {
        binding.subtitleView.text = title
        binding.nextView.text = content
        binding.nameView.text = okButton
        binding.tipView.text = cancelButton

        /**
         * A null gift list leaves the text empty; otherwise each gift is followed by a newline, so
         * the joined text ends with one.
         */
        gifts?.forEach {
            bottomContent.append("$it\n")
        }

        binding.titleView.text = "$bottomContent"

        binding.tipView.setOnClickListener {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "reward_submit", "click_type", "no"
            )
            finish()
        }

        binding.nameView.setOnClickListener {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "reward_submit", "click_type", "yes"
            )
            event?.let {
                Analytics.instance.trackEventUnchecked(
                    SeduxVipdialog.getInstance().thinkingSdk, "tumbsup_show","event",it,"tumbsup_type","normal"
                )
            }
            // The request and the RewardEvent are sent before finish, and the screen closes
            // without waiting for the server's reply.
            postReward()
            EventBusHelper.getInstance().post(RewardEvent())
            finish()
        }

        binding.iconView.setOnClickListener {
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk, "reward_submit", "click_type", "close"
            )
            finish()
        }
    }

    private fun postReward() {
        // tuId is sent as the "tu_id" field and may be null if the extra was absent.
        SeduxInstanceArea.post("v1/rewards", RewardsCallback(), "tu_id", tuId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= FavouriteRectangleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        window.navigationBarColor = ContextCompat.getColor(this,R.color.mentionedBoyandgirl)
        // Injection must come before initView, which reads the injected fields.
        ARouter.getInstance().inject(this)
        setBackgroundDim(true)
        // Must exist before initView, which appends the gifts to it.
        bottomContent = StringBuffer()
        initView()
    }
    override fun getDialogParams(): DialogParams {
        return DialogParams(1.0f, 1.0f, 1)
    }

    override fun shouldResizeWindow() = true

}
