/*
 * Draws a transparent overlay of temperature readings on top of a thermal image, and lets the user
 * place point, line and rectangle regions by touch, up to three of each. A background thread
 * started by start() calls setRegionAndValueBitmap about every 500 ms. That call redraws the
 * whole-frame max and min marks, the centre reading and each region's readings into an off-screen
 * bitmap, which the thread then copies to the surface. onTouch edits the points, lines and
 * rectangles lists and draws drag previews over that same bitmap, and regionLock guards both the
 * lists and every redraw. Regions are kept in view pixels and mapped to image cells through xscale
 * and yscale, which need both setImageSize and onMeasure. Readings come from the Thermography
 * passed to setThermography and go through trans before display.
 */
package com.mitezo.uti721.uti320.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.dalvitro.iruvc.utils.Line;
import com.elbenex.seekware.SeekUtility;
import com.elbenex.seekware.Thermography;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.PopuImgMenu;

import java.util.ArrayList;

public class Temperature320View extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {

    /**
     * Which part of a picked-up rectangle a drag changes: the whole box, one edge (chosen by
     * rectangleMoveEdge) or one corner (chosen by rectangleMoveCorner).
     */
    private static final int RECTANGLE_MOVE_ENTIRE = 0;
    private static final int RECTANGLE_MOVE_EDGE = 1;
    private static final int RECTANGLE_MOVE_CORNER = 2;
    /**
     * Edge and corner codes both use 0 to 3, so each is only meaningful together with
     * rectangleMoveType.
     */
    private static final int RECTANGLE_LEFT_EDGE = 0;
    private static final int RECTANGLE_TOP_EDGE = 1;
    private static final int RECTANGLE_RIGHT_EDGE = 2;
    private static final int RECTANGLE_BOTTOM_EDGE = 3;
    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;
    /**
     * Endpoint codes and drag kinds for lines, stored in lineMovePoint and lineMoveType on
     * ACTION_DOWN.
     */
    private static final int LINE_START = 0;
    private static final int LINE_END = 1;
    private static final int LINE_MOVE_ENTIRE = 0;
    private static final int LINE_MOVE_POINT = 1;
    /**
     * Set on ACTION_DOWN: INSERT when the touch hit no existing region of the current kind, MOVE
     * when it picked one up.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;
    /**
     * Margin in view pixels. Marks are clamped this far inside the view, mark labels sit this far
     * above their icon, and addPoint, addLine and addRectangle reject shapes that come this close
     * to any edge.
     */
    private static final int PIXCOUNT = 3;
    /**
     * Values for temperatureRegionMode; they are public and not final, and onTouch compares them
     * with ==.
     */
    public static int REGION_MODE_POINT = 0;
    public static int REGION_MODE_LINE = 1;
    public static int REGION_MODE_RECTANGLE = 2;

    /**
     * Which region kind touch gestures create or edit; onTouch switches it on ACTION_DOWN when the
     * touch lands on an existing region of another kind.
     */
    private int temperatureRegionMode;
    private PopuImgMenu popuImgMenu;
    private int rectangleMoveType;
    private int actionMode;
    /**
     * The stored rectangle picked up on ACTION_DOWN, removed from rectangles at once. Previews are
     * offset from its original sides, and on ACTION_UP edge and corner drags change it in place
     * before a copy is added back.
     */
    private Rect movingRectangle;
    private int rectangleMoveEdge;
    private int rectangleMoveCorner;
    private int lineMoveType;
    private int lineMovePoint;
    /**
     * The line picked up on ACTION_DOWN; it is not changed during the drag, and ACTION_UP builds a
     * new Line from its points plus the drag offset.
     */
    private Line movingLine;
    private Point movingPoint;
    /**
     * Touch position at ACTION_DOWN and the latest position at ACTION_MOVE or ACTION_UP; every
     * drag offset is end minus start, in view pixels.
     */
    private float startX;
    private float startY;
    private float endX;
    private float endY;

    /**
     * Length in pixels of each arm of the cross drawn by drawPoint; DOT_RADIUS is a quarter of it,
     * 8 pixels, for the extreme-value dots.
     */
    private final int POINT_SIZE = 32;
    private final int DOT_RADIUS = POINT_SIZE / 4;
    /**
     * Hit distance in view pixels for picking regions, endpoints, edges and corners. It is also
     * the drag, in either axis, that a new line or rectangle must exceed before it is stored.
     */
    private final int TOUCH_TOLERANCE = 36;
    /**
     * When full, the add methods drop the oldest entry rather than refusing, while onTouch refuses
     * new inserts and shows a toast.
     */
    private final int POINT_MAX_COUNT = 3;//最多添加的点的个数
    private final int LINE_MAX_COUNT = 3;//最多添加的线的个数
    private final int RECTANGLE_MAX_COUNT = 3;//最多添加的框的个数
    /**
     * View pixels per image cell across and down. Image coordinates are view coordinates divided
     * by these, and view coordinates are image coordinates times these.
     */
    private float xscale = 0;
    private float yscale = 0;
    /**
     * Drawable size inside the padding, set in onMeasure; it is also the size of
     * regionAndValueBitmap and of every copy to the surface.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private int imageWidth;
    private int imageHeight;
    /**
     * Guards the three region lists and every redraw of regionAndValueBitmap, since the render
     * thread and the touch handler both use them.
     */
    private Object regionLock = new Object();
    /**
     * Off-screen ARGB_4444 overlay rebuilt by setRegionAndValueBitmap and copied whole to the
     * surface. onMeasure creates it, so no redraw happens before the first measure.
     */
    private Bitmap regionAndValueBitmap;
    /**
     * Regions in view pixels; the add methods keep at most three of each, oldest first.
     */
    public ArrayList<Point> points = new ArrayList<>();
    public ArrayList<Line> lines = new ArrayList<>();
    public ArrayList<Rect> rectangles = new ArrayList<>();

    /**
     * Keeps the render loop going. start() sets it and stop() clears it, and onTouch ignores every
     * touch while it is false.
     */
    public boolean runflag = false;
    /**
     * Whole-frame max, min and centre readings from the last redraw, already passed through trans.
     * The line and rectangle loops declare locals with the same names, so region statistics never
     * change these fields.
     */
    private float maxTemperature;
    private float minTemperature;
    private float centerTemperature;

    /**
     * When true, the centre cross is hidden and the large corner text shows the maximum instead of
     * the centre value. The flag is also passed to MathUtil.getFloatNOL320 and to BodyTempTrans.
     */
    private boolean mode = false;//模式
    private boolean unit = false;//单位
    private boolean highMark = true;//最高标记
    private boolean lowMark = true;//最低标记
    private boolean centerMark = true;//中心标记
    private boolean alarm = false;//Alarm
    private float highAlarm = 35;//Alarm最高值
    private float lowAlarm = 0;//Alarm最低值
    private float distance = 1;//测量距离
    private int envi = 25;//环境温度
    private float ems = 0.95f;//发射率
    /**
     * Orientation code. The corner text and summary boxes are rotated by (nowScreen - 1) * 90
     * degrees; 1, 2 and 3 are tested by value, and any other value takes the branch used for 4.
     */
    private int nowScreen = 1;
    private int tempMode = 0;
    private boolean ifLow;
    private float topRate;
    private float botRate;
    private Thermography thermography;
    /**
     * Redraws happen only while this is true, which is its default. When it is false,
     * setRegionAndValueBitmap leaves the bitmap as it was, so the surface keeps showing the last
     * frame.
     */
    private boolean ifPause = true;
    private boolean ifFlip = false;//是否水平翻转
    private Context context;
    private Handler handler;
    private HotBar hotBar;
    private BodyTempTrans bodyTempTrans;
    public Thread temperatureThread;
    /**
     * Pixel sizes converted from dp in the constructor, so text and boxes keep their physical size
     * across screen densities.
     */
    private int stroke_width;
    private int text_small_size;
    private int text_size;
    private int text_big_size;
    /**
     * Padding and side length of the dark summary box drawn for each line and rectangle.
     */
    private int transBlackPadding;
    private int transBlackWidth;
    private Bitmap minMark;
    /**
     * Half the icon width. It centres the icon on its spot and is also the unit for clamping and
     * offsetting the label.
     */
    private int minMarkWidth;
    private Bitmap maxMark;
    private int maxMarkWidth;
    private Bitmap alarmHigh;
    private Bitmap alarmlow;
    private int alarmWidth;
    private int alarmHeigh;
    private Paint whiteSPaint;
    private Paint greenPaint;
    private Paint whitePaint;
    private Paint whiteBigPaint;
    /**
     * Fixed 6-pixel stroke for the centre cross, not converted from dp.
     */
    private Paint whiteCPaint;
    private Paint bluePaint;
    private Paint redPaint;
    private Paint transBlackPaint;
    /**
     * The last limit toast. It is cancelled before a new one is shown, so a stream of ACTION_MOVE
     * events at the limit does not queue toasts.
     */
    private Toast toast;

