package com.dalvitro.iruvc.sdkisp;

/** Plain colour conversion of the camera's image stream. */
public class LibIRParse {

    /**
     * YUV 4:2:2 (YUYV: Y0 U Y1 V for each pair of pixels) to 4 bytes a pixel in the order
     * Bitmap.copyPixelsFromBuffer takes for ARGB_8888 (R, G, B, A), with BT.601 coefficients.
     */
    public static void converyArrayYuv422ToARGB(byte[] src, int pixels, byte[] dst) {
        for (int p = 0; p + 1 < pixels; p += 2) {
            int u = (src[2 * p + 1] & 0xff) - 128;
            int v = (src[2 * p + 3] & 0xff) - 128;
            for (int k = 0; k < 2; k++) {
                int y = src[2 * p + 2 * k] & 0xff;
                int o = 4 * (p + k);
                dst[o] = clamp(y + 1.402 * v);
                dst[o + 1] = clamp(y - 0.344 * u - 0.714 * v);
                dst[o + 2] = clamp(y + 1.772 * u);
                dst[o + 3] = (byte) 0xff;
            }
        }
    }

    private static byte clamp(double c) {
        return (byte) Math.max(0, Math.min(255, (int) Math.round(c)));
    }
}
