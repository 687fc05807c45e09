/*
 * Robolectric tests that open the photo editor on a capture that Capture writes before each test,
 * then check what the editor draws, saves and reloads. Helpers tap a row of the latest popup menu,
 * send a three-event drag to a view, confirm the save dialog and read saved text files back. The
 * shadows in Config give each surface a canvas the size of its view and record every drawn text in
 * the static TEXTS list. A test has to call open() before it taps or drags, and save() finishes
 * the activity.
 */
package com.mitezo.uti721.uti260.page.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.DrawPath;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.widgets.TouchDrawView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Capture.DrawableSurfaceView.class, Capture.TextCanvas.class})
public class EditPhotoActivityTest {
    private static final String NAME = "IMG20240102030405.jpg";
    private File picture;

    @Before
    public void capture() throws Exception {
        // Clearing first means no marks or doodle file from an earlier test survives, so the
        // reload test sees only the path it drew.
        Capture.clear();
        picture = Capture.write(NAME);
        // TEXTS is static and shared by every test, so it is emptied here; only text drawn in the
        // current test is counted.
        Capture.TextCanvas.TEXTS.clear();
    }

    private static EditPhotoActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPhotoActivity.class)
                .putExtra("name", NAME).putExtra("requestCode", 1);
        // setup() runs the activity through create, start and resume; idle() then runs work posted
        // to the main looper during the next second.
        EditPhotoActivity activity = Robolectric.buildActivity(EditPhotoActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the row at pos of the picture menu shown last. */
    private static void tapMenu(int pos) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = (RecyclerView) popup.getContentView();
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out by hand before a row is looked up.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 900);
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        idle();
    }

    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // All three events share the down time t, so they form one gesture: down, one move at the
        // midpoint, then up, 50 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static void save(EditPhotoActivity activity) {
        activity.findViewById(R.id.tv_right_my_header3).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), "UTF-8");
    }

    @Test
    public void rectangleShowsItsReadingsAndIsSavedWithANewPicture() throws Exception {
        EditPhotoActivity activity = open();
        View surface = activity.findViewById(R.id.sv_temp_edit_aty);
        activity.findViewById(R.id.iv_fenxi_edit_photo_aty).performClick();
        tapMenu(1);
        // around the hot spot, in view pixels
        float sx = surface.getWidth() / (float) Capture.W, sy = surface.getHeight() / (float) Capture.H;
        int left = (int) (120 * sx), top = (int) (20 * sy), right = (int) (180 * sx), bottom = (int) (80 * sy);
        drag(surface, left, top, right, bottom);

        // With the cold pixel outside the rectangle, Max comes from HOT and Min from BACKGROUND.
        assertTrue(Capture.TextCanvas.TEXTS.toString(), Capture.TextCanvas.drew("R1",
                String.format("Max: %.1f", Capture.celsius(Capture.HOT)), String.format("Min: %.1f", Capture.celsius(Capture.BACKGROUND))));
        assertTrue(Capture.TextCanvas.TEXTS.stream().anyMatch(t -> t.startsWith("Avg: ")));

        // a volume key doesn't close the editor
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(activity.isFinishing());
        save(activity);
        JSONArray marks = new JSONArray(read(FileUtil.MYSAVE_FILE_PATH_MARK + NAME + ".txt"));
        assertEquals(1, marks.length());
        JSONObject rect = marks.getJSONObject(0);
        assertEquals(3, rect.getInt("type"));
        // The saved rectangle is kept in view pixels, so it matches the drag's start left and end
        // bottom.
        assertEquals(left, rect.getJSONObject("rect").getInt("left"));
        assertEquals(bottom, rect.getJSONObject("rect").getInt("bottom"));
        // the public picture is now the rendered screen, no longer the 192x256 capture
        assertEquals(activity.findViewById(R.id.fl_main_edit_aty).getWidth(), BitmapFactory.decodeFile(picture.getPath()).getWidth());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void isothermModeRerendersFromTheImageBytes() {
        EditPhotoActivity activity = open();
        activity.findViewById(R.id.iv_temp_mode_edit_photo_aty).performClick();
        tapMenu(4);

        // manual mode: a third of the range from each end turns white-hot grey
        assertEquals(Capture.W, activity.oriBitmap.getWidth());
        ByteBuffer pixels = ByteBuffer.allocate(Capture.W * Capture.H * 4);
        activity.oriBitmap.copyPixelsToBuffer(pixels);
        assertTrue(grey(pixels, Capture.HOT_X, Capture.HOT_Y));
        assertTrue(grey(pixels, 20, 200));
        // (60, 60) holds the background value, between the two ends, so it keeps a colour.
        assertFalse(grey(pixels, 60, 60));
    }

    private static boolean grey(ByteBuffer rgba, int x, int y) {
        // copyPixelsToBuffer on an ARGB_8888 bitmap writes R, G, B, A bytes per pixel; a pixel
        // counts as grey when R, G and B are equal, and alpha is ignored.
        int i = (y * Capture.W + x) * 4;
        return rgba.get(i) == rgba.get(i + 1) && rgba.get(i + 1) == rgba.get(i + 2);
    }

    @Test
    public void doodleIsSavedAndRestoredOnTheNextOpen() throws Exception {
        EditPhotoActivity activity = open();
        activity.findViewById(R.id.iv_tuya_edit_photo_aty).performClick();
        TouchDrawView doodle = activity.findViewById(R.id.tdv_mark_edit_aty);
        drag(doodle, 30, 40, 90, 100);
        save(activity);
        // 60 is the x of the midpoint move event, (30 + 90) / 2.
        assertTrue(read(FileUtil.MYSAVE_FILE_PATH_DRAW + NAME + ".txt").contains("\"x\":60"));

        // capture() does not run again before this second open, so the doodle file written by save
        // is still there to restore.
        TouchDrawView reopened = open().findViewById(R.id.tdv_mark_edit_aty);
        assertEquals(1, reopened.getSavePath().size());
        DrawPath path = reopened.getSavePath().get(0);
        assertEquals(2, path.length());
        assertEquals(30, path.getList().get(0).x);
        assertEquals(Color.WHITE, path.penColor);
    }
}
