package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import java.util.ArrayList;

/**
 * 编辑照片
 */
public class EditPhotoActivity extends BaseActivity {

    /**
     * Sensor frame size in image pixels; the sampling rects and the bounds checks below use it.
     */
    private int imageWidth = 192;
    private int imageHeight = 256;
    private ArrayList<Rect> rectangles;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * View pixels per image pixel; readings are divided by it on the way in and multiplied on the
     * way out.
     */
    private float xscale = 0;
    private float yscale = 0;
    private LibIRTemp irtemp;
    public ArrayList<Point> points;
    public ArrayList<Line> lines;
    private boolean date;
    private String dateText;
    private String address;
    private boolean location;
    private boolean colorBar;
    private float maxTemperature;
    private float minTemperature;
    private int fontSize;
    private float ems;
    private long tempinfo;
    private boolean mode;
    private boolean unit;
    private int envi;
    private boolean ifLow;
    private int transBlackWidth;
    private int transBlackPadding;


    /**
     * 显示正常，90下顺时针旋转角度 用于转换右上角中心测温、点线框测温的坐标
     */
    private int nowScreen;
    private float lowAlarm;
    private float highAlarm;
    private boolean ifFinalSave;

    /**
     * 画笔
     */
    private Paint whiteCPaint;
    private Paint whitePaint;
    private Paint greenPaint;
    private Paint bluePaint;
    private Paint redPaint;

    private Paint highLargePaint;
    private Paint highMiddlePaint;
    private Paint highSmallPaint;

    private Paint lowLargePaint;
    private Paint lowMiddlePaint;
    private Paint lowSmallPaint;

    private Paint whiteBigPaint;
    private Paint whiteSPaint;
    private Paint transBlackPaint;

    private int text_size;
    private int text_middle_size;
    private int text_small_size;
    private int text_big_size;
    private PopuImgMenu temperatureMode;
    private Bitmap alarmHigh;
    private int alarmHeigh;
    private int alarmWidth;
    private Bitmap alarmlow;
    private Bitmap minMark;
    private Bitmap maxMark;
    private int minMarkWidth;
    private int maxMarkWidth;
    private boolean highMark;
    private boolean lowMark;
    private Bitmap locationIcon;
    private boolean centerMark;
    private boolean alarm;
    private Bitmap regionAndValueBitmap;
    private HotBar mHotBar;
    private int tempMode;
    private float topRate;
    private byte[] hData;
    private byte[] lData;
    private int modeType;
    private float botRate;

    private BodyTempTrans bodyTempTrans;
    private float distance;

