/*
 * Moves timestamped NV12 frames through an H.264 MediaCodec encoder into a MediaMuxer. Producers
 * on any thread pass through the synchronized queue, which stamps each frame in microseconds since
 * start and adds it to an unbounded queue. The encoder thread takes frames in order, fills an
 * input buffer and drains any ready output into the muxer. The muxer gets its track only when the
 * encoder reports its output format, so no sample is written before then. Stopping adds an end
 * marker, joins the encoder thread and releases encoder and muxer under the lock.
 */
package com.mitezo.uti721.uti260.utils.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.mitezo.uti721.uti260.utils.DebugLog;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Records frames into an H.264 MP4 file (MediaCodec into MediaMuxer). handleStartPusher opens
 * &lt;path&gt;.mp4; each frame handed to recordFrame or setNV12 is queued with the time it came
 * and encoded in turn on the recorder's own thread, so none is dropped; handleStopPusher writes
 * the rest and closes the file. The size is the one given, rounded down to even.
 */
public class MP4RecordMgr {
    private static final String MIME = MediaFormat.MIMETYPE_VIDEO_AVC;
    private static final int FRAME_RATE = 25;
    /**
     * Compared by identity in encodeLoop, so an empty array passed by a caller is never taken as
     * the end marker.
     */
    private static final byte[] END = new byte[0];

    /**
     * Read without the lock by recordFrame and setNV12 as a quick filter; queue checks it again
     * under the lock.
     */
    public volatile boolean recording = false;
    private final int width;
    private final int height;
    /**
     * The width as given, kept as the row stride of RGBA input: width 255 gives width 254 and
     * srcWidth 255, so each row loses its last pixel.
     */
    private final int srcWidth;
    private final LinkedBlockingQueue<Frame> frames = new LinkedBlockingQueue<>();
    private MediaCodec encoder;
    private MediaMuxer muxer;
    private Thread encoderThread;
    private String file;
    private long startNanos;
    /**
     * -1 so the first frame's stamp, 0 or more, is taken as it is.
     */
    private long lastPtsUs = -1;
    /**
     * -1 until the encoder reports its output format; release stops the muxer only once a track
     * was added.
     */
    private int track = -1;
    /**
     * Counts written samples; at zero, release deletes the file.
     */
    private int samples;

    private static final class Frame {
        final byte[] nv12;
        final long ptsUs;

        Frame(byte[] nv12, long ptsUs) {
            this.nv12 = nv12;
            this.ptsUs = ptsUs;
        }
    }

    public MP4RecordMgr(int width, int height) {
        this.width = Mp4Utils.even(width);
        this.height = Mp4Utils.even(height);
        this.srcWidth = width;
    }

    /** Starts recording into path + ".mp4". */
    public synchronized void handleStartPusher(String path) {
        if (recording || width <= 0 || height <= 0) {
            return;
        }
        file = path + ".mp4";
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            // Four bits per pixel each second: 256 x 192 gives 196608 bit/s.
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            // One key frame each second.
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            encoder = MediaCodec.createEncoderByType(MIME);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            encoder.start();
            muxer = new MediaMuxer(file, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            // release frees whichever of encoder and muxer was already made; recording stays
            // false.
            DebugLog.i("MP4RecordMgr start failed: " + e);
            release();
            return;
        }
        // Cleared in case a frame or end marker remains from an earlier recording.
        frames.clear();
        track = -1;
        samples = 0;
        lastPtsUs = -1;
        startNanos = System.nanoTime();
        recording = true;
        encoderThread = new Thread(this::encodeLoop, "MP4RecordMgr");
        encoderThread.start();
    }

    /** A frame as RGBA bytes (Bitmap.copyPixelsToBuffer of an ARGB_8888 bitmap of the size given). */
    public void recordFrame(byte[] rgba) {
        // Frames shorter than srcWidth x height x 4 bytes are ignored.
        if (recording && rgba.length >= srcWidth * height * 4) {
            if (srcWidth != width) {
                byte[] packed = new byte[width * height * 4];
                for (int y = 0; y < height; y++) {
                    // Takes the first width x 4 bytes of each source row of srcWidth x 4 bytes.
                    System.arraycopy(rgba, y * srcWidth * 4, packed, y * width * 4, width * 4);
                }
                rgba = packed;
            }
            queue(Mp4Utils.rgbaToNV12(rgba, width, height));
        }
    }

