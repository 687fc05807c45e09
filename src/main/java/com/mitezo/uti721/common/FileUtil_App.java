package com.mitezo.uti721.common;

import android.content.Context;

import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.uti260.utils.FileUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers of the UTi120 screens: the folder for export copies, copying, and reading text
 * assets (the palettes).
 */
public class FileUtil_App {

    /** Folder for the copies made before a photo is exported or shared; MyApp must exist first. */
    public static String tempDir = MyApp.getInstance().getExternalFilesDir(null) + File.separator
            + "UTi120Mob" + File.separator + "temp";

    public static void createDir(String dir) {
        FileUtil.createDir(dir);
    }

    /** True only for an existing file that is not a folder. */
    public static boolean checkFileExit(String path) {
        return FileUtil.checkFileExit(path);
    }

    /** Copies src to dst (replacing it) through a buffer of bufSize bytes; true once done. */
    public static boolean copy(String src, String dst, int bufSize) {
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[bufSize];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The text of an asset file read as UTF-8, or null if it can't be read. */
    public static String getAssetsContent(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
