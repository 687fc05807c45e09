package com.elbenex.seekware;

import android.os.Environment;

import java.io.File;

/**
 * Default places for captured photos and videos.
 */
public final class SeekMediaCapture {
    /** MediaStore relative path, Android Q and later. */
    public static final String DEFAULT_OUTPUT_DIRECTORY = Environment.DIRECTORY_PICTURES;
    /** File path on shared storage, before Android Q. */
    public static final String LEGACY_OUTPUT_DIRECTORY = new File(
            Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES).getPath();

    private SeekMediaCapture() {
    }
}
