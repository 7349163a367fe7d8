package com.dradenix.repairphotos.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Formats millis with the pattern (SimpleDateFormat, default locale and time zone).
     */
    public static String longToTime(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }
}
