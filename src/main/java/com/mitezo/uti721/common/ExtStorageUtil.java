/*
 * Copies an app file into the shared DCIM/UTi120 album so the gallery lists it. On Android 10 and
 * later it inserts a MediaStore row carrying the album's relative path and streams the bytes into
 * the URI that comes back. On older versions it copies the file into the public DCIM folder with
 * FileUtil_App.copy and asks the media scanner to index it. The file extension alone picks the
 * MIME type and the video or image collection.
 */
package com.mitezo.uti721.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Puts a copy of an app file into the phone's shared album (DCIM/UTi120) through the MediaStore.
 */
public class ExtStorageUtil {
    private static final String ALBUM = "UTi120";

    /** True once the copy is in the album; may be called from any thread. */
    public static boolean saveFileToMediaStore(Context context, String path) {
        File src = new File(path);
        // A missing path or a folder returns false before any MediaStore row is inserted.
        if (!src.isFile()) {
            return false;
        }
        String name = src.getName();
        String lower = name.toLowerCase();
        boolean video = lower.endsWith(".mp4");
        // Only ".mp4" counts as video and ".png" as PNG; any other name, such as "a.bmp", is
        // labelled JPEG.
        String mime = video ? "video/mp4" : lower.endsWith(".png") ? "image/png" : "image/jpeg";
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
                values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + ALBUM);
                Uri collection = video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                Uri uri = resolver.insert(collection, values);
                if (uri == null) {
                    return false;
                }
                try (InputStream in = new FileInputStream(src); OutputStream out = resolver.openOutputStream(uri)) {
                    copy(in, out);
                }
            } else {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ALBUM);
                dir.mkdirs();
                File dst = new File(dir, name);
                // If mkdirs could not create the folder, this copy fails and the method returns
                // false.
                if (!FileUtil_App.copy(path, dst.getAbsolutePath(), 4096)) {
                    return false;
                }
                // The scan runs asynchronously without a callback, so true comes back before
                // indexing ends.
                MediaScannerConnection.scanFile(context, new String[]{dst.getAbsolutePath()}, new String[]{mime}, null);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The caller opens and closes both streams; this reads 4096-byte chunks until the end of the
     * input.
     */
    private static void copy(InputStream in, OutputStream out) throws java.io.IOException {
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
    }
}
