/*
 * Handles the server's answer to the purchase verification that PMatch posts. Every outcome clears
 * AppState.payInProgress, posts FilterVipEvent and hides the loading dialog. Success also stores
 * the agreement flag, zeroes premium_time, marks the user VIP, clears the user cache and posts the
 * refresh events, then dismisses the dialog only if its view still exists. Failure always
 * dismisses the dialog, and an error leaves it open.
 */
package com.galrafen.you.libs.dialog

import app.util.AttrsFacade
import app.util.LoadingDialog
import com.galrafen.you.libs.http.api.SeduxThroughEditbox
import user.AppState
import user.EventBusHelper
import user.UserInfoManager
import events.CycleViewEvent
import events.FilterVipEvent
import events.PremiumTimerEvent
import event.RefreshVipEvent

/**
 * Handles the server's verification of a purchase
 */
class PurchaseSuccessCallback(private val match: PMatch) : SeduxThroughEditbox<Any>() {
    override fun onSuccess(result: Any, message: String) {
        LoadingDialog.dismissDialog()
        // Payment successful, no further prompts.
        AttrsFacade.resolveInstance()
            .putBoolean2("first_pay_agreement", true)
        AppState.payInProgress = false
        EventBusHelper.getInstance().post(FilterVipEvent())
        // Clear the limited offer end time
        AttrsFacade.resolveInstance().putValue("premium_time", 0L)
        // Update user status - VIP
        UserInfoManager.getInstance().putUserField("vip", true)
        UserInfoManager.getInstance().clearCache()
        // Update VIP status
        EventBusHelper.getInstance().post(RefreshVipEvent())
        EventBusHelper.getInstance().post(PremiumTimerEvent(false))
        EventBusHelper.getInstance().post(CycleViewEvent())

        // Close the dialog
        if (match.getView() != null) {
            match.dismiss()
            AppState.premiumDialogShown = false
        }
    }

    override fun onFailure(code: Int, error: String) {
        AppState.payInProgress = false
        EventBusHelper.getInstance().post(FilterVipEvent())
        match.dismiss()
        AppState.premiumDialogShown = false
        LoadingDialog.dismissDialog()
    }

    override fun onError(t: Throwable) {
        super.onError(t)
        AppState.payInProgress = false
        EventBusHelper.getInstance().post(FilterVipEvent())
        LoadingDialog.dismissDialog()
    }
}
