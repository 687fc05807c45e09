/*
 * Checks the photo file format and Bmp_ExtInf's counting without any screen. countTemper is tried
 * on a tiny grid, and a file from PhotoFiles makes a round trip with an added drawing path. Files
 * whose block is missing or lacks its end marker must give no extra info.
 */
package com.mitezo.uti721.folder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.DrawPath;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.beans.PixObj;
import com.mitezo.uti721.common.BitmapUtil;
import com.serenegiant.usb.common.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoFormatTest {

    private static PixObj pix(int x, int y) {
        PixObj p = new PixObj();
        // PostX is the column and PostY the row, since the grid below is read as
        // plat_byte[PostY][PostX].
        p.PostX = x;
        p.PostY = y;
        return p;
    }

    @Test
    public void countTemperGivesHottestAndColdestWithTheAverage() {
        Bmp_ExtInf inf = new Bmp_ExtInf();
        // Two rows of three, so (2,1) is 60 and (0,0) is 10.
        inf.plat_byte = new float[][]{{10, 20, 30}, {40, 50, 60}};
        PixObj hot = pix(2, 1);
        // Of the six points, only (0,0), (1,0) and (2,1) lie inside. (3,1) is past the last
        // column, (0,2) past the last row and (−1,0) negative; all three are dropped without an
        // exception.
        List<PixObj> out = inf.countTemper(Arrays.asList(pix(0, 0), pix(1, 0), hot, pix(3, 1), pix(0, 2), pix(-1, 0)));
        // The result is two entries, hottest first, then coldest.
        assertEquals(2, out.size());
        assertEquals(60f, out.get(0).mTemper, 0f);
        assertEquals(2, out.get(0).PostX);
        assertEquals(1, out.get(0).PostY);
        assertEquals(10f, out.get(1).mTemper, 0f);
        // levTemper is the mean of the points inside: (10 + 20 + 60) / 3 = 30.
        assertEquals(30f, out.get(0).levTemper, 0f);
        assertNotSame(hot, out.get(0));

        // With one point, both entries carry its 50 °C but are separate objects. With no point
        // inside, the list comes back empty.
        List<PixObj> one = inf.countTemper(Arrays.asList(pix(1, 1)));
        assertEquals(50f, one.get(0).mTemper, 0f);
        assertEquals(50f, one.get(1).mTemper, 0f);
        assertNotSame(one.get(0), one.get(1));
        assertTrue(inf.countTemper(Arrays.asList(pix(5, 5))).isEmpty());
    }

    @Test
    public void theBlockAfterTheImageReadsBack() {
        FileObj obj = PhotoFiles.write(1700000050000L);
        Bmp_ExtInf inf = BitmapUtil.getBmp_ExtInfo(obj.fullPath);
        assertEquals(PhotoFiles.W, inf.getWIDTH());
        assertEquals(PhotoFiles.H, inf.getHIGHT());
        // The centre of the warm block reads back as 50.
        assertEquals(50f, inf.plat_byte[59][46], 0f);
        // write sets no image state, yet the block reads back with a scale rate of 1.
        assertEquals(1f, inf.mImageState.mScaleRate, 0f);

        DrawPath path = new DrawPath();
        path.addPoint(new DrawPath.DrawPoint(3, 4));
        inf.drawPathList = new ArrayList<DrawPath>(Arrays.asList(path));
        // Re-saving the decoded image replaces the file with the image alone, as the null read in
        // the next test shows. A new block carrying the drawing path is then appended.
        com.mitezo.uti721.uti260.utils.FileUtil.saveBitmap(BitmapUtil.getBitmapByPath(obj.fullPath), obj.fullPath);
        FileUtil.AppendFile(obj.fullPath, BitmapUtil.EXT_START);
        FileUtil.AppendFile(obj.fullPath, new com.google.gson.Gson().toJson(inf) + "\n");
        FileUtil.AppendFile(obj.fullPath, BitmapUtil.EXT_END + "\n");
        DrawPath.DrawPoint p = BitmapUtil.getBmp_ExtInfo(obj.fullPath).drawPathList.get(0).getList().get(0);
        // The point was added as (3,4), so a y of 4 shows the path survived the JSON round trip.
        assertEquals(4, p.y);
        // The appended text must not stop the image from decoding.
        assertNotNull(BitmapUtil.getBitmapByPath(obj.fullPath));
    }

    @Test
    public void aFileWithoutACompleteBlockHasNoExtraInfo() {
        FileObj obj = PhotoFiles.write(1700000060000L);
        com.mitezo.uti721.uti260.utils.FileUtil.saveBitmap(BitmapUtil.getBitmapByPath(obj.fullPath), obj.fullPath);
        // Image only, with no block, so the read gives null.
        assertNull(BitmapUtil.getBmp_ExtInfo(obj.fullPath));
        // A start marker and JSON with no end marker still count as no block.
        FileUtil.AppendFile(obj.fullPath, BitmapUtil.EXT_START + "{\"MaxTemper\":1}\n");
        assertNull(BitmapUtil.getBmp_ExtInfo(obj.fullPath));
    }
}
