package com.elbenex.seekware;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.DisplayMetrics;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.IntBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/**
 * Class used to perform various utility-type operations incl. string formatting, unit conversions, etc.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class SeekUtility {
    private final static String logTag = SeekUtility.class.getSimpleName();

    /**
     * Private constructor to prevent class from being instantiated.
     */
    private SeekUtility() {
    }

    /**
     * Allocate a LITTLE_ENDIAN {@link ByteBuffer} for use with JNI functions.
     *
     * @param size the capacity of the desired byte buffer
     * @return allocated byte buffer
     */
    public static ByteBuffer allocateByteBuffer(int size) {
        // A direct buffer gives native code a stable address. Little-endian order fixes how
        // multi-byte values written from Java are laid out. clear() puts the position at 0 and the
        // limit at capacity.
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.clear();
        return byteBuffer;
    }

    /**
     * Allocate an {@link IntBuffer} for use with JNI functions.
     *
     * @param size the capacity of the desired integer buffer
     * @return allocated integer buffer
     */
    public static IntBuffer allocateIntBuffer(int size) {
        // size is in bytes and the IntBuffer view holds size / 4 ints. A size of 16 gives 4 ints.
        // The view inherits the little-endian order.
        IntBuffer intBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.LITTLE_ENDIAN).asIntBuffer();
        intBuffer.clear();
        return intBuffer;
    }

    /**
     * Converts Uri to Bitmap.<br>
     *
     * @param uri     reference to an image file saved to the user's phone or tablet
     * @param context your application's {@link Context}
     * @return obtained bitmap image
     */
    public static Bitmap bitmapFromUri(Uri uri, Context context) {
        Bitmap image = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor != null) {
                image = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor
                        .getFileDescriptor());
                parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    /**
     * Convenience method for readability, converts the given asset filename to a byte[] of the file's content.
     *
     * @param filename filename of the file to convert
     * @return file's content stored as a byte array
     * @throws IOException if error occurs while reading file
     */
    public static byte[] byteArrayFromFile(String filename, Context context) throws IOException {
        InputStream inputStream = context.getAssets().open(filename);
        byte[] bytes = new byte[inputStream.available()];
        inputStream.read(bytes);
        inputStream.close();
        return bytes;
    }

    /**
     * Convenience method for readability, converts the given filename to a direct {@link ByteBuffer} of the file's
     * content.
     *
     * @param fileName fileName of the file to convert
     * @return file's content in direct byte buffer form
     * @throws IOException if error occurs while reading file
     */
    public static ByteBuffer byteBufferFromFile(String fileName, Context context) throws IOException {
        FileInputStream firmwareInputStream = context.openFileInput(fileName);
        int length = firmwareInputStream.available();
        byte[] imageByteArray = new byte[length];
        firmwareInputStream.read(imageByteArray);
        firmwareInputStream.close();
        // The bytes are copied into a direct little-endian buffer. rewind() puts the position back
        // at 0 so the reader starts at the first byte.
        ByteBuffer firmwareBytes = allocateByteBuffer(imageByteArray.length);
        firmwareBytes.put(imageByteArray);
        firmwareBytes.rewind();
        return firmwareBytes;
    }

    /**
     * Convenience method for choosing an image using the system's available applications, including, but not limited
     * to, photo galleries, file managers, etc.
     *
     * @param title    Title of the chooser
     * @param code     request code to use with the generated Intent
     * @param multiple whether multiple items may be picked
     */
    public static void chooseImage(String title, int code, boolean multiple, Activity activity) {
        Intent getIntent = new Intent(Intent.ACTION_GET_CONTENT);
        getIntent.setType("image/jpeg");

        Intent pickIntent = new Intent(Intent.ACTION_PICK);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg");
        pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);

        // The GET_CONTENT intent is the chooser's main target and the PICK intent is offered
        // alongside it. Only the PICK intent carries EXTRA_ALLOW_MULTIPLE. The result arrives in
        // the activity's onActivityResult under code.
        Intent chooserIntent = Intent.createChooser(getIntent, title);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{pickIntent});

        activity.startActivityForResult(chooserIntent, code);
    }

    /**
     * Finds the closest value in the given array of integers.
     *
     * @param source   source to find a close value to
     * @param indices  array of integers to search
     * @return closest value in array
     */
    public static int closest(float source, int... indices) {
        // With no candidates, the source is truncated toward zero, so 2.7 gives 2.
        if (indices.length == 0) {
            return (int) source;
        }

        float minimum = Float.MAX_VALUE;
        int index = (int) source;
        for (int i : indices) {
            float distanceToClosest = Math.abs(source - i);

            // The strict comparison keeps the first of two equally close values, so closest(2.5f,
            // 2, 3) returns 2.
            if (distanceToClosest < minimum) {
                minimum = distanceToClosest;
                index = i;
            }
        }

        return index;
    }

    /**
     * Converts a {@link Color} int to a {@link Float} array.
     *
     * @param color color to convert to {@link Float} array
     * @return color components wrapped in array, lowest byte first
     */
    public static float[] colorIntToFloatVector(int color) {
        // The components run from bit 0 upward. For an ARGB colour int that order is blue, green,
        // red, alpha, so 0x80FF0000 becomes {0, 0, 1, 0.502}. Each byte is masked after shifting,
        // so the sign of the int does not matter.
        return new float[]{
            (color & 0xFF) / 255.0f,
            ((color >> 8) & 0xFF) / 255.0f,
            ((color >> 16) & 0xFF) / 255.0f,
            ((color >> 24) & 0xFF) / 255.0f
        };
    }

    /**
     * Creates a thumbnail for the given photo {@link Uri}.
     *
     * @param uri     reference to an image file saved to the user's phone or tablet
     * @param context your application's {@link Context}
     * @param size    desired thumbnail size
     * @return image thumbnail for the selected media file
     */
    public static Bitmap createImageThumbnail(Uri uri, Context context, Size size) {
        Bitmap originalImage;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (parcelFileDescriptor == null) {
                return null;
            }
            originalImage = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor());
            parcelFileDescriptor.close();
            return ThumbnailUtils.extractThumbnail(originalImage, size.getWidth(), size.getHeight());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Crops the given {@link Bitmap} to a square image centered on the original.
     *
     * @param originalBitmap bitmap to crop to square
     * @return cropped square bitmap
     */
    public static Bitmap createSquaredBitmap(Bitmap originalBitmap) {
        // A 400x300 bitmap gives dimension 300 and x = 50. y is max(-50, 0) = 0, so the middle
        // square is kept.
        int dimension = Math.min(originalBitmap.getWidth(), originalBitmap.getHeight());
        int x = Math.max((originalBitmap.getWidth() - originalBitmap.getHeight()) / 2, 0);
        int y = Math.max((originalBitmap.getHeight() - originalBitmap.getWidth()) / 2, 0);
        return Bitmap.createBitmap(originalBitmap, x, y, dimension, dimension);
    }

    /**
     * Creates a thumbnail for the given video {@link Uri}.
     *
     * @param uri     reference to a video file saved to the user's phone or tablet
     * @param context your application's {@link Context}
     * @param size    desired thumbnail size, matching aspect ratio of videos will be the best choice
     * @return image thumbnail for the selected media file
     */
    public static Bitmap createVideoThumbnail(Uri uri, Context context, Size size) {
        Bitmap thumbnail = null;

        try {
            // loadThumbnail exists from API 29. Older releases take a frame from the retriever and
            // fit it to the size themselves.
            if (Build.VERSION.SDK_INT >= 29) {
                thumbnail = context.getContentResolver().loadThumbnail(uri, size, null);
            } else {
                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                mediaMetadataRetriever.setDataSource(context, uri);
                thumbnail = mediaMetadataRetriever.getFrameAtTime();

                if (thumbnail != null) thumbnail = resizeBitmap(thumbnail, size.getWidth(), size.getHeight());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (java.lang.RuntimeException e) {
            e.printStackTrace();
            SeekLogger.error(logTag, "setDataSource failed: status = 0x80000000");
        }

        // The play icon is fitted into a quarter of the requested size, so 400x300 gives a 100x75
        // icon. When no frame could be read, the icon alone is returned.
        Bitmap playBitmap = resizeBitmap(getBitmapFromDrawable(context, R.drawable.ic_play), size.getWidth() / 4,
            size.getHeight() / 4);

        if (thumbnail == null) return playBitmap;

        return overlayBitmapToCenter(thumbnail, playBitmap);
    }

    /**
     * Computes the Euclidean distance between two {@link Point}s.
     *
     * @param first  the first point to use
     * @param second the second point to use
     * @return Euclidean distance between two points
     */
    public static float distance(Point first, Point second) {
        // The int differences are promoted to double, so (0, 0) to (3, 4) gives 5.
        return (float) Math.sqrt(Math.pow(second.x - first.x, 2) + Math.pow(second.y - first.y, 2));
    }

    /**
     * Draws the supplied table on a {@link Canvas}.
     *
     * @param canvas        canvas to draw table on
     * @param headers       headers present at top of the form
     * @param content       table cell content
     * @param background    row backgrounds, null for no backgrounds
     * @param paint         paint to use when drawing table
     * @param boundsBox     bounds for the table
     * @param offset        padding between the left edge of each cell and its text
     * @param headerPadding number of multiples of text height to use for the row and header height
     */
    @SuppressWarnings("SuspiciousNameCombination")
    public static void drawTable(Canvas canvas, String[] headers, String[][] content, Paint[] background, Paint paint,
                                 RectF boundsBox, float offset, float headerPadding) {
        // Returning on empty content also keeps the division by xCells below from using
        // content[0].
        if (content.length == 0) {
            return;
        }

        Paint tableLinePaint = new Paint();
        tableLinePaint.setAntiAlias(true);
        tableLinePaint.setStyle(Paint.Style.FILL_AND_STROKE);

        // The column count comes from the first row. Every row, and headers when given, must have
        // at least that many entries. background, when given, needs at least one entry per row.
        int xCells = content[0].length;
        int yCells = content.length;
        float xCellSize = boundsBox.width() / xCells;
        // The row height is capped at |ascent| * headerPadding, so sparse tables do not stretch
        // rows to fill the box. With a box height of 300, 3 rows, ascent -20 and padding 2, the
        // rows are min(100, 40) = 40 high.
        float yCellSize = Math.min(boundsBox.height() / yCells, Math.abs(paint.ascent() * headerPadding));

        if (background != null) {
            for (int i = 0; i < yCells; ++i) {
                if (background[i] != null) {
                    canvas.drawRect(boundsBox.left, boundsBox.top + i * yCellSize, boundsBox.right,
                        boundsBox.top + (i + 1) * yCellSize, background[i]);
                }
            }
        }

        // There are xCells + 1 vertical and yCells + 1 horizontal lines, drawn after the row
        // backgrounds so the grid stays on top of them.
        for (int i = 0; i < (xCells + 1); ++i) {
            canvas.drawLine(boundsBox.left + i * xCellSize, boundsBox.top, boundsBox.left + i * xCellSize,
                boundsBox.top + yCells * yCellSize, tableLinePaint);
        }

        for (int i = 0; i < (yCells + 1); ++i) {
            canvas.drawLine(boundsBox.left, boundsBox.top + i * yCellSize, boundsBox.right,
                boundsBox.top + i * yCellSize, tableLinePaint);
        }

        if (headers != null) {
            Paint rectPainter = new Paint();
            rectPainter.setAntiAlias(true);
            rectPainter.setColor(Color.DKGRAY);

            // A resized copy is used for the headers, so the caller's paint keeps its size and
            // colour for the cell text.
            Paint tablePaint = resizePaintToFitText(paint, headers, xCellSize, offset);
            tablePaint.setColor(Color.WHITE);

            float textHeight = tablePaint.ascent() * headerPadding;
            canvas.drawRect(boundsBox.left, boundsBox.top, boundsBox.right, boundsBox.top + textHeight, rectPainter);

            for (int i = 0; i < xCells; ++i) {
                canvas.drawText(headers[i], boundsBox.left + i * xCellSize + offset,
                    boundsBox.top + ((textHeight - tablePaint.ascent()) / 2), tablePaint);
            }
        }

        for (int i = 0; i < xCells; ++i) {
            for (int j = 0; j < yCells; ++j) {
                if (content[j][i] != null) {
                    // The baseline sits half an ascent below the row centre, which roughly centres
                    // the glyphs vertically. With yCellSize 40 and ascent -20, row 0 has its
                    // baseline at top + 30.
                    canvas.drawText(content[j][i], boundsBox.left + i * xCellSize + offset,
                        boundsBox.top + (yCellSize / 2.0f) - (paint.ascent() / 2.0f) + (j * yCellSize), paint);
                }
            }
        }
    }

    /**
     * Converts an enum name to a string for use in UI, capitalizing only the first letter.
     *
     * @param enumName enum name to convert
     * @return enum name as string
     */
    public static String enumNameToString(String enumName) {
        // The input must be non-empty, or charAt(0) throws. "LOW_GAIN" becomes "Low gain", and the
        // first character keeps its original case.
        enumName = enumName.replace('_', ' ');
        return enumName.charAt(0) + enumName.substring(1).toLowerCase();
    }

    /**
     * Finds firmware upgrade files matching the supplied firmware file name prefix located in the app's /assets
     * directory.
     *
     * @param prefix   prefix of firmware upgrade files to search for in the application's assets folder
     * @param context  your application's {@link Context}
     * @return filenames of matching files
     */

    public static ArrayList<String> findFirmwareUpgradeFiles(@NonNull Context context, @NonNull String prefix) {
        ArrayList<String> files = new ArrayList<>();
        AssetManager assets = context.getAssets();
        if (assets == null) {
            return files;
        }
        try {
            // list("") lists the assets root only. A null listing throws NullPointerException,
            // which the IOException handler does not catch. The prefix match is case-sensitive.
            for (String fileName : Objects.requireNonNull(assets.list(""))) {
                if (fileName.startsWith(prefix)) {
                    files.add(fileName);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return files;
    }

    /**
     * Flips the supplied bitmap horizontally and returns a new bitmap.
     *
     * @param sourceBitmap bitmap to flip
     * @return flipped bitmap
     */
    public static Bitmap flipBitmapHorizontal(Bitmap sourceBitmap) {
        Matrix flipMatrix = new Matrix();
        // Scaling by (-1, 1) about the centre negates x only, so columns swap left to right and
        // every row stays where it is.
        flipMatrix.postScale(-1, 1, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), flipMatrix,
            true);
    }

    /**
     * Flips the supplied bitmap vertically and returns a new bitmap.
     *
     * @param sourceBitmap bitmap to flip
     * @return flipped bitmap
     */
    public static Bitmap flipBitmapVertical(Bitmap sourceBitmap) {
        Matrix flipMatrix = new Matrix();
        // Scaling by (1, -1) about the centre negates y only, so rows swap top to bottom and every
        // column stays where it is.
        flipMatrix.postScale(1, -1, sourceBitmap.getWidth() / 2.0f, sourceBitmap.getHeight() / 2.0f);
        return Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(), flipMatrix,
            true);
    }

    /**
     * Inserts the given time given in milliseconds in the format HH:MM:SS.mmm.
     *
     * @param inputMilliseconds milliseconds to be converted to String
     * @param millisecondDigits number of millisecond digits to include in returned value
     * @param forceHours        whether to use 00:00:00 instead of 00:00 (if there are no hours)
     * @return formatted string from milliseconds
     */
    @SuppressWarnings("StringConcatenationInLoop")
    public static String formatTime(long inputMilliseconds, int millisecondDigits, boolean forceHours) {
        // Inputs above Integer.MAX_VALUE ms (about 24.8 days) wrap when cast to int. Hours have no
        // upper width, so 100 hours prints as "100:".
        int milliseconds = (int) inputMilliseconds;
        int hours = milliseconds / 3600000;
        milliseconds -= hours * 3600000;
        int minutes = milliseconds / 60000;
        milliseconds -= minutes * 60000;
        // For example, 3723456 ms with 3 digits gives "01:02:03.456", and 62500 ms with 1 digit
        // and no forced hours gives "01:02.5".
        float seconds = milliseconds / 1000.0f;
        String formattedString = "";

        if (forceHours || hours != 0) {
            if (hours < 10) {
                formattedString += "0";
            }
            formattedString += hours + ":";
        }

        if (minutes < 10) {
            formattedString += "0";
        }
        formattedString += minutes + ":";

        if (seconds < 10) {
            formattedString += "0";
        }

        if (millisecondDigits != 0) {
            // String.format here uses the default locale, so the decimal separator follows the
            // device setting.
            formattedString += String.format("%." + millisecondDigits + "f", seconds);
        } else {
            // With zero digits the seconds are truncated rather than rounded, so 59.9 s prints as
            // 59.
            formattedString += (int) seconds;
        }

        return formattedString;
    }

    /**
     * Generates a {@link Bitmap} from a file saved in the app's internal storage, or returns null if file is not found.
     *
     * @param filename  full filename of the image to retrieve, including .jpg extension
     * @param context your application's {@link Context}
     * @return bitmap of obtained image
     */
    public static Bitmap fromFile(Context context, String filename) {
        try {
            FileInputStream fileInputStream = context.openFileInput(filename);
            // openFileInput throws FileNotFoundException for a missing file, which the catch turns
            // into null. An empty file also returns null without decoding.
            if (fileInputStream == null || fileInputStream.available() == 0) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Generates a filename with the following format: "IR_yyyyMMdd_HHmmss"
     *
     * @return formatted filename ready for saving
     */
    public static String generateFilename() {
        // Locale.US keeps the digits ASCII. The stamp uses local time with one-second resolution,
        // so two calls in the same second yield the same name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return "IR_" + timeStamp;
    }

    /**
     * Converts a context and a drawable resource id to a {@link Bitmap}.
     *
     * @param context    your application's {@link Context}
     * @param drawableId drawable resource id to use when generating {@link Bitmap}
     * @return {@link Bitmap} of the supplied drawable
     * @throws IllegalArgumentException if drawable is an unsupported drawable type
     * @see VectorDrawableCompat
     */
    public static Bitmap getBitmapFromDrawable(Context context, int drawableId) throws IllegalArgumentException {
        Drawable drawable = AppCompatResources.getDrawable(context, drawableId);
        // A null drawable matches none of the branches and ends in the exception below, as do
        // shape, layer and other drawable types.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawableCompat || drawable instanceof VectorDrawable) {
            // Vector drawables are rasterised once at their intrinsic size in ARGB_8888.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            throw new IllegalArgumentException(context.getString(R.string.unsupported_drawable));
        }
    }

    /**
     * Returns the default orientation of the supplied {@link Context}.
     *
     * @param context your application's {@link Context}
     * @return {@link Configuration#ORIENTATION_PORTRAIT} or {@link Configuration#ORIENTATION_LANDSCAPE}
     */
    public static int getDeviceDefaultOrientation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Configuration config = context.getResources().getConfiguration();
        int rotation = 0;

        if (windowManager != null) {
            rotation = windowManager.getDefaultDisplay().getRotation();
        }

        // The device's natural orientation is landscape when it reports landscape while unrotated,
        // or portrait while turned 90 or 270 degrees. If there is no WindowManager, rotation stays
        // 0 and the answer follows the current configuration. An undefined orientation maps to
        // portrait.
        if (((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) &&
            config.orientation == Configuration.ORIENTATION_LANDSCAPE)
            || ((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) &&
            config.orientation == Configuration.ORIENTATION_PORTRAIT)) {
            return Configuration.ORIENTATION_LANDSCAPE;
        } else {
            return Configuration.ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Obtains the filename of the image located at the given {@link Uri}.
     *
     * @param uri     reference to an image
     * @param context your application's {@link Context}
     * @return filename for the picked file
     */
    public static String getUriFilename(Uri uri, Context context) {
        String filename = null;
        if (Objects.equals(uri.getScheme(), "content")) {
            // try-with-resources closes the cursor even when no row is found.
            try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                    cursor.close();
                }
            }
        }
        // Non-content URIs, or content URIs with no row, fall back to the last path segment, so
        // "/a/b/img.jpg" gives "img.jpg". A URI without a path returns null.
        if (filename == null) {
            filename = uri.getPath();
            if (filename != null) {
                int cut = filename.lastIndexOf('/');
                if (cut != -1) {
                    filename = filename.substring(cut + 1);
                }
            }
        }
        return filename;
    }

    /**
     * Checks whether file with the given filename is included with the application's data.
     *
     * @param filename fileName of the file to check for
     * @param context  your application's {@link Context}
     * @return whether file exists
     */
    public static boolean isFilePresent(Context context, String filename) {
        // Only the app's internal files directory is checked. The filename may contain
        // subdirectories relative to it.
        String path = context.getFilesDir().getAbsolutePath() + "/" + filename;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Tests the {@link Uri} for readability.
     *
     * @param uri     reference to an image file saved to the user's phone or tablet
     * @param context your application's {@link Context}
     * @return provided {@link Uri} or {@link MediaStore.Images.Media#EXTERNAL_CONTENT_URI}
     */
    public static Uri openImageFileDescriptor(Uri uri, Context context) {
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            // An unreadable URI is answered with the external images collection instead of null.
            // The descriptor is opened only to test access and is closed straight away.
            if (parcelFileDescriptor == null) {
                return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            }
            parcelFileDescriptor.close();
            return uri;
        } catch (IOException e) {
            e.printStackTrace();
            return MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
    }

    /**
     * Overlays the supplied {@link Bitmap} onto another {@link Bitmap} and returns the combined image as a new
     * {@link Bitmap}.
     *
     * @param destination  {@link Bitmap} to overlay onto
     * @param materialized material to overlay onto the base {@link Bitmap}
     * @return {@link Bitmap} with overlaid bitmap centered on base bitmap
     */
    public static Bitmap overlayBitmapToCenter(Bitmap destination, Bitmap materialized) {
        int bitmap1Width = destination.getWidth();
        int bitmap1Height = destination.getHeight();
        int bitmap2Width = materialized.getWidth();
        int bitmap2Height = materialized.getHeight();

        // The result uses the destination's pixel config and size, and the destination is drawn
        // unscaled at the origin.
        Bitmap bitmapOverlay = Bitmap.createBitmap(bitmap1Width, bitmap1Height, destination.getConfig());
        Canvas canvas = new Canvas(bitmapOverlay);
        Matrix bordersFit = new Matrix();

        canvas.drawBitmap(destination, bordersFit, null);
        // The overlay's top-left corner is placed so its centre meets the base centre. A 100x75
        // overlay on 400x300 lands at (150, 112.5). An overlay larger than the base gets negative
        // offsets and is clipped.
        canvas.drawBitmap(materialized, (float) (bitmap1Width * 0.5 - bitmap2Width * 0.5),
            (float) (bitmap1Height * 0.5 - bitmap2Height * 0.5), null);

        return bitmapOverlay;
    }

    /**
     * Rescales the given bitmap to the specified size, keeping the original aspect ratio.
     *
     * @param bitmap bitmap to rescale
     * @param width  desired bitmap width
     * @param height desired bitmap height
     * @return a new bitmap, of the given size, scaled from the original
     * @see Bitmap#createScaledBitmap(Bitmap bitmap, int width, int height, boolean filter)
     */
    public static Bitmap rescaleBitmap(@NonNull Bitmap bitmap, int width, int height) {
        if (height > 0 && width > 0) {
            // A 400x300 bitmap into 200x200 has ratio 1.333, which exceeds 1.0, so the height
            // becomes 200 / 1.333 = 150 and the result is 200x150.
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            int newWidth;
            int newHeight;
            if (((float) width) / height > aspectRatio) {
                newHeight = height;
                newWidth = (int) (height * aspectRatio);
            } else {
                newHeight = (int) (width / aspectRatio);
                newWidth = width;
            }
            return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        } else {
            // A width or height of zero or less goes straight to createScaledBitmap, which throws
            // IllegalArgumentException.
            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
    }

    /**
     * Resizes the given bitmap to fit within the given width and height, keeping the original aspect ratio.
     *
     * @param src        original image to be resized
     * @param sourceSize desired maximum width
     * @param cropSize   desired maximum height
     * @return resized, centered bitmap
     */
    public static Bitmap resizeBitmap(Bitmap src, int sourceSize, int cropSize) {
        // sourceSize and cropSize act as the maximum width and height. The axis with the smaller
        // scale decides, and the other side is shrunk to keep the aspect ratio. For a 400x300
        // source with limits 200x200, widthScale 0.5 is below 0.667, so the output is 200x150.
        float widthScale = sourceSize / (float) src.getWidth();
        float heightScale = cropSize / (float) src.getHeight();
        if (widthScale < heightScale) {
            cropSize = (int) (src.getHeight() * widthScale);
        } else {
            sourceSize = (int) (src.getWidth() * heightScale);
        }

        // The sizes are truncated to int, so a very small scale can give 0, and createBitmap
        // throws for a zero width or height.
        Bitmap scaledBitmap = Bitmap.createBitmap(sourceSize, cropSize, Bitmap.Config.ARGB_8888);
        float scaleWidth = sourceSize / (float) src.getWidth();
        float scaleHeight = cropSize / (float) src.getHeight();
        float middleX = sourceSize / 2.0f;
        float middleY = cropSize / 2.0f;

        Matrix scaleMatrix = new Matrix();
        // The source is drawn centred on the output centre, and the canvas is scaled about that
        // same point, so the source lands exactly on the output. In the 400x300 to 200x150 case,
        // the draw origin (-100, -75) scaled by 0.5 about (100, 75) becomes (0, 0).
        scaleMatrix.setScale(scaleWidth, scaleHeight, middleX, middleY);

        Paint paintStyle = new Paint();
        paintStyle.setAntiAlias(true);
        paintStyle.setDither(true);
        paintStyle.setFilterBitmap(true);

        Canvas canvas = new Canvas(scaledBitmap);
        canvas.setMatrix(scaleMatrix);
        canvas.drawBitmap(src, middleX - src.getWidth() / 2.0f, middleY - src.getHeight() / 2.0f, paintStyle);

        return scaledBitmap;
    }

    /**
     * Resize the supplied {@link Paint} to fit the given text length into the given table column width.
     *
     * @param content      text content to fit into specified area
     * @param desiredWidth desired width of well-fit text
     * @param padding      padding around text once it has been fit
     * @return supplied {@link Paint} resized to fit text into given area
     */
    public static Paint resizePaintToFitText(@NonNull Paint paint, String[] content, float desiredWidth, float padding) {
        float maximumTotalTextWidth = 0.0f;
        for (String s : content) {
            int letterCount = s.length();
            float[] widths = new float[letterCount];
            paint.getTextWidths(s, widths);
            float totalTextWidth = 0;
            for (int j = 0; j < letterCount; ++j) {
                totalTextWidth += widths[j];
            }
            // Only strings that no longer fit with padding are counted, and the widest of them is
            // kept. A string whose width alone is still at most desiredWidth is recorded here but
            // does not trigger the shrink below.
            if (totalTextWidth + padding > desiredWidth && totalTextWidth > maximumTotalTextWidth) {
                maximumTotalTextWidth = totalTextWidth;
            }
        }

        if (maximumTotalTextWidth > desiredWidth) {
            Paint tablePaint = new Paint(paint);
            // The text size is scaled so the widest string plus padding fits the column. For size
            // 20, desired 100, padding 10 and widest 150, the new size is 20 * 100 / 160 = 12.5.
            tablePaint.setTextSize(paint.getTextSize() * desiredWidth / (maximumTotalTextWidth + padding));
            return tablePaint;
        }

        // A copy is returned in both branches, so the caller's Paint is never modified.
        return new Paint(paint);
    }

    /**
     * Rotate the supplied {@link Bitmap} by the provided number of degrees.
     *
     * @param source  bitmap to be rotated
     * @param degrees degrees to rotate the bitmap
     * @return rotated {@link Bitmap}
     */
    public static Bitmap rotateBitmap(Bitmap source, float degrees) {
        Matrix matrix = new Matrix();
        // The rotation is about the origin, and createBitmap shifts the result so its bounds start
        // at 0. A 90 degree turn swaps width and height.
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Simple manner in which to round a float to a certain number of decimal places.
     *
     * @param value         value to round
     * @param decimalPlaces number of decimal places to round to
     * @return rounded value
     */
    public static float round(float value, int decimalPlaces) {
        // round(3.14159f, 2) scales to 314.159, rounds to 314 and gives 3.14. Math.round rounds
        // halves upward, so -2.5 becomes -2. A negative place count rounds to tens or hundreds, so
        // round(1234f, -2) is 1200.
        double multiplier = Math.pow(10, decimalPlaces);
        return (float) Math.round(value * multiplier) / (float) multiplier;
    }

    /**
     * Saves the given bitmap as a file of type jpg with the given name inside the app's internal storage.
     *
     * @param bitmap  bitmap to save into FileOutputStream
     * @param name    desired filename, excluding path and extension
     * @param context your application's {@link Context}
     * @param quality JPEG compression quality
     */
    public static void saveBitmapAsPrivateImage(Bitmap bitmap, String name, Context context, int quality) {
        try {
            // ".jpg" is always appended, and MODE_PRIVATE replaces an existing file of that name.
            // Bitmap.compress throws for a quality outside 0 to 100.
            FileOutputStream fos = context.openFileOutput(name + ".jpg", Context.MODE_PRIVATE);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the given byte array to the given file path.
     *
     * @param path      file path to save the given byte array to
     * @param byteArray byte array to save to file
     */
    public static void saveByteArray(String path, byte[] byteArray) {
        File file = new File(path);
        FileOutputStream fileOutput = null;

        try {
            // An existing file at the path is overwritten. Any exception, including a missing
            // parent directory, is logged and not passed on.
            fileOutput = new FileOutputStream(file);
            fileOutput.write(byteArray);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fileOutput != null) {
                try {
                    fileOutput.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Saves the given byte buffer as a proprietary (.raw) file for later analysis.
     *
     * @param byteBuffer byte buffer to save
     * @param name       desired file name, excluding path and extension
     * @param context    your application's {@link Context}
     */
    public static void saveByteBufferAsPrivateRaw(ByteBuffer byteBuffer, String name, Context context) {
        SeekLogger.info("SaveByteBufferAsPrivateRaw", "Saving byte buffer...");
        FileOutputStream outputStream = null;

        // Rewinding moves the caller's buffer to position 0, so everything up to the limit is
        // written whatever position it had. The duplicate shares the content, and its position is
        // the one advanced by the write.
        byteBuffer.rewind();
        ByteBuffer duplicate = byteBuffer.duplicate();
        try {
            // MODE_PRIVATE replaces any existing file of the same name, and ".raw" is always
            // appended.
            outputStream = context.openFileOutput(name + ".raw", Context.MODE_PRIVATE);
            FileChannel out = outputStream.getChannel();
            out.write(duplicate);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Converts a UI string to an enum name, replacing spaces with underscores and upper-casing all letters.
     *
     * @param string string to convert
     * @return name as an enum name
     */
    public static String stringToEnumName(String string) {
        return string.replace(' ', '_').toUpperCase();
    }

    /**
     * Starts an animation that moves a source to the location, in absolute terms, of a target {@link View}.
     *
     * @param source source view
     * @param target target view
     */
    public static void translationAnimation(View source, View target) {
        source.setVisibility(View.VISIBLE);

        Rect fabRect = new Rect();
        target.getGlobalVisibleRect(fabRect);

        Rect imageRect = new Rect();
        source.getGlobalVisibleRect(imageRect);

        float translationX = fabRect.centerX() - imageRect.centerX();
        // The centres come from the visible rectangles, so a partly clipped view uses the centre
        // of its visible part. translationXBy and translationYBy add to the current translation,
        // so repeated calls accumulate.
        float translationY = fabRect.centerY() - imageRect.centerY();

        source.animate()
            .translationXBy(translationX)
            .translationYBy(translationY)
            .setInterpolator(new AccelerateDecelerateInterpolator())
            .start();
    }

    /**
     * Container class for collections of various conversion methods that allow the transition between different units
     * and types. These methods do not change the state of the input and output values.
     */
    public static class Conversions {
        /**
         * Number of bytes in a float
         */
        public static final byte FLOAT_SIZE_IN_BYTES = 4;

        /**
         * Number of bytes in an int
         */
        public static final byte INTEGER_SIZE_IN_BYTES = 4;

        /**
         * Number of bytes in an short
         */
        public static final byte SHORT_SIZE_IN_BYTES = 2;

        /**
         * Converts DP values to pixels.
         *
         * @param dp   DP value to convert
         * @param context your application's {@link Context}
         * @return corresponding values in pixels
         */
        public static float convertDpToPixel(float dp, Context context) {
            // The factor is densityDpi / 160, so at 480 dpi 10 dp becomes 30 px. The result is not
            // rounded.
            return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        }


        /**
         * Converts pixels to DP value.
         *
         * @param pixels  values in pixels to convert
         * @param context your application's {@link Context}
         * @return values in DP
         */
        public static float convertPixelsToDp(float pixels, Context context) {
            return pixels / ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        }
    }

    /**
     * Helpful class for representing temperatures and performing various types of conversions on them.
     */
    public static class Temperature {
        /**
         * value is always expressed in unit. setUnit rewrites both in place rather than creating a
         * new Temperature.
         */
        float value;
        Unit unit;

        /**
         * Public constructor, saves the given value as type Celsius.
         *
         * @param value temperature reference to save
         */
        public Temperature(float value) {
            this(value, Unit.CELSIUS);
        }

        /**
         * Public constructor, saves the given value as the specified type.
         *
         * @param value initial temperature reference
         * @param unit  desired temperature type
         */
        public Temperature(float value, Unit unit) {
            this.value = value;
            this.unit = unit;
        }

        /**
         * Converts the internal {@link Temperature} value to the type specified.
         *
         * @param unit type to convert {@link Temperature} value to
         */
        private void convertValue(Unit unit) {
            switch (this.unit) {
                case CELSIUS:
                    switch (unit) {
                        case FAHRENHEIT:
                            // 0.5555556 stands in for 5/9, and the Kelvin offset used throughout
                            // is 273. So 100 C gives 212 F, 0 C gives 273 K, and 212 F gives 100
                            // C.
                            value = value * 1.8f + 32f;
                            break;
                        case KELVIN:
                            value = value + 273f;
                            break;
                    }
                    break;
                case FAHRENHEIT:
                    switch (unit) {
                        case CELSIUS:
                            value = (value - 32f) * 0.5555556f;
                            break;
                        case KELVIN:
                            value = (value - 32f) * 0.5555556f + 273f;
                            break;
                    }
                    break;
                case KELVIN:
                    switch (unit) {
                        case CELSIUS:
                            value = value - 273f;
                            break;
                        case FAHRENHEIT:
                            value = (value - 273f) * 1.8f + 32f;
                            break;
                    }
                    break;
            }
        }

        /**
         * Converts the given {@link String} to a {@link Temperature} of type Celsius.
         *
         * @param temperature {@link String} to parse into {@link Temperature}
         * @return resulting {@link Temperature}
         * @see Temperature#fromShortString(String, Unit)
         */
        public static Temperature fromShortString(String temperature) {
            // parseFloat throws NumberFormatException for text that is not a number and
            // NullPointerException for null.
            return new Temperature(Float.parseFloat(temperature));
        }

        /**
         * Converts the given {@link String} to a {@link Temperature} of the specified type.
         *
         * @param temperature {@link String} to parse into {@link Temperature}
         * @param unit        unit to use when creating Temperature
         * @return {@link Temperature} with given value and type
         * @see Temperature#fromShortString(String)
         */
        public static Temperature fromShortString(String temperature, Unit unit) {
            return new Temperature(Float.parseFloat(temperature), unit);
        }

        /**
         * Converts the given {@link String}, formatted as by {@link Temperature#toString(int)}, to a
         * {@link Temperature}.
         *
         * @param temperature temperature to parse into {@link Temperature}
         * @return resulting {@link Temperature}
         */
        public static Temperature fromString(String temperature) {
            String[] temps = temperature.split("°");
            if (temps.length != 2) {
                return null;
            }

            Unit unit;
            float value;
            value = Float.parseFloat(temps[0]);

            // Only an exact upper-case C, F or K after the degree sign is accepted. "21°" splits
            // into one part, and a string with no degree sign does too, so both return null. A
            // non-numeric value makes parseFloat throw instead of returning null.
            switch (temps[1]) {
                case "C":
                    unit = Unit.CELSIUS;
                    break;
                case "F":
                    unit = Unit.FAHRENHEIT;
                    break;
                case "K":
                    unit = Unit.KELVIN;
                    break;
                default:
                    return null;
            }

            return new Temperature(value, unit);
        }

        /**
         * Getter for internal unit reference.
         *
         * @return internal reference to unit
         */
        public Unit getUnit() {
            return unit;
        }

        /**
         * Getter for internal value reference.
         *
         * @return internal reference to value
         */
        public float getValue() {
            return value;
        }

        /**
         * Setter for the unit to display
         *
         * @param unit type of the new temperature
         * @return internal reference to this {@link Temperature}
         */
        public Temperature setUnit(Unit unit) {
            // convertValue reads this.unit as the source unit, so it must run before the unit is
            // overwritten. Converting to the same unit matches no branch and leaves the value
            // unchanged.
            convertValue(unit);
            this.unit = unit;
            return this;
        }

        /**
         * Converts this {@link Temperature} to a {@link String} which does not included the unit symbol.
         *
         * @return string representation of this {@link Temperature} excluding unit symbol
         * @see Temperature#toShortString(int)
         */
        public String toShortString() {
            // Locale.US keeps '.' as the decimal separator, so the output can be read back with
            // fromShortString.
            return String.format(Locale.US, "%.0f", value);
        }

        /**
         * Converts this {@link Temperature} to a {@link String} which includes the given number of decimal places and
         * does not included the unit symbol.
         *
         * @param decimalPlaces number of decimal places to include in the returned string
         * @return string representation of this {@link Temperature} excluding unit symbol, includes requested number of
         * decimal places
         * @see Temperature#toShortString()
         */
        public String toShortString(int decimalPlaces) {
            return String.format(Locale.US, "%." + decimalPlaces + "f", value);
        }

        /**
         * Converts this {@link Temperature} to a {@link String} which includes the unit symbol.
         *
         * @return string representation of this {@link Temperature} including unit symbol
         * @see Temperature#toString(int)
         */
        @NonNull
        @Override
        public String toString() {
            return toString(0);
        }

        /**
         * Converts this {@link Temperature} to a {@link String} which includes the unit symbol and the requested number
         * of decimal places.
         *
         * @param decimalPlaces number of decimal places to include in the returned string
         * @return string representation of this {@link Temperature} including unit symbol, includes requested number of
         * decimal places
         * @see Temperature#toString()
         */
        public String toString(int decimalPlaces) {
            char unitSymbol;
            // A null unit makes this switch throw NullPointerException. The default branch is
            // reached by none of the three defined units.
            switch (unit) {
                case CELSIUS:
                    unitSymbol = 'C';
                    break;
                case FAHRENHEIT:
                    unitSymbol = 'F';
                    break;
                case KELVIN:
                    unitSymbol = 'K';
                    break;
                default:
                    unitSymbol = ' ';
            }

            // A negative decimalPlaces makes the format string invalid, and String.format throws.
            return String.format(Locale.US, "%." + decimalPlaces + "f", value) + "°" + unitSymbol;
        }

        /**
         * Enumeration of different temperature unit types.
         */
        public enum Unit {
            /**
             * Temperature unit type Celsius.
             */
            CELSIUS,

            /**
             * Temperature unit type Fahrenheit.
             */
            FAHRENHEIT,

            /**
             * Temperature unit type Kelvin.
             */
            KELVIN
        }
    }
}
