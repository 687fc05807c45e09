package com.mitezo.uti721.common;

import android.content.Context;

/** Screen measures. */
public class DeviceUtil {
    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The screen's width in pixels. */
    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
