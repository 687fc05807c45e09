package com.mitezo.uti721.uti260.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small helpers shared by the UTi260 screens. */
public class MyUtils {
    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A time in ms as text, e.g. "yyyyMMddHHmmss". */
    public static String getDateToString(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(milliseconds));
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** A temperature with one decimal, as the range labels show it. */
    public static String getFloat(float value) {
        return String.format("%.1f", value);
    }
}
