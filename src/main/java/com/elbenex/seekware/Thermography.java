/*
 * Holds one thermal frame's per-pixel temperatures and the measurement spots drawn over it, and
 * saves or restores both. Data stores the frame in a row-major buffer as unsigned 16-bit codes or
 * floats, and each Spot is a rectangle in sensor pixels that reads its temperatures from that
 * Data. updateSpots refreshes the center, min and max spots from a 28-byte result buffer, while
 * areas and user spot points are added, moved, resized and hit-tested through two lists. toJSON
 * and loadFromJSON round-trip the spots, and loadFromExif rebuilds an instance from a JSON image
 * description plus a raw pixel file. The temperature unit is one static setting shared by all
 * instances.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Size;
import android.view.MotionEvent;

import androidx.core.math.MathUtils;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Thermography {
    /**
     * Smallest width and height, in sensor pixels, that resize lets an area shrink to.
     */
    protected static final int DEFAULT_AREA_MIN_WIDTH = 50;
    protected static final int DEFAULT_AREA_MIN_HEIGHT = 50;
    /**
     * Diameters in sensor pixels given to user spot points, the center spot and the min and max
     * spots when they are created.
     */
    public static final int SPOT_DIAMETER = 4;
    public static final int CENTER_SPOT_DIAMETER = 6;
    public static final int MIN_MAX_SPOT_DIAMETER = 5;
    public static final int THERMOGRAPHY_OFFSET = 40;
    /**
     * Element encoding of Data's buffer: FLOAT takes 4 bytes per pixel, and U16 takes 2 bytes and
     * is decoded with shortToFloatTemperature.
     */
    enum Type {
        FLOAT,
        U16
    }

    static final Type defaultType = Type.U16;

    private static final String TAG = Thermography.class.getSimpleName();

    /**
     * Shared by all instances; Data and Spot attach the value current at the moment of each call
     * to the temperatures they return, so a change affects only later reads.
     */
    private static SeekUtility.Temperature.Unit temperatureUnit = SeekUtility.Temperature.Unit.CELSIUS;

    private final SeekCamera seekCamera;
    /**
     * A 28-byte block that updateSpots decodes: the ints at bytes 0 and 4 are the min point, the
     * ints at 8 and 12 the max point, and the floats at 16, 20 and 24 the min, max and center
     * temperatures.
     */
    ByteBuffer buffer;

    /**
     * Copy-on-write lists, so iterating one, as getAllSpots and getTouchedArea do, works on a
     * snapshot even if spots are added or removed meanwhile; getAreas and getSpotPoints hand out
     * these live lists.
     */
    private final CopyOnWriteArrayList<Spot> spotPoints;
    private final CopyOnWriteArrayList<Spot> areas;

    Type type;

    private final Data thermalData;

    /**
     * Null until the first updateSpots call, or until a loadFromJSON whose data contains these
     * types; getAllSpots adds them as they are, so call it after one of those has run.
     */
    private Spot centerSpot;
    private Spot minSpot;
    private Spot maxSpot;

    /**
     * Caps checked only when adding. Lowering them with the setters does not remove spots already
     * in the lists, and loadFromJSON does not check them.
     */
    private int maxAreas = 3;
    private int maxSpots = 5;

    Thermography(SeekCamera seekCamera, boolean exposed) {
        this(seekCamera, exposed, defaultType);
    }

    Thermography(SeekCamera seekCamera, boolean exposed, Type type) {
        this.seekCamera = seekCamera;
        this.type = type;
        spotPoints = new CopyOnWriteArrayList<>();
        areas = new CopyOnWriteArrayList<>();

        buffer = SeekUtility.allocateByteBuffer(7 * 4);
        // Data is sized from the camera's sensor resolution, not from any file loaded later.
        thermalData = new Data(type, seekCamera.characteristics.width, seekCamera.characteristics.height, exposed);
    }

    /**
     * Returns null when the stream cannot be opened or reading fails. The pixel file is the
     * image's base name plus "_THERMOGRAPHY.raw", so "IMG_01.jpg" looks for
     * "IMG_01_THERMOGRAPHY.raw", matching the "_THERMOGRAPHY" suffix that saveRawFiles uses.
     */
    static Thermography loadFromUri(SeekCamera seekCamera, Uri uri, Context context) {
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {
            if (inputStream != null) {
                String rawFilename = FilenameUtils.getBaseName(SeekUtility.getUriFilename(uri, context)) + "_THERMOGRAPHY.raw";
                ExifInterface exifInterface = new ExifInterface(inputStream);
                return Thermography.loadFromExif(seekCamera, rawFilename, exifInterface, context);
            }
        } catch (IOException | ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Expects the EXIF image description to be JSON with a "thermography" object of spots and a
     * "resolution" array, and strips every '?' before parsing. The result is always an exposed U16
     * instance whose pixel buffer is replaced by the raw file's bytes; spots share that Data
     * object, so they read the loaded pixels. Returns null if the description is absent or if
     * reading or parsing throws.
     */
    static Thermography loadFromExif(SeekCamera seekCamera, String rawFilename, ExifInterface exifInterface, Context context) {
        try {
            String imageDescription = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
            if (imageDescription != null) {
                imageDescription = imageDescription.replace("?","");
                SeekLogger.info(TAG, imageDescription);
                JSONObject imageDescriptionJSON = new JSONObject(imageDescription);
                JSONObject thermographyData = imageDescriptionJSON.getJSONObject("thermography");
                JSONArray resolution = imageDescriptionJSON.getJSONArray("resolution");
                int width = resolution.getInt(0);
                int height = resolution.getInt(1);

                Thermography thermography = new Thermography(seekCamera, true, Type.U16);
                thermography.thermalData.buffer = SeekUtility.byteBufferFromFile(rawFilename, context);
                thermography.loadFromJSON(thermographyData);

                return thermography;
            }
        } catch (IOException | ArrayIndexOutOfBoundsException | JSONException  e) {
            e.printStackTrace();
        }

        SeekLogger.error(TAG, "Image Description Null");
        return null;
    }

    /**
     * Encodes degrees as a count of 1/64-degree steps above -40: 25.0 gives (25 + 40) * 64 = 4160,
     * and -40 gives 0. The cast truncates toward zero, so 25.01 also gives 4160.
     */
    public static int floatToShortTemperature(float temperature) {
        return (int) ((temperature + 40) * 64);
    }

    public static SeekUtility.Temperature.Unit getTemperatureUnit() {
        return temperatureUnit;
    }

    public static void setTemperatureUnit(SeekUtility.Temperature.Unit unit) {
        Thermography.temperatureUnit = unit;
    }

    /**
     * Inverse of floatToShortTemperature. Masking with 0xFFFF reads the short as unsigned, so 4160
     * gives 4160 / 64 - 40 = 25.0, and the largest code, 65535, gives about 983.98.
     */
    public static float shortToFloatTemperature(short temperature) {
        return ((temperature & 0xFFFF) / 64.0f) - 40;
    }

    /**
     * Writes the pixel buffer under name + "_THERMOGRAPHY". It also writes the palette bytes under
     * name + "_COLOR_PALETTE", but only when the current palette's enum name contains "USER".
     */
    void saveRawFiles(String name) {
        SeekUtility.saveByteBufferAsPrivateRaw(thermalData.buffer, name + "_THERMOGRAPHY", seekCamera.context);
        if (seekCamera.getColorPalette().name().contains("USER")) {
            SeekUtility.saveByteBufferAsPrivateRaw(seekCamera.getColorPaletteData(), name + "_COLOR_PALETTE", seekCamera.context);
        }
    }

    /**
     * Ignored without error once maxAreas areas exist. The position is the area's center, and the
     * size is its full width and height in sensor pixels.
     */
    public void addArea(Point position, Size size) {
        if (areas.size() < maxAreas) {
            Spot area = new Spot(Spot.Type.AREA, size, position, getThermalData());
            areas.add(area);
        }
    }

    /**
     * The bounds include width and height, so on a 320-wide sensor x = 320 is accepted and x = 321
     * throws. The check runs before the cap, so an out-of-range point throws even when maxSpots is
     * reached. The detection offset widens only the hit rectangle: with an offset of 10, a 4-pixel
     * spot gets a 14-pixel rect while getSize still reports 4.
     */
    public void addSpotPoint(Point position, int dectectionOffset) {
        if (seekCamera != null && (position.x < 0 || position.x > seekCamera.characteristics.width || position.y < 0 || position.y > seekCamera.characteristics.height)) {
            throw new IllegalArgumentException("Trying to add invalid spot point");
        }

        if (spotPoints.size() < maxSpots) {
            Spot spotPoint = new Spot(Spot.Type.SPOT, new Size(SPOT_DIAMETER, SPOT_DIAMETER), position, getThermalData(), dectectionOffset);
            spotPoints.add(spotPoint);
        }
    }


    /**
     * On the first call, or if loadFromJSON left one of the three unset, all three fixed spots are
     * rebuilt: the center at the sensor midpoint, and min and max at the buffer's points. Later
     * calls keep the center's position and move only min and max.
     */
    void updateSpots() {
        Point max;
        Point min;
        min = new Point(buffer.getInt(0), buffer.getInt(4));
        max = new Point(buffer.getInt(8), buffer.getInt(12));

        SeekUtility.Temperature minTemperature = new SeekUtility.Temperature(buffer.getFloat(16));
        SeekUtility.Temperature maxTemperature = new SeekUtility.Temperature(buffer.getFloat(20));
        SeekUtility.Temperature spotTemperature = new SeekUtility.Temperature(buffer.getFloat(24));

        if (centerSpot == null || minSpot == null || maxSpot == null) {
            centerSpot = new Spot(Spot.Type.CENTER, new Size(CENTER_SPOT_DIAMETER, CENTER_SPOT_DIAMETER), new Point(seekCamera.characteristics.getWidth() / 2, seekCamera.characteristics.getHeight() / 2), getThermalData());
            minSpot = new Spot(Spot.Type.MIN, new Size(MIN_MAX_SPOT_DIAMETER, MIN_MAX_SPOT_DIAMETER), min, getThermalData());
            maxSpot = new Spot(Spot.Type.MAX, new Size(MIN_MAX_SPOT_DIAMETER, MIN_MAX_SPOT_DIAMETER), max, getThermalData());
            centerSpot.temperature = spotTemperature;
            minSpot.temperature = minTemperature;
            maxSpot.temperature = maxTemperature;
        } else {
            minSpot.setCenter(min);
            maxSpot.setCenter(max);
            centerSpot.temperature = spotTemperature;

            // In linear AGC with a range mode other than AUTO, the min and max markers still
            // follow the buffer's points, but their temperatures show the camera's range limits.
            // MANUAL uses both lock values, MIN_LOCKED uses the minimum lock with the active
            // maximum, and MAX_LOCKED does the reverse.
            if(seekCamera.getLinearMinMaxMode() != null && seekCamera.getLinearMinMaxMode() != SeekCamera.LinearMinMaxMode.AUTO && seekCamera.characteristics.agcMode == SeekCamera.AGCMode.LINEAR) {
                switch (seekCamera.getLinearMinMaxMode()) {
                    case MANUAL -> {
                        maxSpot.temperature = seekCamera.getLinearMaxLockValue();
                        minSpot.temperature = seekCamera.getLinearMinLockValue();
                    }
                    case MIN_LOCKED -> {
                        maxSpot.temperature = seekCamera.getLinearActiveMaxValue();
                        minSpot.temperature = seekCamera.getLinearMinLockValue();
                    }
                    case MAX_LOCKED -> {
                        maxSpot.temperature = seekCamera.getLinearMaxLockValue();
                        minSpot.temperature = seekCamera.getLinearActiveMinValue();
                    }
                }
            } else {
                minSpot.temperature = minTemperature;
                maxSpot.temperature = maxTemperature;
            }
        }
    }

    /**
     * The order is fixed: center, min, max, then areas, then spot points. toJSON numbers spots in
     * this order, while loadFromJSON places them by type, so the order need not survive a round
     * trip.
     */
    public List<Spot> getAllSpots() {
        List<Spot> all = new ArrayList<>();
        all.add(centerSpot);
        all.add(minSpot);
        all.add(maxSpot);
        all.addAll(areas);
        all.addAll(spotPoints);

        return all;
    }

    public List<Spot> getAreas() {
        return areas;
    }

    public Spot getCenterSpot() {
        return centerSpot;
    }

    /**
     * \deprecated see {@link Thermography.Data#getBuffer()}
     * @return /deprecated see {@link Thermography.Data#getBuffer()}
     */
    @Deprecated
    public ByteBuffer getData() {
        return thermalData.getBuffer();
    }

    /**
     * Getter
     * @return maximum amount of defined areas
     */
    public int getMaxAreas() {
        return maxAreas;
    }

    /**
     * \deprecated see {@link Thermography.Spot#getCenter()}
     * @return /deprecated see {@link Thermography.Spot#getCenter()}
     */
    @Deprecated
    public Point getMaxPoint() {
        return getMaxSpot().getCenter();
    }

    public Spot getMaxSpot() {
        return maxSpot;
    }

    /**
     * Getter
     * @return maximum amount of defined spot points
     */
    public int getMaxSpots() {
        return maxSpots;
    }

    /**
     * \deprecated see {@link Thermography.Spot#getTemperature()}
     * @return /deprecated see {@link Thermography.Spot#getTemperature()}
     */
    @Deprecated
    public SeekUtility.Temperature getMaxTemp() {
        return getMaxSpot().getTemperature();
    }

    /**
     * \deprecated see {@link Thermography.Spot#getCenter()}
     * @return /deprecated see {@link Thermography.Spot#getCenter()}
     */
    @Deprecated
    public Point getMinPoint() {
        return getMinSpot().getCenter();
    }

    public Spot getMinSpot() {
        return minSpot;
    }

    /**
     * \deprecated see {@link Thermography.Spot#getTemperature()}
     * @return /deprecated see {@link Thermography.Spot#getTemperature()}
     */
    @Deprecated
    public SeekUtility.Temperature getMinTemp() {
        return getMinSpot().getTemperature();
    }

    public SeekCamera getSeekCamera() {
        return seekCamera;
    }

    public List<Spot> getSpotPoints() {
        return spotPoints;
    }

    /**
     * \deprecated see {@link Thermography.Spot#getTemperature()}
     * @return /deprecated see {@link Thermography.Spot#getTemperature()}
     */
    @Deprecated
    public SeekUtility.Temperature getSpotTemp() {
        return getCenterSpot().getTemperature();
    }

    public Data getThermalData() {
        return thermalData;
    }

    /**
     * Converts the touch to sensor coordinates through the camera characteristics, then returns
     * the most recently added area whose rect contains that point, or null. Rect.contains excludes
     * the right and bottom edges.
     */
    public Spot getTouchedArea(MotionEvent ev, Size screenSize) {
        Point eventPoint      = new Point((int) ev.getX(), (int) ev.getY());
        Point relativePoint   = seekCamera.characteristics.convertScreenToSensorPoint(eventPoint, screenSize);

        for (int i = areas.size() - 1; i >= 0; i--) { // Check the last added (topmost) area first
            Spot area = areas.get(i);
            if (area.contains(relativePoint)) {
                return area;
            }
        }
        return null;
    }

    /**
     * Same lookup for spot points. Their rects include the detection offset, so a touch a few
     * pixels outside a small spot can still hit it.
     */
    public Spot getTouchedSpotPoint(MotionEvent ev, Size screenSize) {
        Point eventPoint      = new Point((int) ev.getX(), (int) ev.getY());
        Point relativePoint   = seekCamera.characteristics.convertScreenToSensorPoint(eventPoint, screenSize);

        for (int i = spotPoints.size() - 1; i >= 0; i--) { // Check the last added (topmost) spot point first
            Spot spotPoint = spotPoints.get(i);
            if (spotPoint.contains(relativePoint)) {
                return spotPoint;
            }
        }
        return null;
    }

    /**
     * Reads the keys "spot-0" to "spot-(count-1)". Each spot goes to the slot for its type, so a
     * later CENTER, MIN or MAX replaces an earlier one, while areas and spot points are appended.
     * A JSON error stops the loop but keeps the spots already loaded.
     */
    public void loadFromJSON(JSONObject thermographyData) {
        try {
            int size = thermographyData.getInt("count");
            for (int i = 0; i < size; i++) {
                JSONObject spotInfo = thermographyData.getJSONObject("spot-" + i);
                Spot spot = Spot.fromJSON(spotInfo, getThermalData());
                switch (spot.getType()) {
                    case CENTER -> centerSpot = spot;
                    case SPOT -> spotPoints.add(spot);
                    case AREA -> areas.add(spot);
                    case MIN -> minSpot = spot;
                    case MAX -> maxSpot = spot;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    /**
     * Spot does not override equals, so removal matches only the same object, such as one returned
     * by getTouchedArea.
     */
    public boolean removeArea(Spot area) {
        return areas.remove(area);
    }

    public boolean removeSpotPoint(Spot point) {
        return spotPoints.remove(point);
    }

    /**
     * Setter
     * @param maxAreas sets maximum amount of defined areas
     */
    public void setMaxAreas(int maxAreas) {
        this.maxAreas = maxAreas;
    }

    /**
     * Setter
     * @param maxSpots sets maximum amount of defined spot points
     */
    public void setMaxSpots(int maxSpots) {
        this.maxSpots = maxSpots;
    }

    /**
     * Writes "count" and one "spot-i" entry per spot, in getAllSpots order; loadFromJSON reads
     * this layout back. Returns null if a put throws.
     */
    public JSONObject toJSON() {
        JSONObject thermographyData = new JSONObject();
        try {
            thermographyData.put("count", getAllSpots().size());
            int i = 0;
            for (Spot spot : getAllSpots()) {
                thermographyData.put("spot-" + i++, spot.toJSON());
            }

            return thermographyData;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Per-pixel temperatures of one frame, stored row-major with 2 or 4 bytes per pixel depending
     * on type.
     */
    public static class Data {
        int width;
        int height;
        Type type;
        private ByteBuffer buffer;
        /**
         * Controls only what getBuffer returns; internal reads such as getTemperature use the
         * buffer either way.
         */
        private final boolean exposed;

        Data(Type type, int width, int height, boolean exposed) {
            int sizeOfType = 0;
            switch (type) {
                case U16 -> sizeOfType = 2;
                case FLOAT -> sizeOfType = 4;
            }
            // A 320x240 U16 frame needs 320 * 240 * 2 = 153600 bytes.
            this.buffer = SeekUtility.allocateByteBuffer(width*height*sizeOfType);
            this.width = width;
            this.height = height;
            this.type = type;
            this.exposed = exposed;
        }

        /**
         * Row-major element index: with width 320, pixel (5, 2) is element 645, which is byte 1290
         * for U16 or byte 2580 for FLOAT.
         */
        private int toIndex(int x, int y) {
            return x + (y*width);
        }

        /**
         * Mean of every pixel, summed in a float; a 0 by 0 frame divides 0 by 0 and yields NaN.
         */
        public SeekUtility.Temperature getAverageTemperature() {
            float sum = 0;
            for(int x = 0; x < width; x++) {
                for(int y = 0; y < height; y++) {
                    sum += getTemperature(x, y).getValue();
                }
            }

            return new SeekUtility.Temperature(sum/(width*height)).setUnit(temperatureUnit);
        }

        /**
         * Raw temperature data buffer.
         * Only available if the data is exposed.
         * @return Temperature Data, or null if not exposed
         * @see Thermography.Data#getTemperature(int, int)
         */
        public ByteBuffer getBuffer() {
            return exposed ? buffer : null;
        }

        /**
         * Coordinates must lie inside the frame; Spot.getMetrics clamps them before calling. The
         * index counts elements of the typed view, so it does not depend on the element size.
         */
        public SeekUtility.Temperature getTemperature(int x, int y) {
            int index = toIndex(x, y);
            float value;
            if(type == Type.FLOAT)
                value = buffer.asFloatBuffer().get(index);
            else
                value = shortToFloatTemperature(buffer.asShortBuffer().get(index));

            return new SeekUtility.Temperature(value).setUnit(temperatureUnit);
        }
    }

    /**
     * A rectangle in sensor pixels, plus a type that decides how its temperature is obtained and
     * whether it can move or resize. The rect includes the detection offset as padding around the
     * measured size.
     */
    public static class Spot {
        private final Data data;
        private int detectionOffset;
        private Type type;
        private Rect rect;
        /**
         * Set directly for CENTER, MIN and MAX, by updateSpots and from JSON; AREA and SPOT ignore
         * it and measure the pixels instead.
         */
        SeekUtility.Temperature temperature;

        Spot(Type type, Size size, Point center, Data thermalData) {
            this(type, size, center, thermalData, 0);
        }

        Spot(Type type, Size size, Point center, Data thermalData, int detectionOffset) {
            this.type = type;
            // Center minus half the size and half the offset, truncated to int: a 5-pixel min spot
            // at (100, 50) gets left (int) 97.5 = 97 and right (int) 102.5 = 102.
            rect = new Rect((int) (center.x - size.getWidth() / 2f - detectionOffset / 2f), (int) (center.y - size.getHeight() / 2f - detectionOffset / 2f), (int) (center.x + size.getWidth() / 2f + detectionOffset / 2f), (int) (center.y + size.getHeight() / 2f + detectionOffset / 2f));
            data = thermalData;
            this.detectionOffset = detectionOffset;
        }

        /**
         * Starts from a zero-sized CENTER placeholder at the origin, which loadFromJSON
         * overwrites; if parsing fails part way, the fields not yet read keep those placeholder
         * values.
         */
        public static Spot fromJSON(JSONObject areaInfo, Data thermalData) {
            Spot spot = new Spot(Type.CENTER, new Size(0, 0), new Point(0, 0), thermalData);
            spot.loadFromJSON(areaInfo);

            return spot;
        }

        /**
         * Uses getSize, which excludes the detection offset, with integer halves: a 6-pixel spot
         * recentered at (100, 50) spans from left 97 to right 103.
         */
        void setCenter(Point center) {
            rect = new Rect(center.x - getSize().getWidth() / 2, center.y - getSize().getHeight() / 2, center.x + getSize().getWidth() / 2, center.y + getSize().getHeight() / 2);
        }

        public boolean contains(Point center) {
            return rect.contains(center.x, center.y);
        }

        public Point getCenter() {
            return new Point(rect.centerX(), rect.centerY());
        }

        /**
         * Gets the corner point closest to input parameter {@code point}
         * @param point point to check which corner is closest to
         * @return Corner point closest to point
         */
        public Point getClosestCorner(Point point) {
            // Each axis takes the nearer edge separately, and ties go to right or bottom: for left
            // 10 and right 60, x = 35 is 25 from both and gives 60. The result can be passed as
            // oldPoint to resize.
            return new Point(Math.abs(rect.left - point.x) < Math.abs(rect.right - point.x) ? rect.left : rect.right, Math.abs(rect.top - point.y) < Math.abs(rect.bottom - point.y) ? rect.top : rect.bottom);
        }

        /**
         * Samples a block of getSize pixels, excluding the offset, around the rect center.
         * Coordinates outside the frame are clamped to the nearest edge pixel, so edge pixels can
         * be counted more than once. Returns null when there is no data or the buffer is empty.
         * With a zero size nothing is sampled, the average is 0/0 = NaN, and min and max keep
         * their starting values.
         */
        public Metrics getMetrics() {
            if (data == null || data.buffer.capacity() == 0) {
                return null;
            }

            SeekUtility.Temperature averageTemp;

            float min = Float.MAX_VALUE;
            float max = -Float.MAX_VALUE;
            float sum = 0;
            int count = 0;

            // For a 4-wide spot centered at x = 100, the columns sampled are 98 to 101.
            int widthOffset = getSize().getWidth() / 2;
            int heightOffset = getSize().getHeight() / 2;

            SeekLogger.verbose(TAG, "Size: " + getSize().getWidth() + ", " + getSize().getHeight());
            SeekLogger.verbose(TAG, "Detection offset: " + detectionOffset);

            for (int x = 0; x < getSize().getWidth(); x++) {
                for (int y = 0; y < getSize().getHeight(); y++) {
                    int newX = MathUtils.clamp(rect.centerX() - widthOffset + x, 0, data.width - 1);
                    int newY = MathUtils.clamp(rect.centerY() - heightOffset + y, 0, data.height - 1);
                    float temperature = data.getTemperature(newX, newY).getValue();

                    SeekLogger.verbose(TAG, newX + ", " + newY + " temperature: " + temperature);

                    if(temperature < min) {
                        min = temperature;
                    }

                    if(temperature > max){
                        max = temperature;
                    }

                    sum += temperature;
                    count++;
                }
            }

            averageTemp = new SeekUtility.Temperature(sum / count, temperatureUnit);

            return new Metrics(averageTemp, new SeekUtility.Temperature(min, temperatureUnit), new SeekUtility.Temperature(max, temperatureUnit));
        }

        public Rect getRect() {
            return rect;
        }

        /**
         * Measured size without the padding: a rect 14 wide with an offset of 10 reports a width
         * of 4.
         */
        public Size getSize() {
            return new Size(rect.width() - detectionOffset, rect.height() - detectionOffset);
        }

        /**
         * AREA and SPOT are measured from the pixels on every call; the other types return the
         * stored value with the current class-wide unit set.
         */
        public SeekUtility.Temperature getTemperature() {
            switch (type) {
                case AREA, SPOT -> {
                    return getMetrics().average;
                }
                default -> {
                    return temperature.setUnit(temperatureUnit);
                }
            }
        }

        public Type getType() {
            return type;
        }

        /**
         * Only user-placed AREA and SPOT can move; center, min and max positions come from
         * updateSpots.
         */
        public boolean isMovable() {
            switch (type) {
                case AREA, SPOT -> {
                    return true;
                }
            }
            return false;
        }

        public boolean isResizable() {
            switch (type) {
                case AREA -> {
                    return true;
                }
            }
            return false;
        }

        /**
         * Reads back the four keys that toJSON writes. The type string must exactly match one of
         * the names fromString accepts, and the temperature is parsed with the current class-wide
         * unit.
         */
        public void loadFromJSON(JSONObject areaInfo) {
            try {
                type = Type.fromString(areaInfo.getString("type"));
                JSONArray rectArray = areaInfo.getJSONArray("rect");
                int left = rectArray.getInt(0);
                int top = rectArray.getInt(1);
                int right = rectArray.getInt(2);
                int bottom = rectArray.getInt(3);
                this.detectionOffset = areaInfo.getInt("detection-offset");
                rect = new Rect(left, top, right, bottom);
                temperature = SeekUtility.Temperature.fromShortString(areaInfo.getString("temperature"), temperatureUnit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Clamps the new top-left corner so that the measured size stays inside the frame, then
         * offsetTo shifts the rect without changing its width or height. For example, with a frame
         * width of 320, a 100-wide area at left 250 moved by +50 stops at left 320 - 100 = 220.
         */
        public void move(int xDelta, int yDelta) {
            if (isMovable()) {
                int newClampedX = MathUtils.clamp(rect.left + xDelta, 0, data.width - getSize().getWidth());
                int newClampedY = MathUtils.clamp(rect.top + yDelta, 0, data.height - getSize().getHeight());

                rect.offsetTo(newClampedX, newClampedY);
            }
        }

        /**
         * Moves by the distance from the current rect center, so the center lands on newCenter
         * unless clamping stops it.
         */
        public void move(Point newCenter) {
            move(newCenter.x - rect.centerX(), newCenter.y - rect.centerY());
        }

        /**
         * oldPoint must exactly equal one of the rect's corners, as returned by getClosestCorner.
         * The x match picks left or right, y changes only inside that branch, and nothing happens
         * if oldPoint.x lies on neither edge. Opposite edges stay fixed, and each moved edge keeps
         * the rect inside the frame and at least DEFAULT_AREA_MIN_WIDTH by
         * DEFAULT_AREA_MIN_HEIGHT. For example, rect (10, 10, 110, 110) dragged from (110, 110) to
         * (150, 130) becomes (10, 10, 150, 130).
         */
        public void resize(Point oldPoint, Point newPoint) {
            if (isResizable()) {
                int changeX = newPoint.x - oldPoint.x;
                int changeY = newPoint.y - oldPoint.y;

                // Width and height the drag would produce, clamped between the minimum and the
                // frame size; they bound how far a moved edge may go.
                int newCurrentWidth = MathUtils.clamp(rect.width() + changeX, DEFAULT_AREA_MIN_WIDTH, data.width);
                int newCurrentHeight = MathUtils.clamp(rect.height() + changeY, DEFAULT_AREA_MIN_HEIGHT, data.height);

                if (oldPoint.x == rect.left) {
                    rect.left = MathUtils.clamp(newPoint.x, 0, Math.min(data.width - newCurrentWidth, rect.right - DEFAULT_AREA_MIN_WIDTH));

                    if (oldPoint.y == rect.top) {
                        rect.top = MathUtils.clamp(newPoint.y, 0, Math.min(data.height - newCurrentHeight, rect.bottom - DEFAULT_AREA_MIN_HEIGHT));
                    } else if (oldPoint.y == rect.bottom) {
                        rect.bottom = MathUtils.clamp(newPoint.y, Math.max(newCurrentHeight, rect.top + DEFAULT_AREA_MIN_HEIGHT), data.height);
                    }
                } else if (oldPoint.x == rect.right) {
                    rect.right = MathUtils.clamp(newPoint.x, Math.max(newCurrentWidth, rect.left + DEFAULT_AREA_MIN_WIDTH), data.width);

                    if (oldPoint.y == rect.top) {
                        rect.top = MathUtils.clamp(newPoint.y, 0, Math.min(data.height - newCurrentHeight, rect.bottom - DEFAULT_AREA_MIN_HEIGHT));
                    } else if (oldPoint.y == rect.bottom) {
                        rect.bottom = MathUtils.clamp(newPoint.y, Math.max(newCurrentHeight, rect.top + DEFAULT_AREA_MIN_HEIGHT), data.height);
                    }
                }
            }
        }

        /**
         * For AREA and SPOT, the saved temperature is the pixel average at save time. Returns null
         * if a put throws.
         */
        public JSONObject toJSON() {
            JSONObject areaInfo = new JSONObject();
            try {
                areaInfo.put("type", SeekUtility.enumNameToString(type.name()));
                areaInfo.put("rect", new JSONArray(new int[]{rect.left, rect.top, rect.right, rect.bottom}));
                areaInfo.put("detection-offset", detectionOffset);
                areaInfo.put("temperature", getTemperature().toShortString());

                return areaInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public String toString() {
            return toJSON().toString();
        }

        public enum Type {
            CENTER,
            MIN,
            MAX,
            SPOT,
            AREA;

            /**
             * Case-sensitive exact match; any other string returns null.
             */
            static Type fromString(String string) {
                switch (string) {
                    case "Center" -> {
                        return CENTER;
                    }
                    case "Min" -> {
                        return MIN;
                    }
                    case "Max" -> {
                        return MAX;
                    }
                    case "Spot" -> {
                        return SPOT;
                    }
                    case "Area" -> {
                        return AREA;
                    }
                }
                return null;
            }
        }

        /**
         * Average, minimum and maximum over the sampled block, each in the class-wide unit in
         * force when getMetrics ran.
         */
        public static class Metrics {
            public final SeekUtility.Temperature average;
            public final SeekUtility.Temperature min;
            public final SeekUtility.Temperature max;

            Metrics(SeekUtility.Temperature average, SeekUtility.Temperature min, SeekUtility.Temperature max) {
                this.average = average;
                this.min = min;
                this.max = max;
            }
        }
    }
}
