package com.galrafen.you.libs.widget

/**
 * Callback of a two-button popup (createSupportEmailDialog and the other dialogs of
 * AppDialogKtHelper): onConfirm for the confirm button, onCancel for the other one.
 */
abstract class XZNumberService {
    abstract fun onConfirm()

    abstract fun onCancel()
}
