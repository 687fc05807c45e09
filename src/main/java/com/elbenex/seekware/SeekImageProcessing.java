/*
 * Wraps a native image-processing library loaded as "seekip". initialize creates a native handle
 * from two memory buffers, reads the frame sizes back as features, and fills the size and config
 * buffers that every process call passes down. Settings are written and read as numbered features
 * through writeFeature and readFeature, which pack values into small buffers for setfeature and
 * getfeature. processImage hands one SeekImage's buffers to a single native process call, and
 * release frees the handle so initialize can run again. Before initialize, writes are dropped and
 * some getters return fixed defaults.
 */
package com.elbenex.seekware;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.nio.charset.StandardCharsets;
import java.security.InvalidParameterException;

// holds configuration settings, formats, and parameters for the native code
class SeekImageProcessing {
    /**
     * Sixteen ints rebuilt by setThermographyOutputFormat and passed to every native process call,
     * so their contents follow the current thermography output format.
     */
    private IntBuffer configBuffer;
    /**
     * Element counts for the raw, filtered, thermography and color frames. initialize writes them
     * once, in that order, and the buffer goes to every process call.
     */
    private IntBuffer frameSizeBuffer;
    private IntBuffer rawImageSizeBuffer;
    private IntBuffer flagBuffer;
    /**
     * Pairs init with deinit: initialize acts only while this is false and release only while it
     * is true, so repeating either call does nothing. It also decides whether writeFeature acts
     * and whether readFeature failures throw.
     */
    private boolean initialized = false;

    /**
     * The native handle read from the 8-byte buffer that init fills. It is 0 until initialize
     * succeeds and is passed to every native call.
     */
    private long m_handle;

    /**
     * Passes the image's thermal buffer in the raw-image slot, then its filtered buffer,
     * thermography data buffer, color buffer and thermography metadata buffer. Filtered and color
     * are null when the SeekImage was built without them. The native status code is returned
     * unchanged.
     */
    int processImage(SeekImage image) {
        return process(m_handle, configBuffer, frameSizeBuffer,
                image.thermalBuffer, image.filteredBuffer, image.thermography.getThermalData()
                        .getBuffer(), image.colorBuffer, image.thermography.buffer);
    }

    /**
     * Only the raw-image slot is filled; every other buffer slot is null. The native status code
     * is returned as is.
     */
    int processBuffer(ByteBuffer buffer) {
        return process(m_handle, configBuffer, frameSizeBuffer, buffer, null, null, null, null);
    }

    void release() {
        if (initialized) {
            deinit(m_handle);

            initialized = false;
        }
    }

    /**
     * Each setter packs its value through writeFeature with a byte length: Integer.SIZE / 8 and
     * Float.SIZE / 8 are both 4 bytes.
     */
    void setLinearMaxLock(int value) {
        writeFeature(Feature.LINEAR_MAX_LOCK_VALUE, value, Integer.SIZE / 8);
    }

    /**
     * Finds the feature by offset from USER_LUT0's id, so index 2 gives 40000 + 2 = 40002, which
     * is USER_LUT2. An index outside 0 to 4 makes fromId return null, and once initialized,
     * writeFeature then throws a NullPointerException on getFeatureId.
     */
    void setUserLut(int index, ByteBuffer lut) {
        writeFeature(Feature.fromId(Feature.USER_LUT0.getFeatureId() + index), lut, SeekCamera.COLOR_LUT_SIZE * 4);
    }

    /**
     * Sends the constant's ordinal, so reordering AGCMode constants changes the value the native
     * side receives.
     */
    void setAgcMode(SeekCamera.AGCMode mode) {
        writeFeature(Feature.AGC_MODE, mode.ordinal(), Integer.SIZE / 8);
    }

    void setBackgroundTemperature(float temperature) {
        writeFeature(Feature.BACKGROUND_TEMPERATURE, temperature, Float.SIZE / 8);
    }

