/*
 * Builds small 8×6 frames of little-endian 16-bit temperatures in fractions of a kelvin and checks
 * the maximum, minimum, average and pixel positions that LibIRTemp reports for a point, a line, a
 * rectangle and the whole frame. The first test passes with no setScale call, so the default scale
 * reads 1/64 K; the second stores 1/16 K and calls setScale(16).
 */
package com.dalvitro.iruvc.sdkisp;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;
import android.graphics.Rect;

import com.dalvitro.iruvc.utils.Line;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibIRTempTest {
    private static final int W = 8, H = 6;

    /** A frame at 26.85 °C with a 100 °C pixel at (5, 3) and a 0 °C pixel at (1, 4), in 1/unit K. */
    private static byte[] frame(int unit) {
        byte[] data = new byte[W * H * 2];
        for (int i = 0; i < W * H; i++) put(data, i, 300 * unit);
        // Index 3*W+5 = 29 is (5, 3); at unit 64, 373.15*64 = 23881.6 rounds to 23882, which reads
        // back as about 100.006 °C.
        put(data, 3 * W + 5, Math.round(373.15f * unit));
        put(data, 4 * W + 1, Math.round(273.15f * unit));
        return data;
    }

    /**
     * Low byte first, then the high byte.
     */
    private static void put(byte[] data, int pixel, int value) {
        data[2 * pixel] = (byte) value;
        data[2 * pixel + 1] = (byte) (value >> 8);
    }

    @Test
    public void pointLineAndRectGiveTheirMaxMinAverageAndPixels() {
        LibIRTemp temp = new LibIRTemp(W, H);
        temp.setTempData(frame(64));

        LibIRTemp.TemperatureSampleResult point = temp.getTemperatureOfPoint(new Point(1, 4));
        assertEquals(0f, point.maxTemperature, 0.02f);
        assertEquals(new Point(1, 4), point.maxTemperaturePixel);

        LibIRTemp.TemperatureSampleResult line = temp.getTemperatureOfLine(new Line(new Point(7, 3), new Point(0, 3)));
        assertEquals(100f, line.maxTemperature, 0.02f);
        assertEquals(new Point(5, 3), line.maxTemperaturePixel);
        assertEquals(26.85f, line.minTemperature, 0.02f);
        // The line covers all 8 pixels of row 3, one of them the 100 °C pixel.
        assertEquals((7 * 26.85f + 100f) / 8, line.averageTemperature, 0.02f);

        LibIRTemp.TemperatureSampleResult rect = temp.getTemperatureOfRect(new Rect(0, 2, 6, 5));
        assertEquals(100f, rect.maxTemperature, 0.02f);
        assertEquals(new Point(5, 3), rect.maxTemperaturePixel);
        assertEquals(0f, rect.minTemperature, 0.02f);
        assertEquals(new Point(1, 4), rect.minTemperaturePixel);
        // The rectangle's right and bottom edges are counted: x 0..6 by y 2..5 is 28 pixels, 26 of
        // them at 26.85 °C, one at 100 °C and one at 0 °C.
        assertEquals((26 * 26.85f + 100f) / 28, rect.averageTemperature, 0.02f);
    }

    @Test
    public void sixteenthKelvinDataReadsTheSameAfterSetScale() {
        LibIRTemp temp = new LibIRTemp(W, H);
        temp.setTempData(frame(16));
        temp.setScale(16);
        LibIRTemp.TemperatureSampleResult all = temp.getTemperatureOfCurrentFrame();
        assertEquals(100f, all.maxTemperature, 0.05f);
        assertEquals(0f, all.minTemperature, 0.05f);
    }
}
