/*
 * Builds the app's storage folder paths once, when the class loads, and offers helpers to list,
 * create, delete, read and check files, save a bitmap as JPEG, and report free external storage.
 * Each path joins either the shared Pictures directory or the app-specific external directory with
 * a fixed "Thermal Mobile" folder, and createDir can make these folders before anything is written
 * there. Several helpers catch exceptions themselves and signal failure with false, an empty array
 * or -1 instead of throwing. readFileToBytes relies on checkFileExit to reject missing paths and
 * directories before it opens a stream.
 */
package com.mitezo.uti721.uti260.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import com.mitezo.uti721.MyApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

public class FileUtil {

    /**
     * Points at a "Thermal Mobile" folder under the shared Pictures directory; the video, picture
     * and user paths below hold the same value.
     */
    public final static String MYSAVE_FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Thermal Mobile" + File.separator;
    /**
     * These static initializers call getExternalFilesDir on MyApp.getInstance(), so that instance
     * must be non-null when FileUtil is first loaded. Each path ends with a separator, so a file
     * name can be appended directly.
     */
    public final static String MYSAVE_FILE_PATH_ORI = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "ori" + File.separator;
    public final static String MYSAVE_FILE_PATH_MERGE = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "merge" + File.separator;
    public final static String MYSAVE_FILE_PATH_FUSION = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "fusion" + File.separator;
    public final static String MYSAVE_FILE_PATH_TEMP = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "temp" + File.separator;
    public final static String MYSAVE_FILE_PATH_IMAGE_BYTE = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "image_byte" + File.separator;
    public final static String MYSAVE_FILE_PATH_SETTING = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "setting" + File.separator;
    public final static String MYSAVE_FILE_PATH_MARK = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "mark" + File.separator;
    public final static String MYSAVE_FILE_PATH_DRAW = MyApp.getInstance().getExternalFilesDir(null) + File.separator + "Thermal Mobile" + File.separator + "draw" + File.separator;

    public final static String MYSAVE_VIDEO_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Thermal Mobile" + File.separator;
    public final static String MYSAVE_PIC_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Thermal Mobile" + File.separator;
    public final static String MYSAVE_USER_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Thermal Mobile" + File.separator;

    //文件后缀名
    public static final String END_FIX_JPG = ".jpg";
    public static final String END_FIX_TXT = ".txt";
    public static final String END_FIX_PDF = ".pdf";
    public static final String END_FIX_XLS = ".xls";
    public static final String END_FIX_PNG = ".png";

    /******************************************
     *	      获取指定文件夹下的文件
     ******************************************/
    public static String[] getFiles(String strPath) {

        // Returns null both for a missing path and for a plain file. Only a directory yields an
        // array of absolute paths, and that array is empty when the folder has no entries.
        File f = new File(strPath);
        if (!f.exists()) {
            return null;
        }
        if (f.isDirectory()) {
            File[] files = f.listFiles();
            String[] pathArray = new String[files.length];
            for (int i = 0; i < files.length; i++) {
                File file = files[i];
                pathArray[i] = file.getAbsolutePath();
            }
            return pathArray;
        }
        return null;
    }

    /******************************************
     *	      删除指定文件或文件夹（含其下所有文件）
     ******************************************/
    public static boolean delFile(File file) {
        // Returns false only when the path does not exist. The result of delete is not checked, so
        // true means only that the path existed.
        if(!file.exists()){
            return false;
        }

        // Children are removed first by recursion, because File.delete cannot remove a directory
        // that still has entries.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File value : files) {
                delFile(value);
            }
        }
        file.delete();
        return true;
    }

    //创建文件夹
    public static void createDir(String dir) {
        try {
            File file = new File(dir);
            // mkdirs also creates any missing parent folders, so one call can set up a nested path
            // such as the ori folder under Thermal Mobile.
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //创建文件
    public static boolean createFile(String dir) {
        try {
            File file = new File(dir);
            // Deleting an existing file first matters because createNewFile returns false when the
            // file already exists; after the delete, true means a fresh empty file was made.
            if(file.exists()){
                file.delete();
            }
            return file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean saveBitmap(Bitmap bitmap, String fileService) {
        File file = new File(fileService);
        // The bitmap is written as JPEG at quality 90 whatever the file name's extension is. The
        // compress result is not checked, so true means only that no exception was thrown.
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(new File(fileService));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /******************************************
     *	      检查文件是否存在且不是目录
     *  param path 文件完整绝对路径
     ******************************************/
    public static boolean checkFileExit(String path) {
        // A missing path and a directory both log a debug message and return false, so true means
        // an existing path that is not a directory.
        File file = new File(path);
        if (!file.exists()) {
            Log.d("checkFileExit", "文件不存在：" + path);
            return false;
        } else {
            if (file.isDirectory()) {
                Log.d("checkFileExit", "文件是目录：" + path);
                return false;
            }
        }
        return true;
    }

    /******************************************
     *	      读取文件内容为byte[]
     *  param path 完整 正确 文件路径
     ******************************************/
    public static byte[] readFileToBytes(String path) {
        try {
            // A missing path, a directory or any read error all give an empty array rather than
            // null, so callers should test the length.
            if (checkFileExit(path)) {
                File file = new File(path);
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int bytesRead;
                    // The file is read in 4096-byte chunks until read returns -1. Writing only
                    // bytesRead bytes keeps a short final chunk from adding stale bytes left in
                    // the buffer.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        byteArrayOutputStream.write(buffer, 0, bytesRead);
                    }
                    return byteArrayOutputStream.toByteArray();
                } finally {
                    inputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new byte[0];
    }

    /**
     * 获取SD卡剩余内存
     * @return 返回单位 M
     */
    public static long getAvailableExternalMemoryMBSize() {
        // Returns -1 when external storage is not mounted. Block count times block size is
        // computed in long before dividing; for example, 2,000,000 blocks of 4096 bytes give
        // 8,192,000,000 bytes, which is 7812 MB after integer division.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            return availCount * blockSize/1024/1024 ;
        } else {
            return -1 ;
        }
    }

}