    /**
     * Unlike the AGC and min/max modes, the palette is sent by its value() rather than by its
     * ordinal.
     */
    void setColorPalette(SeekCamera.ColorPalette colorPalette) {
        writeFeature(Feature.COLOR_LUT, colorPalette.value(), Integer.SIZE / 8);
    }

    void setEmissivity(float value) {
        writeFeature(Feature.EMISSIVITY, value, Float.SIZE / 8);
    }

    /**
     * Written as an ordinal, and getLinearMinMaxMode indexes values() with the number it reads
     * back, so the two must stay in step. A number outside the enum's range throws
     * ArrayIndexOutOfBoundsException there.
     */
    void setLinearMinMaxMode(SeekCamera.LinearMinMaxMode value) {
        writeFeature(Feature.LINEAR_MIN_MAX_MODE, value.ordinal(), Integer.SIZE / 8);
    }

    /**
     * Refills configBuffer from position 0: two fixed 2s, then the element size, then a 4. Only
     * after that is the format's ordinal sent. configBuffer must already exist, so this relies on
     * initialize having allocated it.
     */
    void setThermographyOutputFormat(Thermography.Type format) {

        ((Buffer) configBuffer).clear();
        configBuffer.put(2);

        configBuffer.put(2);

        // bytes per thermography element
        switch (format) {
        case U16:
            configBuffer.put(2);
            break;
        case FLOAT:
            configBuffer.put(4);
            break;
        // Any type other than U16 or FLOAT adds no element-size entry, so the trailing 4 moves up
        // one slot.
        default:
            break;
        }

        configBuffer.put(4);

        writeFeature(Feature.THERMOGRAPHY_OUTPUT_FORMAT, format.ordinal(), Integer.SIZE / 8);
    }

    /**
     * Sends the string as its UTF-8 bytes, with no terminator, in a direct buffer sized exactly to
     * them. writeFeature rewinds that buffer after the put, so the native side reads it from the
     * start.
     */
    void setCubeData(String data) {

        byte[] bytePath = data.getBytes(StandardCharsets.UTF_8);

        ByteBuffer pathPointer = ByteBuffer.allocateDirect(bytePath.length);
        pathPointer.put(bytePath);

        writeFeature(Feature.CUBE_DATA_START, pathPointer, pathPointer.capacity());
    }

    /**
     * Steps must run in this order. The handle must be stored and initialized set to true before
     * setThermographyOutputFormat and the frame-size reads, because writeFeature does nothing and
     * readFeature errors are ignored until then.
     */
    void initialize(ByteBuffer mem, ByteBuffer calMem) {

        if (!initialized) {
            // init fills this 8-byte buffer with the native handle, which is read back below as a
            // long.
            ByteBuffer handle = SeekUtility.allocateByteBuffer(8);

            int initResult = init(mem, calMem, handle);
            // On a nonzero result nothing is allocated and initialized stays false, so a later
            // initialize call tries again.
            if (initResult != 0) {

                throw new SeekPipelineException(this.getClass(), "Image Processing Init Failed", initResult);
            }

            m_handle = handle.getLong();
            initialized = true;

            // These buffers exist only after init succeeds. setThermographyOutputFormat, on the
            // next call, and getFrameSize both dereference them.
            configBuffer = SeekUtility.allocateIntBuffer(16);
            frameSizeBuffer = SeekUtility.allocateIntBuffer(16);
            flagBuffer = SeekUtility.allocateIntBuffer(4);
            rawImageSizeBuffer = SeekUtility.allocateIntBuffer(4);

            setThermographyOutputFormat(Thermography.defaultType);

            colorWidth = getFrameWidth(FrameType.COLOR);
            colorHeight = getFrameHeight(FrameType.COLOR);

            filteredWidth = getFrameWidth(FrameType.FILTERED);
            filteredHeight = getFrameHeight(FrameType.FILTERED);

            thermWidth = getFrameWidth(FrameType.THERM);
            thermHeight = getFrameHeight(FrameType.THERM);

            rawWidth = getRawFrameWidth();
            rawHeight = getRawFrameHeight();

            // Example: a 320 by 240 raw frame stores 76800 here, and getThermalBufferSize turns
            // that into 153600 bytes.
            frameSizeBuffer.put(rawWidth * rawHeight); // raw length
            frameSizeBuffer.put(filteredWidth * filteredHeight); // filtered buffer length
            frameSizeBuffer.put(thermWidth * thermHeight); // thermography buffer length
            frameSizeBuffer.put(colorWidth * colorHeight); // color buffer length

            flagBuffer.put(2);

            rawImageSizeBuffer.put(rawWidth * rawHeight);

        }
    }

