/*
 * Describes one video recording: the output name and directories, fixed encoder settings, a speed
 * and whether audio is recorded. The Builder supplies defaults and rejects speeds of zero or less,
 * and any speed other than 1 while audio is on. shouldCaptureFrame thins frames according to the
 * speed.
 */
package com.elbenex.seekware;

import android.os.Build;

public class VideoCaptureRequest extends CaptureRequest {
    public final int bitrate;
    public final int framerate;
    public final int iFrameInterval;
    public final float speed;
    /**
     * Counts calls to shouldCaptureFrame and is never reset.
     */
    private int frameCounter = 0;
    public boolean recordAudio;

    private VideoCaptureRequest(String filename, String filepath, String legacyFilepath, float speed, boolean recordAudio, int bitrate, int framerate, int iFrameInterval) {
        super(filename, filepath, legacyFilepath);
        this.speed = speed;
        this.recordAudio = recordAudio;
        this.bitrate = bitrate;
        this.framerate = framerate;
        this.iFrameInterval = iFrameInterval;
    }

    /**
     * Keeps every nth frame, where n is the integer part of speed and at least 1: speed 2.5 keeps
     * frames 2, 4, 6 and so on, while 0.5 keeps every frame. Call it once per frame, since each
     * call advances the counter.
     */
    boolean shouldCaptureFrame() {
        frameCounter++;
        return frameCounter % Math.max((int) speed, 1) == 0;
    }

    public static class Builder {
        /**
         * Fixed encoder settings with no setters: 2 Mbit/s, 30 frames per second and an I-frame
         * interval of 10.
         */
        private final int bitrate = 2_000_000;
        private final int framerate = 30;
        private final int iFrameInterval = 10;
        private String filename = SeekUtility.generateFilename();
        private String filepath = SeekMediaCapture.DEFAULT_OUTPUT_DIRECTORY;
        private String legacyFilepath = SeekMediaCapture.LEGACY_OUTPUT_DIRECTORY;
        private float speed = 1;
        private boolean recordAudio = true;

        public VideoCaptureRequest build() {
            return new VideoCaptureRequest(filename, filepath, legacyFilepath, speed, recordAudio, bitrate, framerate, iFrameInterval);
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        /**
         * From Android 10 (Q) onward the path goes to filepath and null is accepted; on older
         * versions it goes to legacyFilepath and null throws.
         */
        public Builder setOutputDirectory(String filepath) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                this.filepath = filepath;
            } else if (filepath != null) {
                this.legacyFilepath = filepath;
            } else {
                throw new NullPointerException("Filepath cannot be null");
            }
            return this;
        }

        public Builder setRecordAudio(boolean recordAudio) {
            if (recordAudio && speed != 1) {
                throw new UnsupportedOperationException("Cannot record audio with speed != 1");
            } else {
                this.recordAudio = recordAudio;
            }
            return this;
        }

        /**
         * recordAudio starts true, so setRecordAudio(false) must be called before setSpeed with
         * any value other than 1.
         */
        public Builder setSpeed(float speed) {
            if (!(speed <= 0)) {
                if (recordAudio && speed != 1) {
                    throw new UnsupportedOperationException("Cannot record audio with speed != 1");
                } else {
                    this.speed = speed;
                }
            } else {
                throw new IllegalArgumentException("Speed must be >0");
            }
            return this;
        }
    }
}