    /** A frame as NV12 of w x h (Mp4Utils.getNV12 of the same size). */
    public void setNV12(byte[] nv12, int w, int h) {
        // Sizes are accepted when they round down to the recorder's even size, so 255 x 193
        // matches a 254 x 192 recorder.
        if (recording && Mp4Utils.even(w) == width && Mp4Utils.even(h) == height) {
            queue(nv12);
        }
    }

    private synchronized void queue(byte[] nv12) {
        if (!recording || encoder == null) {
            return;
        }
        long pts = (System.nanoTime() - startNanos) / 1000;
        // Stamps must rise strictly: two frames in the same microsecond, both at 1000, become 1000
        // and 1001.
        if (pts <= lastPtsUs) {
            pts = lastPtsUs + 1;
        }
        lastPtsUs = pts;
        frames.add(new Frame(nv12, pts));
    }

    /** Encodes every frame queued so far, closes the file and waits for it. */
    public void handleStopPusher() {
        Thread thread;
        synchronized (this) {
            if (!recording) {
                return;
            }
            recording = false;
            // With recording false, queue adds nothing after this, so the marker is the last item
            // and gets the latest stamp plus one.
            frames.add(new Frame(END, lastPtsUs + 1));
            thread = encoderThread;
        }
        try {
            // Waits outside the lock, which the encoder thread's error path needs.
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (this) {
            release();
        }
    }

    private void encodeLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        try {
            while (true) {
                Frame frame = frames.take();
                int index;
                // While no input buffer is free, draining output lets the encoder free one.
                while ((index = encoder.dequeueInputBuffer(10000)) < 0) {
                    drain(info, false);
                }
                if (frame.nv12 == END) {
                    // The end flag with no data makes the encoder flush; drain then runs until the
                    // end arrives.
                    encoder.queueInputBuffer(index, 0, 0, frame.ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                    drain(info, true);
                    return;
                }
                ByteBuffer input = encoder.getInputBuffer(index);
                input.clear();
                // Data beyond the buffer's capacity is cut off.
                input.put(frame.nv12, 0, Math.min(frame.nv12.length, input.remaining()));
                encoder.queueInputBuffer(index, 0, input.position(), frame.ptsUs, 0);
                drain(info, false);
            }
        } catch (InterruptedException | RuntimeException e) {
            DebugLog.i("MP4RecordMgr encoding stopped: " + e);
            synchronized (this) {
                // recording stays true until handleStopPusher, which the screen's stop button
                // needs; with the encoder gone, queue takes no more frames.
                if (encoderThread == Thread.currentThread()) {
                    frames.clear();
                    release();
                }
            }
        }
    }

    /** Moves the encoder's output into the file; to the end of the stream when untilEnd. */
    private void drain(MediaCodec.BufferInfo info, boolean untilEnd) {
        while (true) {
            int index = encoder.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // A timeout ends the pass unless the end of the stream is awaited, in which case
                // polling goes on.
                if (!untilEnd) {
                    return;
                }
            } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                track = muxer.addTrack(encoder.getOutputFormat());
                // The muxer can take samples only after start, which needs the track added first.
                muxer.start();
            } else if (index >= 0) {
                ByteBuffer output = encoder.getOutputBuffer(index);
                boolean config = (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0;
                // Codec-config data is left out, as the output format given to addTrack already
                // holds it.
                if (!config && info.size > 0 && track >= 0) {
                    output.position(info.offset);
                    output.limit(info.offset + info.size);
                    muxer.writeSampleData(track, output, info);
                    samples++;
                }
                encoder.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void release() {
        if (encoder != null) {
            try {
                // stop may throw once the encoder has failed; release runs regardless.
                encoder.stop();
            } catch (RuntimeException ignored) {
            }
            encoder.release();
            encoder = null;
        }
        if (muxer != null) {
            try {
                // A muxer that never started would throw on stop.
                if (track >= 0) {
                    muxer.stop();
                }
            } catch (RuntimeException e) {
                DebugLog.i("MP4RecordMgr close failed: " + e);
            }
            muxer.release();
            muxer = null;
            // a file the muxer never started holds no video
            if (samples == 0 && file != null) {
                new File(file).delete();
            }
        }
    }
}
