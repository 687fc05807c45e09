package com.elbenex.seekware;

/**
 * Where a photo or video capture goes, and whether it is done.
 */
public class CaptureRequest {
    public final String filename;
    /** Relative folder for MediaStore (Android Q and later). */
    public final String outputDirectory;
    /** Absolute folder used before Android Q. */
    public final String outputFilepath;
    boolean finished = false;

    CaptureRequest(String filename, String outputDirectory, String outputFilepath) {
        this.filename = filename;
        this.outputDirectory = outputDirectory;
        this.outputFilepath = outputFilepath;
    }

    void finish() {
        finished = true;
    }
}
