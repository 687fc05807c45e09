/*
 * Runs one live thermal view on three threads. IRUVC fills the shared temperature buffer and flags
 * each new frame through syncimage. runFrames, on its own thread, copies each flagged frame under
 * syncimage.dataLock, turns it into a Frame, publishes it as lastFrame, draws it and, while a
 * recording runs, feeds it to recorder. UI-thread code reads those two volatile fields: the
 * shutter reads lastFrame, and starting or stopping a recording sets recorder. USB registration
 * follows onStart and onStop, and the frame thread runs from onCreate until onDestroy interrupts
 * it.
 */
package com.mitezo.uti721;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.google.gson.Gson;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.MenuBean;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.common.ToastUtil;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.folder.FileListActy;
import com.mitezo.uti721.home.ScreenShotPanel;
import com.mitezo.uti721.home.TouchBoardPanel;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.utils.video.MP4RecordMgr;
import com.mitezo.uti721.uti260.view.pcamera2view.Camera2Preview;
import com.mitezo.uti721.widgets.BitmapSurfaceView;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.serenegiant.usb.common.FileUtil;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The UTi120 live screen. The camera (IRUVC over the USB UVC camera) fills the temperature buffer;
 * each frame is coloured with the iron-red palette and drawn in a BitmapSurfaceView, with the
 * connect tip while no camera streams. Below, the TouchBoardPanel: on the photo page the shutter
 * saves a UTi120 photo (the frame composed through ScreenShotPanel as JPEG, then the Bmp_ExtInf
 * block with the temperatures), on the video page it starts and stops an .mp4 recording of at
 * least 3 s; the gallery button opens FileListActy. Both go to UTi120Mob/IMG as
 * IMG_/VID_&lt;epoch ms&gt;. The visible-light button turns the phone camera's inset on and off
 * (after the CAMERA permission); while it is on, a photo keeps its picture as the visible layer.
 */
public class MainActivity extends BaseActivity {
    /** The live picture: the camera's 256 x 192 frame turned to portrait. */
    static final int IMG_W = 192, IMG_H = 256;
    /**
     * Message codes that handleMessage tells apart; the handler is given to IRUVC in onCreate.
     */
    private static final int MSG_RESTART_USB = 1, MSG_CONNECTED = 2, MSG_DISCONNECTED = 3;
    /**
     * Recording time below which stopRecord refuses a user stop; stopRecordNow ignores it.
     */
    private static final long MIN_VIDEO_MS = 3000;
    /** Iron red, as ColorBoard_rgba orders the palettes. */
    private static final int PALETTE = 2;

    private BitmapSurfaceView surfaceView;
    private TextView txtTips;
    private TouchBoardPanel touchBoardPanel;
    private ScreenShotPanel screenShotPanel;
    private Camera2Preview cameraPreview;
    private OrientationEventListener orientationListener;

    /**
     * Shared with IRUVC; its dataLock guards the temperature buffer and the valid flag that marks
     * an unread frame.
     */
    private final SynchronizedBitmap syncimage = new SynchronizedBitmap();
    private final byte[] image = new byte[IMG_W * IMG_H * 2];
    /**
     * Two bytes per pixel, 192 x 256 x 2 = 98304 bytes; runFrames reads it only while holding
     * syncimage.dataLock.
     */
    private final byte[] temperature = new byte[IMG_W * IMG_H * 2];
    /**
     * Colours the live picture and is also stored in each photo's Bmp_ExtInf block.
     */
    private final int[] palette = ColorBoard_rgba.getColors_rgb888(PALETTE);
    private IRUVC iruvc;
    private Thread frameThread;
    /** The last frame drawn, null while no camera streams. */
    private volatile Frame lastFrame;

    /**
     * Written on the UI thread and read on the frame thread; null means no recording is fed.
     */
    private volatile MP4RecordMgr recorder;
    /**
     * Time in epoch ms at which the current recording started, checked by stopRecord.
     */
    private long recordStart;

    /** One live frame: temperatures in °C as rows, its extremes and its picture. */
    private static class Frame {
        /**
         * Indexed [row][column]: 256 rows of 192 values.
         */
        float[][] temp = new float[IMG_H][IMG_W];
        /**
         * These starting values make the first pixel become both max and min; after that, only a
         * strictly hotter or colder pixel moves them.
         */
        float max = -Float.MAX_VALUE, min = Float.MAX_VALUE;
        /**
         * Positions of the first pixel that reached each extreme, since ties do not replace it.
         */
        int maxX, maxY, minX, minY;
        Bitmap bitmap;
    }

