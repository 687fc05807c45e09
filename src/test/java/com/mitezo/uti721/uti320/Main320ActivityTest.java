/*
 * Drives the main screen in Robolectric with five shadows installed. One grants USB permission the
 * moment it is asked. Two give SurfaceView and TextureView a canvas only while they are shown and
 * laid out. One records text drawn through the ranged drawText overload, and one makes
 * SystemClock.sleep block for real time. Most tests reach the live view through openLive, then act
 * through clicks, touches, key presses or lifecycle moves. They then check visibility,
 * preferences, toasts or the recorded texts and bitmaps. The views draw on their own threads, so
 * checks on drawn output poll through await. Both recording lists are static and are emptied in
 * setUp, and tearDown shuts the screen down before the next test.
 */
package com.mitezo.uti721.uti320;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.elbenex.seekware.SeekCamera;
import com.elbenex.seekware.SeekCameraSessionTest;
import com.elbenex.seekware.SeekUtility;
import com.elbenex.seekware.Thermography;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti320.page.main.Main320Activity;
import com.mitezo.uti721.uti320.page.setting.main.Setting320Activity;
import com.mitezo.uti721.uti320.view.Temperature320View;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsbManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The UTi320 main screen with the simulated Seek camera (libseekusb/libseekip stand-ins) attached:
 * the test plays the system (USB permission granted when asked, a drawing surface for the two views)
 * and the user (taps, drags, keys).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Main320ActivityTest.SystemUsb.class, Main320ActivityTest.Surface.class,
        Main320ActivityTest.Texture.class, Main320ActivityTest.Texts.class, Main320ActivityTest.RealSleep.class})
public class Main320ActivityTest {

    /** The user allows USB access as soon as it is asked for. */
    @Implements(UsbManager.class)
    public static class SystemUsb extends ShadowUsbManager {
        @Implementation
        protected void requestPermission(UsbDevice device, PendingIntent pi) throws PendingIntent.CanceledException {
            // Marks the device as permitted before replying, so a later permission check on the
            // manager agrees with the granted extra sent below.
            addOrUpdateUsbDevice(device, true);
            // Answers through the screen's own PendingIntent with the device and a granted flag,
            // the same extras a permission reply carries; a cancelled PendingIntent throws out of
            // requestPermission.
            pi.send(RuntimeEnvironment.getApplication(), 0, new Intent().putExtra(UsbManager.EXTRA_DEVICE, device)
                    .putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        }
    }

    /** A SurfaceView whose surface exists while it shows and is laid out, as on a device. */
    @Implements(SurfaceView.class)
    public static class Surface extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        /**
         * One holder per shadowed view, returned on every getHolder call, so the screen always
         * locks the same holder.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // Null while hidden or before layout (width 0), so the screen's drawing code gets
                // no canvas until the live panel is visible and sized.
                return view.isShown() && view.getWidth() > 0 ? new Canvas() : null;
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** A TextureView with a surface while it shows and is laid out; keeps the bitmaps drawn on it. */
    @Implements(TextureView.class)
    public static class Texture extends ShadowTextureView {
        /**
         * Static because the test has no handle on the shadow instances; synchronized because the
         * drawing threads add while the test thread reads and clears.
         */
        static final List<Bitmap> drawn = Collections.synchronizedList(new ArrayList<>());

        @RealObject
        private TextureView view;

        @Implementation
        protected Canvas lockCanvas() {
            // A fresh canvas per lock whose four-argument drawBitmap only records the bitmap;
            // bitmaps drawn through other overloads are not captured.
            return !view.isShown() || view.getWidth() == 0 ? null : new Canvas() {
                @Override
                public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                    drawn.add(bitmap);
                }
            };
        }

