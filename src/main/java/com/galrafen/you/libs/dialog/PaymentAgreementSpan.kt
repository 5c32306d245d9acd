package com.galrafen.you.libs.dialog

import android.view.View
import app.util.MmkvStore
import com.galrafen.you.libs.widget.span.ClickableSpan

/**
 * The hyperlink of the agreement
 */
class PaymentAgreementSpan : ClickableSpan() {
    /**
     * The stored URL is used first. The built-in default applies only when none is saved.
     */
    override fun onClick(view: View) {
        // Agreement URL from the stored config, with a default
        val url = MmkvStore.getInstance()
            .getStringWithDefault(
                "payment_agreement_url", "https://pages.example/PaymentAgreement.html"
            )
        // Navigates to the "/main/web_activity" route with the URL as its "url" extra.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/main/web_activity").withString("url", url)
            .navigation()
    }
}