    void setDistortionFilter(boolean flag) {
        int distortionFilter = flag ? 1 : 0; // bool 0 == false
        writeFeature(Feature.DISTORTION_FILTER, distortionFilter, Integer.SIZE / 8);
    }

    void setCubeDataTapMask() {
        int tapMask = 0x18D;
        writeFeature(Feature.CUBE_DATA_TAP_MASK, tapMask, Integer.SIZE / 8);
    }

    void setLinearMinValue(int min) {
        writeFeature(Feature.LINEAR_MIN_LOCK_VALUE, min, Integer.SIZE / 8);
    }

    void setImageSmoothing(boolean flag) {
        int smoothing = flag ? 1 : 0; // bool 0 == false
        writeFeature(Feature.IMAGE_SMOOTHING, smoothing, Integer.SIZE / 8);
    }

    /**
     * Before initialize this returns 25.0 without calling native code. After that, it reads a
     * 4-byte float from the start of the returned buffer.
     */
    float getBackgroundTemperature() {
        return !isInitialized() ? 25.0f : readFeature(Feature.BACKGROUND_TEMPERATURE, Float.SIZE / 8).getFloat();
    }

    void setSbnucFlatFieldControl(boolean value) {
        int sbnucFlatFieldControl = value ? 1 : 0;
        writeFeature(Feature.SBNUC_FLAT_FIELD_CONTROL, sbnucFlatFieldControl, Integer.SIZE / 8);
    }

    /**
     * Uses 4 bytes per pixel, matching the ARGB_8888 bitmap that SeekImage copies this buffer
     * into; 320 by 240 gives 307200 bytes.
     */
    int getColorBufferSize() {
        return colorHeight * colorWidth * 4;
    }

    /**
     * Read from the native side once, in initialize. They are 0 until then, so every size getter
     * returns 0 before initialize.
     */
    private int filteredHeight;
    private int filteredWidth;
    int colorHeight;
    int colorWidth;
    private int rawHeight;
    private int rawWidth;
    private int thermHeight;
    private int thermWidth;

    /**
     * For true, writes 1 to the thermal drift feature and 0 to the athermal one; for false, the
     * reverse. The thermal feature is always written first.
     */
    void setDataCorrectionDrift(boolean value) {
        int drift = value ? 1 : 0;
        int athermal = !value ? 1 : 0;
        writeFeature(Feature.DATA_CORRECTION_THERMAL_DRIFT, drift, Integer.SIZE / 8);
        writeFeature(Feature.DATA_CORRECTION_ATHERMAL_DRIFT, athermal, Integer.SIZE / 8);
    }

    ByteBuffer getColorizeLutData() {
        return readFeature(Feature.COLORIZE_LUT_DATA, SeekCamera.COLOR_LUT_SIZE * 4);// bytes = 256 entries * 4 bytes per colorLUT entry
    }

    int getTemperatureDataCorrectionMask() {
        return getFeatureValue(Feature.TEMPERATURE_DATA_CORRECTION_MASK);
    }

    /**
     * Returns 0.97 without a native call until initialize has run.
     */
    float getEmissivity() {
        return !isInitialized() ? 0.97f : readFeature(Feature.EMISSIVITY, Float.SIZE / 8).getFloat();
    }

