/*
 * Writes capture files with Capture, opens AlbumActivity, taps a grid cell, and builds
 * MyPreviewActivity from the intent that tap recorded. The preview's delete, file-info and save
 * actions are then checked against the files on disk. Capture.clear runs before each test, so
 * files from earlier tests do not show up in the grid.
 */
package com.mitezo.uti721.uti260.view.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.page.media.AlbumActivity;
import com.mitezo.uti721.uti260.page.media.Capture;
import com.mitezo.uti721.uti260.page.media.MyPreviewActivity;
import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.FileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AlbumPreviewTest {

    @Before
    public void clear() {
        Capture.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the album, taps the cell at pos and opens the preview the tap asks for. */
    private static MyPreviewActivity openPreview(int pos) {
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class).setup().get();
        // Runs work posted during setup, so the grid fragment's cells are laid out before one is
        // looked up.
        idle();
        RecyclerView grid = (RecyclerView) album.getSupportFragmentManager().findFragmentById(R.id.fl_main_album_aty).getView();
        // findViewHolderForAdapterPosition returns null for a cell that is not laid out, which
        // would make this throw. The tap finishes the album and records the preview intent.
        grid.findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent intent = shadowOf(album).getNextStartedActivity();
        assertTrue(album.isFinishing());
        assertEquals(MyPreviewActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the recorded intent by itself, so the test builds the
        // preview from it.
        MyPreviewActivity preview = Robolectric.buildActivity(MyPreviewActivity.class, intent).setup().get();
        idle();
        return preview;
    }

    @Test
    public void albumListsCapturesNewestFirstAndOpensTheTappedOne() throws Exception {
        File older = Capture.write("IMG20240101000000.jpg");
        // A modified time of 1,000,000 ms makes this file the older one, so the list shows newer
        // first. notes.txt must not appear, so the list holds 2 entries.
        older.setLastModified(1_000_000L);
        File newer = Capture.write("IMG20240102000000.jpg");
        new File(newer.getParent(), "notes.txt").createNewFile();

        MyPreviewActivity preview = openPreview(1);
        ArrayList<AlbumBean> data = preview.getIntent().getParcelableArrayListExtra("data");
        assertEquals(2, data.size());
        assertEquals(newer.getAbsolutePath(), data.get(0).path);
        assertEquals(older.getAbsolutePath(), data.get(1).path);
        // The pos extra and the preview's firstFrt both equal the tapped position, 1.
        assertEquals(1, preview.getIntent().getIntExtra("pos", -1));
        assertEquals(1, preview.firstFrt);
    }

    @Test
    public void deleteInThePreviewRemovesTheFile() throws Exception {
        File first = Capture.write("IMG20240101000000.jpg");
        first.setLastModified(1_000_000L);
        File second = Capture.write("IMG20240102000000.jpg");
        MyPreviewActivity preview = openPreview(1);

        // Position 1 is the older file, first. Confirming with the positive button deletes only
        // that file, and the preview stays open.
        preview.findViewById(R.id.iv_right_my_header2).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(first.exists());
        assertTrue(second.exists());
        assertFalse(preview.isFinishing());
    }

    @Test
    public void fileInfoShowsTheTemperaturesOfTheTempFile() throws Exception {
        Capture.write("IMG20240102030405.jpg");
        MyPreviewActivity preview = openPreview(0);

        preview.findViewById(R.id.iv_right_third_my_header2).performClick();
        PopupWindow info = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View view = info.getContentView();
        // The popup shows the name and the date and time parts of the name, each with a leading
        // space.
        assertEquals(" IMG20240102030405.jpg", text(view, R.id.tv_name_right_file_info_pw));
        assertEquals(" 2024/01/02", text(view, R.id.tv_date_right_file_info_pw));
        assertEquals(" 03:04:05", text(view, R.id.tv_time_right_file_info_pw));
        // The max, min and centre values are Capture.celsius of HOT, COLD and BACKGROUND. They are
        // formatted to one decimal with ℃, and emissivity shows as 0.95.
        assertEquals(String.format(" %.1f℃", Capture.celsius(Capture.HOT)), text(view, R.id.tv_max_temp_right_file_info_pw));
        assertEquals(String.format(" %.1f℃", Capture.celsius(Capture.COLD)), text(view, R.id.tv_min_temp_right_file_info_pw));
        assertEquals(String.format(" %.1f℃", Capture.celsius(Capture.BACKGROUND)), text(view, R.id.tv_center_temp_right_file_info_pw));
        assertEquals(" 0.95", text(view, R.id.tv_ems_right_file_info_pw));
    }

    @Test
    public void saveInThePreviewOfAPhotoWithoutSettingsSavesOnlyItsComposite() throws Exception {
        File photo = Capture.write("IMG20240102030405.jpg");
        photo.setLastModified(1_000_000L);
        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_FUSION);
        // A composite JPEG with the same name is placed in the fusion folder. The settings text
        // file that Capture.write made is deleted, and assertTrue confirms it existed.
        BitmapUtil.saveBitmapAsJPEG(Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888), new File(FileUtil.MYSAVE_FILE_PATH_FUSION + photo.getName()));
        File setting = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + "IMG20240102030405.jpg.txt");
        assertTrue(setting.delete());
        MyPreviewActivity preview = openPreview(0);

        RecyclerView pager = preview.findViewById(R.id.rcList);
        // Saving must not recreate the settings file. It must move the photo's modified time past
        // 1,000,000 ms and show the toast "Saved".
        pager.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_save_preview_photo_item).performClick();
        assertFalse(setting.exists());
        assertTrue(photo.lastModified() > 1_000_000L);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
