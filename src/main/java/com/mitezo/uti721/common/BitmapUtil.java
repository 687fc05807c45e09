package com.mitezo.uti721.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.mitezo.uti721.beans.BmpInfo;
import com.mitezo.uti721.beans.Bmp_ExtInf;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Reading UTi120 photos (the JPEG and its extra-information block), view captures and palette
 * rendering.
 */
public class BitmapUtil {
    public static final String EXT_START = "=========Bmp_ExtInf_Start========\n";
    public static final String EXT_END = "=========Bmp_ExtInf_End========";

    /** The image of the file, or null if it can't be decoded. */
    public static Bitmap getBitmapByPath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The extra information after the image bytes, or null when the file has no complete block or
     * its JSON can't be read.
     */
    public static Bmp_ExtInf getBmp_ExtInfo(String path) {
        try {
            byte[] bytes = Files.readAllBytes(new File(path).toPath());
            // One char per byte, so the indexes found are byte offsets.
            String all = new String(bytes, StandardCharsets.ISO_8859_1);
            int start = all.lastIndexOf(EXT_START);
            if (start < 0) {
                return null;
            }
            start += EXT_START.length();
            int end = all.indexOf(EXT_END, start);
            if (end < 0) {
                return null;
            }
            String json = new String(bytes, start, end - start, StandardCharsets.UTF_8);
            return new Gson().fromJson(json, Bmp_ExtInf.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** What the view draws now, on a transparent ground; null before it has a size. */
    public static Bitmap getBitmapFromView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap getViewBitmap(View view) {
        return getBitmapFromView(view);
    }

    /** A copy of base with over drawn on top, stretched to base's size. */
    public static Bitmap mergeBitmap(Bitmap base, Bitmap over, WindowManager windowManager) {
        Bitmap out = base.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(out);
        canvas.drawBitmap(over, null, new Rect(0, 0, out.getWidth(), out.getHeight()), null);
        return out;
    }

    /**
     * Colours a gray image (levels 0..255) with a palette: level g takes the palette entry at the
     * same share of the palette's length.
     */
    public static Bitmap convertGrayToBitmap_RGB888(int width, int height, int[] gray, int[] palette) {
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length && i < gray.length; i++) {
            int g = Math.max(0, Math.min(255, gray[i]));
            pixels[i] = 0xFF000000 | palette[g * palette.length / 256];
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The bitmap's pixels as a photo layer. */
    public static BmpInfo toBmpInfo(Bitmap b) {
        BmpInfo info = new BmpInfo();
        info.width = b.getWidth();
        info.height = b.getHeight();
        info.pixes_rgb = new int[info.width * info.height];
        b.getPixels(info.pixes_rgb, 0, info.width, 0, 0, info.width, info.height);
        return info;
    }
}