    int getFilteringLevel0Mask() {
        return getFeatureValue(Feature.FILTERING_LEVEL0_MASK);
    }

    int getFilteringLevel0MaskCopy() {
        return getFeatureValue(Feature.FILTERING_LEVEL0_MASK);
    }

    /**
     * Uses 2 bytes per filtered element, the same element size as the raw thermal buffer.
     */
    int getFilteredBufferSize() {
        return filteredHeight * filteredWidth * 2;
    }

    /**
     * SeekImage uses this count only when the AGC mode is not LINEAR; in LINEAR mode it assumes
     * 256.
     */
    int getAgcColorsUsed() {
        return getFeatureValue(Feature.AGC_HISTEQ_OUT_COLORS_USED);
    }

    /**
     * Only an exact 1 counts as true, matching the 1 or 0 that setImageSmoothing writes.
     */
    boolean isImageSmoothing() {
        return getFeatureValue(Feature.IMAGE_SMOOTHING) == 1;
    }

    int getLinearActiveMaxValue() {
        return getFeatureValue(Feature.LINEAR_ACTIVE_MAX_VALUE);

    }

    int getLinearActiveMinValue() {
        return getFeatureValue(Feature.LINEAR_ACTIVE_MIN_VALUE);
    }

    int getLinearMaxLockValue() {
        return getFeatureValue(Feature.LINEAR_MAX_LOCK_VALUE);
    }

    int getLinearMinLockValue() {
        return getFeatureValue(Feature.LINEAR_MIN_LOCK_VALUE);
    }

    SeekCamera.LinearMinMaxMode getLinearMinMaxMode() {

        return SeekCamera.LinearMinMaxMode.values()[getFeatureValue(Feature.LINEAR_MIN_MAX_MODE)];
    }

    /**
     * Holds one byte per color-frame pixel. SeekImage masks each byte to 0 to 255 and uses it to
     * index a 4-byte-per-entry color LUT. A fresh buffer is read on each call.
     */
    ByteBuffer getProcessedData() {
        return readFeature(Feature.PROCESSED_DATA, colorWidth * colorHeight);
    }

    /**
     * Uses 2 bytes per raw element, the same figure getFrameSize reports.
     */
    int getThermalBufferSize() {
        return rawHeight * rawWidth * 2;
    }

    boolean isInitialized() {
        return initialized;
    }

    int getFrameSize() {
        // Bytes of one raw frame from the camera: the raw element count set in initialize, 2 bytes
        // each, the same size as the thermal buffer it is copied into.
        return rawImageSizeBuffer.get(0) * 2;
    }

    int loadCalData() {
        return seekLoadCalData(m_handle);
    }

    enum Feature {
        // General Feature
        COLOR_LUT(7),
        IMAGE_SMOOTHING(900),
        IMAGE_SOURCE(901),

        // Frame Descriptor Features
        RAW_IMAGE_FRAME_WIDTH(500),
        RAW_IMAGE_FRAME_HEIGHT(501),
        RAW_IMAGE_FRAME_ELEMENT_SIZE_IN_BYTES(502),

        FILTERED_FRAME_WIDTH(503),
        FILTERED_FRAME_HEIGHT(504),
        FILTERED_FRAME_ELEMENT_SIZE_IN_BYTES(505),

        THERM_FRAME_WIDTH(503),
        THERM_FRAME_HEIGHT(504),
        THERM_FRAME_ELEMENT_SIZE_IN_BYTES(505),

        COLOR_FRAME_WIDTH(503),
        COLOR_FRAME_HEIGHT(504),
        COLOR_FRAME_ELEMENT_SIZE_IN_BYTES(505),

        // Data Correction Features
        DATA_CORRECTION_BAD_PIXEL(400),
        DATA_CORRECTION_PIXEL_GAIN(401),
        DATA_CORRECTION_LENS_HPF(402),
        DATA_CORRECTION_THERMAL_DRIFT(403),
        DATA_CORRECTION_ATHERMAL_DRIFT(404),

