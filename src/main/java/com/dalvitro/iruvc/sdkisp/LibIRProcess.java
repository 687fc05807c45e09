package com.dalvitro.iruvc.sdkisp;

import com.dalvitro.iruvc.utils.CommonParams;

import java.util.EnumMap;
import java.util.Map;

/** Image processing of the camera's image stream: pseudocolour and rotation. */
public class LibIRProcess {

    /** Image size in pixels. */
    public static class ImageRes_t {
        public char width;
        public char height;
    }

    /** Automatic gain switch: pixel proportions and raw temperature thresholds. */
    public static class GainSwitchParam_t {
        public float above_pixel_prop;
        public float below_pixel_prop;
        public int above_temp_data;
        public int below_temp_data;
    }

    /** State of the automatic gain switch, kept between frames. */
    public static class AutoGainSwitchInfo_t {
        public int switched_flag;
        public int cur_switched_cnt;
        public int waiting_frame_cnt;
        public int cur_detected_low_cnt;
        public int cur_detected_high_cnt;
        public int switch_frame_cnt;
    }

    /** Colour stops of each palette, 0xRRGGBB from the coldest to the hottest. */
    private static final Map<CommonParams.PseudoColorType, int[]> STOPS = new EnumMap<>(CommonParams.PseudoColorType.class);
    private static final Map<CommonParams.PseudoColorType, int[]> LUTS = new EnumMap<>(CommonParams.PseudoColorType.class);

    static {
        STOPS.put(CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, new int[]{0x000000, 0xFFFFFF});
        STOPS.put(CommonParams.PseudoColorType.PSEUDO_BLACK_HOT, new int[]{0xFFFFFF, 0x000000});
        STOPS.put(CommonParams.PseudoColorType.PSEUDO_IRON_RED, new int[]{0x000000, 0x20008C, 0x8C0A9B, 0xE1411E, 0xFFA500, 0xFFFFFF});
        STOPS.put(CommonParams.PseudoColorType.PSEUDO_RAINBOW_4, new int[]{0x0000FF, 0x00FFFF, 0x00FF00, 0xFFFF00, 0xFF0000});
        STOPS.put(CommonParams.PseudoColorType.PSEUDO_RED_HOT, new int[]{0x000000, 0xC0C0C0, 0xFF0000});
        STOPS.put(CommonParams.PseudoColorType.AURORA_MODE, new int[]{0x0B0B3B, 0x1E6F8C, 0x2FC26B, 0xE8F56A});
        STOPS.put(CommonParams.PseudoColorType.MEDICAL_MODE, new int[]{0x000080, 0x00A0A0, 0x40C040, 0xF0F000, 0xFF0000});
    }

    private static synchronized int[] lut(CommonParams.PseudoColorType type) {
        int[] lut = LUTS.get(type);
        if (lut == null) {
            int[] stops = STOPS.get(type);
            lut = new int[256];
            for (int i = 0; i < 256; i++) {
                float pos = i * (stops.length - 1) / 255f;
                int k = Math.min((int) pos, stops.length - 2);
                float f = pos - k;
                int rgb = 0;
                for (int shift = 16; shift >= 0; shift -= 8) {
                    int a = stops[k] >> shift & 0xff, b = stops[k + 1] >> shift & 0xff;
                    rgb |= Math.round(a + (b - a) * f) << shift;
                }
                lut[i] = rgb;
            }
            LUTS.put(type, lut);
        }
        return lut;
    }

    /**
     * YUYV image to pseudocolour: each pixel's luminance Y (0 coldest .. 255 hottest) picks its colour
     * from the palette. Writes 4 bytes a pixel in the order Bitmap.copyPixelsFromBuffer takes for
     * ARGB_8888 (R, G, B, A).
     */
    public static void convertYuyvMapToARGBPseudocolor(byte[] src, int pixels, CommonParams.PseudoColorType type, byte[] dst) {
        int[] lut = lut(type);
        for (int i = 0; i < pixels; i++) {
            int rgb = lut[src[2 * i] & 0xff];
            dst[4 * i] = (byte) (rgb >> 16);
            dst[4 * i + 1] = (byte) (rgb >> 8);
            dst[4 * i + 2] = (byte) rgb;
            dst[4 * i + 3] = (byte) 0xff;
        }
    }

    /**
     * Rotates an image of res.width x res.height pixels clockwise by 90°: the result is res.height
     * wide and res.width high, and the source's top-left pixel lands top-right.
     */
    public static void rotateRight90(byte[] src, ImageRes_t res, CommonParams.IRPROCSRCFMTType format, byte[] dst) {
        int w = res.width, h = res.height, bpp = 4;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                System.arraycopy(src, (y * w + x) * bpp, dst, (x * h + (h - 1 - y)) * bpp, bpp);
            }
        }
    }
}
