package com.mitezo.uti721.common;

import com.mitezo.uti721.beans.PixObj;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding and the pixel tests of the region measurement.
 */
public class MathUtil {

    /** The value rounded half up to the given number of decimals. */
    public static double doubleValueChange(float value, int digits) {
        return new BigDecimal(Float.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Whether the pixel lies in the oval that fills the box from start to end around centre.
     */
    public static boolean inOval_Ext(PixObj p, PixObj start, PixObj end, PixObj centre) {
        double a = (end.PostX - start.PostX) / 2.0;
        double b = (end.PostY - start.PostY) / 2.0;
        if (a <= 0 || b <= 0) {
            return false;
        }
        double dx = (p.PostX - centre.PostX) / a;
        double dy = (p.PostY - centre.PostY) / b;
        return dx * dx + dy * dy <= 1;
    }

    /**
     * Whether the pixel lies on the segment from a to b: within half a pixel of it.
     */
    public static boolean JudgePtInLine(PixObj p, PixObj a, PixObj b) {
        double vx = b.PostX - a.PostX;
        double vy = b.PostY - a.PostY;
        double wx = p.PostX - a.PostX;
        double wy = p.PostY - a.PostY;
        double len2 = vx * vx + vy * vy;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (wx * vx + wy * vy) / len2));
        double dx = wx - t * vx;
        double dy = wy - t * vy;
        return dx * dx + dy * dy <= 0.25;
    }
}