    /**
     * True while a point is being placed or dragged in point mode; set on ACTION_DOWN and cleared
     * on ACTION_UP after the point is added.
     */
    boolean pointA = false;
    /**
     * Render loop run on temperatureThread: rebuild the bitmap under regionLock, then clear the
     * surface and copy the bitmap onto it.
     */
    private Runnable runnable = new Runnable() {
        public void run() {
            // The loop reads temperatureThread, so it must run on the thread made in start().
            // stop() ends it through runflag or the interrupt flag, both checked before each pass.
            while (!temperatureThread.isInterrupted() && runflag) {
                synchronized (regionLock) {
                    setRegionAndValueBitmap();
                }
                // lockCanvas gives null while no surface exists; the loop then skips the copy and
                // the sleep and tries again straight away.
                Canvas canvas = getHolder().lockCanvas();
                if (canvas != null) {
                    // Colour 0 with CLEAR wipes the translucent surface, so shapes from the
                    // previous frame or from a drag preview do not remain.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                            new Rect(0, 0, viewWidth, viewHeight), null);
                    getHolder().unlockCanvasAndPost(canvas);
                    // Pause between frames. SystemClock.sleep does not end early on interrupt, so
                    // join in stop() can wait up to this long.
                    SystemClock.sleep(500);
                }
            }
        }
    };

    /**
     * Stores the image size in cells and, once onMeasure has given a view size, recomputes the
     * scales. Example: a 960 by 1280 view with a 240 by 320 image gives xscale = yscale = 4, so
     * view x 400 maps to image column 100. Before the first measure the scales are left to
     * onMeasure, which uses these sizes, so the two calls may come in either order.
     */
    public void setImageSize(int widthPixels, int heightPixels) {
        this.imageWidth = widthPixels;
        this.imageHeight = heightPixels;
        if(this.viewWidth!=0){
            this.xscale = (float) viewWidth / widthPixels;
        }
        if(this.viewHeight!=0){
            this.yscale = (float) viewHeight / heightPixels;
        }
    }

    /**
     * Mirrors the readings with the image when Camera320View shows it flipped, so marks and regions
     * stay on what they point at.
     */
    public void setIfFlip(boolean ifFlip) {
        this.ifFlip = ifFlip;
    }

    /**
     * Image column shown under screen column c (and back): with the flip they mirror.
     */
    private int flipCol(int c) {
        // The mapping is its own inverse: with imageWidth 240, column 10 maps to 229 and 229 maps
        // back to 10.
        return ifFlip ? imageWidth - 1 - c : c;
    }

    /**
     * onTouch acts only while this menu is set and its isShow is true. A touch on an existing
     * region also moves the selection of the menu's adapter.
     */
    public void setPopTransMenu(PopuImgMenu popuImgMenu) {
        this.popuImgMenu = popuImgMenu;
    }

    public void setHandler(Handler handler){
        this.handler = handler;
    }

    public void setHotBar(HotBar view){
        this.hotBar = view;
    }

    /**
     * Same flag as the first argument of setSetting; it takes effect on the next redraw.
     */
    public void setMode(boolean isEnhanced) {
        this.mode = isEnhanced;
    }

    /**
     * Replaces every display and correction setting at once. mode and unit go to
     * MathUtil.getFloatNOL320 for formatting, while distance, envi and ems go to BodyTempTrans in
     * trans. Nothing is redrawn here; the render thread uses the new values on its next pass.
     */
    public void setSetting(boolean mode, boolean unit, boolean highMark, boolean lowMark, boolean centerMark,
                           boolean alarm, float highAlarm, float lowAlarm, float distance, int envi, float ems) {
        this.mode = mode;
        this.unit = unit;
        this.highMark = highMark;
        this.lowMark = lowMark;
        this.centerMark = centerMark;
        this.alarm = alarm;
        this.highAlarm = highAlarm;
        this.lowAlarm = lowAlarm;
        this.distance = distance;
        this.envi = envi;
        this.ems = ems;
    }

    public void setNowScreen(int nowScreen) {
        this.nowScreen = nowScreen;
    }

    public void setTemperatureRegionMode(int temperatureRegionMode) {
        this.temperatureRegionMode = temperatureRegionMode;
    }

    /**
     * Source of every reading. setRegionAndValueBitmap draws nothing until this is set, and each
     * pass reads from whatever object is set at that moment.
     */
    public void setThermography(Thermography thermography) {
        this.thermography = thermography;
    }

    public void setTempMode(int tempMode) {
        this.tempMode = tempMode;
    }

    public void setTopRate(float topRate) {
        this.topRate = topRate;
    }

    public void setBotRate(float botRate) {
        this.botRate = botRate;
    }

    public Temperature320View(Context context) {
        this(context, null);
    }

    public Temperature320View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers the view as its own surface callback and touch listener and converts sizes from
     * dp. It decodes the mark and alarm icons once and builds one Paint per colour and text size,
     * which every draw pass reuses.
     */
    public Temperature320View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        getHolder().addCallback(this);
        setOnTouchListener(this);
        bodyTempTrans = new BodyTempTrans();

