package com.elbenex.seekware;

/**
 * The frame pump of a started camera. On its own thread it runs the connection's start-up (mode
 * changes and init frames), then reads one raw frame after another and hands each good one to its
 * listener, counting good and failed frames and the bandwidth on the way.
 */
class FrameCapture {
    private static final String TAG = FrameCapture.class.getSimpleName();

    interface FrameListener {
        void onRawImageReady(byte[] frame);
    }

    private final SeekCamera camera;
    private volatile FrameListener listener;
    private volatile boolean running;
    private Thread thread;

    volatile float bitrateMbps;
    volatile int frameCount;
    volatile int failedFrames;

    FrameCapture(SeekCamera camera) {
        this.camera = camera;
    }

    void setListener(FrameListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the capture thread; returns at once.
     */
    synchronized void start2() {
        if (thread != null) {
            return;
        }
        frameCount = 0;
        failedFrames = 0;
        bitrateMbps = 0;
        running = true;
        thread = new Thread(this::capture, TAG);
        thread.start();
    }

    /**
     * Ends the loop, waits for the thread, so no frame is in flight afterwards, and puts the camera
     * back to sleep.
     */
    synchronized void stop() {
        if (thread == null) {
            return;
        }
        running = false;
        try {
            thread.join();
        } catch (InterruptedException e) {
            SeekLogger.error(TAG, e.getMessage());
        }
        thread = null;
        camera.connection.sleep();
    }

    private void capture() {
        int status = camera.connection.run();
        if (status < 0) {
            camera.reportIOError(status, camera.context.getString(R.string.init_frame) + " "
                    + camera.context.getString(R.string.failed));
            return;
        }
        byte[] frame = new byte[camera.imageProcessing.getFrameSize()];
        long windowStart = System.currentTimeMillis();
        long windowBytes = 0;
        while (running) {
            if (camera.connection.getFrame(frame) < 0) {
                failedFrames++;
                continue;
            }
            frameCount++;
            windowBytes += frame.length;
            long now = System.currentTimeMillis();
            if (now - windowStart >= 1000) {
                bitrateMbps = windowBytes * 8f / ((now - windowStart) * 1000f);
                windowStart = now;
                windowBytes = 0;
            }
            FrameListener l = listener;
            if (l != null) {
                l.onRawImageReady(frame);
            }
        }
    }
}
