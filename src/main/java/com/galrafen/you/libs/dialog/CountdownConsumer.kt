package com.galrafen.you.libs.dialog

import app.util.DateUtils
import kotlin.jvm.internal.Ref

/**
 * Updates the countdown view on each tick
 */
class CountdownConsumer(
    private val endTime: Long,
    private val match: PMatch,
    private val time: Ref.LongRef
) :
    io.reactivex.rxjava3.functions.Consumer<Any> {
    /**
     * Shows the starting seconds minus the tick minus one, e.g. 125 at tick 0 shows 124, with
     * colons stripped. Nothing updates once endTime has passed.
     */
    override fun accept(l: Any) {
        if (endTime > System.currentTimeMillis()) {
            // Update the countdown text on the UI.
            match.binding.countdownView?.setTimeText(
                DateUtils.formatDuration(time.element - (l as Number).toLong() - 1)
                    .replace(":", ""), 3
            )
        }
    }
}