        /**
         * Posting does nothing, so what drawBitmap recorded is the only trace of a frame.
         */
        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
        }
    }

    /** Keeps every text drawn (with its colour), which is what the overlay shows. */
    @Implements(Canvas.class)
    public static class Texts extends ShadowLegacyCanvas {
        /**
         * Static and synchronized for the same reasons as the bitmap list: the overlay draws on
         * its own thread.
         */
        static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void drawText(String text, int start, int end, float x, float y, Paint paint) {
            // Stored as lower-case hex colour, a space, then the drawn substring, e.g. red "60.0"
            // becomes "ffff0000 60.0"; awaitText matches on that prefix.
            drawn.add(Integer.toHexString(paint.getColor()) + " " + text.substring(start, end));
        }
    }

    /**
     * SystemClock.sleep takes real time, as on a device, instead of moving the test's clock: the
     * views' drawing threads sleep, and would otherwise fire the screen's delayed messages early.
     */
    @Implements(SystemClock.class)
    public static class RealSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            try {
                Thread.sleep(millis);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, so a drawing thread told
                // to stop still sees it after its sleep ends early.
                Thread.currentThread().interrupt();
            }
        }
    }

    // Opaque ARGB text colours the tests look for: red for the hottest reading, green for the
    // coldest, white for the centre and region readings.
    private static final int RED = 0xffff0000, GREEN = 0xff00ff00, WHITE = 0xffffffff;
    private final Application app = RuntimeEnvironment.getApplication();
    // One device object per test, used for the attach, the detach and their broadcasts, so the
    // screen always sees the same device.
    private final UsbDevice seek = SeekCameraSessionTest.device("/dev/bus/usb/001/002", 0x289D);
    // Stays null in a test that never builds the screen; tearDown checks for that.
    private ActivityController<Main320Activity> controller;
    private Main320Activity screen;

    @Before
    public void setUp() {
        // 1.00 shows the scene's own temperatures (the stand-in's background is 20..25 ℃, its warm spot 60 ℃)
        MyMMKV.putFloatPreferences(MyMMKV.EMISSIVITY_320, 1f);
        // The lists are static, so entries left by an earlier test would otherwise satisfy this
        // test's waits at once.
        Texts.drawn.clear();
        Texture.drawn.clear();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The camera stops on ON_STOP and its onStopped, posted to the main thread, ends the
            // views' drawing threads: none may outlive the test.
            controller.pause().stop();
            idle();
            controller.destroy();
            idle();
        }
        // The SDK's unit is static and outlives the screen; later tests read in ℃.
        Thermography.setTemperatureUnit(SeekUtility.Temperature.Unit.CELSIUS);
    }

    private SystemUsb usb() {
        // The cast holds only because @Config installs SystemUsb for UsbManager.
        return (SystemUsb) shadowOf((UsbManager) app.getSystemService(android.content.Context.USB_SERVICE));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline, not the paused looper's clock: the drawing threads run in real
        // time.
        long end = System.currentTimeMillis() + 10_000;
        // Checked before the first sleep, so a condition that already holds returns at once;
        // otherwise it polls every 20 ms. Between checks it idles the main looper so messages
        // posted by the drawing threads run. After 10 s the test fails with "timed out".
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Starts the screen with the camera plugged in and waits for the live panel and readings. */
    private void openLive() throws InterruptedException {
        // Attached but not yet permitted; permission arrives only through
        // SystemUsb.requestPermission when the screen asks.
        usb().addOrUpdateUsbDevice(seek, false);
        controller = Robolectric.buildActivity(Main320Activity.class).setup();
        screen = controller.get();
        idle();
        // Moves the paused main looper 2.5 s forward, past the delay before the connected panel
        // shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, view(R.id.fl_connected_all_main_aty).getVisibility());
        // A white ℃ text means the camera is streaming and a reading has been drawn in Celsius.
        awaitText(WHITE, "℃");
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private Temperature320View overlay() {
        return screen.findViewById(R.id.temperatureView);
    }

    private SeekCamera camera() {
        // Reads the screen's private mySeekCamera field by reflection, so renaming that field
        // breaks these tests only at run time.
        return ReflectionHelpers.getField(screen, "mySeekCamera");
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    /** The overlay's next text in that colour containing part, drawn after this call. */
    private static String awaitText(int color, String part) throws InterruptedException {
        // Cleared first so only texts drawn after this call count. Clearing and the drawing
        // threads' adds both go through the synchronized list.
        Texts.drawn.clear();
        String prefix = Integer.toHexString(color) + " ";
        // A one-element array lets the lambda hand the match back. With RED and ".", the entry
        // "ffff0000 61.3" returns "61.3".
        String[] found = new String[1];
        await(() -> {
            // Iterating a synchronized list needs its lock held; otherwise a concurrent add from a
            // drawing thread could throw ConcurrentModificationException.
            synchronized (Texts.drawn) {
                for (String t : Texts.drawn) {
                    if (t.startsWith(prefix) && t.contains(part)) {
                        found[0] = t.substring(prefix.length());
                        return true;
                    }
                }
            }
            return false;
        });
        return found[0];
    }

    /** What the overlay shows for a scene temperature: distance-corrected, at the default 0.25 m. */
    private static float shown(float celsius) {
        // Runs the scene temperature through BodyTempTrans with fixed arguments 25, false, false,
        // 0.25f and 1f. Assertions allow 0.11 ℃ either side of the result.
        return new BodyTempTrans().transform(celsius, 25, false, false, 0.25f, 1f);
    }

    private static float number(String text) {
        // Keeps digits, dots and minus signs, so "Max: 24.9℃" parses as 24.9. A text with no
        // digits leaves an empty string and throws NumberFormatException.
        return Float.parseFloat(text.replaceAll("[^0-9.\\-]", ""));
    }

    private void touch(float x, float y, float x2, float y2) {
        // Down, a move at the midpoint, then up, 10 ms apart, dispatched straight to the overlay.
        // The same point twice makes a tap; different points make a drag.
        long t = SystemClock.uptimeMillis();
        Temperature320View v = overlay();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x + x2) / 2, (y + y2) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static View popupContent() {
        // The latest popup must be showing. Its content is measured within 400 by 1200 and laid
        // out here, so its children have sizes before they are clicked.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    @Test
    public void aCameraPluggedInWhileWaitingShowsTheLiveViewWithReadingsInTheChosenUnit() throws Exception {
        // Built with no device attached, so the connect panel and its animation show.
        controller = Robolectric.buildActivity(Main320Activity.class).setup();
        screen = controller.get();
        assertEquals(View.VISIBLE, view(R.id.ll_connect_all_main_aty).getVisibility());
        assertTrue(((AnimationDrawable) ((ImageView) view(R.id.iv_connect_gif_main_aty)).getDrawable()).isRunning());

        // Plugged in: Android hands the attach to the screen on top (singleTop), pausing it first.
        usb().addOrUpdateUsbDevice(seek, false);
        controller.pause().newIntent(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED)
                .putExtra(UsbManager.EXTRA_DEVICE, seek)).resume();
        idle();
        // Still the connect panel right after the attach: the live panel appears only after the
        // 2.5 s delay.
        assertEquals(View.VISIBLE, view(R.id.ll_connect_all_main_aty).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.GONE, view(R.id.ll_connect_all_main_aty).getVisibility());
        assertEquals(View.VISIBLE, overlay().getVisibility());

        // The colour frame reaches the image view, turned upright (320x240 sensor, 270°).
        await(() -> !Texture.drawn.isEmpty());
        // "(?s)" lets ".*" cross line breaks in the multi-line bitmap description.
        assertTrue(shadowOf(Texture.drawn.get(0)).getDescription().matches("(?s)Bitmap \\(320 x 240\\).*rotate=270.*"));

        // Hot spot 60 ℃, coldest column 20 ℃, centre 22.5 ℃, each corrected once.
        assertEquals(shown(60f), number(awaitText(RED, ".")), 0.11f);
        assertEquals(shown(20f), number(awaitText(GREEN, ".")), 0.11f);
        assertEquals(shown(22.51f), number(awaitText(WHITE, "℃")), 0.11f);
        // Connecting stores the camera's firmware version under the key the About screen reads.
        assertEquals(camera().getCharacteristics().getFirmwareVersion(), MyMMKV.getStringPreferences(MyMMKV.DEVICE_VERSION_320));

        // ℉ chosen in the settings shows when the screen comes back.
        MyMMKV.putBooleanPreferences(MyMMKV.TEMPERATURE_UNIT_320, true);
        // Stopping and starting makes the screen pick up the unit preference written above.
        controller.pause().stop().start().resume();
        idle();
        // The ℉ tolerance is 0.2 because c2f scales the 0.11 ℃ tolerance by 1.8, giving 0.198.
        assertEquals(MathUtil.c2f(shown(22.51f)), number(awaitText(WHITE, "℉")), 0.2f);
        assertEquals(MathUtil.c2f(shown(60f)), number(awaitText(RED, ".")), 0.2f);
    }

    @Test
    public void regionToolsAddPointsUpToTheLimitMeasureARectangleAndClearOnConfirm() throws Exception {
        openLive();
        Temperature320View v = overlay();
        touch(30, 100, 30, 100);
        assertTrue(v.points.isEmpty());   // the tools menu is closed: touches pass
        click(view(R.id.iv_analyze_color_main_aty));
        View menu = popupContent();

        for (int i = 1; i <= 4; i++) {
            // Four taps with the tools menu open; the fourth is refused, leaving three points and
            // the last-point toast.
            touch(40 * i, 150, 40 * i, 150);
        }
        assertEquals(3, v.points.size());
        assertEquals(app.getString(R.string.aty_text28_last), ShadowToast.getTextOfLatestToast());

        // Rectangle tool (menu row 1): a strip along the top, where the warm spot never passes.
        click(((ViewGroup) menu).getChildAt(1));
        // View pixels per upright image row, with 320 rows after the 270° turn. The strip from y 5
        // to 30 maps to image rows 320−30=290 to 320−5=315.
        float yscale = v.getHeight() / 320f;
        touch(10, 5 * yscale, v.getWidth() - 10, 30 * yscale);
        assertEquals(1, v.rectangles.size());
        // Image rows 290..315 of the 20..25 ℃ left-to-right background.
        assertEquals(shown(24.94f), number(awaitText(WHITE, "Max:")), 0.11f);
        assertEquals(shown(24.55f), number(awaitText(WHITE, "Min:")), 0.11f);
        assertEquals(shown(24.74f), number(awaitText(WHITE, "Avg:")), 0.11f);

        // Line tool (row 0): a drag adds a line.
        click(((ViewGroup) menu).getChildAt(0));
        touch(20, 200, 200, 200);
        assertEquals(1, v.lines.size());

        // Clear (row 3) asks first; "no" keeps everything, "yes" clears.
        click(((ViewGroup) menu).getChildAt(3));
        // The confirmation is now the latest popup, so popupContent returns its buttons rather
        // than the tools menu.
        click(popupContent().findViewById(R.id.tv_no_delete_tis_pw));
        assertEquals(3, v.points.size());
        click(((ViewGroup) menu).getChildAt(3));
        click(popupContent().findViewById(R.id.tv_yes_delete_tis_pw));
        assertTrue(v.points.isEmpty() && v.lines.isEmpty() && v.rectangles.isEmpty());
    }

    @Test
    public void paletteMenuShowsLiveThumbnailsAndAppliesThePickedPalette() throws Exception {
        openLive();
        click(view(R.id.iv_choose_color_main_aty));
        ViewGroup rows = popupContent().findViewById(R.id.ll_main);
        // One row per palette, six in all; row 5's thumbnail appears only once live frames have
        // been drawn into it.
        assertEquals(6, rows.getChildCount());
        await(() -> ((ImageView) rows.getChildAt(5).findViewById(R.id.iv_main)).getDrawable() != null);

        // Row 2 is white-hot; picking it checks that row and unchecks row 0.
        click(rows.getChildAt(2));
        assertEquals(SeekCamera.ColorPalette.WHITEHOT, camera().getColorPalette());
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
        assertFalse(((CheckBox) rows.getChildAt(0).findViewById(R.id.cb_check)).isChecked());

        // After a stop and start (e.g. a visit to Settings) the camera keeps the palette, and so does the menu.
        click(view(R.id.iv_choose_color_main_aty));
        controller.pause().stop().start().resume();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(view(R.id.iv_choose_color_main_aty));
        assertEquals(SeekCamera.ColorPalette.WHITEHOT, camera().getColorPalette());
        // rows is the view found before the stop; this checks that same row still shows the pick
        // after the reopen.
        assertTrue(((CheckBox) rows.getChildAt(2).findViewById(R.id.cb_check)).isChecked());
    }

    @Test
    public void flipMirrorsTheImage() throws Exception {
        openLive();
        click(view(R.id.iv_flip_main_aty));
        // The first frame after the clear may have been started before the click; the second wasn't.
        Texture.drawn.clear();
        await(() -> Texture.drawn.size() > 1);
        // The bitmap description records the matrix; a horizontal mirror shows as x scale -1.0.
        assertTrue(shadowOf(Texture.drawn.get(1)).getDescription().contains("scale=-1.0 1.0"));
        click(view(R.id.iv_flip_main_aty));
        Texture.drawn.clear();
        await(() -> Texture.drawn.size() > 1);
        assertFalse(shadowOf(Texture.drawn.get(1)).getDescription().contains("scale=-1.0"));
    }

    @Test
    public void visibleLightOverlaysNeedTheCameraPermissionAndExcludeEachOther() throws Exception {
        openLive();
        click(view(R.id.iv_c2p_big_main_aty));
        // PermissionX asks Android; the user refuses.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        // -1 is PackageManager.PERMISSION_DENIED, the answer for a refused request.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1});
        idle();
        assertEquals(app.getString(R.string.app_main_text1), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, view(R.id.cp_main_Big_main_aty).getVisibility());

        // Granted beforehand, so the next tap shows the overlay without asking again.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        click(view(R.id.iv_c2p_big_main_aty));
        assertEquals(View.VISIBLE, view(R.id.cp_main_Big_main_aty).getVisibility());
        assertEquals(0.5f, view(R.id.cp_main_Big_main_aty).getAlpha(), 0f);
        assertEquals(View.VISIBLE, view(R.id.iv_bot_second_bg_main_aty).getVisibility());

        // Choosing the small overlay hides the big one; tapping small again hides it too.
        click(view(R.id.iv_c2p_small_main_aty));
        assertEquals(View.GONE, view(R.id.cp_main_Big_main_aty).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.cp_main_small_main_aty).getVisibility());
        click(view(R.id.iv_c2p_small_main_aty));
        assertEquals(View.GONE, view(R.id.cp_main_small_main_aty).getVisibility());
    }

    @Test
    public void settingsOpensForAResultAndAChangedEmissivityReachesTheCameraOnTheNextStart() throws Exception {
        openLive();
        assertEquals(1f, camera().getEmissivity(), 0f);
        click(view(R.id.iv_to_setting_top_main_aty));
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Setting320Activity.class.getName(), next.intent.getComponent().getClassName());
        // The request code the screen uses when it starts Settings.
        assertEquals(1, next.requestCode);

        // The settings screen covers this one, changes the emissivity and returns.
        controller.pause().stop();
        MyMMKV.putFloatPreferences(MyMMKV.EMISSIVITY_320, 0.5f);
        controller.start().resume();
        idle();
        assertEquals(0.5f, camera().getEmissivity(), 0f);
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() throws Exception {
        openLive();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // First press shows the exit toast and leaves the screen open.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(app.getString(R.string.all_exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After 2.1 s the next press counts as a first press again; only a press right after it
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(screen.isFinishing());
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unpluggingReturnsToTheConnectPanelAndTheButtonsStop() throws Exception {
        openLive();
        // Removed from the manager before the broadcast, so the manager no longer lists the device
        // when the screen handles it.
        usb().removeUsbDevice(seek);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, seek));
        idle();
        assertEquals(View.VISIBLE, view(R.id.ll_connect_all_main_aty).getVisibility());
        assertEquals(View.GONE, overlay().getVisibility());
        // While disconnected the tools button does nothing: its highlight background stays hidden.
        click(view(R.id.iv_analyze_color_main_aty));
        assertEquals(View.GONE, view(R.id.iv_bot_third_bg_main_aty).getVisibility());
    }

    @Test
    public void unpluggedWhileTheLiveViewIsComingStaysOnTheConnectPanel() throws Exception {
        usb().addOrUpdateUsbDevice(seek, false);
        controller = Robolectric.buildActivity(Main320Activity.class).setup();
        screen = controller.get();
        idle();
        // The camera has already started while the connect panel still shows, during the 2.5 s
        // delay.
        assertEquals(SeekCamera.State.STARTED, camera().getCurrentState());
        // Unplugged within the 2.5 s before the live panel shows.
        usb().removeUsbDevice(seek);
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, seek));
        idle();
        // Runs past the delay that would have shown the live panel, which must stay hidden after
        // the detach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(View.VISIBLE, view(R.id.ll_connect_all_main_aty).getVisibility());
        assertEquals(View.GONE, overlay().getVisibility());
    }
}
