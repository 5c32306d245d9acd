/*
 * Builds five alert dialogs from layouts through DialogUtils.createDialog and returns them to the
 * caller unshown. Back press and outside taps cannot cancel them. Most follow the same steps: look
 * up views, fill in images or text, size the window from the Activity's display metrics, then
 * route button taps to a dismiss followed by an XZNumberService or CProgressbar callback. Several
 * also log analytics events through the thinking SDK instance. The countdown dialog keeps its Okay
 * button disabled until an Rx interval has counted down. The functions keep no shared state of
 * their own.
 */
package com.galrafen.you.libs.widget

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.galrafen.you.libs.base.SeduxVipdialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit
import app.util.Analytics
import app.util.AppUtils
import app.util.AttrsFacade
import app.util.CustomToast
import app.util.DialogUtils
import app.util.ImageLoader2
import app.util.MmkvStore
import com.sedux.freyr.R

fun createBoostDialog(
    context: Context?,
    dialogClickBack: XZNumberService
): AlertDialog {
    // The boost_show event is logged when this function runs, before the caller shows the dialog.
    val dialog: AlertDialog = DialogUtils.createDialog(context, R.layout.dialog_boost, false)
    val tv_top_boost = dialog.findViewById<TextView>(R.id.tv_boost)
    val iv_top_header = dialog.findViewById<ImageView>(R.id.iv_header)
    val tv_top_exit = dialog.findViewById<TextView>(R.id.tv_exit)

    Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk, "boost_show")

    // The corner radius is read in pixels, and the build flavor picks the drawable. With a null
    // context no header image is loaded.
    context?.resources?.getDimensionPixelOffset(R.dimen.dialog_image_radius)?.let {
        if (AppUtils.isFlavorEe()) {
            ImageLoader2.loadResourceRounded(
                iv_top_header,
                R.drawable.ic_boost_ee,
                it
            )
        } else {
            ImageLoader2.loadResourceRounded(
                iv_top_header,
                R.drawable.ic_boost,
                it
            )
        }
    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    // The metrics are filled in only for an Activity context; for any other context the fields
    // keep their defaults.
    val dm = DisplayMetrics()
    if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
    }
    // The attributes are edited and then assigned back to the window so that it applies the
    // full-display size and centre gravity.
    dialog.window?.attributes?.run {
        width = dm.widthPixels
        height = dm.heightPixels
        gravity = Gravity.CENTER
        dialog.window?.attributes = this
    }

    dialog.window?.setGravity(Gravity.CENTER)

    //确认点击事件
    tv_top_boost.setOnClickListener {
        // The dialog is dismissed before the callback runs, and the click is then logged with type
        // use_now. The exit button below follows the same order with type abandon.
        dialog.dismiss()
        dialogClickBack.onConfirm()
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,
            "boost_click",
            "boost_click_type",
            "use_now")
    }

    //取消点击事件
    tv_top_exit.setOnClickListener {
        dialog.dismiss()
        dialogClickBack.onCancel()
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,
            "boost_click",
            "boost_click_type",
            "abandon")
    }
    return dialog
}

/**
 * 通知提示弹窗
 * @param context 上下文
 * @param dialogClickBack 弹窗点击回调
 * @return 弹窗
 */
