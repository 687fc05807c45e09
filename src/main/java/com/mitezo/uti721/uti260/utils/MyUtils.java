package com.mitezo.uti721.uti260.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Small helpers of the UTi260 screens: dp to px, bitmap layering, date text, Celsius to kelvin.
 */
public class MyUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A copy of base with top drawn over it at (left, top), through paint when one is given.
     */
    public static Bitmap mergeBitmapRect(Bitmap base, Bitmap top, int left, int topY, Paint paint) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(top, left, topY, paint);
        return result;
    }

    /**
     * A copy of base with the overlay and then the doodle drawn over it at (left, top).
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay, Bitmap doodle, int left, int top) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(overlay, left, top, null);
        canvas.drawBitmap(doodle, left, top, null);
        return result;
    }

    /**
     * The view as it is drawn now, at its laid-out size.
     */
    public static Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static String getDateToString(long ms, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(ms));
    }

    /**
     * The time the text gives in the pattern, in ms; 0 when the text doesn't fit the pattern.
     */
    public static long getStringToDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * A copy of base with the overlay drawn over it at (left, top).
     */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap overlay, int left, int top) {
        return mergeBitmapRect(base, overlay, left, top, null);
    }

    /**
     * A copy of base with each given layer (null ones left out) drawn over the whole of it, scaled
     * to its size.
     */
    public static Bitmap combineBitmapDelay(Bitmap base, Bitmap overlay, Bitmap top) {
        Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        Rect whole = new Rect(0, 0, result.getWidth(), result.getHeight());
        for (Bitmap layer : new Bitmap[]{overlay, top}) {
            if (layer != null) {
                canvas.drawBitmap(layer, null, whole, null);
            }
        }
        return result;
    }

    /** Whole degrees Celsius to whole kelvin, rounded. */
    public static int c2k(int celsius) {
        return Math.round(celsius + 273.15f);
    }
}