        stroke_width = MyUtils.dp2px(context, 1);
        text_small_size = MyUtils.dp2px(context, 13);
        text_size = MyUtils.dp2px(context, 16);
        text_big_size = MyUtils.dp2px(context, 24);
        transBlackPadding = MyUtils.dp2px(context, 5);
        transBlackWidth = MyUtils.dp2px(context, 80);
        //最小值和最大值
        minMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_min, null);
        // Half widths, used as offsets that centre each icon on its spot.
        minMarkWidth = minMark.getWidth() / 2;
        maxMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_max, null);
        maxMarkWidth = maxMark.getWidth() / 2;
        //最高值和最低值告警
        alarmHigh = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_high, null);
        alarmlow = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_low, null);

        // Alarm icon size: width taken from dp, height from the decoded high-alarm icon.
        alarmWidth = MyUtils.dp2px(context, 57);
        alarmHeigh = alarmHigh.getHeight();

        byte[] tempimage = new byte[imageWidth * imageHeight * 2];
        whiteSPaint = new Paint();
        whiteSPaint.setStrokeWidth(stroke_width);
        whiteSPaint.setTextSize(text_small_size);
        whiteSPaint.setAntiAlias(true);
        whiteSPaint.setDither(true);
        whiteSPaint.setColor(0xffffffff);

        greenPaint = new Paint();
        greenPaint.setStrokeWidth(stroke_width);
        greenPaint.setTextSize(text_size);
        greenPaint.setAntiAlias(true);
        greenPaint.setDither(true);
        greenPaint.setColor(0xff00ff00);

        whitePaint = new Paint();
        whitePaint.setStrokeWidth(stroke_width);
        whitePaint.setTextSize(text_size);
        whitePaint.setAntiAlias(true);
        whitePaint.setDither(true);
        whitePaint.setColor(0xffffffff);

        whiteBigPaint = new Paint();
        whiteBigPaint.setStrokeWidth(stroke_width);
        whiteBigPaint.setTextSize(text_big_size);
        whiteBigPaint.setAntiAlias(true);
        whiteBigPaint.setDither(true);
        whiteBigPaint.setColor(0xffffffff);

        whiteCPaint = new Paint();
        whiteCPaint.setStrokeWidth(6);
        whiteCPaint.setAntiAlias(true);
        whiteCPaint.setDither(true);
        whiteCPaint.setColor(0xffffffff);

        bluePaint = new Paint();
        bluePaint.setStrokeWidth(stroke_width);
        bluePaint.setTextSize(text_size);
        bluePaint.setAntiAlias(true);
        bluePaint.setDither(true);
        bluePaint.setColor(0xff0000ff);

        redPaint = new Paint();
        redPaint.setStrokeWidth(stroke_width);
        redPaint.setTextSize(text_size);
        redPaint.setAntiAlias(true);
        redPaint.setDither(true);
        redPaint.setColor(0xffff0000);

        transBlackPaint = new Paint();
        transBlackPaint.setStrokeWidth(stroke_width);
        transBlackPaint.setTextSize(text_size);
        transBlackPaint.setAntiAlias(true);
        transBlackPaint.setDither(true);
        // Fill colour of the summary boxes, taken from the black30 colour resource.
        transBlackPaint.setColor(context.getColor(R.color.black30));
    }

    public void setIfPause(boolean ifPause) {
        this.ifPause = ifPause;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Puts the surface above the window and makes it translucent, so pixels cleared with CLEAR
        // let whatever lies beneath show through.
        setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSLUCENT);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Rebuilds the whole overlay in regionAndValueBitmap: max and min marks, the centre cross and
     * corner reading, then each point, line and rectangle with its readings and a summary box.
     * Callers hold regionLock and copy the bitmap to the surface afterwards. Spot centres from
     * Thermography have x running down the screen reversed and y running across, so screen x =
     * flipCol(y) * xscale and screen y = (320 - x) * yscale; the region loops invert this same
     * mapping.
     */
    private void setRegionAndValueBitmap() {
        // Skips the pass when paused, before a Thermography is set, or before onMeasure has
        // created the bitmap; the old contents then stay as they were.
        if(ifPause&&thermography!=null&&regionAndValueBitmap!=null) {
            // These fields are what getMaxTemperature, getMinTemperature and getCenterTemperature
            // return.
            maxTemperature = trans(thermography.getMaxSpot().getTemperature().getValue());
            minTemperature = trans(thermography.getMinSpot().getTemperature().getValue());
            centerTemperature = trans(thermography.getCenterSpot().getTemperature().getValue());
            // A fresh Canvas on the shared bitmap. It is cleared first, so regions deleted since
            // the last pass vanish.
            Canvas canvas = new Canvas(regionAndValueBitmap);
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            //最大最小值标记
            float maxTemp_now = maxTemperature;
            float minTemp_now = minTemperature;
            // The unit symbol follows the max spot's own unit, while the numbers come from the
            // value after trans.
            String unitstring = thermography.getMaxSpot().getTemperature().getUnit() == SeekUtility.Temperature.Unit.FAHRENHEIT ? "℉" : "℃";
            String maxTemp = MathUtil.getFloatNOL320(maxTemp_now, 1, mode, unit);
            if (highMark) {
                float x;
                float y;
                //左右方向的是y
                x = flipCol(thermography.getMaxSpot().getCenter().y) * xscale;
                //上下方向是x
                y = (320 - thermography.getMaxSpot().getCenter().x) * yscale;

                // Keeps the spot at least PIXCOUNT pixels inside the view so the icon is never
                // centred off-screen. Example: a spot at x = 1 moves to 3, and with viewWidth 720
                // a spot at x = 719 moves to 717.
                if (x <= PIXCOUNT) {
                    x = PIXCOUNT;
                } else if (x >= viewWidth - PIXCOUNT) {
                    x = viewWidth - PIXCOUNT;
                }
                if (y <= PIXCOUNT) {
                    y = PIXCOUNT;
                } else if (y >= viewHeight - PIXCOUNT) {
                    y = viewHeight - PIXCOUNT;
                }

                // The label anchor is half an icon left of the spot and just above the icon.
                // Example: maxMarkWidth 20 and spot (5, 40) give anchor (-15, 17). The x clamp
                // lifts it to 20, and since 17 is at most 60 the y shift moves it to 77, below the
                // icon rather than off the top.
                float maxX = x - maxMarkWidth;
                float maxY = y - maxMarkWidth - PIXCOUNT;

                if (maxX <= maxMarkWidth) {
                    maxX = maxMarkWidth;
                } else if (maxX >= viewWidth - 4 * maxMarkWidth) {
                    maxX = viewWidth - 4 * maxMarkWidth;
                }
                if (maxY <= 3 * maxMarkWidth) {
                    maxY += 3 * maxMarkWidth;
                }

                // drawText takes the anchor as the left end of the text baseline.
                canvas.drawText(maxTemp, 0, maxTemp.length(), maxX, maxY, redPaint);

                canvas.drawBitmap(maxMark, x - maxMarkWidth, y - maxMarkWidth, redPaint);
            }
            // Same placement steps as the max mark, using the min icon and green text.
            String minTemp = MathUtil.getFloatNOL320(minTemp_now, 1, mode, unit);
            if (lowMark) {
                float x;
                float y;
                //左右方向的是y
                x = flipCol(thermography.getMinSpot().getCenter().y) * xscale;
                //上下方向是x
                y = (320 - thermography.getMinSpot().getCenter().x) * yscale;

                if (x <= PIXCOUNT) {
                    x = PIXCOUNT;
                } else if (x >= viewWidth - PIXCOUNT) {
                    x = viewWidth - PIXCOUNT;
                }
                if (y <= PIXCOUNT) {
                    y = PIXCOUNT;
                } else if (y >= viewHeight - PIXCOUNT) {
                    y = viewHeight - PIXCOUNT;
                }

                float minX = x - minMarkWidth;
                float minY = y - minMarkWidth - PIXCOUNT;

                if (minX <= minMarkWidth) {
                    minX = minMarkWidth;
                } else if (minX >= viewWidth - 4 * minMarkWidth) {
                    minX = viewWidth - 4 * minMarkWidth;
                }
                if (minY <= 3 * minMarkWidth) {
                    minY += 3 * minMarkWidth;
                }

                canvas.drawText(minTemp, 0, minTemp.length(), minX, minY, greenPaint);

                canvas.drawBitmap(minMark, x - minMarkWidth, y - minMarkWidth, greenPaint);
            }
            //中心点
            if (centerMark && !mode) {
                // Cross with 30-pixel arms on the view centre. It is drawn before the rotation, so
                // orientation never turns it.
                canvas.drawLine(viewWidth / 2 - 30, viewHeight / 2, viewWidth / 2 + 30, viewHeight / 2, whiteCPaint);
                canvas.drawLine(viewWidth / 2, viewHeight / 2 - 30, viewWidth / 2, viewHeight / 2 + 30, whiteCPaint);
            }
            //平移，处理横屏的显示
            float rotateDx = 0;
            float rotateDy = 0;
            // nowScreen 1 to 4 gives 0, 90, 180 or 270 degrees. Screens 1 and 3 turn about the
            // view centre; screens 2 and 4 turn about the origin, so the corner text adds rotateDx
            // and rotateDy to its position to bring it back into view.
            int angle = (nowScreen - 1) * 90;
            // Pairs with the restore after the corner text. The summary boxes further down undo
            // their own rotation instead.
            canvas.save();
            if(nowScreen == 1||nowScreen==3){
                canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
            }else {
                canvas.rotate(angle, 0, 0);
                if (nowScreen == 2) {
                    rotateDy = -viewWidth;
                    rotateDx = viewHeight - viewWidth;
                    DeviceUtil.dip2px(context, 55);
                } else {
                    rotateDx = -viewWidth;
                    DeviceUtil.dip2px(context, 55);
                }
            }

            // Enhanced mode shows the maximum in the large corner text; otherwise the centre
            // reading shows there when centerMark is set. Both are placed from the right edge in
            // multiples of maxMarkWidth: 12 for the longer MAX text, 7 for the centre value.
            if(mode){
                //显示MAX值，放大模式
                canvas.drawText("MAX:"+maxTemp+unitstring, 0, ("MAX:"+maxTemp+unitstring).length(),
                    viewWidth-maxMarkWidth*12+rotateDx,
                    maxMarkWidth*3+rotateDy,
                    whiteBigPaint);
            }else if(centerMark){
                //显示中心点，普通模式
                float center = trans(thermography.getCenterSpot().getTemperature().getValue());
                String centerTemp =  MathUtil.getFloatNOL320(center,1,mode,unit)+unitstring;
                canvas.drawText(centerTemp, 0,centerTemp.length(),
                        viewWidth-maxMarkWidth*7+rotateDx,
                        maxMarkWidth*3+rotateDy,
                        whiteBigPaint);
            }
            canvas.restore();

            //点点温度
            for (int i = 0; i < points.size(); i++) {
                Point point = points.get(i);
                int x = (int) (point.x / xscale);
                int y = (int) (point.y / yscale);
                //左右方向是Y!
                int col = x;
                int row = 320 - y;
                if (col < imageWidth && col > 0 && y < imageHeight && y > 0) {
                    SeekUtility.Temperature temperature = thermography.getThermalData().getTemperature(row, flipCol(col));
                    drawPoint(canvas,whitePaint, point.x, point.y);
                    // The label sits 6 pixels right of and above the cross. It is pulled left to
                    // keep two text sizes of room at the right edge, and moved down one text size
                    // when it would touch the top.
                    float textX = point.x+6,textY = point.y-6;
                    if(textX>=viewWidth-2*text_size){
                        textX = viewWidth-2*text_size;
                    }
                    if(textY<=text_size){
                        textY += text_size;
                    }
                    canvas.drawText(MathUtil.getFloatNOL320(trans(temperature.getValue()), 1, mode, unit), 0,
                            MathUtil.getFloatNOL320(trans(temperature.getValue()), 1, mode, unit).length(), textX, textY, redPaint);
                }
            }

            // Box size is 80 dp plus 5 dp of padding each way, and boxes run right to left along
            // the bottom. Example at 3 pixels per dp: the outer width is 255, so box 0 spans
            // viewWidth-255 to viewWidth-15 and box 1 spans viewWidth-510 to viewWidth-270,
            // leaving a 15-pixel gap.
            int transBlackOutWidth = transBlackWidth+transBlackPadding;
            int transBlackOutHeight = transBlackWidth+transBlackPadding;
            //线段温度
            for(int i=0;i<lines.size();i++){
                Line line = lines.get(i);
                int startPointY = (int) (line.start.x/xscale);
                int startPointX = (int) (line.start.y/yscale);
                int endPointY = (int) (line.end.x/xscale);
                int endPointX = (int) (line.end.y/yscale);
                int leftX,topY,rightX,bottomY;
                leftX = Math.min(startPointY,endPointY);
                rightX = Math.max(startPointY,endPointY);
                topY = Math.min(startPointX,endPointX);
                bottomY = Math.max(startPointX,endPointX);
                // A line with an end outside the image, or on its first row or column, is skipped
                // along with its summary box, while the other boxes keep their slot by index i.
                if(rightX<imageWidth&&leftX>0&&bottomY<imageHeight&&topY>0){
                    // Slope in rows per column and intercept b, both in float, so a vertical line
                    // gives an infinite slope instead of an exception; only the two sloped
                    // branches use them. Example: columns 10 to 50 with rows 20 to 40 give
                    // Yinterval = (20-40)/(10-50) = 0.5 and b = 20 - 0.5*10 = 15.
                    float Yinterval = (startPointX-endPointX)/(float)(startPointY-endPointY);
                    float b = startPointX - Yinterval*startPointY;
                    float temp = 0;
                    float maxTemperature = 0;
                    float minTemperature = 0;
                    float averageTemperature = 0;
                    Point maxPoint = new Point(startPointY, startPointX);
                    Point minPoint = new Point(startPointY, startPointX);
                    int count = 0;
                    float row,col;
                    int value;
                    Thermography.Data data = thermography.getThermalData();
                    // Max and min both start from the start cell, so when no sample is warmer or
                    // colder that extreme stays at the start point. Because of else-if, one sample
                    // can raise the max or lower the min, not both.
                    maxTemperature = data.getTemperature(320 - startPointX, flipCol(startPointY)).getValue();
                    minTemperature = data.getTemperature(320 - startPointX, flipCol(startPointY)).getValue();
                    // Four sampling cases. A flat line steps columns on one row, a vertical line
                    // steps rows on one column, a shallow line steps columns and rounds the row
                    // from the slope, and a steep one steps rows and rounds the column. Stepping
                    // along the longer axis gives one sample per cell with no gaps. Each loop runs
                    // from the smaller coordinate up to, but not including, the larger one.
                    if(startPointX-endPointX==0){
                        for (int j = Math.min(startPointY,endPointY); j < Math.max(startPointY,endPointY); j++) {
                            int tempRow = 320 - startPointX;
                            int tempCol = j;
                            temp = data.getTemperature(tempRow, flipCol(tempCol)).getValue();
                            if (temp > maxTemperature) {
                                maxTemperature = temp;
                                maxPoint.x = tempCol;
                                // Extremes are kept as column and screen row in cells, the inverse
                                // of 320 - row, so scaling gives their view position.
                                maxPoint.y = 320 - tempRow;
                            } else if (temp < minTemperature) {
                                minTemperature = temp;
                                minPoint.x = tempCol;
                                minPoint.y = 320 - tempRow;
                            }
                            averageTemperature += temp;
                            count++;
                        }
                    }else if(startPointY-endPointY==0){
                        for (int j = Math.min(startPointX,endPointX); j < Math.max(startPointX,endPointX); j++) {
                            int tempRow = 320 - j;
                            int tempCol = startPointY;
                            temp = data.getTemperature(tempRow, flipCol(tempCol)).getValue();
                            if (temp > maxTemperature) {
                                maxTemperature = temp;
                                maxPoint.x = tempCol;
                                maxPoint.y = 320 - tempRow;
                            } else if (temp < minTemperature) {
                                minTemperature = temp;
                                minPoint.x = tempCol;
                                minPoint.y = 320 - tempRow;
                            }
                            averageTemperature += temp;
                            count++;
                        }
                    }else if(Math.abs(startPointY-endPointY)>=Math.abs(startPointX-endPointX)){
                        for (int j = Math.min(startPointY, endPointY); j < Math.max(startPointY, endPointY); j++) {
                            // Example with slope 0.5 and b = 15: column 30 gives row 30, which is
                            // read from data row 320 - 30 = 290.
                            row = j*Yinterval+b;
                            value = Math.round(row);
                            int tempRow = 320 - value;
                            int tempCol = j;
                            temp = data.getTemperature(tempRow, flipCol(tempCol)).getValue();
                            if (temp > maxTemperature) {
                                maxTemperature = temp;
                                maxPoint.x = j;
                                maxPoint.y = 320 - tempRow;
                            } else if (temp < minTemperature) {
                                minTemperature = temp;
                                minPoint.x = j;
                                minPoint.y = 320 - tempRow;
                            }
                            averageTemperature += temp;
                            count++;
                        }
                    }else{
                        for (int j = Math.min(startPointX, endPointX); j < Math.max(startPointX, endPointX); j++) {
                            // The line equation solved for the column, then rounded. Example:
                            // slope 2 and b = -10 put row 30 at column (30 + 10) / 2 = 20.
                            col = (j - b) / Yinterval;
                            value = Math.round(col);
                            int tempRow = 320 - j;
                            int tempCol = value;
                            temp = data.getTemperature(tempRow, flipCol(tempCol)).getValue();
                            if (temp > maxTemperature) {
                                maxTemperature = temp;
                                maxPoint.x = value;
                                maxPoint.y = 320 - tempRow;
                            } else if (temp < minTemperature) {
                                minTemperature = temp;
                                minPoint.x = value;
                                minPoint.y = 320 - tempRow;
                            }
                            averageTemperature += temp;
                            count++;
                        }
                    }

                    //进行温度的转换
                    String minTemp_line = MathUtil.getFloatNOL320(trans(minTemperature), 1, mode, unit);
                    String maxTemp_line = MathUtil.getFloatNOL320(trans(maxTemperature), 1, mode, unit);

                    // The dot marks the extreme cell, and its reading is drawn starting at the
                    // same spot, blue for the minimum and red for the maximum.
                    drawDot(canvas, bluePaint, minPoint.x * xscale, minPoint.y * yscale);
                    canvas.drawText(minTemp_line, 0, minTemp_line.length(), minPoint.x * xscale, minPoint.y * yscale, bluePaint);
                    drawDot(canvas,redPaint, maxPoint.x * xscale, maxPoint.y * yscale);
                    canvas.drawText(maxTemp_line, 0, maxTemp_line.length(), maxPoint.x * xscale, maxPoint.y * yscale, redPaint);

                    // The line is redrawn from the truncated cell coordinates, so it can sit up to
                    // one cell from where it was drawn by hand.
                    drawLine(canvas, whitePaint, startPointY * xscale, startPointX * yscale, endPointY * xscale, endPointX * yscale);
                    String name = "L"+(i+1);
                    // The name L1, L2 and so on sits at the midpoint, computed with integer
                    // division in cells before scaling.
                    canvas.drawText(name, 0, name.length(), (startPointY+endPointY) / 2 * xscale, (startPointX+endPointX) / 2 * yscale, whitePaint);
                    //显示圆角矩形
                    float dX=0,dY=0;
                    //平移，处理横屏的显示
                    if(nowScreen == 1||nowScreen==3){
                        // For screens 1 and 3 the angle is 0 or 180 degrees. The summary box is
                        // drawn turned by that angle about the centre, like the corner reading.
                        // The matching rotate after the box restores the state.
                        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
                    }else {
                        // Screens 2 and 4 turn about the origin, so dX and dY move the box back
                        // into the turned view. For nowScreen 2 these are dY = -viewHeight and dX
                        // = viewHeight - viewWidth.
                        canvas.rotate(angle, 0, 0);
                        if (nowScreen == 2) {
                            dY = -viewHeight;
                            dX = viewHeight - viewWidth;
                        } else {
                            dY = viewWidth - viewHeight;
                            dX = -viewWidth;
                        }
                    }
                    // Box i fills the bottom row; its right side stops transBlackPadding short of
                    // the previous box, which leaves the gap between boxes.
                    RectF itemRectF = new RectF(viewWidth - transBlackOutWidth*(i+1) + dX, viewHeight - transBlackOutHeight + dY, viewWidth - transBlackPadding - transBlackOutWidth*i + dX, viewHeight - transBlackPadding + dY);
                    canvas.drawRoundRect(itemRectF, transBlackPadding, transBlackPadding, transBlackPaint);
                    // Text rows step down by text_small_size + transBlackPadding: the name is on
                    // row 1, then Max, Min and Avg on rows 2 to 4.
                    canvas.drawText(name, 0, name.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight - transBlackOutHeight + text_small_size + transBlackPadding + dY, whiteSPaint);

                    String maxTemp_rectangle = "Max: " + maxTemp_line;
                    canvas.drawText(maxTemp_rectangle, 0, maxTemp_rectangle.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight - transBlackOutHeight + (text_small_size + transBlackPadding)*2 + dY, whiteSPaint);

                    String minTemp_rectangle = "Min: " + minTemp_line;
                    canvas.drawText(minTemp_rectangle, 0, minTemp_rectangle.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding + dX, viewHeight - transBlackOutHeight + (text_small_size + transBlackPadding)*3 + dY, whiteSPaint);

                    // The average is the plain mean of the raw samples, passed through trans once
                    // at the end rather than per sample.
                    String averageTemp_rectangle = "Avg: "+MathUtil.getFloatNOL320(trans(averageTemperature/count), 1, mode, unit);
                    canvas.drawText(averageTemp_rectangle, 0, averageTemp_rectangle.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight - transBlackOutHeight + (text_small_size + transBlackPadding)*4 + dY, whiteSPaint);

                    // Undoes the box rotation. On screens 1 and 3 a second turn of 0 or 180
                    // degrees brings the total to 0 or 360; on 2 and 4 the opposite angle cancels
                    // the first turn.
                    if(nowScreen == 1||nowScreen==3){
                        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
                    }else{
                        canvas.rotate(-angle, 0, 0);
                    }
                }
            }
            // Once any line exists, rectangle boxes move up one row and stack above the line
            // boxes. The test is on the list size, so it applies even when every line was skipped
            // as outside the image.
            if(lines.size()>0){
                transBlackOutHeight += transBlackOutWidth;
            }

            //框内温度
            for(int i = 0;i<rectangles.size();i++){
                Rect rect = rectangles.get(i);
                int leftX = (int)(rect.left/xscale);
                int topY = (int)(rect.top/yscale);
                int rightX = (int)(rect.right/xscale);
                int bottomY = (int)(rect.bottom/yscale);
                // The rectangle must have positive size and overlap the image on its near sides
                // before any data is read. Like points and lines it must start below image row 0,
                // whose flipped row 320 would read past the end of the data.
                if(rightX>leftX&&bottomY>topY&&leftX<imageWidth&&topY<imageHeight&&rightX>0&&topY>0){
                    float temp = 0;
                    float maxTemperature = 0;
                    float minTemperature = 0;
                    float averageTemperature = 0;
                    Point maxPoint = new Point(leftX, topY);
                    Point minPoint = new Point(leftX, topY);
                    int count = 0;
                    Thermography.Data data = thermography.getThermalData();
                    // Seeded from the top-left cell, as a line is seeded from its start.
                    maxTemperature = data.getTemperature(320 - topY, flipCol(leftX)).getValue();
                    minTemperature = data.getTemperature(320 - topY, flipCol(leftX)).getValue();
                    int tempRow,tempCol;
                    for (int tempX = leftX; tempX <= rightX; tempX++) {
                        for (int tempY = topY; tempY <= bottomY; tempY++) {
                            // Screen rows count up from the bottom in the data, and columns are
                            // flipped like the marks.
                            tempRow = 320 - tempY;
                            tempCol = tempX;
                            temp = data.getTemperature(tempRow, flipCol(tempCol)).getValue();
                            if (temp > maxTemperature) {
                                maxTemperature = temp;
                                maxPoint.x = tempCol;
                                maxPoint.y = 320 - tempRow;
                            } else if (temp < minTemperature) {
                                minTemperature = temp;
                                minPoint.x = tempCol;
                                minPoint.y = 320 - tempRow;
                            }
                            averageTemperature += temp;
                            count++;
                        }
                    }

                    //进行温度的转换
                    String minTemp_rectangle = MathUtil.getFloatNOL320(trans(minTemperature), 1, mode, unit);
                    String maxTemp_rectangle = MathUtil.getFloatNOL320(trans(maxTemperature), 1, mode, unit);

                    drawDot(canvas, bluePaint, minPoint.x * xscale, minPoint.y * yscale);
                    canvas.drawText(minTemp_rectangle, 0, minTemp_rectangle.length(), minPoint.x * xscale, minPoint.y * yscale, bluePaint);
                    drawDot(canvas,redPaint, maxPoint.x * xscale, maxPoint.y * yscale);
                    canvas.drawText(maxTemp_rectangle, 0, maxTemp_rectangle.length(), maxPoint.x * xscale, maxPoint.y * yscale, redPaint);

                    // The outline is redrawn from cell-truncated sides, and the name R1, R2 and so
                    // on sits 5 pixels above its top-left corner.
                    drawRectangle(canvas, whitePaint, leftX * xscale, topY * yscale, rightX * xscale, bottomY * yscale);
                    String name = "R"+(i+1);
                    canvas.drawText(name, 0, name.length(), leftX * xscale, topY * yscale - 5, whitePaint);

                    float dX=0,dY=0;
                    //平移，处理横屏的显示
                    if(nowScreen == 1||nowScreen==3){
                        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
                    }else {
                        canvas.rotate(angle, 0, 0);
                        if (nowScreen == 2) {
                            dY = -viewHeight;
                            dX = viewHeight - viewWidth;
                        } else {
                            dY = viewWidth - viewHeight;
                            dX = -viewWidth;
                        }
                    }
                    // Same column slots as the line boxes, but the vertical span depends on
                    // transBlackOutHeight, which covers one or two rows. Without lines a box spans
                    // viewHeight-85dp to viewHeight-5dp; with lines it spans viewHeight-170dp to
                    // viewHeight-90dp, above the line boxes.
                    RectF itemRectF = new RectF(viewWidth - transBlackOutWidth*(i+1) + dX, viewHeight - transBlackOutHeight + dY, viewWidth - transBlackPadding - transBlackOutWidth*i + dX, viewHeight - transBlackPadding - transBlackOutHeight + transBlackOutWidth + dY);
                    canvas.drawRoundRect(itemRectF, transBlackPadding, transBlackPadding, transBlackPaint);
                    // Text uses the same four rows as a line box, measured down from viewHeight -
                    // transBlackOutHeight.
                    canvas.drawText(name, 0, name.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight + text_small_size + transBlackPadding - transBlackOutHeight + dY, whiteSPaint);

                    String maxTemp_rectangle_ = "Max: " + maxTemp_rectangle;
                    canvas.drawText(maxTemp_rectangle_, 0, maxTemp_rectangle_.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight + (text_small_size + transBlackPadding)*2 - transBlackOutHeight + dY, whiteSPaint);

                    String minTemp_rectangle_ = "Min: " + minTemp_rectangle;
                    canvas.drawText(minTemp_rectangle_, 0, minTemp_rectangle_.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding + dX, viewHeight + (text_small_size + transBlackPadding)*3 - transBlackOutHeight + dY, whiteSPaint);

                    String averageTemp_rectangle = "Avg: "+MathUtil.getFloatNOL320(trans(averageTemperature/count), 1, mode, unit);
                    canvas.drawText(averageTemp_rectangle, 0, averageTemp_rectangle.length(), viewWidth - transBlackOutWidth*(i+1) + transBlackPadding  + dX, viewHeight + (text_small_size + transBlackPadding)*4 - transBlackOutHeight + dY, whiteSPaint);

                    if(nowScreen == 1||nowScreen==3){
                        canvas.rotate(angle, viewWidth / 2, viewHeight / 2);
                    }else{
                        canvas.rotate(-angle, 0, 0);
                    }
                }
            }
        }
    }

    /**
     * The reading as shown: BodyTempTrans corrects in ℃, so a reading the SDK gives in ℉ is turned
     * to ℃ for it and back.
     */
    private float trans(float v) {
        // The unit test uses the global Thermography setting, not a unit carried by the value.
        if (Thermography.getTemperatureUnit() != SeekUtility.Temperature.Unit.FAHRENHEIT) {
            return bodyTempTrans.transform(v, envi, mode, ifLow, distance, ems);
        }
        // Example: a reading of 98.6 ℉ goes in as 37 ℃, BodyTempTrans corrects it, and the result
        // comes back in ℉.
        return MathUtil.c2f(bodyTempTrans.transform(MathUtil.f2c(v), envi, mode, ifLow, distance, ems));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The drawable size is the measured size minus padding. Scales and the overlay bitmap are
        // rebuilt on every measure, and ARGB_4444 takes 2 bytes per pixel. The new bitmap is empty
        // until the next redraw.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heigthSize = MeasureSpec.getSize(heightMeasureSpec);
        float regionViewLeftMargin = getPaddingLeft(), regionViewRightMargin = getPaddingRight(), regionViewTopMargin = getPaddingTop(), regionViewBottomMargin = getPaddingBottom();
        viewWidth = (int)(widthSize - (regionViewLeftMargin + regionViewRightMargin));
        viewHeight = (int)(heigthSize - (regionViewTopMargin + regionViewBottomMargin));
        xscale = (float) viewWidth / imageWidth;
        yscale = (float) viewHeight / imageHeight;
        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Touches do anything only while the render loop runs and the region menu is shown;
        // otherwise the method returns false and the event is not consumed.
        if(runflag) {
            if (popuImgMenu != null && popuImgMenu.isShow) {
                // A touch on an existing region switches the region mode to that region's kind and
                // selects its menu entry: 2 for a point, 0 for a line, 1 for a rectangle. Points
                // are tested before lines, and lines before rectangles. A touch on empty space
                // keeps the current mode.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    float x = event.getX();
                    float y = event.getY();
                    Point point = getPoint(new Point((int) x, (int) y));
                    Line line = getLine(new Point((int) x, (int) y));
                    Rect rectangle = getRectangle(new Point((int) x, (int) y));
                    if (!point.equals(new Point())) {
                        temperatureRegionMode = REGION_MODE_POINT;
                        popuImgMenu.myImgAdapter.setChoosePos(2);
                        popuImgMenu.myImgAdapter.notifyDataSetChanged();
                    } else if (line.start != null && line.end != null) {
                        temperatureRegionMode = REGION_MODE_LINE;
                        popuImgMenu.myImgAdapter.setChoosePos(0);
                        popuImgMenu.myImgAdapter.notifyDataSetChanged();
                    } else if (!rectangle.equals(new Rect())) {
                        temperatureRegionMode = REGION_MODE_RECTANGLE;
                        popuImgMenu.myImgAdapter.setChoosePos(1);
                        popuImgMenu.myImgAdapter.notifyDataSetChanged();
                    }
                }
                // Rectangle gestures: DOWN picks up or starts a rectangle, MOVE draws a preview
                // over the cached bitmap, and UP stores the result.
                if (temperatureRegionMode == REGION_MODE_RECTANGLE) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //如果在矩形内，修改模式为MOVE，如果不在矩形内，修改模式为INSERT
                        startX = event.getX();
                        startY = event.getY();
                        // The hit area is the rectangle grown by TOUCH_TOLERANCE on every side, so
                        // a touch just outside still picks it up.
                        Rect rectangle = getRectangle(new Point((int) startX, (int) startY));
                        if (rectangle.equals(new Rect())) {
                            actionMode = ACTION_MODE_INSERT;
                        } else {
                            actionMode = ACTION_MODE_MOVE;
                            movingRectangle = rectangle;
                            // Corners are tested before edges, so a touch within 36 pixels of two
                            // sides takes the corner. Edge tests check one axis only, since
                            // getRectangle has already placed the touch inside the grown box.
                            // Example: box (100, 100, 300, 200) and touch (110, 150) match no
                            // corner, but x is within 36 of the left side, so the left edge moves.
                            if ((startX > rectangle.left - TOUCH_TOLERANCE) && (startX < rectangle.left + TOUCH_TOLERANCE)
                                    && (startY > rectangle.top - TOUCH_TOLERANCE) && (startY < rectangle.top + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                            } else if ((startX > rectangle.right - TOUCH_TOLERANCE) && (startX < rectangle.right + TOUCH_TOLERANCE)
                                    && (startY > rectangle.top - TOUCH_TOLERANCE) && (startY < rectangle.top + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                            } else if ((startX > rectangle.right - TOUCH_TOLERANCE) && (startX < rectangle.right + TOUCH_TOLERANCE)
                                    && (startY > rectangle.bottom - TOUCH_TOLERANCE) && (startY < rectangle.bottom + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                            } else if ((startX > rectangle.left - TOUCH_TOLERANCE) && (startX < rectangle.left + TOUCH_TOLERANCE)
                                    && (startY > rectangle.bottom - TOUCH_TOLERANCE) && (startY < rectangle.bottom + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;
                            } else if ((startX > rectangle.left - TOUCH_TOLERANCE) && (startX < rectangle.left + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                            } else if ((startY > rectangle.top - TOUCH_TOLERANCE) && (startY < rectangle.top + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                            } else if ((startX > rectangle.right - TOUCH_TOLERANCE) && (startX < rectangle.right + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                            } else if ((startY > rectangle.bottom - TOUCH_TOLERANCE) && (startY < rectangle.bottom + TOUCH_TOLERANCE)) {
                                rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                            } else {
                                rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                            }

                            // The picked rectangle leaves the list now. The redraw below then
                            // shows only the other regions, and the white preview stands in for it
                            // until ACTION_UP adds it back.
                            synchronized (regionLock) {
                                deleteRectangle(rectangle);
                            }

                            //开始显示矩形
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            //画之前重新产生矩形的温度和绘制矩形
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);

                            drawRectangle(canvas, whitePaint, rectangle.left, rectangle.top, rectangle.right, rectangle.bottom);
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        // Consuming DOWN makes the view receive the MOVE and UP events of the same
                        // gesture.
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        endX = event.getX();
                        endY = event.getY();
                        if (actionMode == ACTION_MODE_INSERT) {
                            // A preview is drawn only under the limit. At the limit each MOVE
                            // replaces the toast instead, and ACTION_UP will not store the
                            // rectangle.
                            if (rectangles.size() < RECTANGLE_MAX_COUNT) {

                                //开始显示矩形
                                Canvas canvas = getHolder().lockCanvas();
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight), null);
                                //起点，终点
                                drawRectangle(canvas, whitePaint, startX, startY, endX, endY);
                                //最终更新
                                getHolder().unlockCanvasAndPost(canvas);
                            } else {
                                if (toast != null) {
                                    toast.cancel();
                                }
                                toast = Toast.makeText(context, R.string.aty_text30_last, Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        } else if (actionMode == ACTION_MODE_MOVE) {
                            //开始显示矩形
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);

                            //起始坐标和移动坐标变量处理
                            float dX, dY;

                            // Offsets from the DOWN position are applied only to the chosen sides
                            // of the original rectangle, so sides can cross and the preview draws
                            // them as given.
                            dX = endX - startX;
                            dY = endY - startY;

                            //动的是整个矩形
                            if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                                //起点，终点
                                drawRectangle(canvas, whitePaint, movingRectangle.left + dX, movingRectangle.top + dY,
                                        movingRectangle.right + dX, movingRectangle.bottom + dY);
                            }
                            //动的是边缘，边缘上的点恒存在一个固定坐标
                            if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                                if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left + dX, movingRectangle.top,
                                            movingRectangle.right, movingRectangle.bottom);
                                if (rectangleMoveEdge == RECTANGLE_TOP_EDGE)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + dY,
                                            movingRectangle.right, movingRectangle.bottom);
                                if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top,
                                            movingRectangle.right + dX, movingRectangle.bottom);
                                if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top,
                                            movingRectangle.right, movingRectangle.bottom + dY);
                            }
                            //动的是角点，角点恒存在两个固定坐标
                            if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                                if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left + dX, movingRectangle.top + dY,
                                            movingRectangle.right, movingRectangle.bottom);
                                if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + dY,
                                            movingRectangle.right + dX, movingRectangle.bottom);
                                if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top,
                                            movingRectangle.right + dX, movingRectangle.bottom + dY);
                                if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER)
                                    drawRectangle(canvas, whitePaint, movingRectangle.left + dX, movingRectangle.top,
                                            movingRectangle.right, movingRectangle.bottom + dY);
                            }
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        endX = event.getX();
                        endY = event.getY();
                        // A new rectangle is ordered with min and max, so any drag direction gives
                        // left < right and top < bottom. It is stored only if the drag exceeded
                        // TOUCH_TOLERANCE in either axis. Example: DOWN (300, 200) and UP (100,
                        // 150) give (100, 150, 300, 200), stored because |dx| = 200 > 36.
                        if (actionMode == ACTION_MODE_INSERT) {
                            //开始显示矩形
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            int left,top,right,bottom;
                            left = (int)Math.min(startX,endX);
                            right = (int)Math.max(startX,endX);
                            top = (int)Math.min(startY,endY);
                            bottom = (int)Math.max(startY,endY);
                            if ((Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE)) {
                                //未达到最大个数时，将矩形信息存储
                                if (rectangles.size() < RECTANGLE_MAX_COUNT) {
                                    synchronized (regionLock) {
                                        // addRectangle also rejects boxes within PIXCOUNT of the
                                        // view edges.
                                        addRectangle(new Rect(left, top, right, bottom));
                                    }
                                }
                            }
                            //画矩形和文字
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        if (actionMode == ACTION_MODE_MOVE) {
                            //开始显示矩形
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            //起始坐标和移动坐标变量处理
                            float dX, dY;
                            dX = endX - startX;
                            dY = endY - startY;
                            //动的是整个矩形
                            if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                                synchronized (regionLock) {
                                    addRectangle(new Rect((int) (movingRectangle.left + dX), (int) (movingRectangle.top + dY), (int) (movingRectangle.right + dX), (int) (movingRectangle.bottom + dY)));
                                }
                            }
                            //动的是边缘，边缘上的点恒存在一个固定坐标
                            if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                                // The compound += on int sides truncates the float offset: left
                                // 100 with dX -10.7 becomes 89. When a side passes its opposite
                                // the two swap, keeping the stored box ordered. Example: left 100
                                // dragged by 250 past right 300 gives left 300, right 350.
                                if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                                    movingRectangle.left += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                    movingRectangle.top += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                    movingRectangle.right += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                                    movingRectangle.bottom += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                            }
                            //动的是角点，角点恒存在两个固定坐标
                            if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                                // A corner drag moves one horizontal and one vertical side, and
                                // each pair is swapped on its own if it crossed.
                                if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                                    movingRectangle.left += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    movingRectangle.top += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                                    movingRectangle.right += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    movingRectangle.top += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                                    movingRectangle.right += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    movingRectangle.bottom += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                                if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                    movingRectangle.left += dX;
                                    if (movingRectangle.right < movingRectangle.left) {
                                        int temp = movingRectangle.left;
                                        movingRectangle.left = movingRectangle.right;
                                        movingRectangle.right = temp;
                                    }
                                    movingRectangle.bottom += dY;
                                    if (movingRectangle.bottom < movingRectangle.top) {
                                        int temp = movingRectangle.bottom;
                                        movingRectangle.bottom = movingRectangle.top;
                                        movingRectangle.top = temp;
                                    }
                                    synchronized (regionLock) {
                                        addRectangle(new Rect(movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom));
                                    }
                                }
                            }

                            //画之前重新产生矩形的温度和绘制矩形
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                } else if (temperatureRegionMode == REGION_MODE_LINE) {
                    // Line gestures follow the rectangle pattern: pick up or start on DOWN,
                    // preview on MOVE, store on UP.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //如果在线段内，修改模式为MOVE，如果不在线段内，修改模式为INSERT
                        startX = event.getX();
                        startY = event.getY();
                        // getLine requires both a short distance to the infinite line and a touch
                        // inside the box spanned by the ends, grown by TOUCH_TOLERANCE.
                        Line line = getLine(new Point((int) startX, (int) startY));
                        if (line.start != null && line.end != null) {
                            actionMode = ACTION_MODE_MOVE;
                            movingLine = line;
                            // Grabbing within 36 pixels of an end drags only that end, with the
                            // start tested first; a touch anywhere else on the line moves the
                            // whole line.
                            if ((startX > line.start.x - TOUCH_TOLERANCE) && (startX < line.start.x + TOUCH_TOLERANCE) && (startY > line.start.y - TOUCH_TOLERANCE) && (startY < line.start.y + TOUCH_TOLERANCE)) {
                                lineMoveType = LINE_MOVE_POINT;
                                lineMovePoint = LINE_START;
                            } else if ((startX > line.end.x - TOUCH_TOLERANCE) && (startX < line.end.x + TOUCH_TOLERANCE) && (startY > line.end.y - TOUCH_TOLERANCE) && (startY < line.end.y + TOUCH_TOLERANCE)) {
                                lineMoveType = LINE_MOVE_POINT;
                                lineMovePoint = LINE_END;
                            } else {
                                lineMoveType = LINE_MOVE_ENTIRE;
                            }
                            //删除线段，等待重新产生
                            synchronized (regionLock) {
                                deleteLine(line);
                            }

                            //开始显示线段
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            // The lifted line is previewed only if both ends lie strictly inside
                            // the view.
                            if (line.start.x > 0 && line.start.x < viewWidth && line.end.x > 0 && line.end.x < viewWidth && line.start.y > 0 && line.start.y < viewHeight && line.end.y > 0 && line.end.y < viewHeight) {
                                drawLine(canvas, whitePaint, line.start.x, line.start.y, line.end.x, line.end.y);
                            }
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        } else {
                            actionMode = ACTION_MODE_INSERT;
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        endX = event.getX();
                        endY = event.getY();
                        if (actionMode == ACTION_MODE_INSERT) {
                            // At the limit no preview is drawn; the toast comes on ACTION_UP after
                            // a long enough drag.
                            if (lines.size() < LINE_MAX_COUNT) {
                                //开始显示线段
                                Canvas canvas = getHolder().lockCanvas();
                                canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight), null);
                                //起点，终点
                                drawLine(canvas, whitePaint, startX, startY, endX, endY);
                                //最终更新
                                getHolder().unlockCanvasAndPost(canvas);
                            }
                        } else if (actionMode == ACTION_MODE_MOVE) {
                            //开始显示线段
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);

                            // The cached bitmap is rebuilt after it was copied, so this frame
                            // shows the previous pass and the next MOVE shows this one.
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }

                            //起始坐标和移动坐标变量处理
                            float dX, dY;

                            dX = endX - startX;
                            dY = endY - startY;
                            //移动的是线段
                            if (lineMoveType == LINE_MOVE_ENTIRE) {
                                //起点，终点
                                drawLine(canvas, whitePaint, movingLine.start.x + dX, movingLine.start.y + dY, movingLine.end.x + dX, movingLine.end.y + dY);
                            }
                            //移动的是坐标点
                            else if (lineMoveType == LINE_MOVE_POINT) {
                                if (lineMovePoint == LINE_START) {
                                    drawLine(canvas, whitePaint, movingLine.start.x + dX, movingLine.start.y + dY, movingLine.end.x, movingLine.end.y);
                                } else if (lineMovePoint == LINE_END) {
                                    drawLine(canvas, whitePaint, movingLine.start.x, movingLine.start.y, movingLine.end.x + dX, movingLine.end.y + dY);
                                }
                            }
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        endX = event.getX();
                        endY = event.getY();
                        if (actionMode == ACTION_MODE_INSERT) {
                            //开始显示线段
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            //如果起点和终点非同一的点避免只画出来一个点的线
                            if ((Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE)) {
                                //如果起点和终点都在绘制区域，将线段信息存储
                                if (lines.size() < LINE_MAX_COUNT) {
                                    Point start = new Point((int) startX, (int) startY);
                                    Point end = new Point((int) endX, (int) endY);
                                    synchronized (regionLock) {
                                        // This view-bounds check is looser than addLine's, which
                                        // also keeps each end PIXCOUNT pixels from every edge; a
                                        // line must pass both.
                                        if (start.x > 0 && start.x < viewWidth &&
                                                end.x > 0 && end.x < viewWidth &&
                                                start.y > 0 && start.y < viewHeight &&
                                                end.y > 0 && end.y < viewHeight) {
                                            addLine(new Line(start, end));
                                        }
                                    }
                                } else {
                                    // The toast appears only after a drag long enough to count; a
                                    // short tap at the limit does nothing.
                                    if (toast != null) {
                                        toast.cancel();
                                    }
                                    toast = Toast.makeText(context, R.string.aty_text29_last, Toast.LENGTH_SHORT);
                                    toast.show();
                                }
                            }

                            //画线和文字
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        if (actionMode == ACTION_MODE_MOVE) {
                            //开始显示线段
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);

                            new Canvas(regionAndValueBitmap);
                            //起始坐标和移动坐标变量处理
                            float dX, dY;
                            dX = endX - startX;
                            dY = endY - startY;
                            //移动的是线段
                            if (lineMoveType == LINE_MOVE_ENTIRE) {
                                //起点，终点
                                synchronized (regionLock) {
                                    // Moved or re-ended lines go back through addLine, which drops
                                    // them if an end comes within PIXCOUNT of an edge; the
                                    // original was deleted on DOWN.
                                    Point start = new Point((int) (movingLine.start.x + dX), (int) (movingLine.start.y + dY));
                                    Point end = new Point((int) (movingLine.end.x + dX), (int) (movingLine.end.y + dY));
                                    addLine(new Line(start, end));
                                }
                            }
                            //移动的是坐标点
                            else if (lineMoveType == LINE_MOVE_POINT) {
                                if (lineMovePoint == LINE_START) {
                                    synchronized (regionLock) {
                                        Point start = new Point((int) (movingLine.start.x + dX), (int) (movingLine.start.y + dY));
                                        Point end = new Point(movingLine.end.x, movingLine.end.y);
                                        addLine(new Line(start, end));
                                    }
                                } else if (lineMovePoint == LINE_END) {
                                    synchronized (regionLock) {
                                        Point start = new Point(movingLine.start.x, movingLine.start.y);
                                        Point end = new Point((int) (movingLine.end.x + dX), (int) (movingLine.end.y + dY));
                                        addLine(new Line(start, end));
                                    }
                                }
                            }

                            //画之前重新产生线段的温度和绘制线段
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            //最终更新
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                    }
                } else if (temperatureRegionMode == REGION_MODE_POINT) {
                    // Point gestures: DOWN on an existing point lifts it out of the list, and DOWN
                    // elsewhere starts a new point unless three already exist. The cross follows
                    // the finger and the point is added where the finger lifts.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        //如果在点上，删除该点
                        startX = event.getX();
                        startY = event.getY();
                        //判断是否在某个点上
                        Point selectedpoint = getPoint(new Point((int) startX, (int) startY));
                        //不在
                        if (selectedpoint.equals(new Point())) {
                            actionMode = ACTION_MODE_INSERT;
                            //添加点
                            if (points.size() >= POINT_MAX_COUNT) {
                                if (toast != null) {
                                    toast.cancel();
                                }
                                toast = Toast.makeText(context, R.string.aty_text28_last, Toast.LENGTH_SHORT);
                                toast.show();
                            } else {
                                pointA = true;
                            }
                        }
                        //在
                        else {
                            actionMode = ACTION_MODE_MOVE;
                            //删除点
                            synchronized (regionLock) {
                                // Removing the point first lets it be added back at its new place
                                // without counting against the limit.
                                deletePoint(selectedpoint);
                            }
                            pointA = true;
                        }
                        // Redraws without the lifted point, then draws the cross under the finger.
                        if (pointA) {
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            drawPoint(canvas, whitePaint, startX, startY);
                            getHolder().unlockCanvasAndPost(canvas);
                        }
                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        endX = event.getX();
                        endY = event.getY();
                        if (pointA) {
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            drawPoint(canvas, whitePaint, endX, endY);
                            getHolder().unlockCanvasAndPost(canvas);
                        }

                        return true;
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        endX = event.getX();
                        endY = event.getY();
                        if (pointA) {
                            Canvas canvas = getHolder().lockCanvas();
                            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                            //添加点
                            synchronized (regionLock) {
                                // addPoint drops a release position within PIXCOUNT of an edge, so
                                // a point dragged onto the edge is removed.
                                addPoint(new Point((int) endX, (int) endY));
                            }
                            synchronized (regionLock) {
                                setRegionAndValueBitmap();
                            }
                            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                    new Rect(0, 0, viewWidth, viewHeight), null);
                            getHolder().unlockCanvasAndPost(canvas);
                            pointA = false;
                        }
                    }
                }
            }
        }
        // Reached by every UP event and by all touches while inactive, so those events are not
        // consumed.
        return false;
    }

    /**
     * Finds a stored point within TOUCH_TOLERANCE of the touch in both axes, a square test rather
     * than a circle. Every point is checked and the last match in list order wins. With no match
     * it returns new Point() at (0, 0), which callers compare against; addPoint never stores (0,
     * 0), because it needs x > PIXCOUNT. It returns the stored object itself, so deletePoint finds
     * it by equality.
     */
    public Point getPoint(Point point){
        Point returnPoint = new Point();
        for(int i=0;i<points.size();i++){
            Point temppoint = points.get(i);
            if(temppoint.x>point.x-TOUCH_TOLERANCE&&temppoint.x<point.x+TOUCH_TOLERANCE
                    &&temppoint.y>point.y-TOUCH_TOLERANCE&& temppoint.y<point.y+TOUCH_TOLERANCE){
                returnPoint = temppoint;
            }
        }
        return returnPoint;
    }

    /**
     * Accepts a point only if it lies more than PIXCOUNT pixels inside every view edge. Under the
     * limit it appends. At the limit it shifts every entry down one slot and puts the new point
     * last, dropping the oldest: [A, B, C] plus D gives [B, C, D].
     */
    public void addPoint(Point point){
        if (point.x<viewWidth-PIXCOUNT&&point.x>PIXCOUNT&&point.y<viewHeight-PIXCOUNT&&point.y>PIXCOUNT){
            if(points.size()<POINT_MAX_COUNT){
                points.add(point);
            }
            else{
                for(int i=0;i<points.size()-1;i++){
                    Point lastPoint = points.get(i+1);
                    points.set(i,lastPoint);
                }
                points.set(points.size()-1,point);
            }
        }
    }

    /**
     * Removes the first stored point equal to the given one by coordinates; with no match the list
     * is unchanged.
     */
    public void deletePoint(Point point){
        for(int i=0;i<points.size();i++){
            if(points.get(i).equals(point)){
                points.remove(i);
                break;
            }
        }
    }

    /**
     * Drops the oldest point by shifting the rest down and removing the last slot, so [A, B, C]
     * becomes [B, C]. It needs at least one point, since ArrayList.remove(-1) throws on an empty
     * list.
     */
    public void deletePoint(){
        for(int i=0;i<points.size()-1;i++){
            Point lastPoint = points.get(i+1);
            points.set(i,lastPoint);
        }
        points.remove(points.size()-1);
    }

    /**
     * Returns the last stored line that passes the hit test, or new Line() when none does. onTouch
     * treats a result whose start or end is null as a miss.
     */
    public Line getLine(Point point){
        Line returnLine = new Line();
        for(int i=0;i<lines.size();i++){
            Line tempLine = lines.get(i);
            // Perpendicular distance from the touch to the infinite line through the two ends,
            // using the cross-product formula. The x and y ranges are bounded, with the same
            // tolerance. For example, the line (0,0)-(100,0) and a touch at (50,20) give
            // |-2000/100| = 20, which is under 36 and counts as a hit.
            if(Math.abs((int)(((tempLine.end.y-tempLine.start.y)*point.x-(tempLine.end.x-tempLine.start.x)*point.y
                    +tempLine.end.x*tempLine.start.y-tempLine.start.x*tempLine.end.y)/Math.sqrt(Math.pow(tempLine.end.y-tempLine.start.y,2)
                    +Math.pow(tempLine.end.x-tempLine.start.x,2))))<TOUCH_TOLERANCE
                    &&point.x>Math.min(tempLine.start.x,tempLine.end.x)-TOUCH_TOLERANCE
                    &&point.x<Math.max(tempLine.start.x,tempLine.end.x)+TOUCH_TOLERANCE
                    &&point.y>Math.min(tempLine.start.y,tempLine.end.y)-TOUCH_TOLERANCE
                    &&point.y<Math.max(tempLine.start.y,tempLine.end.y)+TOUCH_TOLERANCE){
                returnLine = tempLine;
            }
        }
        return returnLine;
    }

    /**
     * Both ends must be more than PIXCOUNT pixels inside the view. The capacity rule matches
     * addPoint: with three lines stored, the oldest is dropped and the new one goes last.
     */
    public void addLine(Line line){
        if (line.start.x>PIXCOUNT
                &&line.start.x<viewWidth-PIXCOUNT
                &&line.end.x>PIXCOUNT
                &&line.end.x<viewWidth-PIXCOUNT
                &&line.start.y>PIXCOUNT
                &&line.start.y<viewHeight-PIXCOUNT
                &&line.end.y>PIXCOUNT
                &&line.end.y<viewHeight-PIXCOUNT){
            if(lines.size()<LINE_MAX_COUNT){
                lines.add(line);
            }else{
                for(int i=0;i<lines.size()-1;i++){
                    Line lastLine = lines.get(i+1);
                    lines.set(i,lastLine);
                }
                lines.set(lines.size()-1,line);
            }
        }
    }

    /**
     * Matches both ends with Point.equals, so a copy with its ends reversed does not match; only
     * the first match is removed.
     */
    public void deleteLine(Line line){
        for(int i=0;i<lines.size();i++){
            Line tempLine = lines.get(i);
            if(tempLine.start.equals(line.start)&&tempLine.end.equals(line.end)){
                lines.remove(i);
                break;
            }
        }
    }

    /**
     * Hit test on the rectangle grown by TOUCH_TOLERANCE on all sides, and the last match wins.
     * With no match it returns an empty Rect, which callers compare with equals; addRectangle
     * never stores one, since it needs left > PIXCOUNT. It returns the stored object itself, which
     * onTouch later changes in place as movingRectangle.
     */
    public Rect getRectangle(Point point ){
        Rect returnRectangle = new Rect();
        for(int i=0;i<rectangles.size();i++){
            Rect tempRectangle = rectangles.get(i);
            if(tempRectangle.left-TOUCH_TOLERANCE<point.x&& tempRectangle.right+TOUCH_TOLERANCE>point.x
                    &&tempRectangle.top-TOUCH_TOLERANCE< point.y
                    &&tempRectangle.bottom+TOUCH_TOLERANCE> point.y){
                returnRectangle = tempRectangle;
            }
        }
        return returnRectangle;
    }

    /**
     * Needs left and top above PIXCOUNT, and right and bottom below the far edges minus PIXCOUNT.
     * Side order is not checked here; the touch paths order the sides first. The capacity rule
     * matches addPoint.
     */
    public void addRectangle(Rect rectangle){
        if (rectangle.top>PIXCOUNT
                &&rectangle.right<viewWidth-PIXCOUNT
                &&rectangle.left>PIXCOUNT
                &&rectangle.bottom<viewHeight-PIXCOUNT){
            if(rectangles.size()<RECTANGLE_MAX_COUNT){
                rectangles.add(rectangle);
            }else{
                for(int i=0;i<rectangles.size()-1;i++){
                    Rect lastRectangle = rectangles.get(i+1);
                    rectangles.set(i,lastRectangle);
                }
                rectangles.set(rectangles.size()-1,rectangle);
            }
        }
    }

    /**
     * Removes the first rectangle equal by coordinates, so of two identical boxes only one goes.
     */
    public void deleteRectangle(Rect rectangle){
        for(int i=0;i<rectangles.size();i++){
            if(rectangles.get(i).equals(rectangle)){
                rectangles.remove(i);
                break;
            }
        }
    }

    /**
     * A plus sign with arms POINT_SIZE pixels long each way, drawn as two segments in one
     * drawLines call.
     */
    private void drawPoint(Canvas canvas, Paint paint, float x, float y) {
        canvas.drawLines(new float[]{x - POINT_SIZE, y, x + POINT_SIZE, y,
                x, y - POINT_SIZE, x, y + POINT_SIZE}, paint);
    }

    private void drawLine(Canvas canvas, Paint paint, float x, float y, float x1, float y1) {
        canvas.drawLines(new float[]{x,y,x1,y1},paint);
    }

    /**
     * drawLines reads the array four values at a time, so these 16 values give the top, right,
     * bottom and left sides. Sides are used as given, which lets previews draw crossed sides.
     */
    private void drawRectangle(Canvas canvas, Paint paint, float left, float top, float right, float bottom) {
        canvas.drawLines(new float[]{left, top, right, top,
                right, top, right, bottom, right, bottom, left, bottom,
                left, bottom, left, top}, paint);
    }

    private void drawDot(Canvas canvas, Paint paint, float cx, float cy) {
        // With a Paint's default FILL style this is a solid dot of radius 8.
        canvas.drawCircle(cx, cy, DOT_RADIUS, paint);
    }

    public void start() {
        // runflag is set before the thread starts, since the loop exits at once while it is false.
        // Each call makes a new thread and overwrites temperatureThread, so stop() should come
        // between two starts.
        runflag = true;
        temperatureThread = new Thread(runnable);
        temperatureThread.start();
    }

    public void clear() {
        // Empties every region under the lock, then redraws and posts once so they disappear at
        // once. If lockCanvas gives null, only the lists are cleared.
        synchronized (regionLock) {
            points.clear();
            lines.clear();
            rectangles.clear();
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            synchronized (regionLock) {
                setRegionAndValueBitmap();
            }
            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                    new Rect(0, 0, viewWidth, viewHeight), null);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public void stop() {
        // Clears runflag and interrupts, then waits for the loop to finish its current pass. When
        // start() was never called, only the flag is cleared.
        runflag = false;
        if (temperatureThread != null) {
            temperatureThread.interrupt();
            try {
                temperatureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the shared overlay bitmap itself, which later passes keep redrawing; onMeasure may
     * replace it with a new one.
     */
    public Bitmap getRegionAndValueBitmap() {
        synchronized (regionLock){
            return regionAndValueBitmap;
        }
    }

    /**
     * This getter and the two below return the whole-frame readings from the last redraw, after
     * trans; they stay unchanged while ifPause is false.
     */
    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public float getCenterTemperature() {
        return centerTemperature;
    }
}
