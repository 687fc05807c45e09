/*
 * Opens photos that PhotoFiles writes in FileBrowserActy and drives its bottom tabs, title buttons
 * and confirmation dialogs, while the back button saves the view state into the photo's extension
 * block. Tests wait with PhotoFiles.waitFor and read results from the saved file, the result code
 * or the intents started. One test also runs ImgAnalyseActy through ImgAnalyseActyTest's helpers
 * to check that the browser reloads what the editor saved.
 */
package com.mitezo.uti721.folder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.beans.MenuBean;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.common.FileUtil_App;
import com.mitezo.uti721.home.FuseToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FileBrowserActyTest {

    static FileBrowserActy open(FileObj obj) {
        // FileUtil_App.tempDir is fixed when the class first loads in this test JVM, which may be
        // under another test's app (e.g. through ColorBoard): point it at this test's app.
        FileUtil_App.tempDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null) + File.separator
                + "UTi120Mob" + File.separator + "temp";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActy.class).putExtra("FileObj", obj);
        final FileBrowserActy a = Robolectric.buildActivity(FileBrowserActy.class, intent).setup().get();
        // The screen counts as ready once its bottom bar holds the tab group.
        PhotoFiles.waitFor(() -> ((ViewGroup) a.findViewById(R.id.bottom)).getChildCount() > 0);
        return a;
    }

    static View tab(Activity a, int index) {
        ViewGroup bar = a.findViewById(R.id.bottom);
        // Tab order as these tests use it: 0 share, 1 visible-light image, 2 delete, 3 fuse.
        return ((ViewGroup) bar.findViewById(R.id.lay_tabgroup)).getChildAt(index);
    }

    static View titleButton(Activity a, int id) {
        // The title bar is the header's first child; the button is looked up inside it by id.
        return ((ViewGroup) a.findViewById(R.id.header)).getChildAt(0).findViewById(id);
    }

    /**
     * Clicks BUTTON_POSITIVE or BUTTON_NEGATIVE of the most recent AlertDialog, which must already
     * be showing.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    @Test
    public void fuseModeIsShownAndSavedOnBack() {
        FileObj obj = PhotoFiles.write(1700000000000L);
        FileBrowserActy a = open(obj);
        ViewGroup vis = a.findViewById(R.id.lay_img_2);

        tab(a, 1).performClick();
        assertEquals(1, vis.getChildCount());
        tab(a, 3).performClick();
        // Runs pending main-thread work so the fuse toolbar is in place before it is read as the
        // content's last child.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, vis.getChildCount());
        ViewGroup content = a.findViewById(R.id.content);
        FuseToolBar bar = (FuseToolBar) content.getChildAt(content.getChildCount() - 1);
        SeekBar seek = (SeekBar) ((ViewGroup) bar.getChildAt(0)).getChildAt(0);
        seek.setProgress(40);
        assertEquals(0.6f, vis.getChildAt(0).getAlpha(), 0.001f);
        ImgAnalyseActyTest.swipe(bar, 500, 500, 608, 500);
        // A 108 px drag from x 500 to 608 on the toolbar moves the visible image 108 px right.
        assertEquals(108f, vis.getChildAt(0).getTranslationX(), 0.5f);

        titleButton(a, R.id.btn_back).performClick();
        PhotoFiles.waitFor(a::isFinishing);
        // Back saves before finishing and reports RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bmp_ExtInf saved = BitmapUtil.getBmp_ExtInfo(obj.fullPath);
        assertEquals(MenuBean.ImgMode.Type_ronghe, saved.mImageState.imageSelect);
        assertEquals(40f, saved.mImageState.fuseValue, 0f);
        // The shift is stored as a fraction: 108 px over the 1080 px width of a 360 dp xxhdpi
        // screen is 0.1.
        assertEquals(0.1f, saved.mImageState.moveRate_CenterX, 0.001f);
        // The temperature grid survives the rewrite: row 73, column 61 still reads 90.
        assertEquals(90f, saved.plat_byte[73][61], 0f);
        // The file still decodes as an image after its block is rewritten.
        assertNotNull(BitmapUtil.getBitmapByPath(obj.fullPath));
    }

    @Test
    public void deleteAsksThenRemovesTheFile() {
        FileObj obj = PhotoFiles.write(1700000001000L);
        FileBrowserActy a = open(obj);
        tab(a, 2).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // BUTTON_NEGATIVE cancels and leaves the file in place.
        assertTrue(new File(obj.fullPath).exists());

        tab(a, 2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        PhotoFiles.waitFor(a::isFinishing);
        // BUTTON_POSITIVE deletes the file, finishes the screen and returns RESULT_OK.
        assertFalse(new File(obj.fullPath).exists());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void shareExportsToTheAlbumOrHandsACopyToAnotherApp() {
        FileObj obj = PhotoFiles.write(1700000002000L);
        FileBrowserActy a = open(obj);
        tab(a, 0).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The positive answer exports to the album as a MediaStore insert named after the photo;
        // the insert is not there at once, hence the wait.
        PhotoFiles.waitFor(() -> !shadowOf(a.getContentResolver()).getInsertStatements().isEmpty());
        ContentValues values = shadowOf(a.getContentResolver()).getInsertStatements().get(0).getContentValues();
        assertEquals(obj.name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));

        tab(a, 0).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        PhotoFiles.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        // The negative answer starts a chooser wrapping an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.mitezo.uti721.fileProvider120", uri.getAuthority());
        // The stream URI comes from the app's file provider and names a file that starts with the
        // photo's IMG_ prefix and timestamp.
        assertTrue(uri.getLastPathSegment().startsWith("IMG_1700000002000_"));
    }

    @Test
    public void editOpensTheAnalysisWithTheViewState() {
        FileObj obj = PhotoFiles.write(1700000003000L);
        FileBrowserActy a = open(obj);
        tab(a, 3).performClick();
        // With the fuse view chosen, the right title button opens ImgAnalyseActy carrying that
        // mode as imageSelect, along with the same FileObj.
        titleButton(a, R.id.btn_right).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImgAnalyseActy.class.getName(), next.getComponent().getClassName());
        assertEquals(MenuBean.ImgMode.Type_ronghe, next.getIntExtra("imageSelect", -1));
        assertEquals(obj.fullPath, ((FileObj) next.getSerializableExtra("FileObj")).fullPath);
    }

    @Test
    public void aPhotoWithoutTheBlockIsNotShown() {
        FileObj obj = PhotoFiles.write(1700000004000L);
        // Re-saving the plain bitmap over the photo drops its extension block, as the next line
        // checks.
        com.mitezo.uti721.uti260.utils.FileUtil.saveBitmap(BitmapUtil.getBitmapByPath(obj.fullPath), obj.fullPath);
        assertNull(BitmapUtil.getBmp_ExtInfo(obj.fullPath));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActy.class).putExtra("FileObj", obj);
        final FileBrowserActy a = Robolectric.buildActivity(FileBrowserActy.class, intent).setup().get();
        // A photo without the block makes the browser finish itself instead of showing it.
        PhotoFiles.waitFor(a::isFinishing);
    }

    @Test
    public void backFromTheEditorShowsItsSavedPhotoWithOneTitleBar() {
        FileObj obj = PhotoFiles.write(1700000005000L);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileBrowserActy.class).putExtra("FileObj", obj);
        ActivityController<FileBrowserActy> browser = Robolectric.buildActivity(FileBrowserActy.class, intent).setup();
        FileBrowserActy a = browser.get();
        PhotoFiles.waitFor(() -> ((ViewGroup) a.findViewById(R.id.bottom)).getChildCount() > 0);
        // The browser is left stopped, as it is while another screen is on top.
        browser.pause().stop();

        // the editor turns the photo to palette 8 and saves it
        ImgAnalyseActy edit = ImgAnalyseActyTest.open(obj);
        // Waits until the editor's bmList holds its nine entries before a palette is chosen.
        PhotoFiles.waitFor(() -> ((List<?>) ImgAnalyseActyTest.field(edit, "bmList")).size() == 9);
        ImgAnalyseActyTest.click(ImgAnalyseActyTest.bottomTab(edit, 3));
        ViewGroup content = edit.findViewById(R.id.content);
        // The entry at index 8 of the palette strip picks palette 8.
        ImgAnalyseActyTest.click(((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(8));
        // Saving from the editor writes the photo and finishes the editor.
        ImgAnalyseActyTest.click(ImgAnalyseActyTest.titleButton(edit, R.id.btn_right));
        PhotoFiles.waitFor(edit::isFinishing);

        // On restart the browser must reload the block from the file rather than keep its old
        // copy.
        browser.restart().resume();
        PhotoFiles.waitFor(() -> Arrays.equals(ColorBoard_rgba.getColors_rgb888(8),
                ((Bmp_ExtInf) ImgAnalyseActyTest.field(a, "mBmp_ExtInf")).plat_color));
        // Restarting adds no second title bar to the header.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.header)).getChildCount());
        titleButton(a, R.id.btn_back).performClick();
        PhotoFiles.waitFor(a::isFinishing);
        // Back writes palette 8 into the file again, not the palette loaded before the editor ran.
        assertArrayEquals(ColorBoard_rgba.getColors_rgb888(8), BitmapUtil.getBmp_ExtInfo(obj.fullPath).plat_color);
    }
}
