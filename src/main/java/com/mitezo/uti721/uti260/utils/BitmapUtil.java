package com.mitezo.uti721.uti260.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    /**
     * PNG is lossless, so the quality value 100 has no effect here. Returns true only after
     * compress, flush and close all finish without an exception.
     */
    public static boolean saveBitmapAsPng(Bitmap bitmap, File file) {
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Writes at full JPEG quality. The finally block closes the stream whether the write succeeded
     * or threw.
     */
    public static boolean saveBitmapAsJPEG(Bitmap bitmap, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null){
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /** Draws views onto a canvas, in the order they should be painted. */
    public interface ViewDrawer {
        void draw(Canvas canvas);
    }

    /**
     * Paints what drawer draws into bitmap, cleared first and clipped to width x height from the
     * top-left, and returns bitmap.
     */
    public static Bitmap getBitmapByView(Bitmap bitmap, ViewDrawer drawer, int width, int height) {
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.clipRect(0, 0, width, height);
        drawer.draw(canvas);
        return bitmap;
    }
}
