/*
 * Converts between dates and colon-separated year:month:day text (yyyy:MM:dd), building a new
 * SimpleDateFormat in the default locale on each call.
 */
package com.mitezo.uti721.uti260.view.album;

import java.text.SimpleDateFormat;
import java.util.Date;

class DateUtils {
    public static String converToString(Date date) {
        SimpleDateFormat format=new SimpleDateFormat("yyyy:MM:dd");
        return format.format(date);
    }
    public static Date convertToDate(String date) throws Exception {
        SimpleDateFormat format=new SimpleDateFormat("yyyy:MM:dd");
        return format.parse(date);
    }
    public static String converToString(long time) {
        SimpleDateFormat format=new SimpleDateFormat("yyyy:MM:dd");
        return format.format(time);
    }
}