        // Data
        PROCESSED_DATA(604),
        SELECT_USER_LUT(10000),

        TEMPERATURE_DATA_CORRECTION_MASK(10004),

        TDIODE_ALPHA_FILTERED(10009),

        // Filtering Features
        ROW_COLUMN_NOISE_FILTER(101),
        ALPF_FILTER(102),
        PEAK_LIMIT_FILTER(103),
        GRADIENT_FILTER(104),
        SCENE_BASED_NUC_FILTER(106),
        FILTERING_LEVEL0_MASK(132),
        MEDIAN_5_FILTER(200),
        MEDIAN_9_FILTER(201),
        DISTORTION_FILTER(210),
        FILTERING_LEVEL1_MASK(232),

        // Scene Based NUC
        SBNUC_GLOBAL_MOTION(30012),
        SBNUC_FLAT_FIELD_CONTROL(30016),
        GRADIENT_THRESHOLD(30100),
        GRADIENT_CURRENT(30101),
        GRADIENT_COUNT(30104),

        // Distortion Correction
        DISTORTION_SCALE(30600),
        DISTORTION_OFFSET_X(30601),
        DISTORTION_OFFSET_Y(30602),

        // NUC Correction
        EXTERNAL_OFFSET_MEASURE(30801),
        EXTERNAL_OFFSET_TRIGGER(30802),

        // Linear Mode
        LINEAR_MIN_MAX_MODE(20200),
        LINEAR_MIN_LOCK_VALUE(20201),
        LINEAR_MAX_LOCK_VALUE(20202),
        LINEAR_RESET(20203),
        LINEAR_ACTIVE_MIN_VALUE(20204),
        LINEAR_ACTIVE_MAX_VALUE(20205),

        // AGC Plateau
        AGC_HISTEQ_OUT_COLORS_USED(20615),
        AGC_MODE(20007),
        AGC_HISTEQ_PLATEAU_VALUE(20601),
        AGC_HIST_EQ_GAIN_LIMIT(20602),
        AGC_HIST_EQ_FRAME_TIME_US(20626),

        // LUTs and Colorize
        USER_LUT0(40000),
        USER_LUT1(40001),
        USER_LUT2(40002),
        USER_LUT3(40003),
        USER_LUT4(40004),
        COLORIZE_LUT_INDEX(40100),
        COLORIZE_LUT_DATA(40101),

        // Thermography Properties
        EMISSIVITY(50010),
        BACKGROUND_TEMPERATURE(50011),
        THERMOGRAPHY_OUTPUT_FORMAT(50028),

        TEMP_UNITS(50030),
        TRUE_TEMPERATURE(51010),

        // CUBE DATA
        CUBE_DATA_START(60000),
        CUBE_DATA_STOP(60001),
        CUBE_DATA_TAP_MASK(60002);

        private final int featureId;

        Feature(int id) {
            featureId = id;
        }

        /**
         * Scans the constants in declaration order and returns the first one with a matching id,
         * or null when none matches.
         */
        static Feature fromId(int id) {
            Feature feature = null;

            for (Feature f : Feature.values()) {
                if (f.featureId == id) {
                    feature = f;
                    break;
                }
            }

            return feature;
        }

        int getFeatureId() {
            return featureId;
        }

    }

    enum FrameType {

        FILTERED, THERM, COLOR

    }

    /**
     * The callers treat a return of 0 from these native calls as success and anything else as an
     * error code.
     */
    static native int init(ByteBuffer mem, ByteBuffer calMem, ByteBuffer handle);

    static native int deinit(long handle);

    static native int process(long handle, IntBuffer config, IntBuffer frameSize, ByteBuffer rawImage,
            ByteBuffer filteredBuffer, ByteBuffer thermalData, ByteBuffer color, ByteBuffer metaData);

