/*
 * Drives the photo analysis screen on a 1080 by 1920 px display (360 by 640 dp at xxhdpi). Each
 * test writes a photo with PhotoFiles and opens the screen with it. It then switches bottom tabs
 * and taps tool buttons before checking temperatures, saved files, palettes, rotation or pinch
 * zoom. The static helpers idle the main looper after each action and reach private fields by
 * reflection. counted and PhotoFiles.waitFor keep polling until background counting has settled,
 * so the assertions read finished values.
 */
package com.mitezo.uti721.folder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.DataObj;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.home.DataPanel;
import com.mitezo.uti721.widgets.DragView;
import com.mitezo.uti721.widgets.MoveLayout;
import com.mitezo.uti721.widgets.TouchDrawView;
import com.serenegiant.usb.common.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ImgAnalyseActyTest {

    /**
     * setup takes the activity through create, start and resume. The extra second of looper time
     * lets work posted during start-up run before the test touches any view.
     */
    static ImgAnalyseActy open(FileObj obj) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgAnalyseActy.class).putExtra("FileObj", obj);
        ImgAnalyseActy a = Robolectric.buildActivity(ImgAnalyseActy.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return a;
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return (T) f.get(o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The idle runs whatever the listener posted, such as a tool row being added or a dialog being
     * shown.
     */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    static View bottomTab(ImgAnalyseActy a, int index) {
        // The index is the child position in the bottom tab group. The tests use 0 for the rotate
        // preview, 2 for the analyse tools, 3 for the palettes and 4 for drawing.
        return ((ViewGroup) a.findViewById(R.id.bottom).findViewById(R.id.lay_tabgroup)).getChildAt(index);
    }

    /** The tool row the analyse tab lays over the photo. */
    static ViewGroup toolBar(ImgAnalyseActy a) {
        // This takes the last child of content, so it must be called after the tab click that adds
        // the row.
        ViewGroup content = a.findViewById(R.id.content);
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    static List<DataObj> counted(ImgAnalyseActy a, int n) {
        // Size alone isn't enough: every object must also have a maxPix and no counting under way.
        // The size must equal n exactly, so a surplus object makes the wait time out.
        DataPanel panel = field(a, "mDataPanel");
        PhotoFiles.waitFor(() -> panel.getDataList().size() == n
                && panel.getDataList().stream().allMatch(o -> o.maxPix != null && !o.isCounting));
        return panel.getDataList();
    }

    static TextView titleButton(ImgAnalyseActy a, int id) {
        // Buttons are looked up inside the header's first child.
        return ((ViewGroup) a.findViewById(R.id.header)).getChildAt(0).findViewById(id);
    }

    /** The box (or line handle) of the object with the id. */
    static MoveLayout box(ImgAnalyseActy a, int id) {
        DragView drag = a.findViewById(R.id.drag_view);
        // Children that are not MoveLayout are skipped, and the first MoveLayout whose mId matches
        // is returned.
        for (int i = 0; i < drag.getChildCount(); i++) {
            if (drag.getChildAt(i) instanceof MoveLayout && ((MoveLayout) drag.getChildAt(i)).mId == id) {
                return (MoveLayout) drag.getChildAt(i);
            }
        }
        throw new AssertionError("no box " + id);
    }

    /** Drags the box so that its centre lands on the image pixel (x, y); the photo is shown 9 px a pixel. */
    static void dragTo(MoveLayout box, int x, int y) {
        // The events go to the box itself, so the finger starts at its local (0,0). It then moves
        // by the gap between the box centre and the target, both in parent pixels. Example: a
        // centre at (300,400) and pixel (50,73), which is (450,657), gives a move of (150,257).
        // 1080 px spread over the 120-pixel width gives the 9.
        swipe(box, 0, 0, x * 9 - (box.getLeft() + box.getRight()) / 2f, y * 9 - (box.getTop() + box.getBottom()) / 2f);
    }

    static void swipe(View v, float x0, float y0, float x1, float y1) {
        // Down, move and up share one down time and are 10 ms apart. The coordinates are in v's
        // own space because the events go straight to v. The 100 ms of looper time lets the
        // follow-up work of the drop run.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void eachObjectCountsItsPixelsOfThePhoto() {
        ImgAnalyseActy a = open(PhotoFiles.write(1700000010000L));
        // Each of the first four tool buttons adds one object, so four taps give four objects to
        // count.
        click(bottomTab(a, 2));
        ViewGroup tools = toolBar(a);
        for (int i = 0; i < 4; i++) {
            click(tools.getChildAt(i));
        }
        List<DataObj> objs = counted(a, 4);
        // line, rectangle, oval, point
        assertEquals(50f, objs.get(0).maxTemp, 0f);
        assertEquals(20f, objs.get(0).minTemp, 0f);
        // Every pixel above 20 °C raises the rectangle's average. The warm block (25 × 30), the
        // hot pixel (+70) and the cold one (−20) add 800 to the sum. With all of these inside, the
        // average stays under 21 only if the shape covers more than 800 pixels.
        assertEquals(90f, objs.get(1).maxTemp, 0f);
        assertEquals(0f, objs.get(1).minTemp, 0f);
        assertTrue(objs.get(1).averageTemp > 20f && objs.get(1).averageTemp < 21f);
        assertEquals(90f, objs.get(2).maxTemp, 0f);
        assertEquals(0f, objs.get(2).minTemp, 0f);
        // The point starts on the warm block.
        assertEquals(50f, objs.get(3).maxTemp, 0f);

        // Moving the point off the warm block makes it read 20 °C.
        swipe(box(a, objs.get(3).id), 10, 10, 310, 10);
        // The finger moved 300 px right, about 33 photo pixels, well past the block, which is five
        // pixels wide.
        PhotoFiles.waitFor(() -> objs.get(3).maxTemp == 20f);

        // At most six objects.
        click(tools.getChildAt(1));
        click(tools.getChildAt(1));
        click(tools.getChildAt(1));
        // Three more rectangle taps after four objects can add only two. counted waits for exactly
        // six, so a seventh object would time out.
        assertEquals(6, counted(a, 6).size());
    }

    @Test
    public void aLevelLineAcrossTheHotSpotReadsItsMax() {
        ImgAnalyseActy a = open(PhotoFiles.write(1700000014000L));
        click(bottomTab(a, 2));
        click(toolBar(a).getChildAt(0));
        DataObj line = counted(a, 1).get(0);
        // both handles on row 73, either side of the 90 °C pixel at (61,73)
        dragTo(box(a, line.childList.get(0).id), 50, 73);
        dragTo(box(a, line.childList.get(1).id), 72, 73);
        PhotoFiles.waitFor(() -> line.maxTemp == 90f);
        // The handles span columns 50 to 72, which include column 61. Row 73 lies outside the warm
        // block's rows 57 to 61 and is not the cold pixel's row 74, so the lowest reading is 20.
        assertEquals(20f, line.minTemp, 0f);
    }

    @Test
    public void drawingsAndObjectsAreSavedRestoredAndReverted() {
        FileObj obj = PhotoFiles.write(1700000011000L);
        ImgAnalyseActy a = open(obj);
        click(bottomTab(a, 2));
        // Child 1 adds a rectangle, whose 90 °C maximum is checked in the saved file below.
        click(toolBar(a).getChildAt(1));
        counted(a, 1);
        click(bottomTab(a, 4));
        TouchDrawView draw = field(a, "mTouchDrawView");
        // The first stroke ends at (200,200); the second runs flat along y 300.
        swipe(draw, 100, 100, 200, 200);
        swipe(draw, 300, 300, 400, 300);
        ViewGroup content = a.findViewById(R.id.content);
        // lay_btn is in the draw tab's row, the last child of content. After it, one stroke
        // remains.
        click(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.lay_btn));
        assertEquals(1, draw.getSavePath().size());
        click(titleButton(a, R.id.btn_right));
        // The file is read back only once the screen is finishing after the save.
        PhotoFiles.waitFor(a::isFinishing);

        Bmp_ExtInf saved = BitmapUtil.getBmp_ExtInfo(obj.fullPath);
        assertEquals(1, saved.dataObjList.size());
        assertEquals(90f, saved.dataObjList.get(0).maxTemp, 0f);
        // A y of 200 at index 1 fits only the first stroke's end point, so the path kept is the
        // first one.
        assertEquals(200, saved.drawPathList.get(0).getList().get(1).y);

        // Opening the same file again must load the saved path and object, and the right button
        // then offers Restore.
        ImgAnalyseActy b = open(obj);
        assertEquals(1, ((TouchDrawView) field(b, "mTouchDrawView")).getSavePath().size());
        DataPanel panel = field(b, "mDataPanel");
        assertEquals(1, panel.getDataList().size());
        TextView right = titleButton(b, R.id.btn_right);
        assertEquals("Restore", right.getText().toString());
        click(right);
        // Only the positive button of the confirm dialog clears both lists.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, panel.getDataList().size());
        assertEquals(0, ((TouchDrawView) field(b, "mTouchDrawView")).getSavePath().size());
        assertEquals("Complete", right.getText().toString());
    }

    @Test
    public void aSaveThatCannotWriteSaysSoAndKeepsTheEdits() {
        FileObj obj = PhotoFiles.write(1700000016000L);
        ImgAnalyseActy a = open(obj);
        click(bottomTab(a, 2));
        click(toolBar(a).getChildAt(0));
        DataObj line = counted(a, 1).get(0);
        // the photo's folder is gone, so the photo can't be written back
        FileUtil.delFile(new File(obj.fullPath).getParentFile());
        // waitFor keeps running the looper until the failure toast appears.
        click(titleButton(a, R.id.btn_right));
        PhotoFiles.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Save failed"));
        // The screen must stay open with its objects, and the line below must still follow its
        // handles.
        assertFalse(a.isFinishing());
        // the line still follows its handles
        dragTo(box(a, line.childList.get(0).id), 50, 73);
        dragTo(box(a, line.childList.get(1).id), 72, 73);
        PhotoFiles.waitFor(() -> line.maxTemp == 90f);
        assertEquals(90f, line.maxTemp, 0f);
    }

    @Test
    public void closingTheScreenEndsItsCountingThreads() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImgAnalyseActy.class).putExtra("FileObj", PhotoFiles.write(1700000017000L));
        // The controller is kept so the test can drive pause, stop and destroy itself.
        ActivityController<ImgAnalyseActy> controller = Robolectric.buildActivity(ImgAnalyseActy.class, intent).setup();
        ImgAnalyseActy a = controller.get();
        click(bottomTab(a, 2));
        click(toolBar(a).getChildAt(1));
        counted(a, 1);
        // The pool is fetched before destroy so it can still be checked after the activity is
        // gone.
        ThreadPoolExecutor pool = field(a, "fixThreadPoolExecutor");

        controller.pause().stop().destroy();
        // awaitTermination returns true only if the pool was shut down and its tasks ended within
        // 5 s. A pool left running makes it wait the full 5 s and return false.
        assertTrue(pool.awaitTermination(5, TimeUnit.SECONDS));
    }

    @Test
    public void aChosenPaletteColoursThePhoto() {
        FileObj obj = PhotoFiles.write(1700000012000L);
        ImgAnalyseActy a = open(obj);
        // All nine palette previews must be in bmList before the palette tab opens, since child 8
        // is tapped below.
        PhotoFiles.waitFor(() -> ((List<?>) field(a, "bmList")).size() == 9);
        click(bottomTab(a, 3));
        ViewGroup content = a.findViewById(R.id.content);
        // The palette buttons are the children of the first child of the last view in content.
        // Child 8 matches palette index 8 in the check below.
        ViewGroup row = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        click(row.getChildAt(8));
        click(titleButton(a, R.id.btn_right));
        PhotoFiles.waitFor(a::isFinishing);

        Bmp_ExtInf saved = BitmapUtil.getBmp_ExtInfo(obj.fullPath);
        assertArrayEquals(ColorBoard_rgba.getColors_rgb888(8), saved.plat_color);
        // black hot: the hottest pixel is (near) black, the coldest (near) white
        assertTrue((saved.bmp_infrared_cur.pixes_rgb[73 * PhotoFiles.W + 61] & 0xFF) < 0x20);
        // Indexes are row-major over the 120-pixel width: 73 * 120 + 61 is the 90 °C pixel and 74
        // * 120 + 62 the 0 °C one. Only the low byte of each is compared.
        assertTrue((saved.bmp_infrared_cur.pixes_rgb[74 * PhotoFiles.W + 62] & 0xFF) > 0xF0);
    }

    @Test
    public void rotateShowsTheTurnedPreview() {
        ImgAnalyseActy a = open(PhotoFiles.write(1700000013000L));
        click(bottomTab(a, 0));
        assertEquals(View.VISIBLE, a.findViewById(R.id.lay_preview).getVisibility());
        View preview = ((ViewGroup) a.findViewById(R.id.lay_preview)).getChildAt(0);
        assertEquals(90f, preview.getRotation(), 0f);
        assertEquals(View.GONE, a.findViewById(R.id.drag_view).getVisibility());
    }

    /** Two fingers on the view's parent, at (cx ± half, cy). */
    static void pinch(ViewGroup parent, int action, float cx, float cy, float half) {
        // A single event carries both pointers, ids 0 and 1, on the same y. The other arguments
        // give zero meta and button state, unit precision, and zero device, edge flags, source and
        // flags.
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = cx + (i == 0 ? -half : half);
            coords[i].y = cy;
        }
        long t = SystemClock.uptimeMillis();
        parent.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 2, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0));
    }

    @Test
    public void pinchingThePreviewZoomsItWithTheFingers() {
        ImgAnalyseActy a = open(PhotoFiles.write(1700000015000L));
        click(bottomTab(a, 0));
        ViewGroup lay = a.findViewById(R.id.lay_preview);
        View preview = lay.getChildAt(0);
        float cx = (preview.getLeft() + preview.getRight()) / 2f;
        float cy = (preview.getTop() + preview.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        lay.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, cx - 50, cy, 0));
        // The first finger went down at cx − 50. The pointer-down marks index 1 as the new finger
        // at cx + 50, so the span starts at 100 px.
        pinch(lay, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 50);
        // Moving to a half-span of 100 makes the span 200 px, so the scale should be 200 / 100 =
        // 2.
        pinch(lay, MotionEvent.ACTION_MOVE, cx, cy, 100);
        assertEquals(2f, preview.getScaleX(), 0.01f);
        // the fingers rest: the zoom stays
        pinch(lay, MotionEvent.ACTION_MOVE, cx, cy, 100);
        // Repeating the 200 px span must not multiply the scale again.
        assertEquals(2f, preview.getScaleX(), 0.01f);
    }
}
