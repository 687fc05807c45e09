package com.mitezo.uti721.beans;

/**
 * One image layer of a photo as ARGB pixels, row by row.
 */
public class BmpInfo {
    public int width;
    public int height;
    public int[] pixes_rgb;
    /** Gray level (0..255) of each pixel; worked out from the pixels on first use and kept. */
    public int[] dataY;

    /**
     * The gray level of each pixel (luma of its colour), or null without pixels.
     */
    public int[] getDataY() {
        if (dataY == null && pixes_rgb != null) {
            int[] y = new int[pixes_rgb.length];
            for (int i = 0; i < y.length; i++) {
                int c = pixes_rgb[i];
                y[i] = (299 * ((c >> 16) & 0xFF) + 587 * ((c >> 8) & 0xFF) + 114 * (c & 0xFF)) / 1000;
            }
            dataY = y;
        }
        return dataY;
    }
}
