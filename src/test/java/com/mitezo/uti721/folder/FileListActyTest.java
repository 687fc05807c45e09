/*
 * Checks the file list screen against a real folder. Two photos and a video with timestamped names
 * must be listed newest first, and a text file must be left out. Tapping a row must start the
 * matching viewer with that file's FileObj. A second test checks the static helpers that turn a
 * millisecond string into a day and a time of day.
 */
package com.mitezo.uti721.folder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.FileObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class FileListActyTest {

    /**
     * getView builds a row for performItemClick to pass as the clicked view, and the position
     * doubles as the id. The idle then runs any work the click posted, before the caller reads the
     * started intent.
     */
    private static void tap(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheMediaNewestFirstAndOpensEach() throws Exception {
        // The numbers in the names set the order: photo 40000, video 30000, photo 20000. So row 0
        // is the later photo and row 1 the video.
        PhotoFiles.write(1700000020000L);
        PhotoFiles.write(1700000040000L);
        try (FileOutputStream out = new FileOutputStream(new File(PhotoFiles.dir(), "VID_1700000030000.mp4"))) {
            out.write(new byte[16]);
        }
        new File(PhotoFiles.dir(), "notes.txt").createNewFile();

        FileListActy a = Robolectric.buildActivity(FileListActy.class).setup().get();
        ListView list = a.findViewById(R.id.list_file);
        // Four files but three rows: notes.txt must not be listed.
        assertEquals(3, list.getAdapter().getCount());

        tap(list, 0);
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(FileBrowserActy.class.getName(), photo.getComponent().getClassName());
        FileObj obj = (FileObj) photo.getSerializableExtra("FileObj");
        assertEquals("1700000040000", obj.createTime);
        assertEquals(FileObj.TYPE_IMG, obj.fileType);

        tap(list, 1);
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoPlayActy.class.getName(), video.getComponent().getClassName());
        assertEquals(FileObj.TYPE_VIDE, ((FileObj) video.getSerializableExtra("FileObj")).fileType);
    }

    @Test
    public void timesAreShownAsDateAndTimeOfDay() {
        TimeZone zone = TimeZone.getDefault();
        // UTC makes the expected day and hour independent of the machine. The finally block puts
        // the old default back so later tests see it unchanged.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2023-11-14", FileListActy.timeToData("1700000000000"));
            assertEquals("22:13:20", FileListActy.timeToHHmmss("1700000000000"));
            // A value that is not a number comes back as given.
            assertEquals("Edit", FileListActy.timeToData("Edit"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
