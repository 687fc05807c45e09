package com.mitezo.uti721.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Empties Glide's caches so changed photos show their new content; callable from any thread
 * (the memory cache is cleared on the main thread, the disk cache off it).
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        final Runnable clearMemory = new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(app).clearMemory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        final Runnable clearDisk = new Runnable() {
            @Override
            public void run() {
                try {
                    Glide.get(app).clearDiskCache();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            clearMemory.run();
            new Thread(clearDisk).start();
        } else {
            clearDisk.run();
            new Handler(Looper.getMainLooper()).post(clearMemory);
        }
    }
}
