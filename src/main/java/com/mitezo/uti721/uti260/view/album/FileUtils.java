/*
 * Classifies album files by extension and deletes files by path.
 */
package com.mitezo.uti721.uti260.view.album;

import java.io.File;

/**
 * File helpers of the album.
 */
public class FileUtils {

    public static boolean isImageFile(String path) {
        String name = path.toLowerCase();
        return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png");
    }

    /**
     * Returns false when the file is missing or its deletion fails.
     */
    public static boolean delete(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
