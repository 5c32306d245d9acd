package dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

/**
 * Full-screen dialog over an activity showing a given content view (the base of YCFocusFrame).
 * The activity is the dialog's owner activity.
 */
open class BaseDialog(activity: Activity, val contentView: View?) :
    Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar) {

    init {
        setOwnerActivity(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView?.let { setContentView(it) }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
