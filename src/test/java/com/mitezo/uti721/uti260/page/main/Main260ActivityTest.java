/*
 * Drives Main260Activity with the StandInCamera device present in Robolectric's USB manager. It
 * checks what the screen shows and what reaches the camera core after taps, drags, sensor events,
 * settings results and calibration commands. Before each test, permissions are granted, external
 * storage is mounted with registered free space, and the device is added. open then builds the
 * activity, waits for onlyConnect and advances the looper 4 s so timed start-up steps run. Looper
 * time passes through idle, while real sleeps give background threads their turn. After each test
 * the camera is unplugged before the activity is destroyed.
 */
package com.mitezo.uti721.uti260.page.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.usb.UsbManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dalvitro.iruvc.utils.CommonParams;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.camera.StandInCamera;
import com.mitezo.uti721.uti260.page.setting.main.SettingActivity;
import com.mitezo.uti721.uti260.thread.ImageThreadTest;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.IRayUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The UTi260 live screen driven like a user, with the stand-in thermal camera plugged in. */
@RunWith(RobolectricTestRunner.class)
public class Main260ActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<Main260Activity> controller;
    private Main260Activity a;
    /**
     * Supplies the device added before each test, and the unplug used in close and in the
     * reconnect test.
     */
    private final StandInCamera camera = new StandInCamera();

    @Before
    public void plugInAndOpen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers equal block counts for the external storage directory so that checks for free
        // space before saving find room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera.device, true);
    }

    @After
    public void close() {
        if (controller != null) {
            // unplugging makes the screen stop its image, overlay and view threads
            camera.unplug();
            controller.pause().stop().destroy();
        }
    }

    private void open() {
        // setup runs create, start and resume. await then runs the main looper until the USB
        // connection completes.
        controller = Robolectric.buildActivity(Main260Activity.class, new Intent(context, Main260Activity.class)).setup();
        a = controller.get();
        StandInCamera.await(() -> a.onlyConnect);
        idle(4000);
    }

    private static void idle(long ms) {
        // idleFor moves the main looper's fake clock forward by ms and runs every task due by
        // then, including delayed posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        // 100 ms of looper time lets short delayed steps of the click handler run.
        idle(100);
    }

    /** Item i of the popup shown last, laid out as the window would. */
    private static View popupItem(int i) {
        // A popup's content isn't laid out by a window under Robolectric, so it is measured at
        // most 1080 x 1920 and laid out at its measured size before items are read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View root = popup.getContentView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        // Menus with an ll_main container keep their items there; otherwise the root itself is the
        // list.
        ViewGroup list = root.findViewById(R.id.ll_main) != null ? root.findViewById(R.id.ll_main) : (ViewGroup) root;
        return list.getChildAt(i);
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are equal and meta state is 0: one pointer at (x, y) in the
        // view's own coordinates.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** The names in the public picture folder, less those given. */
    private static java.util.List<String> newest(java.util.List<String> except) {
        // list returns null when the folder is missing, and that becomes an empty list. Files from
        // earlier tests stay, so callers pass the names seen before an action to get only the new
        // ones.
        String[] names = new File(FileUtil.MYSAVE_FILE_PATH).list();
        java.util.List<String> list = new java.util.ArrayList<>(names == null ? java.util.Collections.emptyList() : java.util.Arrays.asList(names));
        if (except != null) list.removeAll(except);
        return list;
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    /** A TextureView with a surface once laid out; keeps a copy of each picture drawn on it. */
    @Implements(TextureView.class)
    public static class DrawnTexture extends ShadowTextureView {
        /**
         * Shared by all instances and added to from the drawing side while the test reads it,
         * hence the copy-on-write list. Tests clear it before counting pictures.
         */
        static final List<Bitmap> drawn = new java.util.concurrent.CopyOnWriteArrayList<>();

        @RealObject
        private TextureView view;

        @Implementation
        protected Canvas lockCanvas() {
            // Returning null until the view has a width acts like a TextureView whose surface
            // isn't ready. Only the drawBitmap(Bitmap, Rect, Rect, Paint) overload records. The
            // copy keeps the picture even if the drawer reuses its bitmap.
            return view.getWidth() == 0 ? null : new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                    drawn.add(bitmap.copy(Bitmap.Config.ARGB_8888, false));
                }
            };
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
        }

        /** The picture drawn n-th (from 0) since the list was cleared, waited for up to 5 s. */
        static Bitmap picture(int n) {
            // Waits until n + 1 pictures exist, so picture(1) is the second picture drawn after
            // the last clear.
            StandInCamera.await(() -> drawn.size() > n);
            return drawn.get(n);
        }
    }

    /** Pixel (x, y) of a picture as its R, G, B, A bytes. */
    private static int rgba(Bitmap picture, int x, int y) {
        java.nio.ByteBuffer pixels = java.nio.ByteBuffer.allocate(picture.getByteCount());
        picture.copyPixelsToBuffer(pixels);
        // ARGB_8888 pixels copy out in R, G, B, A byte order, and ByteBuffer reads big-endian, so
        // an opaque pure red reads as 0xFF0000FF.
        return pixels.getInt(4 * (y * picture.getWidth() + x));
    }

    @Test
    public void connectingShowsTheLiveRangeAndSendsTheSettingsToTheCamera() {
        // Written before open because the connection sends the stored emissivity and distance to
        // the camera.
        MyMMKV.putFloatPreferences("emissivity", 0.9f);
        MyMMKV.putFloatPreferences("distance", 0.65f);
        open();
        assertTrue(ShadowToast.showedToast(context.getString(R.string.aty_connected_main)));
        assertEquals(View.VISIBLE, a.flConnectedAll.getVisibility());
        assertEquals(View.GONE, a.llConnectAll.getVisibility());
        // the stand-in scene spans 5 to 80 °C
        assertEquals("80.0℃", text(a.tvMaxTem));
        assertEquals("5.0℃", text(a.tvMinTem));
        assertEquals("E:0.90", text(a.tvEmissivity));
        // the settings reached the camera core: emissivity in 1/128, distance in 1/128 m (13 steps of 6.4)
        int[] value = new int[1];
        a.p2camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, value);
        // 0.9 * 128 = 115.2, read back as 115.
        assertEquals(115, value[0]);
        a.p2camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, value);
        // 0.65 * 128 = 83.2, read back as 83.
        assertEquals(83, value[0]);
        camera.unplug();
        assertEquals(context.getString(R.string.aty_disconnected_main), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.llConnectAll.getVisibility());
        assertEquals(View.GONE, a.flConnectedAll.getVisibility());
    }

    @Test
    public void photoWritesThePictureAndTheFilesTheAlbumAndEditorRead() throws Exception {
        open();
        // FileUtil fixes its folders when it loads, so other tests' files may be there too
        java.util.List<String> before = newest(null);
        // One tap on the media button in photo mode saves a picture and its companion files, all
        // under the same name.
        click(R.id.iv_media_main_aty);
        assertEquals(context.getString(R.string.app_main_text2), ShadowToast.getTextOfLatestToast());
        java.util.List<String> pictures = newest(before);
        assertEquals(1, pictures.size());
        String name = pictures.get(0);
        assertTrue(name.matches("IMG\\d{14}\\.jpg"));
        assertNotNull(BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH + name));
        assertNotNull(BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_ORI + name));
        assertNotNull(BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_MERGE + name));
        // 256 * 192 * 2 = 98304: two bytes for each pixel of the frame, for both the temperature
        // and the image bytes.
        assertEquals(98304, new File(FileUtil.MYSAVE_FILE_PATH_TEMP + name + ".txt").length());
        assertEquals(98304, new File(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + name + ".txt").length());
        // An empty list in text, since no marks were placed.
        assertEquals("[]", new String(java.nio.file.Files.readAllBytes(new File(FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt").toPath())));
        String[] setting = new String(java.nio.file.Files.readAllBytes(new File(FileUtil.MYSAVE_FILE_PATH_SETTING + name + ".txt").toPath())).split("/");
        // the 28 fields in the order EditPhotoActivity reads them
        assertEquals(28, setting.length);
        assertEquals("false", setting[0]);      // person mode
        assertEquals("false", setting[1]);      // Fahrenheit
        assertEquals("0", setting[8]);          // hot bar palette index (iron)
        assertEquals("true", setting[11]);      // high gain
        assertEquals("1", setting[12]);         // upright
        assertEquals("0.95", setting[13]);      // emissivity
        assertEquals("0", setting[16]);         // no visible-light picture
        assertEquals("3", setting[17]);         // pseudocolour code (iron)
        assertEquals("0", setting[18]);         // UTi260
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")   // a tall phone: the other layout
    public void videoOfUnderThreeSecondsIsRefusedAndTheFileHoldsEveryFrame() throws Exception {
        AtomicInteger frames = new AtomicInteger();
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1 << 20, 16, (in, out) -> {
            if (in.remaining() > 0) {
                frames.incrementAndGet();
                out.put((byte) 1);
            }
        }));
        open();
        // the tall layout keeps both mode buttons in view
        java.util.List<String> before = newest(null);
        // The right mode button switches the media button to video, which makes the left mode
        // button appear.
        click(R.id.iv_media_right_main_aty);
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_media_left_main_aty).getVisibility());
        click(R.id.iv_media_main_aty);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_media_second_main_aty).getVisibility());
        // A stop right after starting is refused with a toast, and recording goes on.
        click(R.id.iv_media_stop_main_aty);
        assertEquals(context.getString(R.string.aty_text31_last), ShadowToast.getTextOfLatestToast());
        assertTrue(a.mMP4RecordMgr.recording);
        // Runs for 3.2 s of real time while moving the looper 40 ms per round, so both clocks pass
        // the 3 s minimum before the second stop.
        long end = System.currentTimeMillis() + 3200;
        while (System.currentTimeMillis() < end) {
            idle(40);
            Thread.sleep(10);
        }
        click(R.id.iv_media_stop_main_aty);
        assertFalse(a.mMP4RecordMgr.recording);
        assertEquals(context.getString(R.string.aty_stop_video_main), ShadowToast.getTextOfLatestToast());
        java.util.List<String> videos = newest(before);
        assertEquals(1, videos.size());
        assertTrue(videos.get(0).endsWith(".mp4"));
        // More than ten frames shows that frames kept coming during the 3.2 s.
        assertTrue(frames.get() > 10);
        // one sample of one byte for each frame encoded
        assertEquals(frames.get(), new File(FileUtil.MYSAVE_FILE_PATH, videos.get(0)).length());
    }

    @Test
    @Config(shadows = DrawnTexture.class)
    public void paletteMenuRecoloursThePicture() {
        open();
        click(R.id.iv_choose_color_main_aty);
        assertTrue(a.colorChooseMenu.isShow);
        popupItem(1).performClick();            // rainbow, palette code 6
        // Cleared after the pick, so only pictures drawn from then on are counted.
        DrawnTexture.drawn.clear();
        assertEquals(6, a.imageThread.getPseudocolorMode());
        // the hot spot is the brightest pixel; the first picture drawn may have been coloured before the pick
        assertEquals(ImageThreadTest.paletteColour(IRayUtil.getPCT(6), 255),
                rgba(DrawnTexture.picture(1), StandInCamera.HOT_X, StandInCamera.HOT_Y));
        // The picked item's checkbox marks it as the current palette.
        assertTrue(((android.widget.CheckBox) popupItem(1).findViewById(R.id.cb_check)).isChecked());
        // A second tap on the palette button closes the menu.
        click(R.id.iv_choose_color_main_aty);
        assertFalse(a.colorChooseMenu.isShow);
    }

    @Test
    public void regionToolClearEmptiesTheMarksAfterConfirming() {
        open();
        // marks are drawn by touch on the overlay's surface, which Robolectric doesn't give it
        a.temperatureView.addPoint(new android.graphics.Point(100, 120));
        a.temperatureView.addRectangle(new android.graphics.Rect(20, 20, 120, 120));
        click(R.id.iv_analyze_color_main_aty);
        popupItem(3).performClick();            // clear, then the confirmation
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_yes_delete_tis_pw).performClick();
        // Both the point and the rectangle added above are gone.
        assertEquals(0, a.temperatureView.points.size());
        assertEquals(0, a.temperatureView.rectangles.size());
    }

    /**
     * Picking range isotherm shows both handles with the top one at rate 1. Dragging the top
     * handle 100 px down then moves its rate strictly between 0 and 1.
     */
    @Test
    public void isothermRangeShowsBothHandlesAndADragSetsTheRate() {
        open();
        click(R.id.iv_temp_mode_set_main_aty);
        popupItem(3).performClick();            // range isotherm
        assertEquals(View.VISIBLE, a.ivTopSet.getVisibility());
        assertEquals(View.VISIBLE, a.ivBottomSet.getVisibility());
        assertEquals(1f, a.temperatureView.getTopRate(), 0.01f);
        touch(a.ivTopSet, MotionEvent.ACTION_DOWN, 5, 5);
        touch(a.ivTopSet, MotionEvent.ACTION_MOVE, 5, 105);
        float rate = a.temperatureView.getTopRate();
        assertTrue(rate > 0 && rate < 1);
    }

    @Test
    @Config(shadows = DrawnTexture.class)
    public void isothermPictureAfterReconnectingGreysPastTheDraggedHandle() {
        open();
        click(R.id.iv_temp_mode_set_main_aty);
        popupItem(3).performClick();            // range isotherm: the top handle's rate is 1 from now on
        // reconnecting makes a new image thread, which learns the rates from the screen
        camera.unplug();
        // The device is added back and the attach broadcast sent, as when the camera is plugged in
        // again. The screen is then waited on as in open.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(camera.device, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, camera.device));
        StandInCamera.await(() -> a.onlyConnect);
        idle(4000);
        click(R.id.iv_temp_mode_set_main_aty);
        // The mode is picked again on the new connection so that the handles show.
        popupItem(3).performClick();
        // the bottom handle dragged up half the bar: 42.5 °C and below goes grey, as does 80 °C and above
        touch(a.ivBottomSet, MotionEvent.ACTION_DOWN, 5, 5);
        // Moves up by half the gap between the two handles' layout positions. With the scene
        // spanning 5 to 80 °C, that puts the bottom threshold at 42.5 °C.
        touch(a.ivBottomSet, MotionEvent.ACTION_MOVE, 5, 5 - (a.bLayoutY - a.tLayoutY) / 2f);
        idle(100);
        // Cleared after the drag. picture(2) waits for the third picture drawn after that, which
        // gives the image thread a frame or two to take the new rate.
        DrawnTexture.drawn.clear();
        Bitmap picture = DrawnTexture.picture(2);
        assertTrue(ImageThreadTest.grey(rgba(picture, 96, 128)));                                        // 25 °C
        assertTrue(ImageThreadTest.grey(rgba(picture, StandInCamera.HOT_X, StandInCamera.HOT_Y)));      // 80 °C
        assertFalse(ImageThreadTest.grey(rgba(picture, StandInCamera.HOT_X, StandInCamera.HOT_Y + 7)));  // about 62 °C
    }

    @Test
    public void visibleLightOverlayTakesTransparencyAndMoves() {
        open();
        // Starting the large visible-light picture also opens the transparency popup read below.
        click(R.id.iv_c2p_big_main_aty);
        assertTrue(a.cpMainBig.ifStart);
        assertEquals(View.VISIBLE, a.cpMainBig.getVisibility());
        View trans = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((SeekBar) trans.findViewById(R.id.sb_trans_pw)).setProgress(30);
        // A progress of 30 sets alpha to 30 / 100 = 0.3 and the label to 30%.
        assertEquals(0.3f, a.cpMainBig.getAlpha(), 0.001f);
        assertEquals("30%", text(trans.findViewById(R.id.tv_trans_pw)));
        // Move mode makes drags on the connected area move the picture, so a 50 px drag to the
        // right moves its left edge by 50.
        trans.findViewById(R.id.tv_move_trans_pw).performClick();
        int left = a.cpMainBig.getLeft();
        touch(a.flConnectedAll, MotionEvent.ACTION_DOWN, 100, 100);
        touch(a.flConnectedAll, MotionEvent.ACTION_MOVE, 150, 100);
        assertEquals(left + 50, a.cpMainBig.getLeft());
        // The small picture starts and the large one stops, so only one of them runs at a time.
        click(R.id.iv_c2p_small_main_aty);
        assertTrue(a.cpMainSmall.ifStart);
        assertFalse(a.cpMainBig.ifStart);
    }

    @Test
    public void flipReachesTheCameraCore() {
        open();
        // Each tap toggles the core's mirror-flip property, first to flip only and then back to
        // none.
        click(R.id.iv_flip_main_aty);
        int[] value = new int[1];
        a.p2camera.getIrcmd().getPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_SEL_MIRROR_FLIP, value);
        assertEquals(CommonParams.PropImageParamsValue.MirrorFlipType.ONLY_FLIP.getValue(), value[0]);
        click(R.id.iv_flip_main_aty);
        a.p2camera.getIrcmd().getPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_SEL_MIRROR_FLIP, value);
        assertEquals(CommonParams.PropImageParamsValue.MirrorFlipType.NO_MIRROR_FLIP.getValue(), value[0]);
    }

    @Test
    public void pinchZoomsTheThermalPicture() {
        open();
        // Pointer ids are 0 and 1. Each step below gives the action, the pointer count and the gap
        // between the fingers in px.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
        }
        int[][] steps = {{MotionEvent.ACTION_DOWN, 1, 100}, {MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 100},
                {MotionEvent.ACTION_MOVE, 2, 300}, {MotionEvent.ACTION_MOVE, 2, 500}, {MotionEvent.ACTION_MOVE, 2, 600},
                {MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, 600}};
        long t = SystemClock.uptimeMillis();
        for (int[] step : steps) {
            MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[step[1]];
            for (int i = 0; i < step[1]; i++) {
                coords[i] = new MotionEvent.PointerCoords();
                // Fingers sit symmetrically about x = 180, so the gap grows from 100 (130 and 230)
                // to 600 (-120 and 480). The first step has only finger 0, at 130.
                coords[i].x = 180 + (i == 0 ? -step[2] : step[2]) / 2f;
                coords[i].y = 240;
            }
            // Event times rise by 20 ms per step.
            t += 20;
            a.flConnectedAll.dispatchTouchEvent(MotionEvent.obtain(t, t, step[0], step[1], props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        }
        // The gap grows sixfold, and the test only requires a scale above 1.2.
        assertTrue(a.cameraView.getScaleX() > 1.2f);
    }

    @Test
    public void turningThePhoneMovesThePictureInPictureCorner() {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER);
        // The sensor is added before open so that the screen can register its listener on it.
        shadowOf(sensors).addSensor(accelerometer);
        open();
        // turned to 270°: gravity along +x
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder
                .newBuilder(accelerometer, new float[]{9.8f, 0, 0}).setTimestamp(1).build());
        idle(100);
        android.widget.FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) a.cpMainSmall.getLayoutParams();
        assertEquals(android.view.Gravity.LEFT | android.view.Gravity.BOTTOM, params.gravity);
    }

    @Test
    public void longPressOnTheEmissivityRunsTheShutterUnderTheLoadingIndicator() {
        open();
        a.tvEmissivity.performLongClick();
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading indicator must be gone within 2.1 s of looper time.
        idle(2100);
        assertFalse(loading.isShowing());
    }

    @Test
    public void leavingTheScreenEndsItsImageThread() {
        open();
        controller.pause().stop().destroy();
        // Cleared so that close neither unplugs nor destroys a second time.
        controller = null;
        assertFalse(a.imageThread.isAlive());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        open();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press only warns with a toast. After 2.1 s that press has lapsed, so the next
        // press warns again, and a third press within two seconds finishes.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(context.getString(R.string.all_exit_app), ShadowToast.getTextOfLatestToast());
        idle(2100);
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void settingsOpenWithTheModelAndTheirChangesReachTheCameraOnReturn() {
        open();
        click(R.id.iv_to_setting_top_main_aty);
        // Started for result, so the code it returns reaches the screen.
        Intent settings = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(SettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(0, settings.getIntExtra("modeType", -1));
        assertTrue(settings.getBooleanExtra("onlyConnect", false));
        // Connecting left the core's version string in MyMMKV.
        assertEquals("03.04.00.00", MyMMKV.getStringPreferences("device_version"));
        MyMMKV.putFloatPreferences("emissivity", 0.8f);
        // Result code 1 with a changed emissivity. 1.1 s of looper time lets the screen send it:
        // 0.8 * 128 = 102.4, read back as 102.
        shadowOf(a).receiveResult(settings, 1, null);
        idle(1100);
        int[] ems = new int[1];
        a.p2camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, ems);
        assertEquals(102, ems[0]);
        assertEquals("E:0.80", text(a.tvEmissivity));
    }

    @Test
    public void developerCalibrationMenuSendsItsCommandsToTheCore() {
        // The calibrate flag enables the long-press calibration menu on the settings button.
        MyMMKV.putBooleanPreferences("calibrate", true);
        open();
        a.ivToSettingTop.performLongClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_first_choose_calibrate_pw).performClick();
        assertTrue(a.calibrateMenu.ifShow);
        int[] value = new int[1];
        a.p2camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, value);
        // 128 is 1.0 in the core's 1/128 units: the value the core holds after the first choice.
        assertEquals(128, value[0]);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.bt_dde2_calibrate_pw).performClick();
        a.p2camera.getIrcmd().getPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, value);
        assertEquals(CommonParams.PropImageParamsValue.DDEType.DDE_2.getValue(), value[0]);
        a.ivToSettingTop.performLongClick();
        // A second long press hides the menu again.
        assertFalse(a.calibrateMenu.ifShow);
    }

    /** Runs the looper (and waits for the menu's worker) until the toast shows. */
    private void awaitToast(String text) throws InterruptedException {
        // Polls for up to 10 s of real time. Each round sleeps so the worker can run, then moves
        // the looper 1 s so posted toasts appear.
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            idle(1000);
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void multiPointCalibrationReadsComputesWithTheTauTablesAndWrites() throws Exception {
        MyMMKV.putBooleanPreferences("calibrate", true);
        open();
        a.ivToSettingTop.performLongClick();
        // The second choice opens the multi-point menu. Its steps run in order: read the core's
        // info, take the three low points, save, then write.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_second_choose_calibrate_pw).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.findViewById(R.id.bt_get_info_calibrate_pw).performClick();
        awaitToast("获取成功！");
        int[] points = {R.id.bt_calibrate_first_low_calibrate_pw, R.id.bt_calibrate_second_low_calibrate_pw, R.id.bt_calibrate_third_low_calibrate_pw};
        for (int point : points) {
            menu.findViewById(point).performClick();
            // 2.1 s of looper time passes after each point before the next is taken.
            idle(2100);
        }
        menu.findViewById(R.id.bt_save_calibrate_pw).performClick();
        awaitToast("保存成功！");
        menu.findViewById(R.id.bt_write_calibrate_pw).performClick();
        awaitToast("写入成功！");
    }

    @Test
    public void maximumAboveTheHighAlarmSoundsTheAlarm() throws Exception {
        java.util.List<android.media.MediaPlayer> players = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Every source reports a duration of 500 ms so players can be prepared. Each player
        // created is collected so the test can check whether any of them plays.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(500, 0));
        org.robolectric.shadows.ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        MyMMKV.putBooleanPreferences("temperature_alarm", true);
        MyMMKV.putFloatPreferences("temperature_alarm_high_temp", 50f);
        open();
        long end = System.currentTimeMillis() + 5000;
        // Waits up to 5 s of real time for any collected player to be playing.
        while (players.stream().noneMatch(android.media.MediaPlayer::isPlaying) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertTrue(players.stream().anyMatch(android.media.MediaPlayer::isPlaying));
    }

    @Test
    public void locationMarkShowsTheAreaNameOfTheLastFix() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(48.137);
        fix.setLongitude(11.575);
        // The fix is stored before open so that the screen's location client can read it.
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, fix);
        MyMMKV.putBooleanPreferences("location", true);
        open();
        // the geocoder's answer for the fix, given to the location client's geocoder
        android.location.Address place = new android.location.Address(java.util.Locale.GERMANY);
        place.setFeatureName("Marienplatz");
        // The location client keeps its geocoder in a private field, which is read by reflection
        // so its shadow can answer the address lookup.
        java.lang.reflect.Field geocoder = com.amap.api.location.AMapLocationClient.class.getDeclaredField("geocoder");
        geocoder.setAccessible(true);
        shadowOf((android.location.Geocoder) geocoder.get(a.mLocationClient)).setFromLocation(java.util.List.of(place));
        idle(11000);   // the next report, 10 s on
        // The address shown is the feature name of the geocoder's answer.
        assertEquals("Marienplatz", a.temperatureView.getAddress());
    }
}
