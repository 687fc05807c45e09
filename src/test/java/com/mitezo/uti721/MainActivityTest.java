package com.mitezo.uti721;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.camera2.CameraManager;
import android.hardware.usb.UsbManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.common.lang.LangHelp;
import com.mitezo.uti721.common.lang.LangKey;
import com.mitezo.uti721.folder.FileBrowserActy;
import com.mitezo.uti721.folder.FileListActy;
import com.mitezo.uti721.uti260.camera.StandInCamera;
import com.mitezo.uti721.widgets.BitmapSurfaceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = MainActivityTest.DrawnSurface.class)
public class MainActivityTest {
    /** A surface that gives a canvas to draw on (Robolectric's gives none). */
    @Implements(SurfaceView.class)
    public static class DrawnSurface extends ShadowSurfaceView {
        /**
         * One holder per surface, returned by every getHolder call.
         */
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                // A fresh off-screen bitmap on each lock, so drawing succeeds but nothing drawn is
                // kept.
                return new Canvas(Bitmap.createBitmap(384, 512, Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            // Takes the screen through pause, stop and destroy; skipped when a test built no
            // controller.
            controller.pause().stop().destroy();
        }
    }

    /** The screen, started with the camera stand-in plugged in (permission granted) and streaming. */
    private MainActivity startWithCamera() {
        Context context = RuntimeEnvironment.getApplication();
        // The device is added with permission already granted, before the screen is built, so it
        // is present and permitted when setup runs.
        shadowOf((UsbManager) context.getSystemService(Context.USB_SERVICE)).addOrUpdateUsbDevice(new StandInCamera().device, true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        StandInCamera.await(() -> a.findViewById(R.id.txt_tips).getVisibility() == View.GONE);
        // the first frame is drawn (and kept for the shutter) a moment after it arrives
        StandInCamera.await(() -> ((BitmapSurfaceView) a.findViewById(R.id.surface_live)).getmCurBitmap() != null);
        return a;
    }

    /** The TouchBoardPanel's button of the given kind: the shutter is a plain View, the gallery an ImageView. */
    static View boardButton(MainActivity a, Class<?> kind) {
        ViewGroup board = board(a);
        for (int i = 0; i < board.getChildCount(); i++) {
            // Exact class match, not instanceof: View.class finds only the plain View, never the
            // ImageView or Button that also extend View.
            if (board.getChildAt(i).getClass() == kind) {
                return board.getChildAt(i);
            }
        }
        // A board with no child of that exact class fails the test here.
        throw new AssertionError("no " + kind);
    }

    static ViewGroup board(MainActivity a) {
        return (ViewGroup) ((ViewGroup) a.findViewById(R.id.lay_board)).getChildAt(0);
    }

    static File[] media(String prefix) {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "UTi120Mob/IMG");
        File[] files = dir.listFiles((d, name) -> name.startsWith(prefix));
        // listFiles gives null when the folder does not exist yet, so a screen that has saved
        // nothing yields an empty array.
        return files == null ? new File[0] : files;
    }

    @Test
    public void liveFramesAreDrawnInThePalette() {
        MainActivity a = startWithCamera();
        BitmapSurfaceView surface = a.findViewById(R.id.surface_live);
        Bitmap frame = surface.getmCurBitmap();
        int[] palette = ColorBoard_rgba.getColors_rgb888(2);
        assertEquals(palette[255], frame.getPixel(StandInCamera.HOT_X, StandInCamera.HOT_Y));
        assertEquals(palette[0], frame.getPixel(StandInCamera.COLD_X, StandInCamera.COLD_Y));
    }

    /** Presses the shutter and waits for the photo. */
    static File shoot(MainActivity a) {
        boardButton(a, View.class).performClick();
        // Waits for exactly one IMG_ file whose extension block already reads back, so a
        // half-written file is not returned.
        StandInCamera.await(() -> media("IMG_").length == 1 && BitmapUtil.getBmp_ExtInfo(media("IMG_")[0].getPath()) != null);
        return media("IMG_")[0];
    }

