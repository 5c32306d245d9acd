/*
 * Base activity that sets up its window once content is set. Each setContentView override calls
 * init after the content is in place. init stores the dialog parameters and, when
 * shouldResizeWindow is true, passes their size and gravity to WindowHelper. When
 * shouldAnimateOnDraw is true, it also schedules animateEnter just before the first draw. The
 * stored gravity later chooses the entrance animation, and finish applies the custom transition.
 */
package com.galrafen.you.libs.base

import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.view.doOnPreDraw
import app.util.WindowHelper
import com.sedux.freyr.R

abstract class  SeduxTextbgSettingsActivity : SeduxShareProvinceActivity() {

    abstract fun shouldResizeWindow(): Boolean

    abstract fun getDialogParams(): DialogParams?

    data class DialogParams(
        val widthPercent: Float,
        val heightPercent: Float,
        val gravity: Int = Gravity.BOTTOM
    )

    private var dialogParams: DialogParams? = null

    private fun init() {
        // A null from getDialogParams falls back to 90% width, full height and bottom gravity, so
        // dialogParams is never null once init has run.
        dialogParams = getDialogParams() ?: DialogParams(0.9f, 1f)

        if (shouldResizeWindow()) {
            dialogParams?.let {
                WindowHelper.setWindowSize(
                    this,
                    it.widthPercent,
                    it.heightPercent,
                    it.gravity
                )
            }
        }

        if (shouldAnimateOnDraw()) {
            // Waiting for pre-draw means the decor view has been measured, which animateFromBottom
            // needs for its starting offset.
            window.decorView.doOnPreDraw {
                animateEnter(0, 300)
            }
        }
    }

    override fun finish() {
        super.finish()
        // This comes after super.finish so that the pending transition applies to this activity as
        // it leaves.
        applyActivityTransition()
    }

    open fun animateEnter(delay: Int, duration: Int) {
        // Only an exact CENTER or BOTTOM animates, so combined values such as BOTTOM or
        // CENTER_HORIZONTAL play no animation.
        when (dialogParams?.gravity) {
            Gravity.CENTER -> animateFadeIn(delay, duration)
            Gravity.BOTTOM -> animateFromBottom(delay, duration)
        }
    }

    protected open fun applyActivityTransition() {
        overridePendingTransition(
            R.anim.enterAnim,
            R.anim.exitAnim
        )
    }

    protected fun animateFromBottom(delay: Int, duration: Int) {
        val decorView = window.decorView
        decorView.translationY = window.decorView.measuredHeight.toFloat()
        decorView.animate()
            .translationY(0f)
            .setStartDelay(delay.toLong())
            .setDuration(duration.toLong())
            .start()
    }

    protected fun animateFadeIn(delay: Int, duration: Int) {
        val decorView = window.decorView
        decorView.translationY = decorView.context.resources.getDimensionPixelOffset(R.dimen.fadeInOffset).toFloat()
        decorView.alpha = 0f
        decorView.animate()
            .translationY(0f)
            .alpha(1f)
            .setStartDelay(delay.toLong())
            .setDuration(duration.toLong())
            .start()
    }

    protected fun setBackgroundDim(isDim: Boolean) {
        // Clearing first lets a false argument remove an earlier dim, while true adds it back at
        // 0.6.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        if (isDim) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.setDimAmount(0.6f)
        }
    }

    protected open fun shouldAnimateOnDraw(): Boolean = false

    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        init()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        init()
    }
}
