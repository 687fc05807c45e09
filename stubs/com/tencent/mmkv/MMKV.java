/*
 * Stand-in for Tencent MMKV (com.tencent:mmkv), whose native store is built for Android only and
 * can't load on the JVM. It keeps the values in the app's SharedPreferences, so they persist
 * across restarts as MMKV's do. Only the members the app calls.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

public class MMKV {
    private static SharedPreferences store;
    private static MMKV instance;

    private MMKV() {
    }

    /** Opens the default store; returns the folder MMKV would keep it in. */
    public static String initialize(Context context) {
        store = context.getApplicationContext().getSharedPreferences("mmkv.default", Context.MODE_PRIVATE);
        instance = new MMKV();
        return context.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        if (instance == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return instance;
    }

    public boolean encode(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return store.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean decodeBool(String key) {
        return decodeBool(key, false);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return store.getBoolean(key, defaultValue);
    }

    public int decodeInt(String key) {
        return decodeInt(key, 0);
    }

    public int decodeInt(String key, int defaultValue) {
        return store.getInt(key, defaultValue);
    }

    public float decodeFloat(String key) {
        return decodeFloat(key, 0f);
    }

    public float decodeFloat(String key, float defaultValue) {
        return store.getFloat(key, defaultValue);
    }

    public String decodeString(String key) {
        return store.getString(key, null);
    }
}
