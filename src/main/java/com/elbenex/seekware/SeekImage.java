package com.elbenex.seekware;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A frame of thermal data coming from the camera. SeekImage object provides access to both data and picture representations of the frame.
 */
public class SeekImage implements SeekCamera.ColorPaletteChangedListener {

    /**
     * One byte per pixel, each an index into a 256-entry color LUT. It stays null until the first
     * updateFrame. colorizeAll needs it set.
     */
    ByteBuffer processedData;
    int colorsUsed;
    SeekCamera camera;
    Thermography thermography;
    ByteBuffer thermalBuffer;
    ByteBuffer filteredBuffer;
    ByteBuffer colorBuffer;
    private Bitmap colorBitmap;

    SeekImage(SeekCamera camera, boolean filteredBuffer, boolean thermographyBuffer, boolean colorBuffer) {
        this.camera = camera;
        // Registered so a palette change recolors this image through onColorLutChanged.
        camera.addColorPaletteChangedListener(this);
        thermography = new Thermography(camera, thermographyBuffer);

        // Buffers and the bitmap are only allocated once the camera is at least OPENED. Before
        // that they stay null, and updateFrame and setThermalData cannot be used.
        if (camera.getCurrentState().isAtLeast(Camera.State.OPENED)) {
            if (filteredBuffer) {
                this.filteredBuffer = SeekUtility.allocateByteBuffer(camera.imageProcessing.getFilteredBufferSize());
            }
            if (colorBuffer) {
                this.colorBuffer = SeekUtility.allocateByteBuffer(camera.imageProcessing.getColorBufferSize());
            }

            SeekCamera.Characteristics characteristics = camera.characteristics;
            this.colorBitmap = Bitmap.createBitmap(characteristics.width, characteristics.height, Bitmap.Config.ARGB_8888);
            this.thermalBuffer = SeekUtility.allocateByteBuffer(camera.imageProcessing.getThermalBufferSize());
        }
    }

    /**
     * Builds the color Bitmap from the processed data and color-map
     *
     * @param processedData ByteBuffer of grayscale data to convert
     * @param cmap          ByteBuffer of the color-map to use
     * @param width         int the image width
     * @param height        int the image height
     *
     * @return the Bitmap with the color-map applied
     */
    static Bitmap buildColorBitmap(ByteBuffer processedData, ByteBuffer cmap, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        // If either buffer is null, the result is a blank bitmap of the requested size.
        if (cmap != null && processedData != null) {
            ((Buffer) cmap).rewind();
            ((Buffer) processedData).rewind();

            // 4 bytes per ARGB pixel, so cmap must hold 256 * 4 = 1024 bytes. The largest offset
            // read is 255 * 4 = 1020.
            int colorSize = 4;

            ByteBuffer colorData = SeekUtility.allocateByteBuffer(width * height * colorSize);
            for (int index = 0; index < width * height; index++) {

                // convert each value to a color integer
                int cmapIndex = (processedData.get(index) & 0xFF) * colorSize;
                int rgb = cmap.getInt(cmapIndex);

                // The relative put advances colorData to width * height * 4, hence the rewind
                // before copyPixelsFromBuffer reads from the position.
                colorData.putInt(rgb);
            }

            ((Buffer) colorData).rewind();
            bitmap.copyPixelsFromBuffer(colorData);
        }

        return bitmap;
    }

    /**
     * Updates the contents of the SeekImage object
     */
    void updateFrame() {
        ((Buffer) colorBuffer).rewind();

        SeekCamera.Characteristics characteristics = camera.characteristics;
        // A new bitmap every frame, so bitmaps returned earlier keep their old pixels.
        colorBitmap = Bitmap.createBitmap(characteristics.width, characteristics.height, Bitmap.Config.ARGB_8888);

        // colorBuffer was rewound at the start because the copy reads from its current position.
        // It must hold width * height * 4 bytes.
        colorBitmap.copyPixelsFromBuffer(colorBuffer);

        // Linear AGC spreads data over all 256 levels. Other modes ask the native side how many
        // levels were used.
        colorsUsed = (camera.characteristics.agcMode == SeekCamera.AGCMode.LINEAR ? 256 : camera.imageProcessing.getAgcColorsUsed());

        // Stored for later colorize calls, which rebuild the bitmap from this data.
        processedData = camera.imageProcessing.getProcessedData();

        thermography.updateSpots();
    }

    /**
     * populates the thermal buffer with data
     *
     * @param buffer the data to copy into the thermal buffer
     */
    void setThermalData(byte[] buffer) {
        ((Buffer) thermalBuffer).clear();
        // clear resets the position to 0. An array longer than the raw buffer's capacity (raw
        // width * height * 2) throws BufferOverflowException.
        thermalBuffer.put(buffer);
    }

