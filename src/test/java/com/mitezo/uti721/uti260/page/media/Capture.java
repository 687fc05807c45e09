package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.FileUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Writes a capture's files as Main260Activity does (public JPEG, ori, merge, temp, image_byte,
 * setting, mark), and the shadows the editor's surfaces need here.
 */
public class Capture {
    public static final int W = 192, H = 256;
    /** The scene: 298 K everywhere, 333 K in a 10x10 hot spot at (145..154, 35..44), 273 K at (20, 200). */
    public static final int BACKGROUND = 298 * 64, HOT = 333 * 64, COLD = 273 * 64;
    public static final int HOT_X = 150, HOT_Y = 40;

    public static float celsius(int raw) {
        return raw / 64f - 273.15f;
    }

    /** Removes every capture (the folders stay named by FileUtil for the whole run). */
    public static void clear() {
        FileUtil.delFile(new File(FileUtil.MYSAVE_FILE_PATH));
        FileUtil.delFile(new File(FileUtil.MYSAVE_FILE_PATH_ORI).getParentFile());
    }

    /** Writes the capture and returns its public JPEG. */
    public static File write(String name) throws IOException {
        byte[] temp = new byte[W * H * 2];
        byte[] yuyv = new byte[W * H * 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                int v = Math.abs(x - HOT_X) < 5 && Math.abs(y - HOT_Y) < 5 ? HOT : x == 20 && y == 200 ? COLD : BACKGROUND;
                int i = (y * W + x) * 2;
                temp[i] = (byte) v;
                temp[i + 1] = (byte) (v >> 8);
                // the camera's frame is 256 wide and 192 high; turned right it is this one
                int j = ((W - 1 - x) * H + y) * 2;
                yuyv[j] = (byte) (v == HOT ? 250 : v == COLD ? 10 : 120);
                yuyv[j + 1] = (byte) 128;
            }
        }
        Bitmap picture = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF804020);
        save(FileUtil.MYSAVE_FILE_PATH_ORI, name, picture);
        save(FileUtil.MYSAVE_FILE_PATH_MERGE, name, picture);
        File file = save(FileUtil.MYSAVE_FILE_PATH, name, picture);
        write(FileUtil.MYSAVE_FILE_PATH_TEMP, name + ".txt", temp);
        write(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE, name + ".txt", yuyv);
        // person mode, unit, high/low/centre marks, alarm, thresholds, palette bar, distance, env,
        // gain, screen, emissivity, tempinfo, alpha, merge type, pseudocolour, modeType, left, top,
        // colour bar, date, date text, location, address, font size, scale
        String setting = "false/false/true/true/true/false/35.0/0.0/0/0.25/25/false/1/0.95/0/50/0/3/0/0/0/true/true/2024.01.02 03:04/false/ /1/1.0";
        write(FileUtil.MYSAVE_FILE_PATH_SETTING, name + ".txt", setting.getBytes(StandardCharsets.UTF_8));
        write(FileUtil.MYSAVE_FILE_PATH_MARK, name + ".txt", "[]".getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static File save(String dir, String name, Bitmap bitmap) {
        FileUtil.createDir(dir);
        File file = new File(dir + name);
        BitmapUtil.saveBitmapAsJPEG(bitmap, file);
        return file;
    }

    private static void write(String dir, String name, byte[] data) throws IOException {
        FileUtil.createDir(dir);
        try (FileOutputStream out = new FileOutputStream(dir + name)) {
            out.write(data);
        }
    }

    /** SurfaceViews whose lockCanvas gives a canvas of the view's size, as a created surface does. */
    @Implements(SurfaceView.class)
    public static class DrawableSurfaceView extends ShadowSurfaceView {
        @RealObject
        SurfaceView real;
        private final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return new Canvas(Bitmap.createBitmap(Math.max(1, real.getWidth()), Math.max(1, real.getHeight()), Bitmap.Config.ARGB_8888));
            }
        };

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    /** Canvases that keep every text drawn, in TEXTS. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        public static final List<String> TEXTS = new ArrayList<>();

        @Implementation
        @Override
        protected void drawText(String text, int start, int end, float x, float y, android.graphics.Paint paint) {
            TEXTS.add(text.substring(start, end));
            super.drawText(text, start, end, x, y, paint);
        }

        public static boolean drew(String... texts) {
            return TEXTS.containsAll(Arrays.asList(texts));
        }
    }
}
