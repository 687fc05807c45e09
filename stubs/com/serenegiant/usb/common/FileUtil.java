/*
 * Stand-in for the file helpers of the UVCCamera-family library (com.serenegiant.usb.common),
 * which is not served. Only the members the UTi120 photo screens call: saving and deleting go to
 * the app's own uti260 FileUtil, which does the same; appending text is written here.
 */
package com.serenegiant.usb.common;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

public class FileUtil {

    /** Replaces the file with the bitmap as a JPEG; true once it is written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        return com.mitezo.uti721.uti260.utils.FileUtil.saveBitmap(bitmap, path);
    }

    /** Deletes the file, or the folder with all it holds; false if it did not exist. */
    public static boolean delFile(File file) {
        return com.mitezo.uti721.uti260.utils.FileUtil.delFile(file);
    }

    /** Adds the text, as UTF-8, to the end of the file (made if missing); true once written. */
    public static boolean AppendFile(String path, String text) {
        try (FileOutputStream out = new FileOutputStream(path, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
