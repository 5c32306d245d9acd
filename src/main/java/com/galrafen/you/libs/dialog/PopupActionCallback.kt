/*
 * Handles the buttons of the payment-failure support dialog: both log an analytics event, and
 * confirm also clicks the dialog's confirm button and then dismisses the dialog.
 */
package com.galrafen.you.libs.dialog

import app.util.Analytics
import com.galrafen.you.libs.base.SeduxVipdialog
import com.galrafen.you.libs.widget.XZNumberService
import databinding.DialogPmatchBinding

/**
 * Handles the buttons of the payment failure popup
 */
class PopupActionCallback(private val binding: DialogPmatchBinding, private val match: PMatch) :
    XZNumberService() {
    override fun onCancel() {
        Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_abandon")
    }

    override fun onConfirm() {
        Analytics.instance.trackEvent(SeduxVipdialog.getInstance().thinkingSdk, "click_popup_tia")
        // The click runs before dismiss, while the binding's views still exist.
        binding.confirmButton.performClick()
        match.dismiss()
    }
}
