/*
 * Stand-in for UVCCamera of the UVC camera library (com.serenegiant.usb, not served here). There is no
 * camera on this host, so it plays the UTi260's thermal core on the opened USB device: while previewing
 * it streams 256x384 frames, about 25 a second, to the frame callback, as this camera sends them: the
 * 256x192 YUYV image (luminance scaled from the coldest pixel, 0, to the hottest, 255; U = V = 128),
 * then the 256x192 temperatures (16-bit little-endian, 1/64 K). The scene is computed: a 25 °C
 * background with a hot spot peaking at 80 °C at (192, 48) and a cold spot at 5 °C at (64, 144)
 * (x from the left, y from the top of the unrotated frame), each a round blob of radius about 8 pixels.
 * getNativePtr() gives each opened camera its own handle for the camera-core commands (LibIRCMD).
 */
package com.serenegiant.usb;

import java.util.concurrent.atomic.AtomicLong;

public class UVCCamera {
    public static final int FRAME_FORMAT_YUYV = 0;
    public static final int PIXEL_FORMAT_RAW = 0;

    /** Stand-in only: the computed scene, in pixels of the unrotated 256x192 frame and °C. */
    public static final int HOT_SPOT_X = 192, HOT_SPOT_Y = 48, COLD_SPOT_X = 64, COLD_SPOT_Y = 144;
    public static final float BACKGROUND_C = 25f, HOT_SPOT_C = 80f, COLD_SPOT_C = 5f;

    private static final int WIDTH = 256, HEIGHT = 192;
    private static final double SPOT_SIGMA = 8;
    private static final long FRAME_INTERVAL_MS = 40;
    private static final AtomicLong NEXT_HANDLE = new AtomicLong(0x2600);

    private USBMonitor.UsbControlBlock ctrlBlock;
    private long nativePtr;
    private volatile IFrameCallback callback;
    private Thread streamThread;

    public synchronized void open(USBMonitor.UsbControlBlock ctrlBlock) {
        if (ctrlBlock == null || ctrlBlock.getConnection() == null) {
            throw new IllegalStateException("the device is not open");
        }
        this.ctrlBlock = ctrlBlock;
        nativePtr = NEXT_HANDLE.incrementAndGet();
    }

    /** The camera sends only its own size: 256 wide, image and temperature rows (384). */
    public void setPreviewSize(int width, int height, int frameFormat) {
        if (width != WIDTH || height != 2 * HEIGHT || frameFormat != FRAME_FORMAT_YUYV) {
            throw new IllegalArgumentException("unsupported preview size " + width + "x" + height);
        }
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
        this.callback = callback;
    }

    public synchronized void startPreview() {
        if (ctrlBlock == null) {
            throw new IllegalStateException("the camera is not open");
        }
        if (streamThread != null) {
            return;
        }
        final byte[] frame = sceneFrame();
        streamThread = new Thread(() -> {
            while (!Thread.currentThread().isInterrupted()) {
                IFrameCallback cb = callback;
                if (cb != null) {
                    cb.onFrame(frame.clone());
                }
                try {
                    Thread.sleep(FRAME_INTERVAL_MS);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }, "UVCCamera-stream");
        streamThread.start();
    }

    public void stopPreview() {
        Thread thread;
        synchronized (this) {
            thread = streamThread;
            streamThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            if (thread != Thread.currentThread()) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    public void destroy() {
        stopPreview();
        synchronized (this) {
            ctrlBlock = null;
            nativePtr = 0;
        }
    }

    public synchronized long getNativePtr() {
        return nativePtr;
    }

    /** The scene's temperature (°C) at a pixel of the unrotated frame. */
    static double sceneAt(int x, int y) {
        return BACKGROUND_C + (HOT_SPOT_C - BACKGROUND_C) * spot(x - HOT_SPOT_X, y - HOT_SPOT_Y)
                + (COLD_SPOT_C - BACKGROUND_C) * spot(x - COLD_SPOT_X, y - COLD_SPOT_Y);
    }

    private static double spot(int dx, int dy) {
        return Math.exp(-(dx * dx + dy * dy) / (2 * SPOT_SIGMA * SPOT_SIGMA));
    }

    private static byte[] sceneFrame() {
        int pixels = WIDTH * HEIGHT;
        int[] raw = new int[pixels];
        int min = Integer.MAX_VALUE, max = Integer.MIN_VALUE;
        for (int y = 0; y < HEIGHT; y++) {
            for (int x = 0; x < WIDTH; x++) {
                int v = (int) Math.round((sceneAt(x, y) + 273.15) * 64);
                raw[y * WIDTH + x] = v;
                min = Math.min(min, v);
                max = Math.max(max, v);
            }
        }
        byte[] frame = new byte[4 * pixels];
        for (int i = 0; i < pixels; i++) {
            frame[2 * i] = (byte) ((raw[i] - min) * 255 / Math.max(1, max - min));
            frame[2 * i + 1] = (byte) 128;
            frame[2 * pixels + 2 * i] = (byte) raw[i];
            frame[2 * pixels + 2 * i + 1] = (byte) (raw[i] >> 8);
        }
        return frame;
    }
}
