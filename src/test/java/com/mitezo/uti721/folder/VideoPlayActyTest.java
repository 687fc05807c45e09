/*
 * Checks the video screen. Opened with a FileObj for a file in the media folder, it must hand that
 * path to its VideoView. Tab 2 must ask before deleting the file, and the screen finishes with
 * RESULT_OK only once the deletion is confirmed.
 */
package com.mitezo.uti721.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.VideoView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.FileObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayActyTest {

    @Test
    public void playsTheVideoAndDeletesItOnceConfirmed() throws Exception {
        File file = new File(PhotoFiles.dir(), "VID_1700000050000.mp4");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Sixteen zero bytes are enough, since the test compares only the path given to the
            // view.
            out.write(new byte[16]);
        }
        FileObj obj = new FileObj();
        obj.fullPath = file.getAbsolutePath();
        obj.name = file.getName();
        obj.createTime = "1700000050000";
        obj.fileType = FileObj.TYPE_VIDE;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActy.class).putExtra("FileObj", obj);
        VideoPlayActy a = Robolectric.buildActivity(VideoPlayActy.class, intent).setup().get();
        VideoView video = a.findViewById(R.id.video_view);
        assertEquals(obj.fullPath, shadowOf(video).getVideoPath());

        FileBrowserActyTest.tab(a, 2).performClick();
        // A negative answer must leave the file in place and the screen open.
        FileBrowserActyTest.answer(DialogInterface.BUTTON_NEGATIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(a.isFinishing());

        FileBrowserActyTest.tab(a, 2).performClick();
        // The same tab with the positive answer removes the file and finishes the screen with
        // RESULT_OK for its caller.
        FileBrowserActyTest.answer(DialogInterface.BUTTON_POSITIVE);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }
}
