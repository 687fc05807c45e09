package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceView;

import butterknife.BindView;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.MyUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;
    private BodyTempTrans bodyTempTrans;
    private LibIRTemp irtemp;
    /**
     * 98304 equals 192 × 256 × 2, so this buffer holds two bytes for each pixel of the image size
     * below, and both must change together.
     */
    private byte[] temperature = new byte[98304];
    private Bitmap minMark;
    private int minMarkWidth;
    private Bitmap maxMark;
    private Bitmap alarmHigh;
    private Bitmap alarmlow;
    private int alarmWidth;
    private int alarmHeigh;
    private int maxMarkWidth;
    private Paint whiteSPaint;
    private Paint greenPaint;
    private Paint whitePaint;
    private Paint whiteBigPaint;
    private Paint bluePaint;
    private Paint whiteCPaint;
    private Paint redPaint;
    //black 30%背景
    private Paint transBlackPaint;
    private int transBlackPadding;
    private int transBlackWidth;
    private Paint highSmallPaint;
    private Paint highMiddlePaint;
    private Paint highLargePaint;
    private Paint lowSmallPaint;
    private Paint lowMiddlePaint;
    private Paint lowLargePaint;
    private int imageWidth = 192;
    private int imageHeight = 256;

    private int viewWidth = 0;
    private int viewHeight = 0;
    private float xscale = 0;
    private float yscale = 0;
    private Bitmap regionAndValueBitmap;
    private Bitmap locationIcon;
    //宽度
    private int stroke_width;
    private int text_size;
    private int text_small_size;
    private int text_middle_size;
    private int text_big_size;

    private void initTemp() {
        viewWidth = svTemp.getWidth();
        viewHeight = svTemp.getHeight();
        // The scales map image pixels to view pixels, e.g. a 576-wide view gives xscale = 576 /
        // 192 = 3.0. The view must already be laid out: a zero width gives zero scales, and
        // createBitmap below throws on a zero size.
        xscale = (float) viewWidth / (float) (imageWidth);
        yscale = (float) viewHeight / (float) (imageHeight);

        bodyTempTrans = new BodyTempTrans();

        stroke_width = MyUtils.dp2px(this, 1);
        text_small_size = MyUtils.dp2px(this, 13);
        text_size = MyUtils.dp2px(this, 16);
        text_middle_size = MyUtils.dp2px(this, 20);
        text_big_size = MyUtils.dp2px(this, 24);
        transBlackPadding = MyUtils.dp2px(this, 3);
        transBlackWidth = MyUtils.dp2px(this, 67);
        // ARGB_4444 uses 16 bits per pixel, half the memory of ARGB_8888.
        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        irtemp = new LibIRTemp(imageWidth, imageHeight);
        irtemp.setTempData(temperature);

        //init mark
        minMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_min, null);
        // Stores half the icon width, not the full width; the same applies to maxMarkWidth.
        minMarkWidth = minMark.getWidth() / 2;
        maxMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_max, null);
        maxMarkWidth = maxMark.getWidth() / 2;

        alarmHigh = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_high, null);
        alarmlow = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_low, null);
        // The width is a fixed 57 dp, while the height comes from the decoded bitmap.
        alarmWidth = MyUtils.dp2px(this, 57);
        alarmHeigh = alarmHigh.getHeight();


        locationIcon = BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon, null);

        whiteSPaint = new Paint();
        whiteSPaint.setStrokeWidth(stroke_width);
        whiteSPaint.setTextSize(text_small_size);
        whiteSPaint.setAntiAlias(true);
        whiteSPaint.setDither(true);
        whiteSPaint.setColor(Color.WHITE);

        greenPaint = new Paint();
        greenPaint.setStrokeWidth(stroke_width);
        greenPaint.setTextSize(text_size);
        greenPaint.setAntiAlias(true);
        greenPaint.setDither(true);
        greenPaint.setColor(Color.GREEN);


        lowSmallPaint = new Paint();
        lowSmallPaint.setStrokeWidth(stroke_width);
        lowSmallPaint.setTextSize(text_size);
        lowSmallPaint.setAntiAlias(true);
        lowSmallPaint.setDither(true);
        lowSmallPaint.setColor(Color.GREEN);


        lowMiddlePaint = new Paint();
        lowMiddlePaint.setStrokeWidth(stroke_width);
        lowMiddlePaint.setTextSize(text_middle_size);
        lowMiddlePaint.setAntiAlias(true);
        lowMiddlePaint.setDither(true);
        lowMiddlePaint.setColor(Color.GREEN);


        lowLargePaint = new Paint();
        lowLargePaint.setStrokeWidth(stroke_width);
        lowLargePaint.setTextSize(text_big_size);
        lowLargePaint.setAntiAlias(true);
        lowLargePaint.setDither(true);
        lowLargePaint.setColor(Color.GREEN);


        whitePaint = new Paint();
        whitePaint.setStrokeWidth(stroke_width);
        whitePaint.setTextSize(text_size);
        whitePaint.setAntiAlias(true);
        whitePaint.setDither(true);
        whitePaint.setColor(Color.WHITE);


        whiteBigPaint = new Paint();
        whiteBigPaint.setStrokeWidth(stroke_width);
        whiteBigPaint.setTextSize(text_big_size);
        whiteBigPaint.setAntiAlias(true);
        whiteBigPaint.setDither(true);
        whiteBigPaint.setColor(Color.WHITE);

        whiteCPaint = new Paint();
        // Stroke width 6 is in raw pixels, not dp, and this paint sets no text size.
        whiteCPaint.setStrokeWidth(6);
        whiteCPaint.setAntiAlias(true);
        whiteCPaint.setDither(true);
        whiteCPaint.setColor(Color.WHITE);

        bluePaint = new Paint();
        bluePaint.setStrokeWidth(stroke_width);
        bluePaint.setTextSize(text_size);
        bluePaint.setAntiAlias(true);
        bluePaint.setDither(true);
        bluePaint.setColor(Color.BLUE);

        redPaint = new Paint();
        redPaint.setStrokeWidth(stroke_width);
        redPaint.setTextSize(text_size);
        redPaint.setAntiAlias(true);
        redPaint.setDither(true);
        redPaint.setColor(Color.RED);

        highSmallPaint = new Paint();
        highSmallPaint.setStrokeWidth(stroke_width);
        highSmallPaint.setTextSize(text_size);
        highSmallPaint.setAntiAlias(true);
        highSmallPaint.setDither(true);
        highSmallPaint.setColor(Color.RED);

        highMiddlePaint = new Paint();
        highMiddlePaint.setStrokeWidth(stroke_width);
        highMiddlePaint.setTextSize(text_middle_size);
        highMiddlePaint.setAntiAlias(true);
        highMiddlePaint.setDither(true);
        highMiddlePaint.setColor(Color.RED);

        highLargePaint = new Paint();
        highLargePaint.setStrokeWidth(stroke_width);
        highLargePaint.setTextSize(text_big_size);
        highLargePaint.setAntiAlias(true);
        highLargePaint.setDither(true);
        highLargePaint.setColor(Color.RED);

        transBlackPaint = new Paint();
        transBlackPaint.setStrokeWidth(stroke_width);
        transBlackPaint.setTextSize(text_size);
        transBlackPaint.setAntiAlias(true);
        transBlackPaint.setDither(true);
        transBlackPaint.setColor(getColor(R.color.black30));

        // Must run before the canvas copy below, which posts whatever this bitmap holds at that
        // moment.
        setRegionAndValueBitmap();

        // lockCanvas returns null while the surface is not yet created, so this method must only
        // run once the surface exists.
        Canvas canvas = svTemp.getHolder().lockCanvas();
        // Clearing first keeps the previous frame from showing through transparent parts of the
        // overlay.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // Source and destination rectangles are equal, so the overlay is copied 1:1 without
        // scaling.
        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                new Rect(0, 0, viewWidth, viewHeight), null);
        // Every lockCanvas must be paired with this call, or the surface stays locked.
        svTemp.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Reads the stream to its end. On IOException it returns the bytes read so far, and an empty
     * file gives an empty array. The stream is not closed here; the caller owns it.
     */
    private byte[] readBytesFromInputStream(FileInputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bos.toByteArray();
    }

    private String readStringFromInputStream(FileInputStream in) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        try {
            int len;
            while ((len = in.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Bytes are decoded only once the whole stream is read, so a character split across two
        // 1024-byte reads stays intact. Decoding uses the platform default charset.
        return bos.toString();
    }
}
