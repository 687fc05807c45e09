/*
 * Turns raw frames from a FrameCapture source into processed SeekImage updates and hands them to
 * its listeners. Each frame is loaded into one reused SeekImage and run through the camera's
 * imageProcessing. The returned status then decides whether listeners are notified, a skip is
 * counted or the error is printed.
 */
package com.elbenex.seekware;

import java.util.Arrays;
import java.util.HashSet;

class SeekCameraCaptureSession implements FrameCapture.FrameListener {
    private final HashSet<ImageSentListener> listeners;
    /**
     * One instance is refilled for every frame, so listeners receive the same object each time and
     * must copy anything they need past the next frame.
     */
    private final SeekImage image;
    private final SeekCamera camera;

    int doNotProcessCount;
    int sentCount;

    /**
     * Defaults to thermal off, min/max on and color on.
     */
    SeekCameraCaptureSession (SeekCamera camera, ImageSentListener... imageListeners) {
        this(camera, false, true, true, imageListeners);
    }

    SeekCameraCaptureSession(SeekCamera camera, boolean thermalEnabled, boolean minMaxEnabled, boolean colorEnabled, ImageSentListener... imageListeners) {
        this.camera = camera;
        listeners = new HashSet<>();
        listeners.addAll(Arrays.asList(imageListeners));
        doNotProcessCount = 0;
        sentCount = 0;
        image = new SeekImage(camera, thermalEnabled, minMaxEnabled, colorEnabled);
    }

    @Override
    public void onRawImageReady(byte[] frame) {
        image.setThermalData(frame);

        int result = camera.imageProcessing.processImage(image);

        // A status with no matching ErrorCode yields null, and the frame is dropped without any
        // log.
        SeekPipelineException.ErrorCode pipelineError = SeekPipelineException.ErrorCode.get(result);
        if (pipelineError != null) {
            switch (pipelineError) {
                case SUCCESS:
                    // updateFrame runs before listeners are called, and sentCount counts only
                    // frames that reach this branch.
                    image.updateFrame();
                    sentCount++;
                    for (ImageSentListener i : listeners) {
                        i.onImageSent(image);
                    }
                    return;
                case DO_NOT_IMAGE:
                    SeekLogger.verbose("SeekCaptureSession", camera.context.getString(R.string.do_not_image));
                    return;
                case DO_NOT_PROCESS:
                    SeekLogger.verbose("SeekCaptureSession", camera.context.getString(R.string.do_not_process));
                    doNotProcessCount++;
                    return;
                default:
                    // Thrown and caught in place, so the failure is only printed and
                    // onRawImageReady still returns normally to the frame source.
                    try {
                        throw new SeekPipelineException(getClass(), camera.context.getString(R.string.process_failed), result);
                    } catch (SeekPipelineException e) {
                        e.printStackTrace();
                    }
            }
        }
    }
}