    /** Opens the photo in FileBrowserActy and waits for it to be shown. */
    static FileBrowserActy browse(MainActivity a, File photo) {
        FileObj obj = new FileObj();
        obj.fullPath = photo.getPath();
        obj.name = photo.getName();
        // The 13 characters after the IMG_ prefix: IMG_1700000002000_… gives 1700000002000.
        obj.createTime = obj.name.substring(4, 17);
        obj.fileType = FileObj.TYPE_IMG;
        FileBrowserActy b = Robolectric.buildActivity(FileBrowserActy.class,
                new Intent(a, FileBrowserActy.class).putExtra("FileObj", obj)).setup().get();
        // The browser counts as shown once its bottom bar has children.
        StandInCamera.await(() -> ((ViewGroup) b.findViewById(R.id.bottom)).getChildCount() > 0);
        return b;
    }

    @Test
    public void theShutterSavesAPhotoTheBrowserOpens() {
        MainActivity a = startWithCamera();
        File photo = shoot(a);
        Bmp_ExtInf inf = BitmapUtil.getBmp_ExtInfo(photo.getPath());
        assertEquals(80f, inf.MaxTemper, 0.05f);
        assertEquals(StandInCamera.HOT_X, inf.PostXMax);
        assertEquals(StandInCamera.HOT_Y, inf.PostYMax);
        // plat_byte is indexed [row][column], so [y][x] of the hottest pixel holds the same 80 °C
        // as MaxTemper.
        assertEquals(inf.MaxTemper, inf.plat_byte[inf.PostYMax][inf.PostXMax], 0f);

        FileBrowserActy b = browse(a, photo);
        // isFinishing stays false, unlike for a photo without its block, and the infrared image
        // has a drawable.
        assertFalse(b.isFinishing());
        assertNotNull(((ImageView) b.findViewById(R.id.img_ir)).getDrawable());
    }

    @Test
    public void aPhotoTakenWithTheVisibleLightOnShowsItInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // Camera permission and one camera with default characteristics let the board's Button
        // turn the visible-light preview on.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        MainActivity a = startWithCamera();
        boardButton(a, Button.class).performClick();
        View preview = a.findViewById(R.id.cp_main_small_main_aty);
        // Waits until the preview is visible and laid out with a non-zero width before the shutter
        // is pressed.
        StandInCamera.await(() -> preview.getVisibility() == View.VISIBLE && preview.getWidth() > 0);
        FileBrowserActy b = browse(a, shoot(a));
        assertNull(ShadowToast.getLatestToast());
        // No toast was raised, and the browser shows one visible-light image in lay_img_2.
        assertEquals(1, ((ViewGroup) b.findViewById(R.id.lay_img_2)).getChildCount());
    }

    @Test
    public void aRecordingStopsOnlyAfterThreeSeconds() throws Exception {
        MainActivity a = startWithCamera();
        View board = board(a);
        long t = SystemClock.uptimeMillis();
        // A leftward swipe from x 600 to 300 across the board (down, move, up); the VID_ file
        // checked later shows it puts the shutter into recording.
        board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 100, 0));
        board.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 300, 100, 0));
        View shutter = boardButton(a, View.class);
        shutter.performClick();
        // The first click starts a recording; the second, well inside three seconds, is refused
        // with a toast.
        shutter.performClick();
        StandInCamera.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(LangHelp.getValueByKey(2, LangKey.tips_video_timeLimit), ShadowToast.getTextOfLatestToast());
        View gallery = boardButton(a, ImageView.class);
        // The gallery button stays INVISIBLE while the recording runs.
        assertEquals(View.INVISIBLE, gallery.getVisibility());

        // 3.1 s clears the three-second limit, so this click stops the recording and writes the
        // file.
        Thread.sleep(3100);
        shutter.performClick();
        File[] videos = media("VID_");
        assertEquals(1, videos.length);
        assertTrue(videos[0].getName().endsWith(".mp4"));
        assertTrue(videos[0].length() > 0);
        assertEquals(View.VISIBLE, gallery.getVisibility());
    }

    @Test
    public void theGalleryButtonOpensTheList() {
        // Built without a camera plugged in, since the gallery button does not need a stream.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = controller.get();
        boardButton(a, ImageView.class).performClick();
        assertEquals(FileListActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