    /**
     * Colorize the Bitmap with the specified color map
     *
     * @param colorPalette Color Palette coloring to colorize subsequent Bitmaps with
     *
     * @see #getColorBitmap()
     * @see #getRotatedColorBitmap(boolean)
     * @see #colorizeAll(List)
     * @see #colorize(ByteBuffer)
     */
    public void colorize(SeekCamera.ColorPalette colorPalette) {
        ByteBuffer processedData = this.processedData;
        ByteBuffer colorMap = camera.getColorPaletteData(colorPalette);

        SeekCamera.Characteristics characteristics = camera.characteristics;
        this.colorBitmap = buildColorBitmap(processedData, colorMap, characteristics.width, characteristics.height);
    }

    /**
     * Colorize the Bitmap with the specified color map
     *
     * @param lut User created lut for the colorize to use in processing the colorized Bitmap
     *
     * @see #colorize(SeekCamera.ColorPalette)
     * @see #colorizeAll(List)
     */
    public void colorize(ByteBuffer lut) {
        ByteBuffer processedData = this.processedData;
        SeekCamera.Characteristics characteristics = camera.characteristics;
        colorBitmap = buildColorBitmap(processedData, lut, characteristics.width, characteristics.height);
    }

    /**
     * Colorize the Bitmap with all specified color palettes and return an array of the resulting Bitmaps
     *
     * @param colorPalettes
     *            Color Palettes coloring to colorize subsequent Bitmaps with
     * @return Returns an array of the resulting Bitmaps
     */
    public Bitmap[] colorizeAll(List<SeekCamera.ColorPalette> colorPalettes) {

        // One bitmap per requested palette. An empty list returns an empty array.
        Bitmap[] bitmaps = new Bitmap[colorPalettes.size()];

        ByteBuffer[] palettes = new ByteBuffer[colorPalettes.size()];
        ByteBuffer[] byteBitmaps = new ByteBuffer[colorPalettes.size()];
        SeekCamera.Characteristics characteristics = camera.characteristics;
        int width = characteristics.width;
        int height = characteristics.height;

        for (int p = 0; p < colorPalettes.size(); p++) {
            bitmaps[p] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            byteBitmaps[p] = SeekUtility.allocateByteBuffer(width * height * 4);
            palettes[p] = camera.getColorPaletteData(colorPalettes.get(p));
        }

        ((Buffer) processedData).rewind();

        int index = 0;
        while (index < (width * height)) {

            // The LUT offset is computed once per pixel and reused for every palette.
            int cp = (processedData.get(index) & 0xFF) * 4;

            for (int c = 0; c < colorPalettes.size(); c++) {
                // A palette without data is skipped, leaving its bitmap unfilled.
                if (palettes[c] == null)
                    continue;

                int color = palettes[c].getInt(cp);

                byteBitmaps[c].putInt(color);
            }
            index++;
        }

        for (int p = 0; p < colorPalettes.size(); p++) {
            if (byteBitmaps[p] == null)
                continue;
            ((Buffer) byteBitmaps[p]).rewind();
            bitmaps[p].copyPixelsFromBuffer(byteBitmaps[p]);
        }

        return bitmaps;
    }

    /**
     * Gets the color Bitmap in the sensor orientation
     *
     * @return the color Bitmap in the sensor orientation
     */
    public Bitmap getColorBitmap() {
        return colorBitmap;
    }

    /**
     * Get the number of colors of data represented in the Bitmap
     *
     * @return Returns the number of colors of data represented in the Bitmap
     */
    public int getColorsUsed() {
        return colorsUsed;
    }

    /**
     * gets the filtered buffer as a ByteBuffer
     */
    public ByteBuffer getFilteredBuffer() {
        return filteredBuffer;
    }

    /**
     * Returns the processed byte data to apply a custom color lut to
     *
     * @return ByteBuffer with the processed data
     */
    public ByteBuffer getProcessedData() {
        return processedData;
    }

    /**
     * Rotates the color Bitmap to the device's natural orientation
     *
     * @param useSensor if true, rotates to sensor orientation
     * @return Returns a copy of the color Bitmap
     */
    public Bitmap getRotatedColorBitmap(boolean useSensor) {
        int rotation;

        if (useSensor) {
            rotation = camera.characteristics.sensorOrientation;
        } else {
            // E.g. sensor orientation 90 gives 0, and 0 gives 90.
            rotation = 90 - camera.characteristics.sensorOrientation;
        }

        return SeekUtility.rotateBitmap(colorBitmap, rotation);
    }

    /**
     * gets the SeekCamera object associated with this frame of data
     */
    public SeekCamera getSeekCamera() {
        return camera;
    }

    /**
     * returns the thermography object associated with this SeekImage
     *
     * @return thermography object
     */
    public Thermography getThermography() {
        return thermography;
    }

    @Override
    public void onColorLutChanged(SeekCamera camera, SeekCamera.ColorPalette lut) {
        // Rebuilds colorBitmap from the current processedData with the new palette.
        colorize(lut);
    }
}