    /**
     * Redraws the overlay bitmap from scratch: hot and cold marks, alarm triangles, centre cross,
     * the max or centre reading, colour bar labels, date and address, then point, line and
     * rectangle readings with their side panels. It does nothing while the bitmap is null.
     */
    private void setRegionAndValueBitmap() {
        if (regionAndValueBitmap == null) return;
        Rect rect = new Rect(0, 0, imageWidth - 1, imageHeight - 1);
        LibIRTemp.TemperatureSampleResult result = irtemp.getTemperatureOfRect(rect);

        // These fields keep the whole-frame range in the display unit. The colour bar labels below
        // read them, so they must be set before that step.
        maxTemperature = bodyTempTrans.transform(result.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        minTemperature = bodyTempTrans.transform(result.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        if (unit) {
            maxTemperature = MathUtil.c2f(maxTemperature);
            minTemperature = MathUtil.c2f(minTemperature);
        }
        Canvas canvas = new Canvas(regionAndValueBitmap);
        // CLEAR wipes the previous overlay so readings from an earlier call do not remain.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        rect = new Rect(0, 0, imageWidth - 1, imageHeight - 1);
        LibIRTemp.TemperatureSampleResult results = irtemp.getTemperatureOfRect(rect);

        float maxT = bodyTempTrans.transform(results.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        float minT = bodyTempTrans.transform(results.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        String unitStr = "\u2103";
        if (unit) {
            maxT = MathUtil.c2f(maxT);
            minT = MathUtil.c2f(minT);
            unitStr = "\u2109";
        }

        String maxTstr = MathUtil.getFloatNOL(maxT, 1, mode, unit, modeType);

        // 计算最高温点和最低温点的坐标
        if (highMark) {
            float maxTempX2 = results.maxTemperaturePixel.x * xscale;
            float maxTempY2 = results.maxTemperaturePixel.y * yscale;
            float margin = 3;
            // The hottest pixel is kept 3 px inside the view so the mark is not cut off at the
            // edge.
            if (maxTempX2 <= margin) {
                maxTempX2 = margin;
            } else if (maxTempX2 >= viewWidth - margin) {
                maxTempX2 = viewWidth - margin;
            }
            if (maxTempY2 <= margin) {
                maxTempY2 = margin;
            } else if (maxTempY2 >= viewHeight - margin) {
                maxTempY2 = viewHeight - margin;
            }

            // 根据不同角度转换坐标
            float maxLabelX;
            float maxLabelY;
            if (nowScreen == 1) {
                maxLabelX = maxTempX2 - maxMarkWidth;
                maxLabelY = maxTempY2 - maxMarkWidth - margin;
            } else if (nowScreen == 2) {
                maxLabelX = maxTempX2 + maxMarkWidth - margin;
                maxLabelY = maxTempY2 - maxMarkWidth;
            } else if (nowScreen == 3) {
                maxLabelX = maxTempX2 + maxMarkWidth;
                maxLabelY = maxTempY2 + maxMarkWidth - margin;
            } else {
                maxLabelX = maxTempX2 - maxMarkWidth - margin;
                maxLabelY = maxTempY2 + maxMarkWidth;
            }

            // The label's x stays between one mark width and four mark widths short of the right
            // edge, leaving room for the text.
            if (maxLabelX <= maxMarkWidth) {
                maxLabelX = maxMarkWidth;
            } else if (maxLabelX >= viewWidth - maxMarkWidth * 4) {
                maxLabelX = viewWidth - maxMarkWidth * 4;
            }
            // A label too near the top is pushed down by three mark widths rather than clamped, so
            // it may land lower than the other labels.
            if (maxLabelY <= maxMarkWidth * 3) {
                maxLabelY += maxMarkWidth * 3;
            }
            // The text is turned about its own anchor so it reads upright for the current view.
            // The turn must be undone before the mark bitmap is drawn, or the mark would be
            // rotated too.
            canvas.rotate(90 * (nowScreen - 1), maxLabelX, maxLabelY);
            //画文字背景
            if (fontSize == 1) {
                // Integer division runs first: text_size 30 gives 30 / 5 * 4 = 24. The dark box
                // then spans 24 px above the baseline to 6 px below it, and 60 px wide.
                canvas.drawRect(maxLabelX, maxLabelY - text_size / 5 * 4, maxLabelX + text_size * 2, maxLabelY + 6, transBlackPaint);
                canvas.drawText(maxTstr, 0, maxTstr.length(), maxLabelX, maxLabelY, highSmallPaint);
            } else if (fontSize == 2) {
                canvas.drawRect(maxLabelX, maxLabelY - text_middle_size / 5 * 4, maxLabelX + text_middle_size * 2, maxLabelY + 6, transBlackPaint);
                canvas.drawText(maxTstr, 0, maxTstr.length(), maxLabelX, maxLabelY, highMiddlePaint);
            } else {
                canvas.drawRect(maxLabelX, maxLabelY - text_big_size / 5 * 4, maxLabelX + text_big_size * 2, maxLabelY + 6, transBlackPaint);
                canvas.drawText(maxTstr, 0, maxTstr.length(), maxLabelX, maxLabelY, highLargePaint);
            }
            canvas.rotate(-90 * (nowScreen - 1), maxLabelX, maxLabelY);
            canvas.drawBitmap(maxMark, maxTempX2 - maxMarkWidth, maxTempY2 - maxMarkWidth, redPaint);
        }
        // 最低温标记
        String minTstr = MathUtil.getFloatNOL(minT, 1, mode, unit, modeType);
        // 最低温
        if (lowMark) {
            float minTempX2 = results.minTemperaturePixel.x * xscale;
            float minTempY2 = results.minTemperaturePixel.y * yscale;
            float margin = 3;
            if (minTempX2 <= margin) {
                minTempX2 = margin;
            } else if (minTempX2 >= viewWidth - margin) {
                minTempX2 = viewWidth - margin;
            }
            if (minTempY2 <= margin) {
                minTempY2 = margin;
            } else if (minTempY2 >= viewHeight - margin) {
                minTempY2 = viewHeight - margin;
            }
            // 根据不同角度转换坐标
            float minLabelX;
            float minLabelY;
            if (nowScreen == 1) {
                minLabelX = minTempX2 - minMarkWidth;
                minLabelY = minTempY2 - minMarkWidth - margin;
            } else if (nowScreen == 2) {
                minLabelX = minTempX2 + minMarkWidth - margin;
                minLabelY = minTempY2 - minMarkWidth;
            } else if (nowScreen == 3) {
                minLabelX = minTempX2 + minMarkWidth;
                minLabelY = minTempY2 + minMarkWidth - margin;
            } else {
                minLabelX = minTempX2 - minMarkWidth - margin;
                minLabelY = minTempY2 + minMarkWidth;
            }

            if (minLabelX <= minMarkWidth) {
                minLabelX = minMarkWidth;
            } else if (minLabelX >= viewWidth - minMarkWidth * 4) {
                minLabelX = viewWidth - minMarkWidth * 4;
            }
            if (minLabelY <= minMarkWidth * 3) {
                minLabelY += minMarkWidth * 3;
            }
            canvas.rotate(90 * (nowScreen - 1), minLabelX, minLabelY);
            if (fontSize == 1) {
                //画文字背景
                canvas.drawRect(minLabelX, minLabelY - text_size / 5 * 4, minLabelX + text_size * 2, minLabelY + 6, transBlackPaint);

                canvas.drawText(minTstr, 0, minTstr.length(), minLabelX, minLabelY, lowSmallPaint);
            } else if (fontSize == 2) {
                canvas.drawRect(minLabelX, minLabelY - text_middle_size / 5 * 4, minLabelX + text_middle_size * 2, minLabelY + 6, transBlackPaint);
                canvas.drawText(minTstr, 0, minTstr.length(), minLabelX, minLabelY, lowMiddlePaint);
            } else {
                canvas.drawRect(minLabelX, minLabelY - text_big_size / 5 * 4, minLabelX + text_big_size * 2, minLabelY + 6, transBlackPaint);
                canvas.drawText(minTstr, 0, minTstr.length(), minLabelX, minLabelY, lowLargePaint);
            }
            canvas.rotate(-90 * (nowScreen - 1), minLabelX, minLabelY);
            canvas.drawBitmap(minMark, minTempX2 - minMarkWidth, minTempY2 - minMarkWidth, greenPaint);
        }

        if (alarm && ifFinalSave) {
            // Both thresholds are compared with values already converted to the display unit, so
            // they are read in that unit too. Triangles appear only when alarm and ifFinalSave are
            // both set.
            if (maxT >= highAlarm) {
                //画中部三角
                canvas.drawBitmap(alarmHigh, viewWidth / 2 - alarmWidth, viewHeight / 2 - alarmHeigh - alarmWidth, redPaint);
            }
            if (minT <= lowAlarm) {
                //画中部三角
                canvas.drawBitmap(alarmlow, viewWidth / 2 - alarmWidth, viewHeight / 2 + alarmWidth, greenPaint);
            }
        }

        // The cross is shown only when mode is false; when mode is true the MAX text replaces the
        // centre reading.
        if (centerMark && !mode) {
            canvas.drawLine(viewWidth / 2 - 30, viewHeight / 2, viewWidth / 2 + 30, viewHeight / 2, whiteCPaint);
            canvas.drawLine(viewWidth / 2, viewHeight / 2 - 30, viewWidth / 2, viewHeight / 2 + 30, whiteCPaint);
        }

        /**
         * 以下为右面板显示数值 左下角显示数值以及色板刻度
         */
        int rotation = 90 * (nowScreen - 1);
        int leftOffest;
        int downOffest;
        int rightOffest;
        int barOffest;
        int infoOffest;

        //旋转
        if (nowScreen == 1 || nowScreen == 3) {
            // nowScreen runs 1 to 4, so rotation is 0, 90, 180 or 270 degrees. Views 1 and 3 can
            // turn about the centre because 0° and 180° keep the whole bitmap in bounds.
            canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
            leftOffest = 0;
            downOffest = 0;
            rightOffest = 0;
            barOffest = 0;
            infoOffest = 0;
        } else {
            // Views 2 and 4 pivot on the origin, not the centre. A 90° clockwise turn maps (x, y)
            // to (-y, x), so the panel is drawn at y between -viewWidth and 0 to land inside the
            // bitmap. The offsets below shift each block into that band.
            canvas.rotate(rotation, 0, 0);
            if (nowScreen == 2) {
                leftOffest = viewHeight - viewWidth;
                infoOffest = DeviceUtil.dip2px(this, 55);
                // The colour bar sits 55 dp lower than the info text in these views, so its offset
                // subtracts that amount while infoOffest adds it back.
                barOffest = -viewWidth - DeviceUtil.dip2px(this, 55);
                downOffest = -viewWidth;
                rightOffest = 0;
            } else {
                leftOffest = -viewWidth;
                infoOffest = -viewHeight + DeviceUtil.dip2px(this, 55);
                barOffest = -DeviceUtil.dip2px(this, 55);
                rightOffest = -viewHeight;
                downOffest = 0;
            }
        }

        /**
         * 最高最低温文字显示
         */
        if (mode) {
            String highText = "MAX:" + maxTstr + unitStr;
            canvas.drawRect(viewWidth - maxMarkWidth * 12 + leftOffest, maxMarkWidth * 2 + downOffest - text_big_size / 5 * 4,
                    viewWidth - maxMarkWidth * 12 + leftOffest + text_big_size * 11 / 2, maxMarkWidth * 2 + downOffest + 6,
                    transBlackPaint);
            canvas.drawText(highText, 0, highText.length(), viewWidth - maxMarkWidth * 12 + leftOffest, maxMarkWidth * 2 + downOffest,
                    whiteBigPaint);
        } else if (centerMark) {
            // The centre reading samples a single point at the middle of the image frame and uses
            // its max as the value.
            Point centerPoint = new Point(imageWidth / 2, imageHeight / 2);
            LibIRTemp.TemperatureSampleResult centerPointResults = irtemp.getTemperatureOfPoint(centerPoint);
            float centerTemp = bodyTempTrans.transform(centerPointResults.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
            if (unit) {
                centerTemp = MathUtil.c2f(centerTemp);
            }
            String centerText = MathUtil.getFloatNOL(centerTemp, 1, mode, unit, modeType) + unitStr;
            canvas.drawRect(viewWidth - maxMarkWidth * 7 + leftOffest, maxMarkWidth * 2 + downOffest - text_big_size / 5 * 4,
                    viewWidth - maxMarkWidth * 7 + leftOffest + text_big_size * 3, maxMarkWidth * 2 + downOffest + 6,
                    transBlackPaint);
            canvas.drawText(centerText, 0, centerText.length(), viewWidth - maxMarkWidth * 7 + leftOffest, maxMarkWidth * 2 + downOffest,
                    whiteBigPaint);
        }

        //判断是否显示颜色色带
        String str;
        if (colorBar || temperatureMode.isShow) {
            if (tempMode == 1 || tempMode == 3 || tempMode == 4) {
                // For tempMode 1, 3 and 4 the top bar label is interpolated from the frame range.
                // With min 20, max 40 and topRate 0.75 it reads 35.
                str = MathUtil.getFloatNOL(minTemperature + (maxTemperature - minTemperature) * topRate, 1, mode, unit, modeType) + unitStr;
            } else {
                str = maxTstr + unitStr;
            }
            canvas.drawRect(DeviceUtil.dip2px(this, 24) + rightOffest, DeviceUtil.dip2px(this, 80) + barOffest - text_size / 5 * 4,
                    DeviceUtil.dip2px(this, 24) + rightOffest + text_size * 3, DeviceUtil.dip2px(this, 80) + barOffest + 6, transBlackPaint);
            canvas.drawText(str, 0, str.length(), DeviceUtil.dip2px(this, 24) + rightOffest, DeviceUtil.dip2px(this, 80) + barOffest, whitePaint);
            canvas.drawBitmap(mHotBar.mColorPickerView.bitmapForColor, DeviceUtil.dip2px(this, 40) + rightOffest, DeviceUtil.dip2px(this, 100) + barOffest, greenPaint);
            if (tempMode == 2 || tempMode == 3 || tempMode == 4) {
                // For tempMode 2, 3 and 4 the bottom label counts down from the maximum. With min
                // 20, max 40 and botRate 0.9 it reads 22.
                str = MathUtil.getFloatNOL(maxTemperature - (maxTemperature - minTemperature) * botRate, 1, mode, unit, modeType) + unitStr;
            } else {
                str = minTstr + unitStr;
            }
            canvas.drawRect(DeviceUtil.dip2px(this, 24) + rightOffest,
                    DeviceUtil.dip2px(this, 132) + mHotBar.mColorPickerView.bitmapForColor.getHeight() + barOffest - text_size / 5 * 4,
                    DeviceUtil.dip2px(this, 24) + rightOffest + text_size * 3,
                    DeviceUtil.dip2px(this, 132) + mHotBar.mColorPickerView.bitmapForColor.getHeight() + barOffest + 6, transBlackPaint);
            canvas.drawText(str, 0, str.length(), DeviceUtil.dip2px(this, 24) + rightOffest,
                    DeviceUtil.dip2px(this, 132) + mHotBar.mColorPickerView.bitmapForColor.getHeight() + barOffest, whitePaint);

        }

        // The bar image has just been copied into the overlay, so the live bar view is hidden.
        mHotBar.getRoot().setVisibility(View.GONE);

        /**
         * 最左下角显示日期和地址信息
         */
        if (date) {
            str = dateText;
            canvas.drawText(str, 0, str.length(), maxMarkWidth * 2 + infoOffest,
                    viewHeight - maxMarkWidth * 3 + downOffest - leftOffest + rightOffest, whiteSPaint);
        }
        // The address line is drawn only when location is on and the address is not empty; the
        // date is independent of it.
        if (location && !MyUtils.isEmpty(address)) {
            canvas.drawBitmap(locationIcon, maxMarkWidth * 2 + infoOffest,
                    viewHeight - maxMarkWidth * 7 / 3 + downOffest - leftOffest + rightOffest, whiteSPaint);
            canvas.drawText(address, 0, address.length(), maxMarkWidth * 3 + infoOffest,
                    viewHeight - maxMarkWidth * 3 / 2 + downOffest - leftOffest + rightOffest, whiteSPaint);
        }

        // 恢复画布旋转效果
        if (nowScreen == 1 || nowScreen == 3) {
            // For views 1 and 3 the restore turns by the same angle again rather than its
            // negative. For 1 that is 0°, and for 3 two 180° turns about the centre come back to
            // upright. A restore that used -rotation would also work, but both halves must pivot
            // on the same point.
            canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
        } else {
            canvas.rotate(-rotation, 0, 0);
        }


        /**
         * 显示点的温度
         */
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // Points are stored in view pixels; the sample comes back in image pixels and is
            // scaled up again for drawing.
            int x = (int) (point.x / xscale);
            int y = (int) (point.y / yscale);
            // The view point is converted to image pixels; with xscale 2, view x 100 gives image x
            // 50. Points on column 0 or row 0, or beyond the frame, are skipped without a label.
            if (x >= imageWidth || x <= 0 || y >= imageHeight || y <= 0) continue;

            LibIRTemp.TemperatureSampleResult result1 = irtemp.getTemperatureOfPoint(new Point(x, y));
            float maxTempX = result1.maxTemperaturePixel.x * xscale;
            float maxTempY = result1.maxTemperaturePixel.y * yscale;
            int width = 6;
            int height = 6;
            drawPoint(canvas, whitePaint, maxTempX, maxTempY);

            // 根据不同90度角度 转换显示温度的坐标
            float labelTx;
            float labelTy;
            if (nowScreen == 1) {
                labelTx = maxTempX + width;
                labelTy = maxTempY - height;
            } else if (nowScreen == 2) {
                labelTx = maxTempX + width;
                labelTy = maxTempY + height;
            } else if (nowScreen == 3) {
                labelTx = maxTempX - width;
                labelTy = maxTempY + height;
            } else {
                labelTx = maxTempX - width;
                labelTy = maxTempY - height;
            }
            // Only the right edge and the top are guarded here; the left and bottom edges are not.
            if (labelTx >= viewWidth - text_size * 2)
                labelTx = viewWidth - text_size * 2;
            if (labelTy <= text_size)
                labelTy += text_size;

            float temp = bodyTempTrans.transform(result1.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
            if (unit) {
                temp = MathUtil.c2f(temp);
            }
            str = MathUtil.getFloatNOL(temp, 1, mode, unit, modeType);
            canvas.rotate(90 * (nowScreen - 1), labelTx, labelTy);
            canvas.drawText(str, 0, str.length(), labelTx, labelTy, redPaint);
            canvas.rotate(-90 * (nowScreen - 1), labelTx, labelTy);
        }

        // 右侧面板每一项的宽高
        int panelSize = transBlackWidth + transBlackPadding;

        /**
         * 显示线的温度
         */
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            int x0 = (int) (line.start.x / xscale);
            int y0 = (int) (line.start.y / yscale);
            int x1 = (int) (line.end.x / xscale);
            int y1 = (int) (line.end.y / yscale);
            int minX = Math.min(x0, x1);
            int minY = Math.min(y0, y1);
            int maxX = Math.max(x0, x1);
            int maxY = Math.max(y0, y1);
            // A line is dropped whole if either end falls on the first row or column or past the
            // frame. Only lines fully inside are measured.
            if (maxX >= imageWidth || minX <= 0 || maxY >= imageHeight || minY <= 0)
                continue;

            // The line is rebuilt in image pixels because the sampler works on the frame, not on
            // view coordinates.
            line = new Line(new Point(x0, y0), new Point(x1, y1));
            LibIRTemp.TemperatureSampleResult result2 = irtemp.getTemperatureOfLine(line);
            float lineMin = bodyTempTrans.transform(result2.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
            if (unit) {
                lineMin = MathUtil.c2f(lineMin);
            }
            String lineMinStr = MathUtil.getFloatNOL(lineMin, 1, mode, unit, modeType);
            float lineMax = bodyTempTrans.transform(result2.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
            if (unit) {
                lineMax = MathUtil.c2f(lineMax);
            }
            String lineMaxStr = MathUtil.getFloatNOL(lineMax, 1, mode, unit, modeType);

            // Each min and max label is turned about its own dot and turned back before the next
            // item is drawn.
            drawDot(canvas, bluePaint, result2.minTemperaturePixel.x * xscale, result2.minTemperaturePixel.y * yscale);
            canvas.rotate(90 * (nowScreen - 1), result2.minTemperaturePixel.x * xscale, result2.minTemperaturePixel.y * yscale);
            canvas.drawText(lineMinStr, 0, lineMinStr.length(), result2.minTemperaturePixel.x * xscale, result2.minTemperaturePixel.y * yscale,
                    bluePaint);
            canvas.rotate(-90 * (nowScreen - 1), result2.minTemperaturePixel.x * xscale, result2.minTemperaturePixel.y * yscale);
            drawDot(canvas, redPaint, result2.maxTemperaturePixel.x * xscale, result2.maxTemperaturePixel.y * yscale);
            canvas.rotate(90 * (nowScreen - 1), result2.maxTemperaturePixel.x * xscale, result2.maxTemperaturePixel.y * yscale);
            canvas.drawText(lineMaxStr, 0, lineMaxStr.length(), result2.maxTemperaturePixel.x * xscale, result2.maxTemperaturePixel.y * yscale,
                    redPaint);
            canvas.rotate(-90 * (nowScreen - 1), result2.maxTemperaturePixel.x * xscale, result2.maxTemperaturePixel.y * yscale);
            drawLine(canvas, whitePaint, x0 * xscale, y0 * yscale, x1 * xscale, y1 * yscale);
            String lineLabel = "L" + (i + 1);
            // The midpoint is halved in whole image pixels before scaling, so odd sums round down.
            canvas.rotate(90 * (nowScreen - 1), ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale);
            canvas.drawText(lineLabel, ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale, whitePaint);
            canvas.rotate(-90 * (nowScreen - 1), ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale);

            /**
             * 右侧面板显示线条测温数据
             */
            int panelLeftOffest;
            int panelDownOffest;
            if (nowScreen == 1 || nowScreen == 3) {
                canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
                panelLeftOffest = 0;
                panelDownOffest = 0;
            } else {
                canvas.rotate(rotation, 0, 0);
                if (nowScreen == 2) {
                    panelDownOffest = -viewWidth;
                    panelLeftOffest = viewHeight - viewWidth;
                } else {
                    panelLeftOffest = -viewWidth;
                    panelDownOffest = 0;
                }
            }
            // Each panel entry is panelSize tall and indexed by the loop counter. With
            // transBlackWidth 100 and padding 10, line i = 2 starts 220 px below the panel top.
            // Skipped lines still leave their slot empty.
            int y2 = panelSize * i;
            // The box is transBlackWidth on each side (viewWidth - panelSize to viewWidth -
            // padding), which leaves a padding gap before the next entry.
            canvas.drawRoundRect(new RectF(viewWidth - panelSize + panelLeftOffest,
                            maxMarkWidth * 5 / 2 + y2 + panelDownOffest,
                            viewWidth - transBlackPadding + panelLeftOffest,
                            maxMarkWidth * 5 / 2 + (i + 1) * panelSize - transBlackPadding + panelDownOffest),
                    transBlackPadding, transBlackPadding, transBlackPaint);
            int textX = viewWidth - panelSize + transBlackPadding + panelLeftOffest;
            str = lineLabel;
            // The label sits on the first text row; Max, Min and Avg follow at two, three and four
            // times (text_small_size + padding).
            canvas.drawText(str, 0, str.length(), textX,
                    maxMarkWidth * 5 / 2 + y2 + text_small_size + transBlackPadding + panelDownOffest, whiteSPaint);
            str = "Max: " + lineMaxStr;
            canvas.drawText(str, 0, str.length(), textX,
                    maxMarkWidth * 5 / 2 + y2 + (text_small_size + transBlackPadding) * 2 + panelDownOffest, whiteSPaint);
            str = "Min: " + lineMinStr;
            canvas.drawText(str, 0, str.length(), textX,
                    maxMarkWidth * 5 / 2 + y2 + (text_small_size + transBlackPadding) * 3 + panelDownOffest, whiteSPaint);
            float lineAvg = bodyTempTrans.transform(result2.averageTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
            if (unit) {
                lineAvg = MathUtil.c2f(lineAvg);
            }
            str = "Avg: " + MathUtil.getFloatNOL(lineAvg, 1, mode, unit, modeType);
            canvas.drawText(str, 0, str.length(), textX,
                    maxMarkWidth * 5 / 2 + y2 + (text_small_size + transBlackPadding) * 4 + panelDownOffest, whiteSPaint);
            if (nowScreen == 1 || nowScreen == 3) {
                canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
            } else {
                canvas.rotate(-rotation, 0, 0);
            }
        }

        // Rectangle entries move one column left when the lines list is not empty, even if every
        // line was skipped by the bounds check.
        int pointWidth = 0;
        if (lines.size() > 0) {
            pointWidth = panelSize;
        }

        /**
         * 显示矩形框温度
         */
        for (int i = 0; i < rectangles.size(); i++) {
            Rect rectangle = rectangles.get(i);
            int x0 = (int) (rectangle.left / xscale);
            int y0 = (int) (rectangle.top / yscale);
            int x1 = (int) (rectangle.right / xscale);
            int y1 = (int) (rectangle.bottom / yscale);
            // A rectangle is measured only when it has positive width and height and overlaps the
            // frame. It is not clipped to the frame before sampling.
            if (x1 > x0 && y1 > y0 && x0 < imageWidth && y0 < imageHeight && x1 > 0 && y1 > 0) {
                rectangle = new Rect(x0, y0, x1, y1);
                LibIRTemp.TemperatureSampleResult result3 = irtemp.getTemperatureOfRect(rectangle);
                float rectMin = bodyTempTrans.transform(result3.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
                if (unit) {
                    rectMin = MathUtil.c2f(rectMin);
                }
                String rectMinStr = MathUtil.getFloatNOL(rectMin, 1, mode, unit, modeType);
                float rectMax = bodyTempTrans.transform(result3.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
                if (unit) {
                    rectMax = MathUtil.c2f(rectMax);
                }
                String rectMaxStr = MathUtil.getFloatNOL(rectMax, 1, mode, unit, modeType);

                drawDot(canvas, bluePaint, result3.minTemperaturePixel.x * xscale, result3.minTemperaturePixel.y * yscale);
                canvas.rotate(90 * (nowScreen - 1), result3.minTemperaturePixel.x * xscale, result3.minTemperaturePixel.y * yscale);
                canvas.drawText(rectMinStr, 0, rectMinStr.length(), result3.minTemperaturePixel.x * xscale, result3.minTemperaturePixel.y * yscale,
                        bluePaint);
                canvas.rotate(-90 * (nowScreen - 1), result3.minTemperaturePixel.x * xscale, result3.minTemperaturePixel.y * yscale);
                drawDot(canvas, redPaint, result3.maxTemperaturePixel.x * xscale, result3.maxTemperaturePixel.y * yscale);
                canvas.rotate(90 * (nowScreen - 1), result3.maxTemperaturePixel.x * xscale, result3.maxTemperaturePixel.y * yscale);
                canvas.drawText(rectMaxStr, 0, rectMaxStr.length(), result3.maxTemperaturePixel.x * xscale, result3.maxTemperaturePixel.y * yscale,
                        redPaint);
                canvas.rotate(-90 * (nowScreen - 1), result3.maxTemperaturePixel.x * xscale, result3.maxTemperaturePixel.y * yscale);
                drawRectangle(canvas, whitePaint, x0 * xscale, y0 * yscale, x1 * xscale, y1 * yscale);
                // Labels are numbered from 1 to match the panel entries, and a label keeps its
                // list index even when earlier entries were skipped.
                String rectLabel = "R" + (i + 1);
                // The rectangle tag sits 5 px above the top-left corner.
                canvas.rotate(90 * (nowScreen - 1), (x0) * xscale, (y0) * yscale - 5);
                canvas.drawText(rectLabel, (x0) * xscale, (y0) * yscale - 5, whitePaint);
                canvas.rotate(-90 * (nowScreen - 1), (x0) * xscale, (y0) * yscale - 5);

                int panelLeftOffest;
                int panelDownOffest;
                if (nowScreen == 1 || nowScreen == 3) {
                    canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
                    panelLeftOffest = 0;
                    panelDownOffest = 0;
                } else {
                    canvas.rotate(rotation, 0, 0);
                    if (nowScreen == 2) {
                        panelDownOffest = -viewWidth;
                        panelLeftOffest = viewHeight - viewWidth;
                    } else {
                        panelLeftOffest = -viewWidth;
                        panelDownOffest = 0;
                    }
                }

                int y2 = panelSize * i;
                // With panelSize 110 and at least one line present, this column starts at
                // viewWidth - 220.
                canvas.drawRoundRect(new RectF(viewWidth - panelSize + panelLeftOffest - pointWidth,
                                maxMarkWidth * 5 / 2 + y2 + panelDownOffest,
                                viewWidth - transBlackPadding + panelLeftOffest - pointWidth,
                                maxMarkWidth * 5 / 2 + (i + 1) * panelSize - transBlackPadding + panelDownOffest),
                        transBlackPadding, transBlackPadding, transBlackPaint);
                int textX = viewWidth - panelSize - pointWidth + panelLeftOffest + transBlackPadding;
                str = rectLabel;
                canvas.drawText(str, 0, str.length(), textX,
                        maxMarkWidth * 5 / 2 + y2 + panelDownOffest + text_small_size + transBlackPadding, whiteSPaint);
                str = "Max: " + rectMaxStr;
                canvas.drawText(str, 0, str.length(), textX,
                        maxMarkWidth * 5 / 2 + y2 + panelDownOffest + (text_small_size + transBlackPadding) * 2, whiteSPaint);
                str = "Min: " + rectMinStr;
                canvas.drawText(str, 0, str.length(), textX,
                        maxMarkWidth * 5 / 2 + y2 + panelDownOffest + (text_small_size + transBlackPadding) * 3, whiteSPaint);
                float rectAvg = bodyTempTrans.transform(result3.averageTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
                if (unit) {
                    rectAvg = MathUtil.c2f(rectAvg);
                }
                str = "Avg: " + MathUtil.getFloatNOL(rectAvg, 1, mode, unit, modeType);
                canvas.drawText(str, 0, str.length(), textX,
                        maxMarkWidth * 5 / 2 + y2 + panelDownOffest + (text_small_size + transBlackPadding) * 4, whiteSPaint);

                if (nowScreen == 1 || nowScreen == 3) {
                    canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
                } else {
                    canvas.rotate(-rotation, 0, 0);
                }
            }

        }
    }

}
