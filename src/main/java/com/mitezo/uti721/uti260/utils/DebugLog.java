package com.mitezo.uti721.uti260.utils;

import android.util.Log;

/**
 * The app's debug log, under one tag.
 */
public class DebugLog {
    private static final String TAG = "uti721";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
