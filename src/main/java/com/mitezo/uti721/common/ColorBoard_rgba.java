package com.mitezo.uti721.common;

/**
 * The nine UTi120 palettes of 256 opaque colours, coldest first, in the order the palette panel
 * lists them: white hot, lava, iron red, red hot, medical, north pole, rainbow 1, rainbow 2,
 * black hot. Each is a linear blend between a few key colours.
 */
public class ColorBoard_rgba {
    private static final int[][] KEYS = {
            {0x000000, 0xFFFFFF},
            {0x000000, 0x1A0A6E, 0x8C1C8C, 0xE8361C, 0xFFA21A, 0xFFFFC8},
            {0x000010, 0x2C0A6E, 0x9A1A8A, 0xE6402A, 0xFFB01A, 0xFFF4A0},
            {0x000000, 0x6E0000, 0xE00000, 0xFF8000, 0xFFFFFF},
            {0x000000, 0x1030C0, 0x10B040, 0xF0E010, 0xF02010, 0xFFFFFF},
            {0x000000, 0x101870, 0x2070E0, 0x60E0F0, 0xFFFFFF},
            {0x0000A0, 0x00E0F0, 0x20D020, 0xF0F000, 0xF00000},
            {0x400060, 0x0000F0, 0x00E0F0, 0x00D000, 0xF0F000, 0xFF8000, 0xF00000, 0xFFFFFF},
            {0xFFFFFF, 0x000000},
    };

    /** The palette at index 0..8. */
    public static int[] getColors_rgb888(int index) {
        int[] keys = KEYS[index];
        int[] colors = new int[256];
        for (int i = 0; i < 256; i++) {
            float pos = i * (keys.length - 1) / 255f;
            int k = Math.min((int) pos, keys.length - 2);
            float f = pos - k;
            colors[i] = 0xFF000000 | blend(keys[k], keys[k + 1], f);
        }
        return colors;
    }

    private static int blend(int a, int b, float f) {
        int r = Math.round(((a >> 16) & 0xFF) * (1 - f) + ((b >> 16) & 0xFF) * f);
        int g = Math.round(((a >> 8) & 0xFF) * (1 - f) + ((b >> 8) & 0xFF) * f);
        int bl = Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
        return (r << 16) | (g << 8) | bl;
    }
}