fun createNoticeAllowDialog(context: Context?, dialogClickBack: XZNumberService, source: String,isLowAndroidVersion: Boolean): AlertDialog {
    // isLowAndroidVersion is not read in this body; source goes into the notice_scene property of
    // both click events.
    val dialog: AlertDialog = DialogUtils.createDialog(context, R.layout.dialog_notice_allow, false)
    val tv_top_boost = dialog.findViewById<TextView>(R.id.tv_confirm)
    val tv_top_exit = dialog.findViewById<TextView>(R.id.tv_cancel)
    val mMiddleDialog = dialog.findViewById<ImageView>(R.id.iv_middle)
    val mImage = dialog.findViewById<ImageView>(R.id.iv_image)
    mImage.setImageResource(R.drawable.ic_notice_allow)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    val dm = DisplayMetrics()
    if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
    }

    dialog.window?.attributes?.run {
        width = dm.widthPixels
        height = dm.heightPixels
        gravity = Gravity.CENTER
        dialog.window?.attributes = this
    }

    dialog.window?.setGravity(Gravity.CENTER)

    //确认点击事件
    tv_top_boost.setOnClickListener {
        dialog.dismiss()
        dialogClickBack.onConfirm()
        // The notice_source value is built from the app name, which needs a non-null context
        // because of the !! on resources. notice_type is sent empty.
        Analytics.instance.trackEventUnchecked(
            SeduxVipdialog.getInstance().thinkingSdk,
            "click_notice_allow",
            *arrayOf(
                "notice_scene",
                source,
                "notice_source",
                "${context?.resources!!.getString(R.string.app_name)} nearby授权通知",
                "notice_type",
                ""
            )
        )
    }
    //取消点击事件
    tv_top_exit.setOnClickListener {
        // Unlike the confirm path, the reject event is logged before the dialog is dismissed and
        // onCancel is called.
        Analytics.instance.trackEventUnchecked(SeduxVipdialog.getInstance().thinkingSdk,
            "click_notice_reject",
            *arrayOf(
                "notice_scene",
                source,
                "notice_source",
                "${context?.resources!!.getString(R.string.app_name)} nearby授权通知",
                "notice_type",
                ""
            ))
        dialog.dismiss()
        dialogClickBack.onCancel()

    }

    return dialog
}

/**
 * Shows a title and message with an Okay button that stays disabled for about five seconds while
 * it displays a countdown.
 */
@SuppressLint("SetTextI18n")
fun createCountdownOkayDialog(
     context: Context?,
     title: String,
    content:String,
     dialogClickBack: CProgressbar
) : AlertDialog {

    val dialog: AlertDialog = DialogUtils.createDialog(context, R.layout.dialog_countdown_okay, false)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)

    val dm = DisplayMetrics()
    if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
    }

    dialog.window?.setGravity(Gravity.CENTER)

    val tv_top_boost = dialog.findViewById<TextView>(R.id.tv_confirm)
    val tv_content_msg = dialog.findViewById<TextView>(R.id.tv_content)
    val userTextView = dialog.findViewById<TextView>(R.id.tv_title)

    tv_content_msg.text = content
    userTextView.text = title
    // The button stays disabled until the interval below reaches zero, so it cannot be tapped
    // early.
    tv_top_boost.isEnabled = false

    // The first value, 0, arrives after one second, so okayTime runs 4, 3, 2, 1, 0. The label
    // reads "Okay(4s)" after its space is removed. At about 5 s okayTime is 0, and the button is
    // enabled, turned white on the enabled background and relabelled "Okay".
    val subscription2 = Observable.interval(1, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { aLong ->
            var okayTime = 4 - aLong
            tv_top_boost.text = "Okay($okayTime s)".replace(" ", "")
            if (okayTime <= 0) {
                tv_top_boost.isEnabled = true
                tv_top_boost.setTextColor(Color.parseColor("#ffffff"))
                tv_top_boost.setBackgroundResource(R.drawable.bg_okay_enabled)
                tv_top_boost.text = "Okay"
            }
        }
    // The interval is disposed after about 6 seconds, once the button has been enabled. Neither
    // subscription is tied to the dialog's dismissal.
    Observable.timer(6, TimeUnit.SECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe { aLong ->
            subscription2.dispose()
        }
    //确认点击事件
    tv_top_boost.setOnClickListener {
        // The dialog is dismissed first, then onOkayClicked runs.
        dialog.dismiss()
        dialogClickBack.onOkayClicked()
    }
    return  dialog

}

fun createSupportEmailDialog(
    context: Context?,
    dialogClickBack: XZNumberService
): AlertDialog {
    val dialog: AlertDialog = DialogUtils.createDialog(context, R.layout.dialog_support_email, false)
    val tv_top_boost = dialog.findViewById<TextView>(R.id.tv_confirm)
    val tv_top_exit = dialog.findViewById<TextView>(R.id.tv_cancel)
    val Middle_text = dialog.findViewById<TextView>(R.id.tv_email)
    val mMiddleDialog = dialog.findViewById<ImageView>(R.id.iv_middle)
    // The layout is shared with the help dialog, whose copy and close buttons this one hides.
    dialog.findViewById<View>(R.id.tv_copy).visibility = View.GONE
    dialog.findViewById<View>(R.id.dtv_btn_r).visibility = View.GONE
    // The stored support address is shown, with the given default when none is stored.
    val obinit = MmkvStore.getInstance().getStringWithDefault("support_email","support@app.example")
    Middle_text.text = obinit
    // Assigning flags replaces every paint flag, which is why anti-aliasing is switched back on in
    // the next line.
    Middle_text.getPaint().flags = Paint.UNDERLINE_TEXT_FLAG //下划线
    Middle_text.getPaint().setAntiAlias(true); //抗锯齿
    if (AppUtils.isFlavorEe()) {
        context?.resources?.getDimensionPixelOffset(R.dimen.dialog_image_radius)?.let {
            ImageLoader2.loadResourceRounded(
                mMiddleDialog,
                R.drawable.ic_support_ee,
                it
            )
        }
    } else {
        context?.resources?.getDimensionPixelOffset(R.dimen.dialog_image_radius)?.let {
            ImageLoader2.loadResourceRounded(
                mMiddleDialog,
                R.drawable.ic_support,
                it
            )
        }

    }
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)
    // Tapping the address copies the shown text to the clipboard under the label "uid" and shows a
    // toast.
    Middle_text.setOnClickListener {
        // The cast needs a non-null context, because a null result cannot be cast to
        // ClipboardManager.
        val cmb = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        cmb.setPrimaryClip(ClipData.newPlainText("uid", Middle_text.text))
        CustomToast(context, "Copied to clipboard", 2).show()
    }

    val dm = DisplayMetrics()
    if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
    }
    dialog.window?.attributes?.run {
        width = dm.widthPixels
        height = dm.heightPixels
        gravity = Gravity.CENTER
        dialog.window?.attributes = this
    }

    dialog.window?.setGravity(Gravity.CENTER)

    //确认点击事件
    tv_top_boost.setOnClickListener {
        // Each button dismisses the dialog before calling its callback.
        dialog.dismiss()
        dialogClickBack.onConfirm()
    }
    //取消点击事件
    tv_top_exit.setOnClickListener {
        dialog.dismiss()
        dialogClickBack.onCancel()
    }
    return dialog
}

