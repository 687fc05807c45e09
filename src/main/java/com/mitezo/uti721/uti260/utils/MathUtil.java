/*
 * Formats temperature readings as strings with a chosen number of decimals and replaces
 * out-of-range values with "OL". getFloatNOL converts a Fahrenheit input to Celsius, adjusts
 * values at or above 500, converts back, and then checks limits that depend on pal. getFloatNOL320
 * checks one fixed range, and c2f and f2c supply the unit conversions.
 */
package com.mitezo.uti721.uti260.utils;

public class MathUtil {
    public static String getFloatN(float v, int n) {
        // The pattern is built at run time; for example, n = 1 gives "%.1f", so 23.456 becomes
        // "23.5". String.format uses the default locale, so the decimal separator can be a comma.
        return String.format("%." + n + "f", v);
    }

    public static String getFloatNOL(float v_temp, int n, boolean v_revert, boolean fahrenheit, int pal) {
        float v = v_temp;
        // The high-range correction is applied in Celsius
        if (fahrenheit) {
            v = f2c(v);
        }
        // Worked example: 520 becomes 520 * 1.25 - 125 = 525. At exactly 500 the value stays 500,
        // so the adjustment starts without a jump.
        if (v >= 500.0f) {
            v = (v * 1.25f) - 125.0f;
        }
        float maxOL, minOL;
        maxOL = 560.0f;
        minOL = -20.0f;
        float halfMaxOL = 210.0f;
        float halfMaxOL2 = 460.0f;
        // The limits are converted along with the value, so both sides of each comparison share a
        // unit; for example, -20 C becomes -4 F and 560 C becomes 1040 F.
        if (fahrenheit) {
            v = c2f(v);
            maxOL = c2f(560.0f);
            minOL = c2f(-20.0f);
            halfMaxOL = c2f(210.0f);
            halfMaxOL2 = c2f(460.0f);
        }
        String rv;
        // pal 0 allows values up to 560, pal 2 up to 460 and any other pal up to 210, all with a
        // lower limit of -20 in Celsius terms; for example, 300 shows as "OL" unless pal is 0 or
        // 2.
        if (pal == 0) {
            if (v < minOL || v > maxOL) {
                rv = "OL";
            } else {
                rv = String.format("%." + n + "f", v);
            }
        } else if (pal == 2) {
            if (v < minOL || v > halfMaxOL2) {
                rv = "OL";
            } else {
                rv = String.format("%." + n + "f", v);
            }
        } else if (v < minOL || v > halfMaxOL) {
            rv = "OL";
        } else {
            rv = String.format("%." + n + "f", v);
        }
        return rv;
    }

    public static String getFloatNOL320(float v, int n, boolean withO, boolean fahrenheit) {
        float maxOL;
        float minOL;
        maxOL = 460.0f;
        minOL = -20.0f;
        if (fahrenheit) {
            minOL = c2f(-20.0f);
            maxOL = c2f(460.0f);
        }
        // Unlike getFloatNOL, v is compared as given, with no high-range adjustment. In Fahrenheit
        // the allowed range is -4 to 860.
        return (v < minOL || v > maxOL) ? "OL" : String.format("%." + n + "f", v);
    }

    public static float c2f(float c) {
        return ((1.8f * c) + 32.0f);
    }

    public static float f2c(float f) {
        return ((f - 32.0f) / 1.8f);
    }
}
