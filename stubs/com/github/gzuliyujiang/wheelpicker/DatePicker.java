// Stand-in for AndroidPicker's WheelPicker DatePicker (com.github.gzu-liyujiang, not served): the
// date dialog, with only the constructor the code calls.
package com.github.gzuliyujiang.wheelpicker;

import android.app.Activity;
import android.app.Dialog;

public class DatePicker extends Dialog {
    public DatePicker(Activity activity) {
        super(activity);
    }
}