fun createWlmTipDialog(
    context: Context?,
    dialogClickBack: XZNumberService
): AlertDialog {
    val dialog: AlertDialog = DialogUtils.createDialog(context, R.layout.dialog_wlm_tip, false)

    // The wlm_tip_show flag is cleared as soon as the dialog is built, whether or not the caller
    // shows it.
    AttrsFacade.resolveInstance().putBoolean2("wlm_tip_show", false)

    val mMiddleDialog = dialog.findViewById<ImageView>(R.id.iv_middle)
    val mImage = dialog.findViewById<ImageView>(R.id.iv_image)
    val tv_top_exit = dialog.findViewById<TextView>(R.id.tv_close)
    val tv_top_boost = dialog.findViewById<TextView>(R.id.tv_confirm)
    dialog.setCanceledOnTouchOutside(false)
    dialog.setCancelable(false)

    val dm = DisplayMetrics()
    if (context is Activity) {
        context.windowManager.defaultDisplay.getMetrics(dm)
    }

    dialog.window?.attributes?.run {
        width = dm.widthPixels
        height = dm.heightPixels
        gravity = Gravity.CENTER
        dialog.window?.attributes = this
    }

    dialog.window?.setGravity(Gravity.CENTER)
    mImage.setImageResource(R.drawable.ic_wlm_tip)
    //确认点击事件
    tv_top_boost.setOnClickListener {
        dialog.dismiss()
        dialogClickBack.onConfirm()
    }

    //取消点击事件
    tv_top_exit.setOnClickListener {
        // Close only dismisses the dialog; no callback runs, so onCancel is never called here.
        dialog.dismiss()
    }
    return dialog
}
