/*
 * Handles a debounced tap on the nickname screen's next button. It reads the name field through
 * the activity's binding. A non-blank trimmed name routes to the sex selection screen and logs the
 * name. Otherwise it shows a toast and logs the same event with an empty value.
 */
package com.norrero.moon.register

import app.util.Analytics
import app.util.CustomToast
import com.galrafen.you.libs.base.SeduxVipdialog
import com.sedux.freyr.R
import com.alibaba.android.arouter.launcher.ARouter
import click.ClickDebouncer
class NextClickAction(private val activity: SeduxEffectScannerActivity) : ClickDebouncer.ClickCallback() {
    override fun onClick() {
        val binding = activity.getBinding(activity)
        // The name is trimmed here and again in each use below, so "  Ann " is checked, sent and
        // logged as "Ann".
        if (binding.nameInput.text.toString().trim().isNotEmpty()) {
            ARouter.getInstance().build("/register/register_sexselect_activity")
                .withString("name", binding.nameInput.text.toString().trim())
                .withBoolean("comeFromRegister", true)
                .navigation()
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_next","register_nickname_next",binding.nameInput.text.toString().trim()
            )
        }else{
            // Spaces-only input such as "   " also lands here, because it trims to an empty
            // string.
            CustomToast(activity,activity.getString(R.string.name_cannot_empty),2).show()
            Analytics.instance.trackEventUnchecked(
                SeduxVipdialog.getInstance().thinkingSdk,
                "register_nickname_next","register_nickname_next",""
            )
            // Show message that name cannot be empty
        }
    }
}
