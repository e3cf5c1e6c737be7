/*
 * Formats the current time as text for folder and file names. Each call builds a new US-locale
 * SimpleDateFormat, so no formatter is shared across threads and the digits stay ASCII.
 */
package com.ralsarel.new2025sheng_External_EN_ACI.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    /** Today's date as a folder name, e.g. 2026-12-15. */
    public static String getStringShortToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /** Now as a file name stamp, e.g. 20261215_143005. */
    public static String getStringDate0() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }
}
