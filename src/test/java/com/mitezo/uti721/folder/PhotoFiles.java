/*
 * Builds the test photos for the folder tests. A fixed 120 by 160 temperature grid is turned into
 * a grey image, coloured with palette 2 and saved as an image. A JSON block follows between start
 * and end marker lines, which BitmapUtil.getBmp_ExtInfo reads back. dir sets a preference and
 * creates the folder that the list screen shows. waitFor is the polling loop the screen tests use
 * for work done off the main thread.
 */
package com.mitezo.uti721.folder;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.gson.Gson;
import com.mitezo.uti721.beans.Bmp_ExtInf;
import com.mitezo.uti721.beans.FileObj;
import com.mitezo.uti721.common.BitmapUtil;
import com.mitezo.uti721.common.ColorBoard_rgba;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.serenegiant.usb.common.FileUtil;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

/** Writes UTi120 photos the way the viewer saves them, and waits for the screens' threads. */
final class PhotoFiles {
    /**
     * The grid is indexed [y][x], so it has 160 rows of 120 columns.
     */
    static final int W = 120;
    static final int H = 160;

    private PhotoFiles() {
    }

    static File dir() {
        // Every test that writes a file or asks for the folder passes through here, so the
        // preference is stored before any screen is built.
        MyMMKV.putIntPreferences(MyMMKV.LOCAL_LANGUAGE, 2);
        // The folder sits under the app's external files directory; mkdirs leaves an existing
        // folder as it is.
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "UTi120Mob/IMG");
        dir.mkdirs();
        return dir;
    }

    /** 20 °C, a 5x5 block of 50 °C around (46,59), 90 °C at (61,73) and 0 °C at (62,74). */
    static float[][] grid() {
        float[][] g = new float[H][W];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // |x−46| <= 2 and |y−59| <= 2 give columns 44 to 48 and rows 57 to 61: 25 pixels.
                g[y][x] = Math.abs(x - 46) <= 2 && Math.abs(y - 59) <= 2 ? 50 : 20;
            }
        }
        g[73][61] = 90;
        g[74][62] = 0;
        return g;
    }

    /** A photo of the grid coloured with palette 2, with a visible layer; named by its time. */
    static FileObj write(long ms) {
        float[][] g = grid();
        Bmp_ExtInf inf = new Bmp_ExtInf();
        inf.plat_byte = g;
        inf.MaxTemper = 90;
        inf.MinTemper = 0;
        inf.CenterTemper = g[H / 2][W / 2];
        // PostX/PostY are column and row, so the maximum at (61,73) is g[73][61], matching the
        // grid.
        inf.PostXMax = 61;
        inf.PostYMax = 73;
        inf.PostXMin = 62;
        inf.PostYMin = 74;
        int[] gray = new int[W * H];
        for (int i = 0; i < gray.length; i++) {
            // Temperatures map linearly onto 0..255 with 90 °C at the top: 0 gives 0, 20 gives
            // round(56.67) = 57, 50 gives round(141.67) = 142, and 90 gives 255. i / W is the row
            // and i % W the column.
            gray[i] = Math.round(g[i / W][i % W] * 255 / 90);
        }
        inf.plat_color = ColorBoard_rgba.getColors_rgb888(2);
        Bitmap ir = BitmapUtil.convertGrayToBitmap_RGB888(W, H, gray, inf.plat_color);
        inf.bmp_infrared_cur = BitmapUtil.toBmpInfo(ir);
        Bitmap vis = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        // The visible layer is a plain opaque image of one colour.
        vis.eraseColor(0xFF336699);
        inf.bmp_vissible = BitmapUtil.toBmpInfo(vis);

        FileObj obj = new FileObj();
        obj.name = "IMG_" + ms + ".jpg";
        obj.fullPath = new File(dir(), obj.name).getAbsolutePath();
        obj.createTime = String.valueOf(ms);
        obj.fileType = FileObj.TYPE_IMG;
        // The image is written first, then the block is appended line by line: start marker, the
        // whole Bmp_ExtInf as one JSON line, end marker.
        FileUtil.saveBitmap(ir, obj.fullPath);
        FileUtil.AppendFile(obj.fullPath, "=========Bmp_ExtInf_Start========\n");
        FileUtil.AppendFile(obj.fullPath, new Gson().toJson(inf) + "\n");
        FileUtil.AppendFile(obj.fullPath, "=========Bmp_ExtInf_End========\n");
        return obj;
    }

    /** Runs the main looper and lets worker threads go on until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier done) {
        // The limit is wall-clock time, while each round advances the looper's clock by 20 ms. The
        // real 20 ms sleep gives worker threads time to post results before the next round.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // The condition is checked only after an idle, so posted work gets one run even when
            // the condition already holds.
            if (done.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        throw new AssertionError("timed out");
    }
}
