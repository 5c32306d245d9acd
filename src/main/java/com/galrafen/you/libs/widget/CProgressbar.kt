/*
 * Callback that the countdown dialog invokes after an Okay tap.
 */
package com.galrafen.you.libs.widget

abstract class CProgressbar {
    abstract fun onOkayClicked()
}
