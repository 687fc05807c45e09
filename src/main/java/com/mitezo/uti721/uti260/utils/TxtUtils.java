/*
 * Static text-file helpers that append a line, recreate an empty file, create a directory and read
 * a .txt file as UTF-8. Full paths are filePath + fileName joined as plain strings, so filePath
 * needs its own trailing separator. Failures are logged or printed and not rethrown, so callers
 * only see an empty result or no change.
 */
package com.mitezo.uti721.uti260.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class TxtUtils {

    /**
     * Appends strcontent plus "\r\n" to the end of the file, and creates the file and its parent
     * directories first when it does not exist.
     */
    public static void writeTxtToFile(String strcontent, String filePath, String fileName) {
        makeRootDirectory(filePath);
        String strFilePath = filePath + fileName;
        String strContent = strcontent + "\r\n";
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                DebugLog.i("Create the file:" + strFilePath);
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode "rwd" writes each content update to storage synchronously, and seeking to the
            // current length makes the write an append.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                // getBytes() uses the platform default charset, while getFileContent reads as
                // UTF-8.
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
        } catch (Exception e) {
            DebugLog.i("Error on write File:" + e);
        }
    }
    /**
     * Deletes any existing file so the caller gets an empty one. The File object is still returned
     * when creation fails.
     */
    public static File makeFilePath(String filePath, String fileName) {
        File file = null;
        makeRootDirectory(filePath);
        try {
            file = new File(filePath + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
    /**
     * mkdir creates only the last directory level, so this does nothing useful when a parent is
     * missing; writeTxtToFile calls mkdirs itself for that case.
     */
    public static void makeRootDirectory(String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            DebugLog.i(""+e);
        }
    }
    public static String getFileContent(File file) {
        String content = "";
        if (!file.isDirectory()) {  //检查此路径名的文件是否是一个目录(文件夹)
            // The check matches any name ending in the letters "txt", even without a dot.
            // Directories, other names and read errors all give "".
            if (file.getName().endsWith("txt")) {//文件格式为txt文件
                try {
                    InputStream instream = new FileInputStream(file);
                    try {
                        InputStreamReader inputreader = new InputStreamReader(instream, "UTF-8");
                        BufferedReader buffreader = new BufferedReader(inputreader);
                        String line = "";

                        //分行读取
                        while ((line = buffreader.readLine()) != null) {
                            // Every line gets "\n", so CRLF becomes LF and the result always ends
                            // with a newline, for example "a\r\nb" becomes "a\nb\n".
                            content += line + "\n";
                        }
                    } finally {
                        instream.close();//关闭输入流
                    }
                } catch (FileNotFoundException e) {
                    DebugLog.i("The File doesn't not exist.");
                } catch (IOException e) {
                    DebugLog.i(e.getMessage());
                }
            }
        }
        return content;

    }
}
