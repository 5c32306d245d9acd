/*
 * Dialog subclass with a single protected constructor that passes a null context to Dialog.
 */
package com.galrafen.you.libs.base;

import android.app.Dialog;

public class SeduxTimerChecked extends Dialog {

    protected SeduxTimerChecked() {
        super(null);
    }
}
