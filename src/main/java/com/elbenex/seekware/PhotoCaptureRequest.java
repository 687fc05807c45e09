/*
 * Describes one photo capture: the file name and output location passed to CaptureRequest, the
 * bitmap compression format and quality, whether to geotag, and which frame types to produce.
 * Callers build it through Builder, whose defaults are a generated filename, JPEG at quality 95,
 * geotagging on and the default output locations.
 */
package com.elbenex.seekware;

import android.graphics.Bitmap;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

public class PhotoCaptureRequest extends CaptureRequest {
    final Bitmap.CompressFormat compressFormat;
    public final int compressionQuality;
    public boolean geotag;
    /**
     * Always contains DISPLAYED, whatever the builder held.
     */
    Set<FrameType> frameTypes;

    PhotoCaptureRequest(String filename, String outputDirectory, String outputFilepath, Bitmap.CompressFormat compressFormat, boolean geotag, Set<FrameType> frameTypes, int compressionQuality) {
        super(filename, outputDirectory, outputFilepath);
        this.compressFormat = compressFormat;
        this.geotag = geotag;
        this.compressionQuality = compressionQuality;
        // A fresh set, so frame types added to the Builder after build() do not reach this
        // request; a DISPLAYED passed in by the builder collapses into the one added here.
        this.frameTypes = new HashSet<>();
        this.frameTypes.add(FrameType.DISPLAYED);
        this.frameTypes.addAll(frameTypes);
    }

    /**
     * Returns true only on the call that ran finish() while finished was false; later calls return
     * false, so the request is handled once.
     */
    boolean processIfNotDone() {
        if (!finished) {
            finish();
            return true;
        }
        return false;
    }

    public enum FrameType {
        DISPLAYED,
        VISIBLE_FULL,
        VISIBLE_ALIGNED,
        INFRARED
    }

    public static class Builder {
        String filename = SeekUtility.generateFilename();
        String outputDirectory = SeekMediaCapture.DEFAULT_OUTPUT_DIRECTORY;
        String outputPath = SeekMediaCapture.LEGACY_OUTPUT_DIRECTORY;
        Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
        int compressionQuality = 95;
        boolean geotag = true;
        Set<FrameType> frameTypes;

        public Builder() {
            frameTypes = new HashSet<>();
        }

        public Builder addFrameType(FrameType frameType) {
            this.frameTypes.add(frameType);
            return this;
        }

        public PhotoCaptureRequest build() {
            return new PhotoCaptureRequest(filename, outputDirectory, outputPath, compressFormat, geotag, frameTypes, compressionQuality);
        }

        public Builder setCompressionQuality(int compressionQuality) {
            this.compressionQuality = compressionQuality;
            return this;
        }

        public Builder setFilename(String filename) {
            this.filename = filename;
            return this;
        }

        public Builder setGeotag(boolean geotag) {
            this.geotag = geotag;
            return this;
        }

        /**
         * From Q on, the value becomes outputDirectory and may be null; before Q it replaces the
         * legacy outputPath, and null throws NullPointerException. Each call changes only one of
         * the two fields.
         */
        public Builder setOutputDirectory(String outputDirectory) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                this.outputDirectory = outputDirectory;
            else if (outputDirectory != null)
                this.outputPath = outputDirectory;
            else
                throw new NullPointerException("Filepath cannot be null");
            return this;
        }
    }
}
