/*
 * Stand-in for the colour helpers of the UVCCamera-family library (com.serenegiant.usb.common),
 * which is not served. Only the members the app calls, written from its callers: the palette
 * loader's RGB565 to RGB888 conversion and the flattening of a photo's temperature grid.
 */
package com.serenegiant.usb.common;

public class ColorUtil {

    /**
     * One RGB565 colour (5 bits red, 6 green, 5 blue) as an opaque ARGB colour; each channel is
     * widened by repeating its high bits, so full intensity stays 0xFF.
     */
    public static int RGB565_TO_RGB888(int rgb565) {
        int r = (rgb565 >> 11) & 0x1F;
        int g = (rgb565 >> 5) & 0x3F;
        int b = rgb565 & 0x1F;
        r = (r << 3) | (r >> 2);
        g = (g << 2) | (g >> 4);
        b = (b << 3) | (b >> 2);
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }

    /**
     * A grid given as rows, flattened row by row into one array; each value is rounded to the
     * nearest whole number.
     */
    public static int[] OneArray(float[][] grid) {
        int size = 0;
        for (float[] row : grid) {
            size += row.length;
        }
        int[] out = new int[size];
        int i = 0;
        for (float[] row : grid) {
            for (float v : row) {
                out[i++] = Math.round(v);
            }
        }
        return out;
    }
}
