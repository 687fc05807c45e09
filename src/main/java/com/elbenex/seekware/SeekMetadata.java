/*
 * Stores and restores thermal-image metadata through a photo's EXIF tags. writeThermalData packs
 * camera settings, thermography and overlay state into a JSON text in the image-description tag,
 * and writeLocation writes the GPS tags. fromUri reads both back, rebuilds the pixel data through
 * loadImage from ".raw" files that share the image's base name, and wraps the result in an
 * immutable SeekMetadata. The JSON keys written by writeThermalData and read by fromUri must stay
 * identical, or loading fails with a JSONException. Loading also changes the global Thermography
 * temperature unit.
 */
package com.elbenex.seekware;

import android.content.Context;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * When loading saved images using {@link SeekMetadata#fromUri(Uri uri, Context context, SeekOverlay
 * overlay)}, a SeekMetadata object is returned, which contains all meta data for the
 * saved image.
 */
@SuppressWarnings("WeakerAccess")
public class SeekMetadata {
    private static final String TAG = SeekMetadata.class.getSimpleName();

    /**
     * orientation of the image
     */
    public final int correctedOrientation;

    /**
     * The width of the image in pixels
     */
    public final int cameraWidth;

    /**
     * The height of the image in pixels
     */
    public final int cameraHeight;

    /**
     * The emissivity
     */
    public final float emissivity;

    /**
     * The background temperature
     */
    public final SeekUtility.Temperature backgroundTemperature;

    /**
     * The longitude of the image
     */
    public final double longitude;

    /**
     * The latitude of the image
     */
    public final double latitude;

    /**
     * The camera model of the camera that took this image
     */
    public final @Nullable String cameraModel;

    /**
     * The SeekImage
     */
    public final SeekImage seekImage;

    /**
     * Only filled when fromUri is given an overlay whose pipMode is nonzero and the bitmap loads;
     * it is then rotated 270 degrees, otherwise it is null.
     */
    public final @Nullable Bitmap visibleImage;

    /**
     * Only fromUri creates instances, so every field reflects what was parsed from one image's
     * EXIF data.
     */
    private SeekMetadata(SeekImage seekImage, int correctedOrientation, int cameraWidth, int cameraHeight,
                         float emissivity, SeekUtility.Temperature backgroundTemperature, double latitude, double longitude,
                         @Nullable String cameraModel, @Nullable Bitmap visibleImage) {
        this.correctedOrientation = correctedOrientation;
        this.cameraWidth = cameraWidth;
        this.cameraHeight = cameraHeight;
        this.emissivity = emissivity;
        this.backgroundTemperature = backgroundTemperature;
        this.longitude = longitude;
        this.latitude = latitude;
        this.cameraModel = cameraModel;
        this.seekImage = seekImage;
        this.visibleImage = visibleImage;
    }


