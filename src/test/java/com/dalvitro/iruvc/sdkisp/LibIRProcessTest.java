package com.dalvitro.iruvc.sdkisp;

import static org.junit.Assert.assertArrayEquals;

import com.dalvitro.iruvc.utils.CommonParams;

import org.junit.Test;

public class LibIRProcessTest {

    /** Colour (R, G, B, A) of the hottest of four YUYV pixels, the one with Y = 255. */
    private static byte[] hottest(CommonParams.PseudoColorType type) {
        byte[] yuyv = {10, (byte) 128, 60, (byte) 128, (byte) 255, (byte) 128, 0, (byte) 128};
        byte[] argb = new byte[16];
        LibIRProcess.convertYuyvMapToARGBPseudocolor(yuyv, 4, type, argb);
        return new byte[]{argb[8], argb[9], argb[10], argb[11]};
    }

    @Test
    public void theHottestPixelGetsThePalettesHottestColour() {
        byte f = (byte) 0xff;
        assertArrayEquals(new byte[]{f, f, f, f}, hottest(CommonParams.PseudoColorType.PSEUDO_WHITE_HOT));
        assertArrayEquals(new byte[]{0, 0, 0, f}, hottest(CommonParams.PseudoColorType.PSEUDO_BLACK_HOT));
        assertArrayEquals(new byte[]{f, 0, 0, f}, hottest(CommonParams.PseudoColorType.PSEUDO_RAINBOW_4));
    }

    @Test
    public void rotatesRightByNinetyDegrees() {
        // 3 wide x 2 high, one byte value per pixel (a b c / d e f) -> 2 wide x 3 high (d a / e b / f c).
        byte[] src = new byte[24];
        for (int p = 0; p < 6; p++) src[4 * p] = (byte) ('a' + p);
        LibIRProcess.ImageRes_t res = new LibIRProcess.ImageRes_t();
        res.width = 3;
        res.height = 2;
        byte[] dst = new byte[24];
        LibIRProcess.rotateRight90(src, res, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, dst);
        byte[] firstBytes = new byte[6];
        for (int p = 0; p < 6; p++) firstBytes[p] = dst[4 * p];
        assertArrayEquals("daebfc".getBytes(), firstBytes);
    }
}