    public static native int seekLoadCalData(long handle);

    static native int getfeature(long handle, int id, ByteBuffer data, int fieldBytes);

    static native int setfeature(long handle, int id, ByteBuffer data, int fieldBytes);

    private final SeekCamera camera;

    SeekImageProcessing(SeekCamera camera) {

        this.camera = camera;
    }

    static {
        // Runs once, when the class is first initialized, so the native methods are bound before
        // any instance is used.
        System.loadLibrary("seekip");
    }

    /**
     * Reads a 4-byte feature and returns the int at absolute index 0.
     */
    private int getFeatureValue(Feature feature) {
        return readFeature(feature, Integer.SIZE / 8).getInt(0);
    }

    /**
     * Maps the frame type to its height feature; getFrameWidth does the same for widths.
     */
    private int getFrameHeight(FrameType type) {
        Feature feature;

        switch (type) {
        case COLOR:
            feature = Feature.COLOR_FRAME_HEIGHT;
            break;
        case FILTERED:
            feature = Feature.FILTERED_FRAME_HEIGHT;
            break;
        case THERM:
            feature = Feature.THERM_FRAME_HEIGHT;
            break;
        default:
            return 0;
        }

        return getFeatureValue(feature);
    }

    /**
     * Allocates a new buffer of the given length on each call. A native error throws only after
     * initialize; before that, the buffer is returned as the native call left it.
     */
    private ByteBuffer readFeature(Feature feature, int length) {
        ByteBuffer buffer = SeekUtility.allocateByteBuffer(length);

        int error = getfeature(m_handle, feature.getFeatureId(), buffer, length);
        if (error != 0 && initialized) {
            throw new SeekPipelineException(this.getClass(), camera.context.getString(R.string.get_feature_failed),
                    error);
        }

        return buffer;
    }

    private int getRawFrameHeight() {
        return getFeatureValue(Feature.RAW_IMAGE_FRAME_HEIGHT);
    }

    private int getRawFrameWidth() {
        return getFeatureValue(Feature.RAW_IMAGE_FRAME_WIDTH);
    }

    /**
     * Does nothing before initialize. Integer, Float and Short values are packed into a new buffer
     * of the given length, a ByteBuffer is passed through as is, and any other type throws
     * InvalidParameterException.
     */
    private void writeFeature(Feature feature, Object params, int length) {
        if (!initialized) {
            return;
        }

        ByteBuffer buffer;
        if (params instanceof Integer) {
            buffer = SeekUtility.allocateByteBuffer(length);
            buffer.putInt((Integer) params);
        } else if (params instanceof Float) {
            buffer = SeekUtility.allocateByteBuffer(length);
            buffer.putFloat((Float) params);
        } else if (params instanceof Short) {
            buffer = SeekUtility.allocateByteBuffer(length);
            buffer.putShort((Short) params);
        } else if (params instanceof ByteBuffer) {
            buffer = (ByteBuffer) params;
        } else {
            throw new InvalidParameterException(camera.context.getString(R.string.unsupported_set_feature));
        }

        ((Buffer) buffer).rewind();
        // The rewind just above lets the native side read from index 0, even from a caller's
        // ByteBuffer whose position was left at its end after filling. Unlike readFeature, any
        // nonzero status throws here.
        int error = setfeature(m_handle, feature.getFeatureId(), buffer, length);
        if (error != 0) {
            throw new SeekPipelineException(this.getClass(), camera.context.getString(R.string.set_feature_failed),
                    error);
        }
    }

    private int getFrameWidth(FrameType type) {
        Feature feature;

        switch (type) {
        case COLOR:
            feature = Feature.COLOR_FRAME_WIDTH;
            break;
        case FILTERED:
            feature = Feature.FILTERED_FRAME_WIDTH;
            break;
        case THERM:
            feature = Feature.THERM_FRAME_WIDTH;
            break;
        default:
            return 0;
        }

        return getFeatureValue(feature);
    }

}