    /**
     * Builds a fresh SeekCamera whose characteristics are overwritten with the saved size and
     * orientation, so the image is shaped like the one that was captured rather than like the
     * current device. The processed data comes from "<base>.raw" next to the image. Palettes whose
     * name contains "USER" are colorized from "<base>_COLOR_PALETTE.raw", and the others from the
     * camera's palette. Any IOException while reading these files makes it return null.
     */
    static @Nullable SeekImage loadImage(Uri uri, Context context, int cameraWidth, int cameraHeight, int cameraOrientation, int colorsUsed, SeekCamera.ColorPalette colorPalette) {
        SeekCamera camera = new SeekCamera(context);
        SeekCamera.Characteristics characteristics = camera.characteristics;
        characteristics.height = cameraHeight;
        characteristics.width = cameraWidth;
        characteristics.sensorOrientation = cameraOrientation;
        camera.setColorPalette(colorPalette);

        SeekImage image = new SeekImage(camera, false, true, true);
        image.thermography = Thermography.loadFromUri(camera, uri, context);
        image.colorsUsed = colorsUsed;

        String filename = FilenameUtils.getBaseName(SeekUtility.getUriFilename(uri, context));
        try {
            image.processedData = SeekUtility.byteBufferFromFile(filename + ".raw", context);
            if(colorPalette.name().contains("USER")){
                image.colorize(SeekUtility.byteBufferFromFile(filename + "_COLOR_PALETTE.raw", context));
            }else {
                image.colorize(camera.getColorPalette());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return image;
    }

    static void writeLocation(@NonNull ExifInterface ei, @Nullable Location location) {
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();

            // The absolute value is converted because the sign is carried separately by the N/S
            // and E/W reference tags. FORMAT_SECONDS yields "degrees:minutes:seconds", so the
            // split gives three parts. For latitude -33.8688 this is "33:52:7.68", written as
            // "33/1,52/1,7680/1000" with reference "S". A comma in the seconds is turned into a
            // dot before parsing so that decimal-comma locales still parse.
            String[] locationA = Location.convert(Math.abs(latitude), Location.FORMAT_SECONDS).split(":");
            String[] locationB = Location.convert(Math.abs(longitude), Location.FORMAT_SECONDS).split(":");

            // Degrees and minutes are written as rationals over 1 and seconds over 1000, e.g. 37.5
            // degrees gives "37/1,30/1,0/1000".
            String latString = locationA[0] + "/1," + locationA[1] + "/1," + Math.round(Double.parseDouble(locationA[2].replace(',', '.')) * 1000) + "/1000";
            String longString = locationB[0] + "/1," + locationB[1] + "/1," + Math.round(Double.parseDouble(locationB[2].replace(',', '.')) * 1000) + "/1000";

            SeekLogger.info(TAG, "Latitude: " + latString);
            SeekLogger.info(TAG, "Longitude: " + longString);

            ei.setAttribute(ExifInterface.TAG_GPS_LATITUDE, latString);
            ei.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, longString);

            // Only strictly positive values get N or E, so a coordinate of exactly 0 is tagged S
            // or W.
            ei.setAttribute(ExifInterface.TAG_GPS_LATITUDE_REF, latitude > 0 ? "N" : "S");
            ei.setAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF, longitude > 0 ? "E" : "W");

            // A failed save is only printed, so the caller cannot tell whether the GPS tags
            // reached the file.
            try {
                ei.saveAttributes();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The keys written here are the ones fromUri reads back: "resolution" as a width and height
     * array, "corrected-orientation", "emissivity", "temperature-unit", "background-temperature",
     * "color-lut", and the overlay JSON whose "color-bar" section supplies "colors-used".
     */
    static void writeThermalData(ExifInterface ei, SeekImage image, SeekOverlay visualizer) {
        try {
            SeekLogger.debug(TAG, "Encoding Thermal Data");
            JSONObject json = new JSONObject();
            json.put("temperature-unit", SeekUtility.enumNameToString(Thermography.getTemperatureUnit().name()));
            // The background temperature is converted to the current Thermography unit before
            // formatting, so it matches the "temperature-unit" stored alongside it.
            json.put("background-temperature", image.getSeekCamera().getBackgroundTemperature().setUnit(Thermography.getTemperatureUnit()).toShortString());
            json.put("emissivity", image.getSeekCamera().getEmissivity());
            json.put("color-lut", image.getSeekCamera().getColorPalette().name());
            int[] resolution = {image.getSeekCamera().getCharacteristics().getWidth(), image.getSeekCamera().getCharacteristics().getHeight()};
            json.put("resolution", new JSONArray(resolution));
            json.put("corrected-orientation", image.getSeekCamera().getCharacteristics().getCorrectedOrientation());

            json.put("thermography", image.getThermography().toJSON());
            json.put("seekoverlay", visualizer.toJSON());

            // The JSON is pretty-printed with an indent of 4, so it contains newlines. fromUri
            // turns each '?' back into a newline before parsing.
            String exifJson = json.toString(4);
            SeekLogger.info(TAG, exifJson);

            ei.setAttribute(ExifInterface.TAG_COPYRIGHT, "Example Imaging Co.");
            ei.setAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION, exifJson);
            // fromUri reads this model tag back as cameraModel.
            ei.setAttribute(ExifInterface.TAG_MODEL, image.getSeekCamera().getCharacteristics().getModelNumber());

            ei.saveAttributes();
            SeekLogger.debug(TAG, "Encoded Thermal Data");
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Load a thermal image from the file system. The thermal data is read from the image's exif data.
     * Sets the {@link Thermography} temperature unit.
     *
     * @param file URI of the image.
     * @param context launching context
     * @param overlay overlay to load the saved overlay settings into, may be null.
     * @return Metadata of the image, or null if it cannot be read.
     */
    public static @Nullable SeekMetadata fromUri(Uri file, Context context, @Nullable SeekOverlay overlay) {
        // The try-with-resources closes the stream on every path. A null stream or a missing
        // description tag falls through to the final return null.
        try (InputStream stream = context.getContentResolver().openInputStream(file)) {
            if(stream != null) {
                ExifInterface ei = new ExifInterface(stream);

                String jsonText = ei.getAttribute(ExifInterface.TAG_IMAGE_DESCRIPTION);
                if (jsonText != null) {
                    try {
                        jsonText = jsonText.replace("?", "\n");
                        JSONObject json = new JSONObject(jsonText);

                        JSONArray resolution = json.getJSONArray("resolution");
                        int cameraWidth = resolution.getInt(0);
                        int cameraHeight = resolution.getInt(1);
                        float emissivity = (float) json.getDouble("emissivity");
                        int correctedOrientation = json.getInt("corrected-orientation");

                        // This sets the shared temperature unit before the rest is parsed. If a
                        // later step throws, the unit stays changed even though null is returned.
                        Thermography.setTemperatureUnit(SeekUtility.Temperature.Unit.valueOf(SeekUtility.stringToEnumName(json.getString("temperature-unit"))));
                        SeekUtility.Temperature ambientTemperature = SeekUtility.Temperature.fromShortString(json.getString("background-temperature"));

                        // NaN marks "no location" when the EXIF data has no GPS tags.
                        double latitude = Double.NaN;
                        double longitude = Double.NaN;
                        double[] attributes = ei.getLatLong();
                        if (attributes != null) {
                            latitude = attributes[0];
                            longitude = attributes[1];
                        }

                        JSONObject seekoverlay = json.getJSONObject("seekoverlay");

                        SeekCamera.ColorPalette colorPalette = SeekCamera.ColorPalette.valueOf(json.getString("color-lut"));
                        SeekImage image = loadImage(file, context, cameraWidth, cameraHeight, correctedOrientation, seekoverlay.getJSONObject("color-bar").getInt("colors-used"), colorPalette);
                        // The image is handed to the overlay before loadFromJSON so that the color
                        // bar is bound to the image's camera palette when its saved settings are
                        // applied. If loadImage returned null, the overlay is left untouched and
                        // the metadata is still returned with a null seekImage.
                        if (overlay != null && image != null) {
                            overlay.setSeekImage(image);
                            overlay.loadFromJSON(seekoverlay);
                        }

                        String modelName = ei.getAttribute(ExifInterface.TAG_MODEL);

                        Bitmap visible = null;
                        if(overlay != null && overlay.pipMode != 0) {
                            visible = SeekUtility.fromFile(context, SeekUtility.getUriFilename(file, context));
                            if(visible != null)
                                visible = SeekUtility.rotateBitmap(visible, 270.0F);
                        }
                        stream.close();

                        return new SeekMetadata(image, correctedOrientation, cameraWidth, cameraHeight, emissivity, ambientTemperature, latitude, longitude, modelName, visible);
                    } catch (ArrayIndexOutOfBoundsException | JSONException e) {
                        e.printStackTrace();
                        return null;
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    static class Keys {

    }
}
