// Stand-in for PictureSelector's DateUtils (io.github.lucksiege:pictureselector, not served).
package com.luck.picture.lib.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    private DateUtils() {}

    /** prefix + the time to the millisecond, e.g. CROP_20240101123456789. */
    public static String getCreateFileName(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
