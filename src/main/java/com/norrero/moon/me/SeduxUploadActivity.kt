/*
 * Shows the settings screen: the app version name, thickened labels, and rows that open the
 * account screen or web pages. Each web row builds a route to /main/web_activity with a url extra
 * read from MmkvStore under its own key, falling back to a default when no value is stored.
 * onCreate inflates the binding, injects the name extra, then calls initView to size the
 * status-bar spacer and wire the clicks.
 */
package com.norrero.moon.me

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.sedux.freyr.R
import com.galrafen.you.libs.base.SeduxShareProvinceActivity
import app.databinding.SettingsBaseBinding
import app.util.AppUtils
import app.util.MmkvStore
import com.alibaba.android.arouter.launcher.ARouter
import io.rong.imkit.R as RongKitR

@Route(path = "/me/settings_activity")
class SeduxUploadActivity : SeduxShareProvinceActivity() {
    @Autowired(name = "name")
    @JvmField
    var name: String? = null

    private lateinit var binding: SettingsBaseBinding
    private fun initView() {
        // Sizes the spacer view to a square whose sides equal the status bar height.
        val layoutParams = binding.view.layoutParams
        layoutParams.height = AppUtils.getStatusBarHeight()
        layoutParams.width = AppUtils.getStatusBarHeight()
        binding.view.setLayoutParams(layoutParams)
        binding.tvVersionName.text = AppUtils.getVersionName(this)
        binding.llSettingsAccount.setOnClickListener { v: View -> openAccount(v) }

        // FILL_AND_STROKE with a 0.7-pixel stroke thickens the glyphs of these six labels without
        // switching to a bold typeface.
        binding.tvMy.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvMy.paint.strokeWidth = 0.7f
        binding.tvVer.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvVer.paint.strokeWidth = 0.7f
        binding.tvCom.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvCom.paint.strokeWidth = 0.7f
        binding.tvPp.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvPp.paint.strokeWidth = 0.7f
        binding.tvTerms.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvTerms.paint.strokeWidth = 0.7f
        binding.tvPa.paint.style = Paint.Style.FILL_AND_STROKE
        binding.tvPa.paint.strokeWidth = 0.7f
        binding.ivBack.setOnClickListener { v: View -> onBackClick(this, v) }
        binding.llSettingsPolicy.setOnClickListener { v: View -> openPrivacy(this, v) }
        binding.llSettingsPayment.setOnClickListener { v: View -> openPaymentAgreement(v) }
        binding.llTerms.setOnClickListener { v: View -> openTerms(this, v) }
        binding.llCommunity.setOnClickListener { v: View -> openCommunity(this, v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingsBaseBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        ARouter.getInstance().inject(this)
        setStatusMode()
        initView()
    }

    companion object {
        private fun openCommunity(activity: SeduxUploadActivity, v: View) {
            // The default community address comes from the Rong kit string resources imported as
            // RongKitR, whereas the terms and privacy defaults come from this app's R.
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    MmkvStore.getInstance().getStringWithDefault(
                        "guide_url",
                        activity.getString(RongKitR.string.url_community)
                    )
                )
                .navigation()
        }

        /**
         * A stored terms_url takes precedence over the url_agreement string.
         */
        private fun openTerms(activity: SeduxUploadActivity, v: View) {
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    MmkvStore.getInstance().getStringWithDefault(
                        "terms_url",
                        activity.getString(R.string.url_agreement)
                    )
                )
                .navigation()
        }

        /**
         * Only this row falls back to a fixed literal instead of a string resource, so it needs no
         * activity.
         */
        private fun openPaymentAgreement(v: View) {
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    MmkvStore.getInstance().getStringWithDefault(
                        "payment_agreement_url",
                        "https://pages.example/PaymentAgreement.html"
                    )
                )
                .navigation()
        }

        private fun openPrivacy(activity: SeduxUploadActivity, v: View) {
            ARouter.getInstance().build("/main/web_activity")
                .withString(
                    "url",
                    MmkvStore.getInstance().getStringWithDefault(
                        "privacy_url",
                        activity.getString(R.string.url_pravicy)
                    )
                )
                .navigation()
        }

        /**
         * Closes the screen without setting a result.
         */
        private fun onBackClick(activity: SeduxUploadActivity, v: View) {
            activity.finish()
        }

        /**
         * Opens the account screen without any extras.
         */
        private fun openAccount(v: View) {
            ARouter.getInstance().build("/me/myaccount_activity")
                .navigation()
        }
    }
}
