/*
 * Shows a screen for choosing a report reason. onCreate inflates the binding, injects uid,
 * registers on the EventBusHelper bus and then wires six rows. Each row opens /me/report_activity
 * with its own fixed "type" string and the same uid. An EmptyStub event posted on the bus closes
 * the screen. Registration in onCreate is paired with unregistration in onDestroy.
 */
package com.norrero.moon.me

import android.os.Bundle

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.norrero.moon.register.EmptyStub
import com.galrafen.you.libs.base.SeduxShareProvinceActivity

import com.alibaba.android.arouter.launcher.ARouter
import app.databinding.ReportManagerBinding

import user.EventBusHelper

import app.util.AppUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@Route(path = "/me/reportchoose_activity")
class SeduxQueryActivity : SeduxShareProvinceActivity() {
    /**
     * Set by ARouter.getInstance().inject in onCreate. Stays null when the "uid" extra is absent,
     * and is then forwarded as null.
     */
    @Autowired(name = "uid")
    @JvmField
    var uid: String? = null
    /**
     * Assigned in onCreate before initView runs. Any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ReportManagerBinding

    private fun initView() {
        // Makes the background a square whose sides both equal the screen width. For example, a
        // 1080 px wide screen gives a 1080 x 1080 view.
        val layoutParams = binding.backgroundView.layoutParams
        layoutParams.width = AppUtils.getScreenWidth()
        layoutParams.height = AppUtils.getScreenWidth()
        binding.backgroundView.layoutParams = layoutParams
        binding.backIcon.setOnClickListener {
            finish()
        }
        binding.fakeLayout.setOnClickListener {
            // The lambda reads uid when the row is tapped, not when initView runs, so it forwards
            // the injected value. The type strings are passed exactly as written.
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "fakeprofile")
                .withString("uid", uid)
                .navigation()
        }
        binding.inapproLayout.setOnClickListener {
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "inappropriatecontent")
                .withString("uid", uid)
                .navigation()
        }
        binding.maliciLayout.setOnClickListener {
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "maliciousadvertising")
                .withString("uid", uid)
                .navigation()
        }
        binding.saleLayout.setOnClickListener {
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "saledruges")
                .withString("uid", uid)
                .navigation()
        }
        binding.scamLayout.setOnClickListener {
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "scam")
                .withString("uid", uid)
                .navigation()
        }
        binding.underageLayout.setOnClickListener {
            ARouter.getInstance().build("/me/report_activity")
                .withString("type", "underage")
                .withString("uid", uid)
                .navigation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= ReportManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ARouter.getInstance().inject(this)
        // Without the matching unregister in onDestroy, the bus would keep a reference to this
        // finished activity.
        EventBusHelper.getInstance().register(this)
        setStatusMode()
        initView()
    }
    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.getInstance().unregister(this)
    }

    /**
     * ThreadMode.MAIN delivers the event on the UI thread, so finish is called there whatever
     * thread posted EmptyStub.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Throws(Exception::class)
    fun pictureEvent(event: EmptyStub) {
        finish()
    }
}