    /**
     * Bound to the main looper, so these view changes run on the UI thread whichever thread sends
     * the message.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_CONNECTED) {
                txtTips.setVisibility(View.GONE);
            } else if (msg.what == MSG_DISCONNECTED) {
                onCameraGone();
            } else if (msg.what == MSG_RESTART_USB) {
                txtTips.setText(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.initFailedTips));
                txtTips.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acty_main);

        // the live view keeps the picture's proportions at the screen's width
        View live = findViewById(R.id.lay_live);
        // Keeps the 192:256 proportion; for example, a 1080-pixel-wide screen gives 1080 * 256 /
        // 192 = 1440 pixels of height.
        live.getLayoutParams().height = DeviceUtil.getDeviceWidth(this) * IMG_H / IMG_W;
        surfaceView = findViewById(R.id.surface_live);
        txtTips = findViewById(R.id.txt_tips);
        txtTips.setText(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_conTips));
        cameraPreview = findViewById(R.id.cp_main_small_main_aty);

        // Used off-screen only, to compose the picture that takePhoto saves.
        screenShotPanel = new ScreenShotPanel(this, this);

        touchBoardPanel = new TouchBoardPanel(this);
        ((LinearLayout) findViewById(R.id.lay_board)).addView(touchBoardPanel.getRoot(),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        touchBoardPanel.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shutter tap takes a photo on the photo page; on the video page it toggles
                // recording.
                if (touchBoardPanel.getCurPageType() == TouchBoardPanel.ActionType_img) {
                    takePhoto();
                } else if (touchBoardPanel.isRecording()) {
                    stopRecord();
                } else {
                    startRecord();
                }
            }
        });
        touchBoardPanel.setmClickListener_Browser(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(the, FileListActy.class));
            }
        });
        touchBoardPanel.setmClickListener_Vissiable(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionX.init(MainActivity.this).permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            // Flips the inset according to the preview's ifStart flag, but only
                            // once CAMERA is granted.
                            showVisible(!cameraPreview.ifStart);
                        } else {
                            ToastUtil.showShortMsg(the, getString(R.string.app_main_text1));
                        }
                    }
                });
            }
        });
        touchBoardPanel.setmTouchBoardListion(new TouchBoardPanel.TouchBoardListion() {
            @Override
            public void onStopRecord() {
                // A stop requested by the panel ends the recording at once, bypassing the 3 s
                // minimum.
                stopRecordNow();
            }
        });

        orientationListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int degrees) {
                if (degrees != ORIENTATION_UNKNOWN) {
                    // Rounds to the nearest quarter turn: 44° gives 89 / 90 = 0, so 0; 46° gives
                    // 1, so 90; 350° gives 395 / 90 = 4, 4 % 4 = 0, so 0.
                    touchBoardPanel.onOrientationChanged((degrees + 45) / 90 % 4 * 90);
                }
            }
        };

        // the camera frame is 256 wide: 192 image rows, then 192 temperature rows
        iruvc = new IRUVC(2 * IMG_W, IMG_H, this, syncimage);
        iruvc.setImage(image);
        iruvc.setTemperature(temperature);
        iruvc.setRotate(true);
        iruvc.setHandler(handler);
        // Started once per activity and kept running through onStop; without a new frame it only
        // polls.
        frameThread = new Thread(new Runnable() {
            @Override
            public void run() {
                runFrames();
            }
        }, "UTi120-frames");
        frameThread.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with unregisterUSB in onStop, so the camera is looked for only while the screen
        // is visible.
        iruvc.registerUSB();
    }

    @Override
    protected void onResume() {
        super.onResume();
        orientationListener.enable();
    }

    @Override
    protected void onPause() {
        orientationListener.disable();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Stopping ends the stream, closes any recording, clears lastFrame and hides the inset, so
        // the camera has to connect again after onStart.
        iruvc.unregisterUSB();
        iruvc.stop();
        onCameraGone();
        showVisible(false);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Ends runFrames either at its loop check or out of its sleep.
        frameThread.interrupt();
        surfaceView.stop();
        super.onDestroy();
    }

    private void onCameraGone() {
        // The recording is closed before lastFrame is cleared; with no frame, the shutter and
        // record taps do nothing.
        stopRecordNow();
        lastFrame = null;
        txtTips.setText(LangHelp.getValueByKey(LangHelp.Section_home, LangKey.com_conTips));
        txtTips.setVisibility(View.VISIBLE);
    }

    /** Turns the phone camera's inset on or off. */
    private void showVisible(boolean on) {
        if (on) {
            cameraPreview.onResume();
        } else {
            cameraPreview.onPause();
        }
        cameraPreview.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    /** Takes each new camera frame, draws it, and hands it to the recording. */
    private void runFrames() {
        byte[] temp = new byte[temperature.length];
        while (!Thread.currentThread().isInterrupted()) {
            // Zero marks a pass with no new frame; a new frame sets its units per kelvin.
            int scale = 0;
            synchronized (syncimage.dataLock) {
                if (syncimage.valid) {
                    // Copying under the lock lets the camera write the next frame while this copy
                    // is converted outside it.
                    System.arraycopy(temperature, 0, temp, 0, temp.length);
                    // Type 1 means 16 units per kelvin; any other type means 64.
                    scale = syncimage.type == 1 ? 16 : 64;
                    // Clearing the flag keeps one camera frame from being converted twice.
                    syncimage.valid = false;
                }
            }
            if (scale != 0) {
                Frame frame = toFrame(temp, scale);
                lastFrame = frame;
                surfaceView.appendBitmap(frame.bitmap);
                // Local copy, since the UI thread may set recorder to null during this step.
                MP4RecordMgr r = recorder;
                if (r != null && r.recording) {
                    // The recorder receives the bitmap's raw pixel bytes, sized by getByteCount.
                    ByteBuffer rgba = ByteBuffer.allocate(frame.bitmap.getByteCount());
                    frame.bitmap.copyPixelsToBuffer(rgba);
                    r.recordFrame(rgba.array());
                }
            }
            try {
                // Polls about every 20 ms, so at most about 50 frames a second are taken.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The exception clears the interrupt flag, so the loop check would not see it;
                // returning is what ends the thread.
                return;
            }
        }
    }

    /** The frame of 16-bit little-endian temperatures (in 1/scale K), coloured from coldest to hottest. */
    private Frame toFrame(byte[] temp, int scale) {
        Frame f = new Frame();
        for (int y = 0; y < IMG_H; y++) {
            for (int x = 0; x < IMG_W; x++) {
                // Byte offset of pixel (x, y) in row order; for example, x = 1, y = 0 gives 2.
                int i = 2 * (y * IMG_W + x);
                // Little-endian value over scale, minus 273.15. Bytes 0x80, 0x49 give 0x4980 =
                // 18816, and 18816 / 64 = 294 K, so 20.85 °C.
                float t = ((temp[i] & 0xff) | (temp[i + 1] & 0xff) << 8) / (float) scale - 273.15f;
                f.temp[y][x] = t;
                if (t > f.max) {
                    f.max = t;
                    f.maxX = x;
                    f.maxY = y;
                }
                if (t < f.min) {
                    f.min = t;
                    f.minX = x;
                    f.minY = y;
                }
            }
        }
        // The 0.01 floor keeps the division defined on a uniform frame, where every grey value
        // becomes 0.
        float range = Math.max(f.max - f.min, 0.01f);
        int[] gray = new int[IMG_W * IMG_H];
        for (int i = 0; i < gray.length; i++) {
            // Stretches min to 0 and max to 255; with min 20, max 30 and t = 25, (5 * 255 / 10)
            // rounds to 128.
            gray[i] = Math.round((f.temp[i / IMG_W][i % IMG_W] - f.min) * 255 / range);
        }
        f.bitmap = BitmapUtil.convertGrayToBitmap_RGB888(IMG_W, IMG_H, gray, palette);
        return f;
    }

    private File mediaDir() {
        // App-specific external storage; mkdirs creates the folders when they are absent and
        // leaves existing ones as they are.
        File dir = new File(getExternalFilesDir(null), "UTi120Mob" + File.separator + "IMG");
        dir.mkdirs();
        return dir;
    }

    /**
     * Saves the last frame as a UTi120 photo: the composed picture (with the phone camera's inset
     * while it is on) as JPEG, then the Bmp_ExtInf block.
     */
    private void takePhoto() {
        // Read once, so every field saved below comes from the same frame even if the frame thread
        // replaces it.
        final Frame f = lastFrame;
        if (f == null) {
            return;
        }
        // The phone camera's picture is taken only while the inset runs.
        Bitmap vis = cameraPreview.ifStart ? cameraPreview.getBitmap() : null;
        screenShotPanel.cleanBitmap();
        if (vis != null) {
            screenShotPanel.setInnerMode();
        } else {
            screenShotPanel.setInfraredMode();
        }
        screenShotPanel.updateBitmap(f.bitmap, null, null, vis);
        View shotView = screenShotPanel.getRoot();
        // Falls back to 192 x 256 before the surface has been laid out.
        int w = surfaceView.getWidth() > 0 ? surfaceView.getWidth() : IMG_W;
        int h = surfaceView.getHeight() > 0 ? surfaceView.getHeight() : IMG_H;
        // Measuring and laying out the detached panel at the live view's size gives
        // getBitmapFromView a composed picture to draw.
        shotView.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        shotView.layout(0, 0, w, h);
        final Bitmap shot = BitmapUtil.getBitmapFromView(shotView);

        final Bmp_ExtInf inf = new Bmp_ExtInf();
        inf.plat_byte = f.temp;
        inf.plat_color = palette;
        inf.MaxTemper = f.max;
        inf.MinTemper = f.min;
        // Temperature at row 128, column 96.
        inf.CenterTemper = f.temp[IMG_H / 2][IMG_W / 2];
        inf.PostXMax = f.maxX;
        inf.PostYMax = f.maxY;
        inf.PostXMin = f.minX;
        inf.PostYMin = f.minY;
        inf.bmp_infrared_cur = BitmapUtil.toBmpInfo(f.bitmap);
        if (vis != null) {
            inf.bmp_vissible = BitmapUtil.toBmpInfo(vis);
            // Marks a photo that carries a visible layer.
            inf.mImageState.imageSelect = MenuBean.ImgMode.Type_inner;
        }
        final String path = new File(mediaDir(), "IMG_" + System.currentTimeMillis() + ".jpg").getAbsolutePath();
        // Writes on a background thread; the JPEG must be saved first, because the start marker,
        // the JSON and the end marker are each appended to its end in that order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileUtil.saveBitmap(shot, path);
                FileUtil.AppendFile(path, BitmapUtil.EXT_START);
                FileUtil.AppendFile(path, new Gson().toJson(inf) + "\n");
                FileUtil.AppendFile(path, BitmapUtil.EXT_END + "\n");
            }
        }).start();
    }

    private void startRecord() {
        if (lastFrame == null) {
            return;
        }
        // Sized to the 192 x 256 bitmaps that runFrames feeds it.
        MP4RecordMgr r = new MP4RecordMgr(IMG_W, IMG_H);
        r.handleStartPusher(new File(mediaDir(), "VID_" + System.currentTimeMillis()).getAbsolutePath());
        // A false recording flag means the start failed; nothing is published and the buttons stay
        // as they were.
        if (!r.recording) {
            return;
        }
        // Published only after a successful start, so the frame thread never feeds a recorder that
        // has not started.
        recorder = r;
        recordStart = System.currentTimeMillis();
        touchBoardPanel.setBtnStatus(TouchBoardPanel.BtnStatus_video_ing);
        touchBoardPanel.setViewMode_video_ing(true);
    }

    /** Stops the recording once it has run 3 s; before that it goes on, with the tip. */
    private void stopRecord() {
        // A tap within 3000 ms of the start shows the tip and lets the recording continue.
        if (System.currentTimeMillis() - recordStart < MIN_VIDEO_MS) {
            ToastUtil.showShortMsg(this, LangHelp.getValueByKey(LangHelp.Section_photo, LangKey.tips_video_timeLimit));
            return;
        }
        stopRecordNow();
    }

    private void stopRecordNow() {
        MP4RecordMgr r = recorder;
        // Cleared before stopping, so the frame thread stops handing frames to a recorder that is
        // closing.
        recorder = null;
        if (r != null) {
            r.handleStopPusher();
        }
        // The buttons are reset only from the recording state; with no recording, this method
        // leaves the panel unchanged.
        if (touchBoardPanel.getCurBtnStatus() == TouchBoardPanel.BtnStatus_video_ing) {
            touchBoardPanel.setBtnStatus(TouchBoardPanel.BtnStatus_video_stop);
            touchBoardPanel.setViewMode_video_ing(false);
        }
    }
}
