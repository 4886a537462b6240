/*
 * Converts a date string written in a caller-given SimpleDateFormat pattern to epoch milliseconds.
 */
package com.jalnotro.aoyuanky.common.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtils {

    public static Calendar calendar = Calendar.getInstance();

    /**
     * Returns -1 for a null or empty string and for text that does not parse, so callers treat -1
     * as failure; parsing uses the default locale and time zone.
     */
    public static long parseTime(String date, String pattern) {

        if (TextUtils.isEmpty(date)) {
            return -1;
        }
        long time = -1;
        DateFormat format = new SimpleDateFormat(pattern);
        try {
            time = format.parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }
}
