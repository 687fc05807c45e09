package com.dalvitro.iruvc.sdkisp;

import android.graphics.Point;
import android.graphics.Rect;

import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.Line;

/**
 * Temperatures from a frame of 16-bit little-endian values, one per pixel, row by row: a value v is
 * v / scale kelvin, so with the default scale of 64 (1/64 K) it is v / 64 - 273.15 °C; setScale(16)
 * reads 1/16 K data. Results are in °C. Coordinates outside the frame are moved to its nearest edge.
 */
public class LibIRTemp {
    private final int width;
    private final int height;
    private byte[] tempData;
    private int scale = 64;

    public LibIRTemp(int width, int height) {
        this.width = width;
        this.height = height;
        this.tempData = new byte[width * height * 2];
    }

    /** Uses the given buffer (not a copy) from now on. */
    public void setTempData(byte[] tempData) {
        this.tempData = tempData;
    }

    /** Units per kelvin of the data: 64 (default) or 16. */
    public void setScale(int scale) {
        this.scale = scale;
    }

    public static class TemperatureSampleResult {
        public float maxTemperature;
        public float minTemperature;
        public float averageTemperature;
        public Point maxTemperaturePixel;
        public Point minTemperaturePixel;
    }

    public TemperatureSampleResult getTemperatureOfPoint(Point point) {
        Sample sample = new Sample();
        sample.add(point.x, point.y);
        return sample.result();
    }

    /** Every pixel on the segment from start to end (both included). */
    public TemperatureSampleResult getTemperatureOfLine(Line line) {
        int x0 = clampX(line.start.x), y0 = clampY(line.start.y);
        int x1 = clampX(line.end.x), y1 = clampY(line.end.y);
        int dx = Math.abs(x1 - x0), dy = -Math.abs(y1 - y0);
        int sx = x0 < x1 ? 1 : -1, sy = y0 < y1 ? 1 : -1;
        int err = dx + dy;
        Sample sample = new Sample();
        while (true) {
            sample.add(x0, y0);
            if (x0 == x1 && y0 == y1) break;
            int e2 = 2 * err;
            if (e2 >= dy) { err += dy; x0 += sx; }
            if (e2 <= dx) { err += dx; y0 += sy; }
        }
        return sample.result();
    }

    /** Every pixel of the rectangle, right and bottom edges included. */
    public TemperatureSampleResult getTemperatureOfRect(Rect rect) {
        int left = clampX(Math.min(rect.left, rect.right)), right = clampX(Math.max(rect.left, rect.right));
        int top = clampY(Math.min(rect.top, rect.bottom)), bottom = clampY(Math.max(rect.top, rect.bottom));
        Sample sample = new Sample();
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) sample.add(x, y);
        }
        return sample.result();
    }

    public TemperatureSampleResult getTemperatureOfCurrentFrame() {
        return getTemperatureOfRect(new Rect(0, 0, width - 1, height - 1));
    }

    private int clampX(int x) {
        return Math.max(0, Math.min(width - 1, x));
    }

    private int clampY(int y) {
        return Math.max(0, Math.min(height - 1, y));
    }

    private final class Sample {
        private final TemperatureSampleResult result = new TemperatureSampleResult();
        private double sum;
        private int count;

        void add(int x, int y) {
            x = clampX(x);
            y = clampY(y);
            int i = (y * width + x) * 2;
            float t = ((tempData[i] & 0xff) | (tempData[i + 1] & 0xff) << 8) / (float) scale - 273.15f;
            if (count == 0 || t > result.maxTemperature) {
                result.maxTemperature = t;
                result.maxTemperaturePixel = new Point(x, y);
            }
            if (count == 0 || t < result.minTemperature) {
                result.minTemperature = t;
                result.minTemperaturePixel = new Point(x, y);
            }
            sum += t;
            count++;
        }

        TemperatureSampleResult result() {
            result.averageTemperature = (float) (sum / count);
            return result;
        }
    }

    /**
     * Atmospheric transmission for a target temperature (°C) and distance (m), from the correction table
     * of the gain: 7 rows of 512 little-endian 16-bit values (7168 bytes), tau in 1/128. Rows are
     * distances evenly from 0 to 50 m; columns target temperatures evenly over the gain's range
     * (high gain -20..150 °C, low gain 0..550 °C). tau[0] gets the interpolated value, 1..128.
     */
    public static void readTauWithTargetTempAndDist(CommonParams.GainStatus gainStatus, byte[] correctTableH,
                                                    byte[] correctTableL, float temp, float dist, int[] tau) {
        boolean low = gainStatus == CommonParams.GainStatus.LOW_GAIN;
        byte[] table = low ? correctTableL : correctTableH;
        float minT = low ? 0f : -20f, maxT = low ? 550f : 150f;
        float col = Math.max(0f, Math.min(511f, (temp - minT) / (maxT - minT) * 511f));
        float row = Math.max(0f, Math.min(6f, dist / 50f * 6f));
        int c0 = Math.min((int) col, 510), r0 = Math.min((int) row, 5);
        float fc = col - c0, fr = row - r0;
        float top = tableValue(table, r0, c0) * (1 - fc) + tableValue(table, r0, c0 + 1) * fc;
        float bottom = tableValue(table, r0 + 1, c0) * (1 - fc) + tableValue(table, r0 + 1, c0 + 1) * fc;
        tau[0] = Math.max(1, Math.min(128, Math.round(top * (1 - fr) + bottom * fr)));
    }

    private static int tableValue(byte[] table, int row, int col) {
        int i = (row * 512 + col) * 2;
        return (table[i] & 0xff) | (table[i + 1] & 0xff) << 8;
    }

    /**
     * Corrects a measured temperature (°C) for emissivity ems (0..1) and transmission tau (1/128), with
     * the reflected and atmospheric temperature ta (°C): the target's radiation is what remains of the
     * measured one after the reflected (1 - ems) * tau and atmospheric (1 - tau) parts.
     */
    public static void tempCorrect(float ems, int tau, float ta, float temp, float[] out) {
        double t = tau / 128.0;
        double et = ems * t;
        if (et <= 0) {
            out[0] = temp;
            return;
        }
        double measured = Math.pow(temp + 273.15, 4), ambient = Math.pow(ta + 273.15, 4);
        out[0] = (float) (Math.pow(Math.max(0, (measured - (1 - et) * ambient) / et), 0.25) - 273.15);
    }
}
