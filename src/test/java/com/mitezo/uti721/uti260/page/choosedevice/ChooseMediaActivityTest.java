/*
 * Checks ChooseMediaActivity's two sections. With no captures it shows the empty view. After files
 * appear in the u120 folder and the public picture folder and the activity comes back to the
 * front, it rebuilds both rows, and each row opens its own list screen. Files are made with
 * FirstAlbumActivityTest.file, which creates empty files with set times.
 */
package com.mitezo.uti721.uti260.page.choosedevice;

import static com.mitezo.uti721.uti260.page.choosedevice.ChooseDeviceActivity2Test.click;
import static com.mitezo.uti721.uti260.page.choosedevice.FirstAlbumActivityTest.file;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.mitezo.uti721.R;
import com.mitezo.uti721.folder.FileListActy;
import com.mitezo.uti721.uti260.page.choosedevice.media.ChooseMediaActivity;
import com.mitezo.uti721.uti260.page.media.AlbumActivity;
import com.mitezo.uti721.uti260.utils.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ChooseMediaActivityTest {

    @Test
    public void showsBothSectionsOnReturnAndOpensTheirLists() throws Exception {
        // The public folder is cleared first because FileUtil fixes it when the class loads, so it
        // may hold files from other tests.
        ChooseDeviceActivity2Test.emptyCaptureFolder();
        ActivityController<ChooseMediaActivity> c = Robolectric.buildActivity(ChooseMediaActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChooseMediaActivity.class)).setup();
        ChooseMediaActivity a = c.get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_pic_choose_media_aty).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_had_pic_choose_media_aty).getVisibility());

        File u120 = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "UTi120Mob/IMG");
        // Four files whose times are one millisecond apart, named IMG_170000000000 plus 1 to 4.
        for (int i = 1; i <= 4; i++) {
            file(u120, "IMG_170000000000" + i + ".jpg", 1_700_000_000_000L + i);
        }
        file(new File(FileUtil.MYSAVE_FILE_PATH), "IMG_20240101_1.jpg", 1_700_000_000_000L);
        // back from another screen: the sections are rebuilt
        c.pause().stop().restart().start().resume();
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_pic_choose_media_aty).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_had_pic_choose_media_aty).getVisibility());
        // Only three of the four u120 files get a child view in their row.
        assertEquals(3, ((LinearLayout) a.findViewById(R.id.ll_120_media_choose_media_aty)).getChildCount());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.ll_260_media_choose_media_aty)).getChildCount());

        // Clicks go through the shared helper, which idles so the debouncer lets the second click
        // through.
        click(a.findViewById(R.id.ll_120_choose_media_aty));
        assertEquals(FileListActy.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.ll_260_choose_media_aty));
        assertEquals(AlbumActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
