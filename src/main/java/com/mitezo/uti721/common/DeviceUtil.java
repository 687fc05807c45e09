package com.mitezo.uti721.common;

import android.content.Context;

/**
 * Screen size and dp/px conversion from the display metrics.
 */
public class DeviceUtil {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /** Screen width in pixels in the current orientation. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Screen height in pixels in the current orientation. */
    public static int getDeviceHeigh(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
