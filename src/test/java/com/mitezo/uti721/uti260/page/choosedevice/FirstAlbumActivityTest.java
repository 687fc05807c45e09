/*
 * Opens FirstAlbumActivity as a user reaches it, from the waiting screen after a camera is
 * attached, over files made in the u120 and U260 folders. It checks the photo and video tabs, what
 * each item opens, and the long-press choose mode. grid lays the RecyclerView out at a fixed size
 * so item views exist, and item returns the bound view at a position. The public folder is emptied
 * before each test. Each file has an explicit modification time, and those times decide the order
 * in the grid.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.mitezo.uti721.uti260.page.choosedevice.ChooseDeviceActivity2Test.click;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.folder.FileBrowserActy;
import com.mitezo.uti721.folder.VideoPlayActy;
import com.mitezo.uti721.uti260.page.choosedevice.media.FirstAlbumActivity;
import com.mitezo.uti721.uti260.page.media.MyPreviewActivity;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.view.album.AlbumBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class FirstAlbumActivityTest {
    static final File U260 = new File(FileUtil.MYSAVE_FILE_PATH);
    /**
     * Built per instance from the application's external files dir.
     */
    final File u120 = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "UTi120Mob/IMG");

    @Before
    public void noCapturesLeft() {
        ChooseDeviceActivity2Test.emptyCaptureFolder();
    }

    /**
     * Creates an empty file, so the tests depend only on names and times, not on content. If the
     * file already exists it is kept, and its time is still set.
     */
    static File file(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        f.createNewFile();
        f.setLastModified(time);
        return f;
    }

    /** The album as the user reaches it: camera plugged in, waiting screen, album row. */
    static FirstAlbumActivity openAlbum() throws Exception {
        ChooseDeviceActivity2Test.grantStorage();
        ChooseDeviceActivity2 waiting = ChooseDeviceActivity2Test.attach("Camera");
        click(waiting.findViewById(R.id.ll_to_media_choose_aty));
        // The album is built from the exact intent the waiting screen started, so any extras it
        // set reach the album.
        return Robolectric.buildActivity(FirstAlbumActivity.class, shadowOf(waiting).getNextStartedActivity()).setup().get();
    }

    static RecyclerView grid(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) ((FrameLayout) a.findViewById(R.id.fl_main_album_aty)).getChildAt(0);
        // Without a measure and layout the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    static View item(RecyclerView rv, int pos) {
        // Fails with a NullPointerException if the position isn't laid out within the 1080 x 1920
        // area.
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /**
     * notes.txt is the newest file but is neither a picture nor a video, so three items remain,
     * newest first: the U260 photo (…040_000), the u120 photo (…030_000), then the u120 video
     * (…020_000).
     */
    @Test
    public void thePhotoTabListsBothLinesAndOpensThePreviewOrTheUti120Viewer() throws Exception {
        File photo260 = file(U260, "IMG_20240101_1.jpg", 1_700_000_040_000L);
        File photo120 = file(u120, "IMG_1700000030000.jpg", 1_700_000_030_000L);
        file(u120, "VID_1700000020000.mp4", 1_700_000_020_000L);
        file(u120, "notes.txt", 1_700_000_050_000L);

        FirstAlbumActivity a = openAlbum();
        RecyclerView rv = grid(a);
        assertEquals(3, rv.getAdapter().getItemCount());

        click(item(rv, 0));
        ShadowActivity.IntentForResult preview = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(MyPreviewActivity.class.getName(), preview.intent.getComponent().getClassName());
        // The preview receives only the tapped U260 file, not the whole list.
        ArrayList<AlbumBean> data = preview.intent.getParcelableArrayListExtra("data");
        assertEquals(1, data.size());
        assertEquals(photo260.getAbsolutePath(), data.get(0).getPath());

        click(item(rv, 1));
        ShadowActivity.IntentForResult viewer = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(FileBrowserActy.class.getName(), viewer.intent.getComponent().getClassName());
        FileObj obj = (FileObj) viewer.intent.getSerializableExtra("FileObj");
        assertEquals(photo120.getAbsolutePath(), obj.fullPath);
        // createTime is taken from the digits in the u120 file name, which here equal its
        // modification time.
        assertEquals("1700000030000", obj.createTime);
        assertEquals(FileObj.TYPE_IMG, viewer.requestCode);

        click(item(rv, 2));
        assertEquals(VideoPlayActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // back from the viewer: the album starts again on its photo tab
        shadowOf(a).receiveResult(viewer.intent, Activity.RESULT_OK, null);
        assertTrue(a.isFinishing());
        Intent again = shadowOf(a).getNextStartedActivity();
        assertEquals(FirstAlbumActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(1, again.getIntExtra("firstFrt", 0));
    }

    /**
     * The video tab lists only the video. Tapping it starts the preview with firstFrt 2 and
     * finishes the album.
     */
    @Test
    public void theVideoTabListsVideosAndOpensThePreview() throws Exception {
        file(U260, "IMG_20240101_1.jpg", 1_700_000_040_000L);
        File video = file(U260, "VID_20240101_2.mp4", 1_700_000_030_000L);

        FirstAlbumActivity a = openAlbum();
        click(a.findViewById(R.id.ll_service_album_aty));
        assertEquals(a.getString(R.string.aty_title2_album), ((TextView) a.findViewById(R.id.tv_title_my_header2)).getText().toString());
        RecyclerView rv = grid(a);
        assertEquals(1, rv.getAdapter().getItemCount());

        click(item(rv, 0));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(MyPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("firstFrt", 0));
        ArrayList<AlbumBean> data = preview.getParcelableArrayListExtra("data");
        assertEquals(video.getAbsolutePath(), data.get(0).getPath());
        assertTrue(a.isFinishing());
    }

    /**
     * The times order the grid as the newer u120 photo, the older one, then the U260 photo. So the
     * long press at position 0 picks the newer u120 file, and the shared stream must end with its
     * name.
     */
    @Test
    public void chooseModeSharesAndDeletesTheChosenFiles() throws Exception {
        File photo120 = file(u120, "IMG_1700000030000.jpg", 1_700_000_030_000L);
        File older120 = file(u120, "IMG_1700000020000.jpg", 1_700_000_020_000L);
        File photo260 = file(U260, "IMG_20240101_1.jpg", 1_700_000_010_000L);
        FirstAlbumActivity a = openAlbum();
        RecyclerView rv = grid(a);
        View delete = a.findViewById(R.id.iv_right_second_my_header2);
        View share = a.findViewById(R.id.iv_right_third_my_header2);
        assertFalse(delete.isShown());

        // a long press picks the item and switches the header to the choose look
        item(rv, 0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(delete.isShown() && share.isShown());
        click(share);
        // The started intent is a chooser, and the actual send intent is its EXTRA_INTENT.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).toString().endsWith(photo120.getName()));

        // Back leaves choose mode; the menu's "select all" then chooses every file, and delete removes them
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(delete.isShown());
        assertFalse(a.isFinishing());
        click(a.findViewById(R.id.iv_right_my_header2));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_select_all_right_menu_pw));
        click(delete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Select all covers the files of both folders, so the confirmed delete removes all three
        // files and empties the grid.
        assertFalse(photo120.exists() || older120.exists() || photo260.exists());
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    /**
     * Switching to the video tab and back while choosing must drop the choose look, so the back
     * key then finishes the album instead of leaving choose mode.
     */
    @Test
    public void aTabLeftInChooseModeComesBackInTheNormalLook() throws Exception {
        file(U260, "IMG_20240101_1.jpg", 1_700_000_010_000L);
        FirstAlbumActivity a = openAlbum();
        item(grid(a), 0).performLongClick();
        click(a.findViewById(R.id.ll_service_album_aty));
        click(a.findViewById(R.id.ll_home_album_aty));
        assertFalse(a.findViewById(R.id.iv_right_second_my_header2).isShown());

        // the header shows the normal look, so back closes the album
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }
}
