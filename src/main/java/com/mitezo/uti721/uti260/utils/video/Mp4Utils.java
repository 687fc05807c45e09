package com.mitezo.uti721.uti260.utils.video;

import android.graphics.Bitmap;

/**
 * Picture conversions for the MP4 recorder.
 */
public class Mp4Utils {

    /** Video sizes are even: each 2 x 2 block of pixels shares one colour sample. */
    static int even(int size) {
        return size & ~1;
    }

    /**
     * The bitmap scaled to w x h (each rounded down to even) as NV12: the Y plane, then U and V
     * interleaved at half resolution (BT.601, video range).
     */
    public static byte[] getNV12(int w, int h, Bitmap bitmap) {
        w = even(w);
        h = even(h);
        Bitmap src = bitmap;
        if (bitmap.getWidth() != w || bitmap.getHeight() != h) {
            src = Bitmap.createScaledBitmap(bitmap, w, h, true);
        }
        int[] argb = new int[w * h];
        src.getPixels(argb, 0, w, 0, 0, w, h);
        return argbToNV12(argb, w, h);
    }

    /** NV12 of RGBA bytes (Bitmap.copyPixelsToBuffer of an ARGB_8888 bitmap) of an even w x h. */
    static byte[] rgbaToNV12(byte[] rgba, int w, int h) {
        int[] argb = new int[w * h];
        for (int i = 0; i < argb.length; i++) {
            int p = i * 4;
            argb[i] = (rgba[p + 3] & 0xFF) << 24 | (rgba[p] & 0xFF) << 16 | (rgba[p + 1] & 0xFF) << 8 | (rgba[p + 2] & 0xFF);
        }
        return argbToNV12(argb, w, h);
    }

    private static byte[] argbToNV12(int[] argb, int w, int h) {
        byte[] nv12 = new byte[w * h * 3 / 2];
        int uv = w * h;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = argb[y * w + x];
                int r = (c >> 16) & 0xFF, g = (c >> 8) & 0xFF, b = c & 0xFF;
                nv12[y * w + x] = (byte) clip(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                if ((y & 1) == 0 && (x & 1) == 0) {
                    nv12[uv++] = (byte) clip(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    nv12[uv++] = (byte) clip(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return nv12;
    }

    private static int clip(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
