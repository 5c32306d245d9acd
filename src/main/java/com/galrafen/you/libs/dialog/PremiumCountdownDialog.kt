/*
 * Shows a retention dialog that counts down to an end time stored under "premium_time". The count
 * ticks once per second on the main thread, and the dialog closes itself when the count runs out.
 * initView wires the close and confirm buttons to the caller's listeners and to analytics events.
 * It starts the timer only while that end time still lies ahead. onDestroyView disposes the timer
 * so that ticks stop updating the binding once the view is gone.
 */
package com.galrafen.you.libs.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.galrafen.you.libs.base.SeduxVipdialog
import databinding.PremiumCountdownBinding
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit
import app.premium.tracking.trackRetainAccept
import app.premium.tracking.trackRetainClose
import app.premium.tracking.trackRetainShow
import app.util.AttrsFacade
import app.util.DateUtils
import com.sedux.freyr.R

class PremiumCountdownDialog : BaseBindingDialog<PremiumCountdownBinding>(R.style.dialog_theme) {

    /**
     * Assigned only when the stored end time is in the future, which is why onDestroyView checks
     * isInitialized before disposing it.
     */
    lateinit var flowable: Disposable

    private var viewClickListener: ((View) -> Unit)? = null

    private var dismissListener: (() -> Unit)? = null

    private class CountdownConsumer(
        private val endTime: Long,
        private val dialog: PremiumCountdownDialog,
        private val totalSeconds: Long,
    ) : Consumer<Long> {
        /**
         * t counts up from 0, so the remaining time shown is totalSeconds - t - 1. For example,
         * with totalSeconds 10, tick 0 shows 9 and the last tick, t 9, shows 0. Ticks that arrive
         * after the wall clock passes endTime leave the display unchanged.
         */
        override fun accept(t: Long) {
            if (endTime > System.currentTimeMillis()) {
                dialog.binding?.countdownView?.setDigits(DateUtils.formatDuration(totalSeconds - t - 1).replace(":", ""), 3)
            }
        }
    }

    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }

    override fun inflateBinding(): PremiumCountdownBinding {
        return PremiumCountdownBinding.inflate(layoutInflater)
    }

    override fun initView() {
        trackRetainShow()

        // The close button dismisses and then calls the dismiss listener. The confirm button
        // instead calls the click listener, logs an accept event and dismisses without calling the
        // dismiss listener.
        binding.closeButton.setOnClickListener {
            dismissAllowingStateLoss()
            dismissListener?.invoke()
        }

        binding.confirmButton.setOnClickListener {
            viewClickListener?.invoke(it)
            trackRetainAccept()
            dismiss()
        }

        // With the default of 0, no countdown is started and the dialog stays open until a button
        // is tapped.
        var mEndTime = AttrsFacade.resolveInstance().getLong("premium_time", 0)
        if (mEndTime > System.currentTimeMillis()) {
            val time = (mEndTime - System.currentTimeMillis()) / 1000

            // The range emits as many values as there are whole seconds left, starting immediately
            // and then once per second, and then completes. Completion dismisses the dialog and
            // logs the close event. For an end time 5.5 s away it emits 0 to 4, showing 4 down to
            // 0. Ticks are dropped if the main thread falls behind.
            flowable =
                Flowable.intervalRange(
                    0,
                    (mEndTime - System.currentTimeMillis()) / 1000,
                    0,
                    1,
                    TimeUnit.SECONDS,
                ).onBackpressureDrop()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(CountdownConsumer(mEndTime, this, time))
                    .doOnComplete {
                        dismissAllowingStateLoss()
                        trackRetainClose()
                    }.subscribe()
        }
    }

    fun setViewClickListener(viewClickListener: ((View) -> Unit)?) {
        this.viewClickListener = viewClickListener
    }

    fun setDismissListener(listener: (() -> Unit)?) {
        dismissListener = listener
    }

    override fun initWindow() {
        super.initWindow()
        dialog?.window?.attributes?.apply {
            // The dialog takes 90% of the screen width, read from the SeduxVipdialog instance's
            // resources, and wraps its content in height.
            width = (getScreenWidth(SeduxVipdialog.getInstance()) * 0.9f).toInt()
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            gravity = Gravity.CENTER
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (::flowable.isInitialized && !flowable.isDisposed) {
            flowable.dispose()
        }
    }
}
