package com.mitezo.uti721.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

/**
 * Toasts that may be asked for from any thread; they are shown on the main thread.
 */
public class ToastUtil {

    public static void showLongMsg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    public static void showShortMsg(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    /** A short toast for the screen that holds the view. */
    public static void showShortMsg(Context context, View view, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    private static void show(final Context context, final String msg, final int duration) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context.getApplicationContext(), msg, duration).show();
            }
        });
    }
}
