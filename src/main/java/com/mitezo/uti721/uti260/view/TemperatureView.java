/*
 * Draws a transparent overlay of temperature readings over a thermal image and lets the user
 * place, move and resize up to three points, lines and rectangles by touch. A worker thread
 * started by start() loads the shared frame into a LibIRTemp sampler, calls
 * setRegionAndValueBitmap to repaint regionAndValueBitmap under regionLock, posts that bitmap to
 * the surface and sleeps 500 ms. onTouch edits the shape lists under the same lock and repaints
 * the same way. Shapes are kept in view pixels and divided by xscale and yscale to sample image
 * pixels. setImageSize, setSyncimage, setTemperature, setHandler and, with the colour bar on,
 * setHotBar must be called before start().
 */
package com.mitezo.uti721.uti260.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.Line;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.bean.TemRangeBean;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.colorboard.ColorBoard;

import java.util.ArrayList;

/**
 * Acts as its own surface callback and touch listener; both are registered in the three-argument
 * constructor.
 */
public class TemperatureView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener {
    /**
     * Passed unchanged, with modeType, to every bodyTempTrans.transform call; set through
     * setIfLow.
     */
    private boolean ifLow =true;
    /**
     * Half the arm length, in view pixels, of the cross drawPoint draws, so each arm spans 64 px
     * in total.
     */
    private final int POINT_SIZE = 32;
    /**
     * Edge margin in view pixels. Marker positions are clamped to it, and addPoint, addLine and
     * addRectangle reject any shape that reaches within it of the view edge.
     */
    private static final int PIXCOUNT = 3;
    /**
     * Values of actionMode, chosen on ACTION_DOWN: insert a new shape, or move the shape under the
     * finger.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;
    private static final int RECTANGLE_MOVE_ENTIRE = 0;//移动整个矩形
    private static final int RECTANGLE_MOVE_EDGE = 1;//移动矩形边
    private static final int RECTANGLE_MOVE_CORNER = 2;//移动矩形角

    private static final int RECTANGLE_LEFT_EDGE = 0;//矩形左边
    private static final int RECTANGLE_TOP_EDGE = 1;//矩形上边
    private static final int RECTANGLE_RIGHT_EDGE = 2;//矩形右边
    private static final int RECTANGLE_BOTTOM_EDGE = 3;//矩形下边

    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;//左上角
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;//右上角
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;//右下角
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;//左下角
    /**
     * Line grab kinds chosen on ACTION_DOWN: drag the whole segment, or only the endpoint named by
     * lineMovePoint.
     */
    private static final int LINE_MOVE_ENTIRE = 0;
    private static final int LINE_MOVE_POINT = 1;
    private static final int LINE_START = 0;
    private static final int LINE_END = 1;
    /**
     * Values of temperatureRegionMode that select which shape kind onTouch edits. ACTION_DOWN on
     * an existing shape switches to that shape's kind.
     */
    public  static int REGION_MODE_POINT = 0X00;
    public static int REGION_MODE_LINE = 0X01;
    public static int REGION_MODE_RECTANGLE = 0X02;
    /**
     * Radius in view pixels of the min and max dots that drawDot puts on lines and rectangles.
     */
    private final int DOT_RADIUS =8;
    /**
     * Grab distance in view pixels for hit tests and for endpoint, edge and corner picks. It is
     * also the minimum drag, in either axis, that a new line or rectangle must exceed to be kept.
     */
    private final int TOUCH_TOLERANCE = 36;
    /**
     * Each list is capped at three. onTouch refuses new inserts at the cap, and the add methods
     * drop the oldest entry if they are called when a list is full.
     */
    private final int POINT_MAX_COUNT = 3;//最大点数
    private final int LINE_MAX_COUNT = 3;//最大线数
    private final int RECTANGLE_MAX_COUNT = 3;//最大矩形数
    private int imageWidth;
    private int imageHeight;
    /**
     * View pixels per image pixel, set by setImageSize and onMeasure. For example, a 1080 px wide
     * view over a 256 px wide image gives 4.21875, so a touch at x 540 samples image column 128.
     */
    private float xscale=0;//显示比例
    private float yscale=0;
    private int viewWidth=0;
    private int viewHeight=0;
    public IRUVC usbcamera;
    /**
     * Supplies dataLock, held around every read of the raw frame, and type, which selects the
     * sampler scale in the worker loop.
     */
    private SynchronizedBitmap syncimage;
    private Handler handler;
    private int temperatureRegionMode;//默认点点拖动
    private int actionMode;//默认插入点
    /**
     * The rectangle grabbed on ACTION_DOWN. It is removed from rectangles at once and edited in
     * place on ACTION_UP, and then a new Rect with its corners is added back.
     */
    private Rect movingRectangle;//移动中的矩形
    /**
     * The line grabbed on ACTION_DOWN. It is removed from lines, and on ACTION_UP a new Line built
     * from its offset ends is added.
     */
    private Line movingLine;//移动中的线段
    private Point movingPoint;//移动中的点
    private int rectangleMoveType;//移动矩形类型：RECTANGLE_MOVE_ENTIRE，RECTANGLE_MOVE_EDGE，RECTANGLE_MOVE_CORNER
    private int lineMoveType;//移动线段类型：LINE_MOVE_ENTIRE，LINE_MOVE_POINT
    private int rectangleMoveEdge;//移动矩形边
    private int rectangleMoveCorner;//移动矩形角
    private int lineMovePoint;//移动线段的某个点
    /**
     * Guards the three shape lists, regionAndValueBitmap and alarmVoice between the worker thread
     * and the UI thread. Every render, every list edit made by touch or clear(), and alarmVoice
     * creation and release run inside it.
     */
    private Object regionLock = new Object();
    /**
     * Off-screen overlay at view size. Each render paints it, and it is then copied whole onto the
     * surface. onMeasure recreates it on every measure pass.
     */
    private Bitmap regionAndValueBitmap;
    private LibIRTemp irtemp;
    /**
     * Private copy of the frame, two bytes per pixel. The worker fills it from temperature on each
     * pass and hands it to the sampler. It stays null until setImageSize runs.
     */
    private byte []irtempData;
    /**
     * Shape lists in view coordinates, at most three each. They are public, but this class edits
     * them only under regionLock.
     */
    public ArrayList<Point> points = new ArrayList<>();
    public ArrayList<Line> lines = new ArrayList<>();
    public ArrayList<Rect> rectangles = new ArrayList<>();

    private Context context;

    /**
     * Cleared by pause() and stop() to end the worker loop. While it is false, onTouch returns
     * false for every event.
     */
    public boolean runflag = false; //控制获取图像线程
    public Thread temperatureThread;
    private Toast toast;
    /**
     * Whole-frame maximum, minimum and centre values after transform and any unit conversion. Each
     * render refreshes them, and the getters and colour-bar labels read them.
     */
    private float maxTemperature;
    private float minTemperature;
    private float centerTemperature;
    /**
     * Fractions of the min-to-max span used for the colour-bar end labels when tempMode asks for a
     * custom top or bottom.
     */
    private float topRate;
    private float botRate;

    private boolean inMain =true;
    /**
     * When true, the MAX readout replaces the centre SPOT readout and the centre cross is hidden.
     * It is also passed to transform and to the number formatter.
     */
    private boolean mode=false;
    /**
     * When true, every displayed value goes through MathUtil.c2f and the unit label becomes ℉.
     */
    private boolean unit=false;
    private boolean highMark =true;            //高温标记
    private boolean lowMark=true;             //低温标记
    private boolean centerMark=true;           //中心温度
    private boolean alarm=false;                  //报警
    /**
     * Toggled on every render while alarm is on, so at the 500 ms loop pace the alarm icons show
     * on one frame and are hidden on the next.
     */
    private boolean ifFlicker=true;               //报警闪烁
    /**
     * Compared directly with the displayed maximum and minimum, so with unit on these limits are
     * read in ℉.
     */
    private float highAlarm=35;                // 高温报警值
    private float lowAlarm= 0;                 // 低温报警值
    private float distance=1;                  //距离     默认 1
    private int envi=25;                       //温度补偿  默认 25
    private float ems=0.95f;                     //辐射率  默认 0.95
    private boolean colorBar=true;
    private boolean date=true;
    private boolean location=true;
    private boolean playAlarmVoice=true;
    private MediaPlayer alarmVoice;
    /**
     * Orientation from 1 to 4. Text and side panels are rotated by (nowScreen-1)*90 degrees to
     * read upright, and any value other than 1, 2 or 3 takes the screen-4 branches of the label
     * offsets.
     */
    private int nowScreen=1;
    /**
     * Zoom factor. Above 1, an "Nx" label is drawn, except in phone snapshots.
     */
    private float hotScale=1;

    private HotBar hotBar;
    private int modeType=0;

    /**
     * Shared raw frame written elsewhere. It is read only under syncimage.dataLock, and it is
     * copied into irtempData when that buffer exists.
     */
    private byte[] temperature;
    private byte[] tauH;
    private byte[] tauL;
    /**
     * 1 selects the small marker-label paint and box, 2 the middle one, and any other value the
     * large one.
     */
    private int fontSize=1;

    /**
     * Passed with tauH and tauL to every transform call; set together through setTua.
     */
    private long tauLength=0;
    /**
     * 1, 3 or 4 replace the colour-bar top label with a value from topRate; 2, 3 or 4 replace the
     * bottom label with a value from botRate.
     */
    private int tempMode=0;

    private String address="";

    /**
     * Its isShow flag gates all touch handling. ACTION_DOWN moves its adapter's selection to the
     * kind of shape hit: 2 for a point, 0 for a line, 1 for a rectangle.
     */
    private PopuImgMenu popuImgMenu;
    /**
     * When false, setRegionAndValueBitmap returns at once, so the overlay bitmap and the
     * temperature fields keep their last values.
     */
    private boolean ifPause=true;
    /**
     * Set on a point ACTION_DOWN that will place or move a point. MOVE and UP do nothing while it
     * is false, and UP clears it after adding the point.
     */
    boolean pointA=false;

    /**
     * The alarm sound starts only while this is true.
     */
    public void setInMain( boolean inMain){
        this.inMain=inMain;
    }
    public void setPlayAlarmVoice(boolean playAlarmVoice) {
        this.playAlarmVoice=playAlarmVoice;
    }

    /**
     * Converts each raw reading from the sampler, using the compensation settings, before it is
     * formatted, shown or compared with the alarm limits.
     */
    private BodyTempTrans bodyTempTrans;
    private int stroke_width;
    private int text_small_size;
    private int text_size;
    private int text_middle_size;
    private int text_big_size;
    private int transBlackPadding;//透明黑矩形离边距
    /**
     * Width of one side-panel box. Plus transBlackPadding it is also the row step, lineOffset, so
     * line and rectangle panels stack in rows of that height.
     */
    private int transBlackWidth;


    private Paint whitePaint;//画笔：白——基础
    private Paint whiteSPaint;//画笔：白——小字体
    private Paint transBlackPaint;

    private Paint whiteBigPaint;//画笔：白色,比较大
    private Paint bluePaint;//画笔：蓝
    private Paint redPaint;//画笔：红
    private Paint whiteCPaint;//画笔：白——中心十字

    private Paint greenPaint;//画笔：绿
    private Bitmap minMark;//最小值标志
    /**
     * Half the mark bitmap's width. It is subtracted to centre the mark on its pixel.
     */
    private int minMarkWidth;//最小值标志宽
    private Paint lowSmallPaint;//最小值颜色——小字体
    private Paint lowMiddlePaint;//最小值颜色——中等字体
    private Paint lowLargePaint;//最小值颜色——大字体

    private Bitmap maxMark;//最大值标志
    /**
     * Half the max-mark width, also used as the unit for most fixed overlay positions. For
     * example, with a 40 px wide bitmap it is 20, and the MAX readout starts 12*20 = 240 px from
     * the right edge.
     */
    private int maxMarkWidth;//最大值标志宽

    private Paint highSmallPaint;//最大值颜色——小字体
    private Paint highMiddlePaint;//最大值颜色——中等字体
    private Paint highLargePaint;//最大值颜色——大字体

    private Bitmap alarmHigh;
    private Bitmap alarmlow;
    /**
     * Horizontal offset of the alarm icons from the view centre. Both icons start alarmWidth left
     * of centre, one above and one below.
     */
    private int alarmWidth;//报警宽
    private int alarmHeigh;//报警高

    private Bitmap locationIcon;//定位图标
    private ColorBoard mColorBoard;
    /**
     * Both shorter constructors delegate to the three-argument one, so its setup runs whether the
     * view is built in code or from layout XML.
     */
    public TemperatureView(Context context) {
        this(context, null);
    }

    public TemperatureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Registers this view for surface callbacks and touches, converts the fixed dp sizes to pixels
     * for this display, and decodes the mark, alarm and location bitmaps. The paints are created
     * at the start of the worker thread, not here.
     */
    public TemperatureView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.context=context;
        this.getHolder().addCallback(this);
        this.setOnTouchListener(this);
        bodyTempTrans=new BodyTempTrans();

        stroke_width =  MyUtils.dp2px(context, 1);
        text_small_size=MyUtils.dp2px(context, 13);
        text_size=  MyUtils.dp2px(context, 16);
        text_middle_size=MyUtils.dp2px(context, 20);
        text_big_size=  MyUtils.dp2px(context, 24);
        transBlackPadding = MyUtils.dp2px(context, 3);
        transBlackWidth=MyUtils.dp2px(context, 67);

        // Decoded once per view. The widths derived below fix marker placement for the view's
        // lifetime.
        minMark=BitmapFactory.decodeResource(getResources(),R.mipmap.ic_mark_min, null);
        minMarkWidth=minMark.getWidth()/2;
        maxMark=BitmapFactory.decodeResource(getResources(),R.mipmap.ic_mark_max, null);
        maxMarkWidth=maxMark.getWidth()/2;
        alarmHigh=BitmapFactory.decodeResource(getResources(),R.mipmap.alarm_high, null);
        alarmlow=BitmapFactory.decodeResource(getResources(),R.mipmap.alarm_low, null);
        alarmWidth=MyUtils.dp2px(context, 57);
        // The alarm icon height is taken from the high-alarm bitmap; the low-alarm icon uses the
        // same spacing.
        alarmHeigh=alarmHigh.getHeight();

        locationIcon=BitmapFactory.decodeResource(getResources(), R.mipmap.location_icon,null);
    }
    /**
     * The menu must be set and showing before onTouch reacts to anything.
     */
    public void setPopTransMenu(PopuImgMenu popuImgMenu){
        this.popuImgMenu=popuImgMenu;
    }
    /**
     * Receives an UPDATE_TEM_RANGE message on every render. setRegionAndValueBitmap sends to it
     * without a null check, so it must be set before the first render.
     */
    public void setHandler( Handler handler){
        this.handler=handler;
    }

    /**
     * Its colour-picker bitmap is drawn as the colour bar, so it is needed whenever colorBar is
     * on.
     */
    public void setHotBar(HotBar hotBar){
        this.hotBar=hotBar;
    }
    public void setMode(boolean mode){
        this.mode=mode;
    }
    public void setIfLow(boolean ifLow){
        this.ifLow=ifLow;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    /**
     * Records the image size and recomputes whichever scale the measured view size allows. It then
     * allocates a sampler and a copy buffer of two bytes per pixel, for example 98,304 bytes for a
     * 256 by 192 image.
     */
    public void setImageSize(int w, int h) {
        imageWidth = w;
        imageHeight = h;
        // Before the first measure the view size is 0, so the scale stays unset here and onMeasure
        // computes it later.
        if (viewWidth != 0) {
            xscale = (float) viewWidth / imageWidth;
        }
        if (viewHeight != 0) {
            yscale = (float) viewHeight / imageHeight;
        }
        // Replaces the sampler and buffer on each call. The worker loop reads both fields on every
        // pass.
        this.irtemp = new LibIRTemp(w,h);
        irtempData=new byte[w*h*2];
    }

    /**
     * Stores all display and alarm settings at once. Nothing is redrawn here; the next worker pass
     * or touch repaint uses them.
     */
    public void setSetting( boolean mode,
                            boolean unit,    //温度单位
                            boolean highMark, //高温标记
                            boolean lowMark, //低温标记
                            boolean centerMark, //中心温度
                            boolean alarm,    //报警
                            float highAlarm,// 高温报警值
                            float lowAlarm, // 低温报警值
                            float distance, //距离
                            int envi,       //温度补偿
                            float ems,      //辐射率
                            boolean colorBar,
                            boolean date,
                            boolean location,
                            boolean playAlarmVoice,
                            int fontSize
    ){
        this.mode=mode;
        this.unit=unit;
        this.highMark=highMark;//高温标记
        this.lowMark=lowMark;//低温标记
        this.centerMark=centerMark;//中心温度
        this.alarm=alarm;//报警
        this.highAlarm=highAlarm;// 高温报警值
        this.lowAlarm=lowAlarm; // 低温报警值
        this.distance=distance; //距离
        this.envi=envi;           //温度补偿
        this.ems=ems;          //辐射率
        this.colorBar=colorBar;
        this.date=date;
        this.location=location;
        this.playAlarmVoice=playAlarmVoice;
        this.fontSize=fontSize;

    }
    public void setTua(byte[] tauH, byte[] tauL,long tauLength){
        this.tauH =tauH;
        this.tauL=tauL;
        this.tauLength=tauLength;
    }
    /**
     * Only stored. Rendering reads it each pass, so a change shows on the next frame.
     */
    public void setNowScreen(int newScreen){
        this.nowScreen=newScreen;
    }

    public void setHotScale(float hotScale){
        this.hotScale=hotScale;
    }
    /**
     * Must be set before start(), since the worker loop and getIrtempDatas lock on its dataLock.
     */
    public void setSyncimage(SynchronizedBitmap syncimage){
        this.syncimage=syncimage;
    }

    public void setTemperatureRegionMode(int temperatureRegionMode) {
        this.temperatureRegionMode = temperatureRegionMode;
    }

    /**
     * Holds the reference, not a copy. Later writes into this array are seen by the next worker
     * pass.
     */
    public void setTemperature(byte[] temperature){
        this.temperature=temperature;
    }
    public void setAddress(String address){
        this.address=address;
    }
    public String getAddress(){
      return   address;
    }
    public void setTempMode(int tempMode){
        this.tempMode=tempMode;
    }
    public void setTopRate(float topRate) {
        this.topRate=topRate;
    }
    public void setBotRate(float botRate) {
        this.botRate=botRate;
    }
    public float getTopRate() {
        return topRate;
    }
    public float getBotRate() {
        return botRate;
    }
    public void setIfPause(boolean ifPause){
        this.ifPause=ifPause;
    }
    /**
     * Repaints regionAndValueBitmap from the sampler's current frame: the whole-frame max and min
     * marks, alarm, centre readout, colour bar, zoom, date and address, then each point, line and
     * rectangle with its values. isPhone forces the alarm icons on whatever the flicker state and
     * leaves out the zoom label. Every caller holds regionLock.
     */
    private void setRegionAndValueBitmap(boolean isPhone){
        if(!ifPause){
            return;
        }
        // Before the first onMeasure there is no bitmap, so nothing is computed or sent.
        if(regionAndValueBitmap != null){
            LibIRTemp.TemperatureSampleResult tempResult;
            // The bounds run to imageWidth-1 and imageHeight-1, the last pixel index in each axis,
            // so the whole frame is sampled.
            tempResult = irtemp.getTemperatureOfRect(new Rect(0 ,0,imageWidth-1,imageHeight-1));
            // These fields keep the whole-frame values for the getters and the colour-bar labels.
            // The local maxValue and minValue below hold the same readings for drawing.
            maxTemperature =bodyTempTrans.
                    transform( tempResult.maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
            minTemperature =bodyTempTrans.
                    transform( tempResult.minTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
            // Centre pixel by integer halving, for example (128, 96) for a 256 by 192 image.
            centerTemperature=bodyTempTrans.
                    transform( irtemp.getTemperatureOfPoint(new Point(imageWidth/2,imageHeight/2)).maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
            if(unit){  //摄氏用C     华氏用F
                this.maxTemperature = MathUtil.c2f(this.maxTemperature) ;
                this.minTemperature=MathUtil.c2f(this.minTemperature);
                this.centerTemperature=MathUtil.c2f(this.centerTemperature);
            }

            Canvas canvas = new Canvas(regionAndValueBitmap);
            // Clearing to transparent first stops the previous frame's marks from lingering, since
            // the bitmap is reused each pass.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            LibIRTemp.TemperatureSampleResult tempResult_max;
            tempResult_max = irtemp.getTemperatureOfRect(new Rect(0 ,0,imageWidth-1,imageHeight-1));
            float maxValue =bodyTempTrans.
                    transform( tempResult_max.maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
            float minValue=bodyTempTrans.
                    transform( tempResult_max.minTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
            String unitString="℃";
            if(unit){  //摄氏用C     华氏用F
                maxValue=MathUtil.c2f(maxValue);
                minValue=MathUtil.c2f(minValue);
                unitString="℉";
            }
            // Formatted once and reused for the marker label, the MAX readout, the colour-bar top
            // label and the message to the handler.
            String maxStr=MathUtil.getFloatNOL(maxValue,1 ,mode,unit,modeType);
            if(highMark){
                    // Image pixel to view pixel, then clamped to within PIXCOUNT of each edge so
                    // the mark is never centred off the view.
                    float x = tempResult_max.maxTemperaturePixel.x*xscale;
                    float y = tempResult_max.maxTemperaturePixel.y*yscale;
                    if (x <= PIXCOUNT)  x = PIXCOUNT;
                    else if (x >= this.viewWidth - PIXCOUNT) x = this.viewWidth - PIXCOUNT;
                    if (y <= PIXCOUNT)  y = PIXCOUNT;
                    else if (y >= this.viewHeight - PIXCOUNT) y = this.viewHeight - PIXCOUNT;
                    float hdx,hdy;
                    // The label anchor is offset per orientation so that, after rotation, the text
                    // sits beside the mark in the reading direction.
                    if(nowScreen==1){
                            hdx=x -maxMarkWidth;
                            hdy= y-maxMarkWidth-PIXCOUNT;
                    }else if (nowScreen==2){
                        hdx=x +maxMarkWidth-PIXCOUNT;
                        hdy= y-maxMarkWidth;
                    }else if(nowScreen==3){
                        hdx=x +maxMarkWidth;
                        hdy= y+maxMarkWidth-PIXCOUNT;
                    }else{
                        hdx=x -maxMarkWidth-PIXCOUNT;
                        hdy= y+maxMarkWidth;
                    }
                    // Keeps the label inside the view horizontally and pushes it down near the
                    // top. Example: maxMarkWidth 20, peak at view (40, 20), screen 1. Then hdx =
                    // 20 and hdy = 20-20-3 = -3. hdx ≤ 20 stays 20, and hdy ≤ 60 becomes 57.
                    if((hdx <= maxMarkWidth)){
                        hdx = maxMarkWidth;
                    }else if((hdx >= this.viewWidth - maxMarkWidth*4)){
                        hdx = this.viewWidth - maxMarkWidth*4;
                    }
                    if((hdy <= maxMarkWidth*3)){
                        hdy += maxMarkWidth*3;
                    }
                    // Rotate about the anchor, draw, then rotate back by the same angle, so the
                    // mark bitmap below is drawn unrotated.
                    canvas.rotate((nowScreen-1)*90, hdx, hdy);
                    if(fontSize==1){
                        // The box rises text_size/5*4 above the baseline with integer division (48
                        // gives 9*4 = 36 px), extends 6 px below it, and is two text sizes wide.
                        canvas.drawRect( hdx , hdy - text_size/5*4, hdx +  text_size*2, hdy +6, transBlackPaint);
                        canvas.drawText(maxStr, 0,maxStr.length(),hdx, hdy, highSmallPaint);
                    }else if(fontSize==2){
                        canvas.drawRect( hdx , hdy - text_middle_size/5*4, hdx +  text_middle_size*2, hdy +6, transBlackPaint);
                        canvas.drawText(maxStr, 0,maxStr.length(),hdx, hdy, highMiddlePaint);
                    }else{
                        canvas.drawRect( hdx , hdy - text_big_size/5*4, hdx +  text_big_size*2, hdy +6, transBlackPaint);
                        canvas.drawText(maxStr, 0,maxStr.length(),hdx, hdy, highLargePaint);
                    }
                    canvas.rotate((nowScreen-1)*-90, hdx, hdy);
                    // The mark bitmap is centred on the clamped pixel by subtracting its half
                    // width in both axes.
                    canvas.drawBitmap(maxMark,x -maxMarkWidth, y-maxMarkWidth, redPaint);

            }
            String minStr=MathUtil.getFloatNOL(minValue,1 ,mode,unit,modeType);
            // Placed with the same clamping, per-orientation offset and rotation steps as the
            // maximum label, using the min mark's half width.
            if(lowMark){
                    float x = tempResult_max.minTemperaturePixel.x*xscale;
                    float y = tempResult_max.minTemperaturePixel.y*yscale;
                    if (x <= PIXCOUNT)  x = PIXCOUNT;
                    else if (x >= this.viewWidth - PIXCOUNT) x = this.viewWidth - PIXCOUNT;
                    if (y <= PIXCOUNT)  y = PIXCOUNT;
                    else if (y >= this.viewHeight - PIXCOUNT) y = this.viewHeight - PIXCOUNT;
                    float ldx,ldy;
                    if(nowScreen==1){
                        ldx=x -minMarkWidth;
                        ldy= y-minMarkWidth-PIXCOUNT;
                    }else if (nowScreen==2){
                        ldx=x +minMarkWidth-PIXCOUNT;
                        ldy= y-minMarkWidth;
                    }else if(nowScreen==3){
                        ldx=x +minMarkWidth;
                        ldy= y+minMarkWidth-PIXCOUNT;
                    }else{
                        ldx=x -minMarkWidth-PIXCOUNT;
                         ldy= y+minMarkWidth;
                    }
                    if((ldx <= minMarkWidth)){
                        ldx = minMarkWidth;
                    }else if((ldx >= this.viewWidth - minMarkWidth*4)){
                        ldx = this.viewWidth - minMarkWidth*4;
                    }

                    if((ldy <= minMarkWidth*3)){
                        ldy += minMarkWidth*3;
                    }

                    canvas.rotate((nowScreen-1)*90, ldx, ldy);

                    if(fontSize==1){
                            canvas.drawRect( ldx , ldy -  text_size/5*4, ldx +  text_size*2, ldy +6, transBlackPaint);
                            canvas.drawText(minStr, 0,minStr.length(),ldx, ldy, lowSmallPaint);
                    }else if(fontSize==2){
                            canvas.drawRect( ldx , ldy -  text_middle_size/5*4, ldx +  text_middle_size*2, ldy +6, transBlackPaint);
                            canvas.drawText(minStr, 0,minStr.length(),ldx, ldy, lowMiddlePaint);
                    }else{
                            canvas.drawRect( ldx , ldy -  text_big_size/5*4, ldx +  text_big_size*2, ldy +6, transBlackPaint);
                            canvas.drawText(minStr, 0,minStr.length(),ldx, ldy, lowLargePaint);
                    }
                    canvas.rotate((nowScreen-1)*-90, ldx, ldy);
                    canvas.drawBitmap(minMark, x -minMarkWidth, y-minMarkWidth, greenPaint);
            }
            // Sent on every render, including each touch repaint, with the unit label appended to
            // both strings.
            Message temperatureRangeMessage=Message.obtain();
            temperatureRangeMessage.what=Main260Activity.UPDATE_TEM_RANGE;
            temperatureRangeMessage.obj=new TemRangeBean(maxStr+unitString,minStr+unitString);
            handler.sendMessage(temperatureRangeMessage);
            if(alarm){
                // With isPhone true the icons are drawn on every call; otherwise they are drawn
                // only on frames where ifFlicker is true.
                if( ifFlicker ||isPhone){
                    if(maxValue >= highAlarm){
                        canvas.drawBitmap(alarmHigh, viewWidth/2-alarmWidth, viewHeight/2-alarmHeigh-alarmWidth, redPaint);
                        // Starts the sound only if it is not already playing, so frames over the
                        // limit don't restart it. It plays only with voice enabled and inMain set.
                        if(alarmVoice != null&&!alarmVoice.isPlaying() &&playAlarmVoice&&inMain){
                            alarmVoice.start();
                        }
                    }
                    if(minValue <= lowAlarm){
                        canvas.drawBitmap(alarmlow, viewWidth/2-alarmWidth, viewHeight/2+alarmWidth, greenPaint);
                        if(alarmVoice != null&&!alarmVoice.isPlaying()&&playAlarmVoice&&inMain){
                            alarmVoice.start();
                        }
                    }
                }
                // Toggled even when isPhone forced the icons, so a snapshot also shifts the
                // on-screen flicker phase.
                ifFlicker  = ! ifFlicker ;
            }

            // Two 60 px strokes, six px wide, crossing at the view centre.
            if(centerMark&&!mode){//中心温度
                //中心点测温
                canvas.drawLine(this.viewWidth/2-30, this.viewHeight/2, this.viewWidth/2+30, this.viewHeight/2, whiteCPaint);
                canvas.drawLine(this.viewWidth/2,  this.viewHeight/2-30, this.viewWidth/2,  this.viewHeight/2+30, whiteCPaint);
            }

            // Screens 1 and 3 rotate about the view centre, which needs no offsets. Screens 2 and
            // 4 rotate about the origin, and po_x, po_y, po_pic_x, po_pic_y and po_text_x move the
            // text and panels back into view.
            int rotationDegrees=(nowScreen-1)*90;
            int po_x=0;
            int po_y=0;

            int po_pic_x=0;
            int po_pic_y=0;

            int po_text_x=0;

            if(nowScreen==1||nowScreen==3){
                canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
            }else {
                canvas.rotate(rotationDegrees,0,0);
                // Example with m = maxMarkWidth on screen 2: the MAX anchor is (H-12m, 2m-W).
                // Rotating 90 degrees maps (a, b) to (-b, a), which puts it at (W-2m, H-12m) on
                // the surface, near the right edge.
                if(nowScreen==2){
                    po_x=this.viewHeight-this.viewWidth;
                    po_y=-this.viewWidth;
                    po_text_x=DeviceUtil.dip2px(context, 55);
                    po_pic_x=0;
                    po_pic_y=-this.viewWidth-DeviceUtil.dip2px(context, 55);
                }else{
                    // Example on screen 4: the MAX anchor is (-12m, 2m). Rotating 270 degrees maps
                    // (a, b) to (b, -a), which puts it at (2m, 12m), near the top-left corner.
                    po_x=-this.viewWidth;
                    po_y=0;
                    po_text_x=-this.viewHeight+ DeviceUtil.dip2px(context, 55);
                    po_pic_x=-this.viewHeight;
                    po_pic_y=-DeviceUtil.dip2px(context, 55);
                }
            }
            if(mode){            //最值温度
                String miniStr="MAX:"+maxStr+unitString;
                // The box is text_big_size*11/2 wide to fit the longer "MAX:" text; the spot box
                // below is only three sizes wide.
                canvas.drawRect(  this.viewWidth-maxMarkWidth*12+po_x , maxMarkWidth*2+po_y -  text_big_size/5*4, this.viewWidth-maxMarkWidth*12+po_x+ text_big_size*11/2, maxMarkWidth*2+po_y +6, transBlackPaint);
                canvas.drawText(miniStr, 0,miniStr.length(),this.viewWidth-maxMarkWidth*12+ po_x, maxMarkWidth*2+po_y, whiteBigPaint);
            }else if(centerMark){  //SPOT温度
                // Sampled again at the centre pixel and converted like the other values; in this
                // branch mode is false.
                LibIRTemp.TemperatureSampleResult tempResult_spot = irtemp.getTemperatureOfPoint(new Point(imageWidth/2,imageHeight/2));
                float spot = bodyTempTrans.transform(tempResult_spot.maxTemperature, envi, mode, distance, ems, tauLength, tauH, tauL, modeType, ifLow);
                if (unit) {
                    spot = MathUtil.c2f(spot) ;
                }
                String spotValue=MathUtil.getFloatNOL(spot,1 ,mode,unit,modeType)+unitString;
                canvas.drawRect(  this.viewWidth-maxMarkWidth*7+po_x , maxMarkWidth*2+po_y -  text_big_size/5*4, this.viewWidth-maxMarkWidth*7+po_x+ text_big_size*3, maxMarkWidth*2+po_y +6, transBlackPaint);
                canvas.drawText(spotValue, 0,spotValue.length(),this.viewWidth-maxMarkWidth*7+ po_x, maxMarkWidth*2+po_y, whiteBigPaint);
            }
            if(colorBar){
                String maxColorValue;
                // Custom top label, for example min 20, max 40, topRate 0.75: 20 + 20*0.75 = 35.0.
                // It uses the fields, which are already in ℉ when unit is on.
                if(tempMode==1||tempMode==3||tempMode==4){
                    maxColorValue=MathUtil.getFloatNOL(minTemperature+(maxTemperature-minTemperature)*topRate,1,mode,unit,modeType)+unitString;
                }else{
                    maxColorValue=maxStr+unitString;
                }
                canvas.drawRect(DeviceUtil.dip2px(context, 24)+po_pic_x , DeviceUtil.dip2px(context, 80)+po_pic_y -  text_size/5*4, DeviceUtil.dip2px(context, 24)+po_pic_x+ text_size*3, DeviceUtil.dip2px(context, 80)+po_pic_y +6, transBlackPaint);
                canvas.drawText(maxColorValue, 0,maxColorValue.length(), DeviceUtil.dip2px(context, 24)+po_pic_x, DeviceUtil.dip2px(context, 80)+po_pic_y, whitePaint);
                // Draws the hot bar's colour bitmap 100 dp from the top, between the two labels.
                canvas.drawBitmap(hotBar.mColorPickerView.bitmapForColor, DeviceUtil.dip2px(context, 40)+po_pic_x, DeviceUtil.dip2px(context, 100)+po_pic_y, greenPaint);

                String minColorValue;
                if(tempMode==2||tempMode==3||tempMode==4){
                    // Custom bottom label, for example max 40, min 20, botRate 0.8: 40 - 20*0.8 =
                    // 24.0.
                    minColorValue=MathUtil.getFloatNOL(maxTemperature-(maxTemperature-minTemperature)*botRate,1,mode,unit,modeType)+unitString;
                }else{
                    minColorValue=minStr+unitString;
                }
                // The bottom label sits 132 dp plus the bar bitmap's height from the top, which
                // places it below the bar drawn at 100 dp.
                canvas.drawRect(DeviceUtil.dip2px(context, 24)+po_pic_x , DeviceUtil.dip2px(context, 132)+hotBar.mColorPickerView.bitmapForColor.getHeight()+po_pic_y -  text_size/5*4, DeviceUtil.dip2px(context, 24)+po_pic_x+ text_size*3, DeviceUtil.dip2px(context, 132)+hotBar.mColorPickerView.bitmapForColor.getHeight()+po_pic_y +6, transBlackPaint);
                canvas.drawText(minColorValue, 0,minColorValue.length(), DeviceUtil.dip2px(context, 24)+po_pic_x, DeviceUtil.dip2px(context, 132)+hotBar.mColorPickerView.bitmapForColor.getHeight()+po_pic_y, whitePaint);
            }
            // Phone snapshots never show the zoom label, even above 1x.
            if(hotScale>1&&!isPhone){
                String hotSacleStr=MathUtil.getFloatN(hotScale,1)+"x";
                canvas.drawText(hotSacleStr, 0,hotSacleStr.length(),this.viewWidth-maxMarkWidth*5+po_x, this.viewHeight-maxMarkWidth*2+po_y-po_x+po_pic_x, whiteBigPaint);
            }
            if(date){
                // Uses the wall clock at render time, so the minute shown follows each repaint.
                String dateString=MyUtils.getDateToString(System.currentTimeMillis(), "yyyy.MM.dd HH:mm");
                canvas.drawText(dateString, 0,dateString.length(), maxMarkWidth*2+po_text_x, this.viewHeight-maxMarkWidth*3+po_y-po_x+po_pic_x, whiteSPaint);
            }
            // The icon and text are drawn only when location is on and an address has been set.
            if (location&&!MyUtils.isEmpty(address)) {
                canvas.drawBitmap(locationIcon, maxMarkWidth*2+po_text_x, this.viewHeight-maxMarkWidth*7/3+po_y-po_x+po_pic_x, whiteSPaint);
                canvas.drawText(address, 0,address.length(), maxMarkWidth*3+po_text_x, this.viewHeight-maxMarkWidth*3/2+po_y-po_x+po_pic_x, whiteSPaint);
            }
            // For screens 1 and 3 the canvas is restored by rotating by rotationDegrees a second time rather
            // than by -rotationDegrees: 0+0 and 180+180=360 degrees both return to the unrotated frame. Screens
            // 2 and 4 need the explicit -rotationDegrees about the origin.
            if(nowScreen==1||nowScreen==3){
                canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
            }else {
                canvas.rotate(-rotationDegrees,0,0);
            }

            // Each point is turned from view to image pixels, sampled, and drawn with its value.
            // Points outside the image are kept in the list but skipped.
            for(int index = 0; index < points.size(); index ++){
                Point point=points.get(index);
                int pointX = (int) (point.x / xscale);
                int pointY = (int) (point.y / yscale);
                // The bounds are strict, so image row or column 0 is also skipped.
                if(pointX < imageWidth && pointX > 0 && pointY < imageHeight && pointY > 0 ){
                    LibIRTemp.TemperatureSampleResult tempResult_Point = irtemp.getTemperatureOfPoint(new Point(pointX,pointY));
                    // The cross is drawn at the sampled pixel scaled back to view pixels, not at
                    // the stored touch point. This snaps it to the pixel the reading came from.
                    drawPoint(canvas, whitePaint,tempResult_Point.maxTemperaturePixel.x*xscale, tempResult_Point.maxTemperaturePixel.y*yscale);

                    float tempX,tempY;
                    if(nowScreen==1){
                        tempX=tempResult_Point.maxTemperaturePixel.x*xscale + 6;
                        tempY=tempResult_Point.maxTemperaturePixel.y*yscale - 6;
                    }else if (nowScreen==2){
                        tempX=tempResult_Point.maxTemperaturePixel.x*xscale + 6;
                        tempY=tempResult_Point.maxTemperaturePixel.y*yscale + 6;
                    }else if(nowScreen==3){
                        tempX=tempResult_Point.maxTemperaturePixel.x*xscale - 6;
                        tempY=tempResult_Point.maxTemperaturePixel.y*yscale + 6;
                    }else{
                        tempX=tempResult_Point.maxTemperaturePixel.x*xscale - 6;
                        tempY=tempResult_Point.maxTemperaturePixel.y*yscale - 6;
                    }

                    // Keeps the value text at least two text sizes from the right edge, and pushes
                    // it down when it would start above text_size.
                    if(tempX >= viewWidth - text_size * 2)
                    {
                        tempX = viewWidth - text_size * 2;
                    }
                    if(tempY <= text_size ){
                        tempY= tempY + text_size;
                    }

                    float value=bodyTempTrans.transform( tempResult_Point.maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                    if(unit){
                        value=MathUtil.c2f(value);
                    }
                    String MaxPointStr=MathUtil.getFloatNOL(value,1 ,mode,unit,modeType);

                    // The text is rotated about its own anchor and then rotated back, so the next
                    // point starts from an unrotated canvas.
                    canvas.rotate((nowScreen-1)*90,   tempX,  tempY);
                    canvas.drawText(MaxPointStr, 0, MaxPointStr.length(), tempX, tempY, redPaint);
                    canvas.rotate((nowScreen-1)*-90,   tempX,  tempY);
                }
            }

            int lineId = 0;
            // Row height of one side panel. Line n's panel starts lineOffset*n below the first
            // row, so a skipped line leaves its row empty.
            int lineOffset=transBlackWidth+transBlackPadding;
            for(int index = 0; index < lines.size(); index ++){
                Line line = lines.get(index);
                int lineStartX = (int) (line.start.x / xscale);
                int lineStartY = (int) (line.start.y / yscale);
                int lineEndX = (int) (line.end.x / xscale);
                int lineEndY = (int) (line.end.y / yscale);

                // 排除线段端点超出图像范围的情况
                int lineLeft = Math.min(lineStartX, lineEndX);
                int lineTop = Math.min(lineStartY, lineEndY);
                int lineRight = Math.max(lineStartX, lineEndX);
                int lineBottom = Math.max(lineStartY, lineEndY);


                if(lineRight < imageWidth && lineLeft > 0 && lineBottom < imageHeight && lineTop > 0 )
                {
                    // One sample gives the segment's minimum, maximum and average, with the pixels
                    // where the extremes lie.
                    LibIRTemp.TemperatureSampleResult tempResult_Line = irtemp.getTemperatureOfLine(new Line(new Point(lineStartX,lineStartY),new Point(lineEndX,lineEndY)));
                    float tempMinValue=bodyTempTrans.transform( tempResult_Line.minTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                    if(unit){
                        tempMinValue=MathUtil.c2f(tempMinValue);
                    }

                    String minLineValue=MathUtil.getFloatNOL(tempMinValue,1 ,mode,unit,modeType);

                    float tempMaxValue=bodyTempTrans.transform( tempResult_Line.maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                    if(unit){
                        tempMaxValue=MathUtil.c2f(tempMaxValue);
                    }
                    String maxLineValue=MathUtil.getFloatNOL(tempMaxValue,1 ,mode,unit,modeType);

                    // Blue dot and text mark the minimum and red ones the maximum, each text
                    // rotated about its own anchor.
                    drawDot(canvas, bluePaint,tempResult_Line.minTemperaturePixel.x*xscale, tempResult_Line.minTemperaturePixel.y*yscale);
                    canvas.rotate((nowScreen-1)*90,  tempResult_Line.minTemperaturePixel.x*xscale,  tempResult_Line.minTemperaturePixel.y*yscale);
                    canvas.drawText(minLineValue, 0,minLineValue.length(), tempResult_Line.minTemperaturePixel.x*xscale, tempResult_Line.minTemperaturePixel.y*yscale, bluePaint);
                    canvas.rotate((nowScreen-1)*-90,  tempResult_Line.minTemperaturePixel.x*xscale,  tempResult_Line.minTemperaturePixel.y*yscale);

                    drawDot(canvas, redPaint,tempResult_Line.maxTemperaturePixel.x*xscale, tempResult_Line.maxTemperaturePixel.y*yscale);
                    canvas.rotate((nowScreen-1)*90,  tempResult_Line.maxTemperaturePixel.x*xscale,  tempResult_Line.maxTemperaturePixel.y*yscale);

                    canvas.drawText(maxLineValue, 0,maxLineValue.length(), tempResult_Line.maxTemperaturePixel.x*xscale, tempResult_Line.maxTemperaturePixel.y*yscale, redPaint);
                    canvas.rotate((nowScreen-1)*-90,  tempResult_Line.maxTemperaturePixel.x*xscale,  tempResult_Line.maxTemperaturePixel.y*yscale);

                    drawLine(canvas, whitePaint, lineStartX *xscale, lineStartY*yscale, lineEndX*xscale,lineEndY*yscale);
                    // Labels follow list position, so the first line in the list is always L1.
                    lineId = index + 1;
                    String lstr = "L" + lineId;
                    // The midpoint is halved in integer image pixels before scaling; for example,
                    // ends 10 and 15 give 12, not 12.5.
                    canvas.rotate((nowScreen-1)*90,  (lineStartX + lineEndX)/2*xscale ,  (lineStartY + lineEndY)/2*yscale);

                    canvas.drawText(lstr, 0, lstr.length(), (lineStartX + lineEndX)/2*xscale , (lineStartY + lineEndY)/2*yscale , whitePaint);
                    canvas.rotate((nowScreen-1)*-90,(lineStartX + lineEndX)/2*xscale ,  (lineStartY + lineEndY)/2*yscale);


                    // Re-enters the rotated reading frame for this line's side panel. po_x and
                    // po_y get the same values as before the points loop.
                    if(nowScreen==1||nowScreen==3){
                        canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
                    }else {
                        canvas.rotate(rotationDegrees,0,0);
                        if(nowScreen==2){
                            po_x=this.viewHeight-this.viewWidth;
                            po_y=-this.viewWidth;
                        }else{
                            po_x=-this.viewWidth;
                            po_y=0;
                        }
                    }
                            // Rounded box in the right-hand column. Row index gives its top, and
                            // each box is one padding shorter than the row step.
                            RectF lRectF=  new RectF( this.viewWidth-lineOffset +po_x, maxMarkWidth*5/2 +lineOffset*index+po_y, this.viewWidth-transBlackPadding+po_x, maxMarkWidth*5/2 +lineOffset*(index+1)-transBlackPadding+po_y);
                            canvas.drawRoundRect(lRectF, transBlackPadding, transBlackPadding, transBlackPaint);
                            canvas.drawText(lstr, 0, lstr.length(), this.viewWidth-lineOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+ text_small_size +transBlackPadding+po_y, whiteSPaint);
                            String maxStrL="Max: " +maxLineValue;
                            canvas.drawText(maxStrL, 0,maxStrL.length(), this.viewWidth-lineOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+( text_small_size + transBlackPadding)*2 +po_y, whiteSPaint);
                            String minStrL="Min: " +  minLineValue;
                            canvas.drawText(minStrL, 0,minStrL.length(), this.viewWidth-lineOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+( text_small_size + transBlackPadding)*3 +po_y, whiteSPaint);
                            float tempAverageValue=bodyTempTrans.transform( tempResult_Line.averageTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                            if(unit){
                                tempAverageValue=MathUtil.c2f(tempAverageValue);
                            }
                            String averageLineValue=MathUtil.getFloatNOL(tempAverageValue,1 ,mode,unit,modeType);
                            String averageStrL="Avg: "+averageLineValue;
                            canvas.drawText(averageStrL, 0,averageStrL.length(), this.viewWidth-lineOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+( text_small_size + transBlackPadding)*4 +po_y, whiteSPaint);

                        // Leaves the rotated frame again, following the same restore rule as after
                        // the fixed labels.
                        if(nowScreen==1||nowScreen==3){
                            canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
                        }else {
                            canvas.rotate(-rotationDegrees,0,0);
                        }

                }
            }

            // Rectangle panels move one column left of the line panels when any line exists, even
            // if every line was skipped.
            int rectOffset =lines.size()>0? lineOffset:0 ;
            int rectId = 0;

            for(int index = 0; index < rectangles.size(); index ++){

                Rect rect = rectangles.get(index);
                int rectLeft = (int) (rect.left / xscale);
                int rectTop = (int) (rect.top / yscale);
                int rectRight = (int) (rect.right / xscale);
                int rectBottom = (int) (rect.bottom / yscale);

                // The rectangle is sampled if it has positive size in image pixels and overlaps
                // the image, unlike lines, which must lie fully inside.
                if(rectRight > rectLeft && rectBottom > rectTop && rectLeft < imageWidth && rectTop < imageHeight && rectRight > 0 && rectBottom > 0)
                {
                    // The Rect is passed in image pixels. Its min, max and average feed the dots,
                    // the texts and the side panel.
                    LibIRTemp.TemperatureSampleResult tempResult_Rect = irtemp.getTemperatureOfRect(new Rect(rectLeft,rectTop,rectRight,rectBottom));

                    float tempMinValue=bodyTempTrans.transform( tempResult_Rect.minTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                    if(unit){
                        tempMinValue=MathUtil.c2f(tempMinValue);
                    }

                    String minLineValue=MathUtil.getFloatNOL(tempMinValue,1 ,mode,unit,modeType);

                    float tempMaxValue=bodyTempTrans.transform( tempResult_Rect.maxTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                    if(unit){
                        tempMaxValue=MathUtil.c2f(tempMaxValue);
                    }
                    String maxLineValue=MathUtil.getFloatNOL(tempMaxValue,1 ,mode,unit,modeType);

                    drawDot(canvas, bluePaint,tempResult_Rect.minTemperaturePixel.x*xscale, tempResult_Rect.minTemperaturePixel.y*yscale);
                    canvas.rotate((nowScreen-1)*90,  tempResult_Rect.minTemperaturePixel.x*xscale,  tempResult_Rect.minTemperaturePixel.y*yscale);
                    canvas.drawText(minLineValue, 0,minLineValue.length(), tempResult_Rect.minTemperaturePixel.x*xscale, tempResult_Rect.minTemperaturePixel.y*yscale, bluePaint);
                    canvas.rotate((nowScreen-1)*-90,  tempResult_Rect.minTemperaturePixel.x*xscale,  tempResult_Rect.minTemperaturePixel.y*yscale);

                    drawDot(canvas, redPaint,tempResult_Rect.maxTemperaturePixel.x*xscale, tempResult_Rect.maxTemperaturePixel.y*yscale);
                    canvas.rotate((nowScreen-1)*90,  tempResult_Rect.maxTemperaturePixel.x*xscale,  tempResult_Rect.maxTemperaturePixel.y*yscale);
                    canvas.drawText(maxLineValue, 0,maxLineValue.length(), tempResult_Rect.maxTemperaturePixel.x*xscale, tempResult_Rect.maxTemperaturePixel.y*yscale, redPaint);
                    canvas.rotate((nowScreen-1)*-90,  tempResult_Rect.maxTemperaturePixel.x*xscale,  tempResult_Rect.maxTemperaturePixel.y*yscale);

                    // The outline is redrawn from the image-pixel edges scaled back, so it follows
                    // the same truncation as the sampled area.
                    drawRectangle(canvas, whitePaint, rectLeft *xscale, rectTop*yscale, rectRight*xscale, rectBottom*yscale);
                    rectId =index + 1;
                    String rStr = "R" + rectId;
                    // The "R" label sits 5 px above the top-left corner and rotates about that
                    // point.
                    canvas.rotate((nowScreen-1)*90,  rectLeft *xscale,  rectTop*yscale-5);

                    canvas.drawText(rStr, 0, rStr.length(), rectLeft *xscale, rectTop*yscale-5, whitePaint);
                    canvas.rotate((nowScreen-1)*-90,  rectLeft *xscale,  rectTop*yscale-5);

                    if(nowScreen==1||nowScreen==3){
                        canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
                    }else {
                        canvas.rotate(rotationDegrees,0,0);
                        if(nowScreen==2){
                            po_x=this.viewHeight-this.viewWidth;
                            po_y=-this.viewWidth;
                        }else{
                            po_x=-this.viewWidth;
                            po_y=0;
                        }
                    }

                        // Same row layout as the line panels, shifted left by rectOffset into a
                        // second column.
                        RectF lRectF=  new RectF( this.viewWidth-lineOffset -rectOffset +po_x, maxMarkWidth*5/2 +lineOffset*index+po_y, this.viewWidth-transBlackPadding-rectOffset +po_x, maxMarkWidth*5/2 +lineOffset*(index+1)-transBlackPadding+po_y);
                        canvas.drawRoundRect(lRectF, transBlackPadding, transBlackPadding, transBlackPaint);
                        canvas.drawText(rStr, 0, rStr.length(), this.viewWidth-lineOffset-rectOffset+transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+ po_y+text_small_size +transBlackPadding, whiteSPaint);
                        String maxRect="Max: "+ maxLineValue;
                        canvas.drawText(maxRect, 0,maxRect.length(),this.viewWidth-lineOffset -rectOffset+transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+po_y+( text_small_size + transBlackPadding)*2 , whiteSPaint);
                        String minRect="Min: " +  minLineValue;
                        canvas.drawText(minRect, 0,minRect.length(), this.viewWidth-lineOffset-rectOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+po_y+( text_small_size + transBlackPadding)*3, whiteSPaint);
                        float tempAverageValue=bodyTempTrans.transform( tempResult_Rect.averageTemperature,envi,mode,distance,ems,tauLength, tauH, tauL,modeType,ifLow);
                        if(unit){
                            tempAverageValue=MathUtil.c2f(tempAverageValue);
                        }
                        String averageLineValue=MathUtil.getFloatNOL(tempAverageValue,1 ,mode,unit,modeType);
                        String averageRect="Avg: "+averageLineValue;
                        canvas.drawText(averageRect, 0,averageRect.length(), this.viewWidth-lineOffset-rectOffset +transBlackPadding+po_x, maxMarkWidth*5/2+lineOffset*index+po_y+( text_small_size + transBlackPadding)*4 , whiteSPaint);

                    if(nowScreen==1||nowScreen==3){
                        canvas.rotate(rotationDegrees, this.viewWidth/2, this.viewHeight/2);
                    }else {
                        canvas.rotate(-rotationDegrees,0,0);
                    }
                }

            }
        }
    }

    /**
     * Takes the spec sizes minus padding as the drawing area, then derives the scales and a fresh
     * overlay bitmap from them.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int availableWidth = widthSize - (paddingLeft + paddingRight);
        int availableHeight = heightSize - (paddingTop + paddingBottom);
        xscale = (float) availableWidth / imageWidth;
        yscale = (float) availableHeight / imageHeight;

        viewWidth = availableWidth;
        viewHeight = availableHeight;
        // ARGB_4444 keeps an alpha channel, so cleared areas stay see-through over the image.
        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Placing the surface on top, with a transparent pixel format, lets the overlay show above
        // whatever is behind this view.
        this.setZOrderOnTop(true);
        holder.setFormat(PixelFormat.TRANSPARENT);
    }
    /**
     * Kept across events: DOWN sets the start, and MOVE and UP measure the drag from it.
     */
    private float startX, startY, endX, endY;
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if(runflag == false){
            return false;
        }
        if(popuImgMenu==null||!popuImgMenu.isShow){
            return false;
        }

        // DOWN first checks points, then lines, then rectangles. The first kind hit becomes the
        // editing mode, and the menu highlights it. With no hit, the mode set by
        // setTemperatureRegionMode stays.
        if(event.getAction() == MotionEvent.ACTION_DOWN)
        {
            float x = event.getX();
            float y = event.getY();
            Point tpoint = getPoint(new Point((int)x,(int)y));
            Line tline = getLine(new Point((int)x,(int)y));
            Rect trect = getRectangle(new Point((int)x,(int)y));
            // An empty Point works as the not-found result, because addPoint only stores points
            // beyond PIXCOUNT from the edges, never (0,0).
            if(!tpoint.equals(new Point())){
                temperatureRegionMode=REGION_MODE_POINT;
                popuImgMenu.myImgAdapter.setChoosePos(2);
                popuImgMenu.myImgAdapter.notifyDataSetChanged();
            }else if(!(tline.start==null||tline.end==null)){
                temperatureRegionMode=REGION_MODE_LINE;
                popuImgMenu.myImgAdapter.setChoosePos(0);
                popuImgMenu.myImgAdapter.notifyDataSetChanged();
            }else if(!trect.equals(new Rect())){
                temperatureRegionMode=REGION_MODE_RECTANGLE;
                popuImgMenu.myImgAdapter.setChoosePos(1);
                popuImgMenu.myImgAdapter.notifyDataSetChanged();
            }
        }
        if(temperatureRegionMode==REGION_MODE_RECTANGLE)
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                startX = event.getX();
                startY = event.getY();
                //判断落点在哪个矩形上
                Rect trect = getRectangle(new Point((int)startX,(int)startY));

                // getRectangle returns an empty Rect when nothing is near. addRectangle never
                // stores one, because it requires left and top above PIXCOUNT.
                if(trect.equals(new Rect())){
                    //插入矩形
                    actionMode = ACTION_MODE_INSERT;
                }
                else
                {

                    actionMode = ACTION_MODE_MOVE;
                    movingRectangle = trect;
                    // Corners are tested before edges, so a touch within 36 px of both a side and
                    // the top or bottom grabs the corner. Otherwise a touch near one side grabs
                    // that edge, and anywhere else moves the whole rectangle.
                    if (startX > trect.left - TOUCH_TOLERANCE && startX < trect.left + TOUCH_TOLERANCE &&
                            startY > trect.top - TOUCH_TOLERANCE && startY < trect.top + TOUCH_TOLERANCE) {
                        // 移动左上角
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                    } else if (startX > trect.right - TOUCH_TOLERANCE && startX < trect.right + TOUCH_TOLERANCE &&
                            startY > trect.top - TOUCH_TOLERANCE && startY < trect.top + TOUCH_TOLERANCE) {
                        // 移动右上角
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                    } else if (startX > trect.right - TOUCH_TOLERANCE && startX < trect.right + TOUCH_TOLERANCE &&
                            startY > trect.bottom - TOUCH_TOLERANCE && startY < trect.bottom + TOUCH_TOLERANCE) {
                        // 移动右下角
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                    } else if (startX > trect.left - TOUCH_TOLERANCE && startX < trect.left + TOUCH_TOLERANCE &&
                            startY > trect.bottom - TOUCH_TOLERANCE && startY < trect.bottom + TOUCH_TOLERANCE) {
                        // 移动左下角
                        rectangleMoveType = RECTANGLE_MOVE_CORNER;
                        rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;

                    } else if (startX > trect.left - TOUCH_TOLERANCE && startX < trect.left + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                    } else if (startY > trect.top - TOUCH_TOLERANCE && startY < trect.top + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                    } else if (startX > trect.right - TOUCH_TOLERANCE && startX < trect.right + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                    } else if (startY > trect.bottom - TOUCH_TOLERANCE && startY < trect.bottom + TOUCH_TOLERANCE) {
                        rectangleMoveType = RECTANGLE_MOVE_EDGE;
                        rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                    } else {
                        rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                    }
                    // The grabbed rectangle leaves the list now, so the render below shows the
                    // rest without it.
                    synchronized(regionLock) {
                        deleteRectangle(trect);
                    }

                    //清空画布，移动后重画
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    drawRectangle(
                            can,
                            whitePaint,
                            trect.left,
                            trect.top,
                            trect.right,
                            trect.bottom
                    );
                    this.getHolder().unlockCanvasAndPost(can);
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE)
            {
                endX = event.getX();
                endY = event.getY();

                if (actionMode == ACTION_MODE_INSERT)
                {
                    // The preview is drawn only under the cap. At the cap, each MOVE cancels the
                    // last toast and shows a new one, so only one stays on screen.
                    if (rectangles.size() < RECTANGLE_MAX_COUNT) {
                        Canvas canvas = this.getHolder().lockCanvas();
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        Rect bRect = new Rect(0, 0, viewWidth, viewHeight);
                        canvas.drawBitmap(regionAndValueBitmap, bRect, bRect, null);
                        drawRectangle(canvas, whitePaint, startX, startY, endX, endY);
                        this.getHolder().unlockCanvasAndPost(canvas);
                    } else {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(context, R.string.aty_text30_last, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
                else if (actionMode == ACTION_MODE_MOVE)
                {
                    Canvas canvas = this.getHolder().lockCanvas();
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    canvas.drawBitmap(regionAndValueBitmap,bRect,bRect,null);

                    // Both deltas are measured from the DOWN position, so the preview follows the
                    // finger's total drag, not the last step.
                    float movingDx = endX - startX;
                    float movingDy = endY - startY;

                    if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                        drawRectangle(
                                canvas,
                                whitePaint,
                                movingRectangle.left + movingDx,
                                movingRectangle.top + movingDy,
                                movingRectangle.right + movingDx,
                                movingRectangle.bottom + movingDy
                        );
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {

                        if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left + movingDx,
                                    movingRectangle.top,
                                    movingRectangle.right,
                                    movingRectangle.bottom
                            );
                        }
                        if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left,
                                    movingRectangle.top + movingDy,
                                    movingRectangle.right,
                                    movingRectangle.bottom
                            );
                        }
                        if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left,
                                    movingRectangle.top,
                                    movingRectangle.right + movingDx,
                                    movingRectangle.bottom
                            );
                        }
                        if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left,
                                    movingRectangle.top,
                                    movingRectangle.right,
                                    movingRectangle.bottom + movingDy
                            );
                        }
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {

                        if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left + movingDx,
                                    movingRectangle.top + movingDy,
                                    movingRectangle.right,
                                    movingRectangle.bottom

                            );
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left,
                                    movingRectangle.top + movingDy,
                                    movingRectangle.right + movingDx,
                                    movingRectangle.bottom
                            );
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left,
                                    movingRectangle.top,
                                    movingRectangle.right + movingDx,
                                    movingRectangle.bottom + movingDy

                            );
                        }
                        if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                            drawRectangle(
                                    canvas,
                                    whitePaint,
                                    movingRectangle.left + movingDx,
                                    movingRectangle.top,
                                    movingRectangle.right,
                                    movingRectangle.bottom + movingDy
                            );
                        }
                    }
                    this.getHolder().unlockCanvasAndPost(canvas);
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP) // 鼠标抬起
            {
                // Rectangle UP has no return of its own and ends at the final return false.
                endX = event.getX();
                endY = event.getY();
                int startMin;
                if (actionMode == ACTION_MODE_INSERT) // 插入矩形
                {
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    int rectLeft = (int)Math.min(startX,endX);
                    int rectRight = (int)Math.max(startX,endX);
                    int rectTop = (int)Math.min(startY,endY);
                    int rectBottom = (int)Math.max(startY,endY);

                    // The drag must exceed 36 px in at least one axis. For example, start
                    // (100,100) and end (120,300) give dy 200 and the rectangle (100,100,120,300).
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        if( rectangles.size() < RECTANGLE_MAX_COUNT) {
                            Rect trect = new Rect(rectLeft,rectTop,rectRight,rectBottom);
                            synchronized(regionLock) {
                                addRectangle(trect);
                            }
                        }

                    }
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    this.getHolder().unlockCanvasAndPost(can);
                }
                if(actionMode == ACTION_MODE_MOVE)   // 移动矩形
                {
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                    float movingDx = endX - startX;
                    float movingDy = endY - startY;
                    // A whole-rectangle move keeps its edge order, so no swap is needed.
                    // addRectangle drops the result if it nears the edge, so dragging a rectangle
                    // off the view removes it.
                    if (rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                        synchronized(regionLock) {
                            Rect trect = new Rect(
                                    (int)(movingRectangle.left + movingDx),
                                    (int)(movingRectangle.top + movingDy),
                                    (int)(movingRectangle.right + movingDx),
                                    (int)(movingRectangle.bottom + movingDy)
                            );
                            addRectangle(trect);
                        }
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_EDGE) {

                        if (rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                            // An edge dragged past the opposite edge is swapped back into order.
                            // For example, (100,100,200,200) with the left edge moved +150 gives
                            // left 250, which becomes (200,100,250,200).
                            movingRectangle.left = (int)(movingRectangle.left + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                            movingRectangle.top = (int)(movingRectangle.top + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                            movingRectangle.right = (int)(movingRectangle.right + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                            movingRectangle.bottom = (int)(movingRectangle.bottom + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                    }
                    if (rectangleMoveType == RECTANGLE_MOVE_CORNER) {

                        // A corner drag moves one x edge and one y edge, and each axis is
                        // reordered independently.
                        if (rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                            movingRectangle.left = (int)(movingRectangle.left + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            movingRectangle.top = (int)(movingRectangle.top + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                            movingRectangle.right = (int)(movingRectangle.right + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            movingRectangle.top = (int)(movingRectangle.top + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                            movingRectangle.right = (int)(movingRectangle.right + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            movingRectangle.bottom = (int)(movingRectangle.bottom + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                        if (rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                            movingRectangle.left = (int)(movingRectangle.left + movingDx);

                            if (movingRectangle.right < movingRectangle.left) {
                                startMin = movingRectangle.left;
                                movingRectangle.left = movingRectangle.right;
                                movingRectangle.right = startMin;
                            }

                            movingRectangle.bottom = (int)(movingRectangle.bottom + movingDy);

                            if (movingRectangle.bottom < movingRectangle.top) {
                                startMin = movingRectangle.bottom;
                                movingRectangle.bottom = movingRectangle.top;
                                movingRectangle.top = startMin;
                            }

                            synchronized(regionLock) {
                                addRectangle(
                                        new Rect(
                                                (int)movingRectangle.left,
                                                (int)movingRectangle.top,
                                                (int)movingRectangle.right,
                                                (int)movingRectangle.bottom
                                        )
                                );
                            }
                        }
                    }
                    // The repaint takes in the re-added rectangle, or its absence if addRectangle
                    // rejected it.
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    this.getHolder().unlockCanvasAndPost(can);
                }
            }

        }
        else if(temperatureRegionMode == REGION_MODE_POINT )
        {

            // On DOWN, an existing point under the finger is lifted out of the list; otherwise a
            // new point is started if fewer than three exist.
            if(event.getAction()==MotionEvent.ACTION_DOWN)
            {
                startX = event.getX();
                startY = event.getY();
                Point tpoint = getPoint(new Point((int)startX,(int)startY));
                if(tpoint.equals(new Point())) // 点不存在
                {
                    //插入点
                    actionMode = ACTION_MODE_INSERT;
                    // At the cap pointA stays false, so the MOVE and UP that follow this DOWN draw
                    // and add nothing.
                    if(points.size() >= POINT_MAX_COUNT )
                    {
                        if (toast != null) {
                            toast.cancel();
                        }
                        toast = Toast.makeText(context, R.string.aty_text28_last, Toast.LENGTH_SHORT);
                        toast.show();
                    }else{
                        pointA=true;
                    }
                }
                else // 点已存在
                {
                    actionMode = ACTION_MODE_MOVE;

                    synchronized(regionLock) {
                        deletePoint(tpoint);  // 删除移动的温度值
                    }
                    pointA=true;
                }
                // The overlay is re-rendered first, so a lifted point disappears from the bitmap
                // before the cross is drawn at the finger.
                if(pointA){
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Canvas can = this.getHolder().lockCanvas();//锁定屏幕
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    // The cross is drawn at the raw touch position. It snaps to a sampled pixel
                    // only in later renders.
                    drawPoint(can, whitePaint, startX, startY);
                    this.getHolder().unlockCanvasAndPost(can);//解除锁定显示在屏幕上
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE)
            {
                endX = event.getX();
                endY = event.getY();
                if(pointA){
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    drawPoint(can, whitePaint, endX, endY);
                    this.getHolder().unlockCanvasAndPost(can);
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP) // 鼠标抬起
            {
                endX = event.getX();
                endY = event.getY();
                if(pointA)
                {
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // 插入或移动后都在抬起位置加入点
                    synchronized(regionLock) {
                        // A point is added at the lift position whether it was new or moved.
                        // addPoint drops it near the edges, so dragging a point off the view
                        // removes it.
                        addPoint(new Point((int)endX, (int)endY));
                    }
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    this.getHolder().unlockCanvasAndPost(can);
                    pointA=false;
                }
                // Returns false after a point UP, unlike DOWN and MOVE, which return true.
                return false;
            }
        }
        else if(temperatureRegionMode == REGION_MODE_LINE)
        {
            if(event.getAction() == MotionEvent.ACTION_DOWN)
            {
                startX = event.getX();
                startY = event.getY();
                Line tline = getLine(new Point((int)startX,(int)startY));  // 判断落点在哪个线段上

                if(tline.start==null||tline.end==null)
                {
                    //插入线段
                    actionMode = ACTION_MODE_INSERT;
                }
                else
                {
                    //移动线段
                    actionMode = ACTION_MODE_MOVE;
                    movingLine = tline;
                    // The start endpoint's 36 px box is tested first, so when both ends are close
                    // together the start is grabbed. Outside both boxes the whole line moves.
                    if (startX > tline.start.x - TOUCH_TOLERANCE && startX < tline.start.x + TOUCH_TOLERANCE &&
                            startY > tline.start.y - TOUCH_TOLERANCE && startY < tline.start.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_START;
                    } else if (startX > tline.end.x - TOUCH_TOLERANCE && startX < tline.end.x + TOUCH_TOLERANCE&&
                            startY > tline.end.y - TOUCH_TOLERANCE && startY < tline.end.y + TOUCH_TOLERANCE) {
                        lineMoveType = LINE_MOVE_POINT;
                        lineMovePoint = LINE_END;
                    } else {
                        lineMoveType = LINE_MOVE_ENTIRE;
                    }

                    //暂删除线段
                    synchronized(regionLock) {
                        deleteLine(tline);
                    }

                    //清空画布，移动后重画
                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    // The grabbed line is redrawn only if both ends lie strictly inside the view.
                    if (tline.start.x > 0 && tline.start.x < viewWidth && tline.end.x > 0 && tline.end.x < viewWidth
                            && tline.start.y > 0 && tline.start.y < viewHeight && tline.end.y > 0 && tline.end.y < viewHeight)
                    {
                        drawLine(can, whitePaint, tline.start.x, tline.start.y, tline.end.x, tline.end.y);
                    }
                    this.getHolder().unlockCanvasAndPost(can);

                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_MOVE)  // 鼠标移动
            {
                endX = event.getX();
                endY = event.getY();

                if (actionMode == ACTION_MODE_INSERT)
                {
                    // The insert preview is drawn only under the cap. The cap toast comes on UP
                    // instead.
                    if (lines.size() < LINE_MAX_COUNT) {
                        Canvas can = this.getHolder().lockCanvas();
                        can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        Rect bRect = new Rect(0, 0, viewWidth, viewHeight);
                        can.drawBitmap(regionAndValueBitmap, bRect, bRect, null);
                        drawLine(can, whitePaint, startX, startY, endX, endY);
                        this.getHolder().unlockCanvasAndPost(can);
                    }
                }
                else if (actionMode == ACTION_MODE_MOVE)
                {


                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    synchronized(regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    // The deltas are from the DOWN position, as for rectangles. Only the grabbed
                    // end, or both ends, are shifted in the preview.
                    float movingDx = endX - startX;
                    float movingDy = endY - startY;
                    if (lineMoveType == LINE_MOVE_ENTIRE) {
                        drawLine(
                                can,
                                whitePaint,
                                movingLine.start.x + movingDx,
                                movingLine.start.y + movingDy,
                                movingLine.end.x + movingDx,
                                movingLine.end.y + movingDy
                        );
                    }
                    else if (lineMoveType == LINE_MOVE_POINT) {
                        if (lineMovePoint == LINE_START) {
                            drawLine(
                                    can,
                                    whitePaint,
                                    movingLine.start.x + movingDx,
                                    movingLine.start.y + movingDy,
                                    movingLine.end.x,
                                    movingLine.end.y
                            );
                        }
                        else if (lineMovePoint == LINE_END) {
                            drawLine(
                                    can,
                                    whitePaint,
                                    movingLine.start.x,
                                    movingLine.start.y,
                                    movingLine.end.x + movingDx,
                                    movingLine.end.y + movingDy
                            );
                        }
                    }
                    this.getHolder().unlockCanvasAndPost(can);
                }
                return true;
            }
            else if(event.getAction() == MotionEvent.ACTION_UP)
            {
                endX = event.getX();
                endY = event.getY();
                if (actionMode == ACTION_MODE_INSERT)
                {

                    Canvas can = this.getHolder().lockCanvas();
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    // A new line needs a drag over 36 px in at least one axis. It is kept only
                    // under the cap and with both ends strictly inside the view, and addLine then
                    // applies its PIXCOUNT margin.
                    if (Math.abs(endX - startX) > TOUCH_TOLERANCE || Math.abs(endY - startY) > TOUCH_TOLERANCE) {
                        if (lines.size() < LINE_MAX_COUNT) {
                            Point startPoint = new Point((int) startX, (int) startY);
                            Point endPoint = new Point((int) endX, (int) endY);
                            synchronized (regionLock) {

                                if(startPoint.x > 0 && startPoint.x < viewWidth
                                        && endPoint.x > 0 && endPoint.x < viewWidth
                                        && startPoint.y > 0 && startPoint.y < viewHeight
                                        && endPoint.y > 0 && endPoint.y < viewHeight) {
                                    addLine(new Line(startPoint, endPoint));
                                }

                            }
                        } else {
                            if (toast != null) {
                                toast.cancel();
                            }
                            toast = Toast.makeText(context, R.string.aty_text29_last, Toast.LENGTH_SHORT);
                            toast.show();
                        }

                    }
                    synchronized (regionLock) {
                        setRegionAndValueBitmap(false);
                    }
                    Rect bRect = new Rect(0, 0, viewWidth, viewHeight);
                    can.drawBitmap(regionAndValueBitmap, bRect, bRect, null);
                    this.getHolder().unlockCanvasAndPost(can);
                }
                else if(actionMode == ACTION_MODE_MOVE)
                {
                    Canvas can = this.getHolder().lockCanvas();  // 锁屏
                    can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    Canvas lineCavas = new Canvas(regionAndValueBitmap);
                    float movingDx = endX - startX;
                    float movingDy = endY - startY;

                    // The moved line is rebuilt from its offset ends and passed to addLine, which
                    // drops it if either end nears an edge. Dragging a line off the view therefore
                    // deletes it.
                    if (lineMoveType == LINE_MOVE_ENTIRE) {
                        synchronized(regionLock) {
                            Point startPoint = new Point(
                                    (int)(movingLine.start.x + movingDx),
                                    (int)(movingLine.start.y + movingDy)
                            );
                            Point endPoint = new Point(
                                    (int)(movingLine.end.x + movingDx),
                                    (int)(movingLine.end.y + movingDy)
                            );
                            addLine(new Line(startPoint, endPoint));
                        }
                    } else if (lineMoveType == LINE_MOVE_POINT) {
                        if (lineMovePoint == LINE_START) {
                            synchronized(regionLock) {
                                Point startPoint = new Point(
                                        (int)(movingLine.start.x + movingDx),
                                        (int)(movingLine.start.y + movingDy)
                                );
                                Point endPoint = new Point(
                                        (int)(movingLine.end.x),
                                        (int)(movingLine.end.y)
                                );
                                addLine(new Line(startPoint, endPoint));
                            }
                        }
                        else if (lineMovePoint == LINE_END) {
                            synchronized(regionLock) {
                                Point startPoint = new Point(
                                        (int)(movingLine.start.x),
                                        (int)(movingLine.start.y)
                                );
                                Point endPoint = new Point(
                                        (int)(movingLine.end.x + movingDx),
                                        (int)(movingLine.end.y + movingDy)
                                );
                                addLine(new Line(startPoint, endPoint));
                            }
                        }
                    }

                    synchronized(regionLock){
                        setRegionAndValueBitmap(false);
                    }

                    Rect bRect = new Rect(0,0,viewWidth,viewHeight);
                    can.drawBitmap(regionAndValueBitmap,bRect,bRect,null);
                    this.getHolder().unlockCanvasAndPost(can);

                }
            }

        }



        // Reached by rectangle and line UP, by events of other actions, and by an unknown
        // temperatureRegionMode.
        return false;
    }


    /**
     * Returns the last stored point within 36 px in both axes of p, or an empty Point when none is
     * near.
     */
    public Point getPoint(Point p)
    {
        Point found = new Point();
        for(int i=0;i<points.size();i++){
            Point point=points.get(i);
            if (point.x > p.x - TOUCH_TOLERANCE && point.x < p.x + TOUCH_TOLERANCE &&
                    point.y > p.y - TOUCH_TOLERANCE && point.y < p.y + TOUCH_TOLERANCE)

            {
                found = point;
            }
        }
        return found;
    }
    /**
     * Accepts only points strictly inside the PIXCOUNT margin. When the list is full, it shifts
     * every entry down one place and puts the new point last.
     */
    public void addPoint(Point point)
    {
        if (point.x < viewWidth - PIXCOUNT && point.x > PIXCOUNT && point.y < viewHeight - PIXCOUNT && point.y > PIXCOUNT) {
            if (points.size() < POINT_MAX_COUNT) {
                points.add(point);
            } else {
                // Example: [A, B, C] plus D becomes [B, C, D], dropping the oldest.
                for (int i = 0; i < points.size() - 1; i++) {
                    Point p = points.get(i + 1);
                    points.set(i, p);
                }
                points.set(points.size() - 1, point);
            }
        }
    }
    /**
     * Removes only the first point equal in value to the argument. Nothing changes if there is no
     * match.
     */
    public void deletePoint(Point point)
    {
        for(int i=0;i<points.size();i++)
        {

            Point tp=points.get(i);
            if(tp.equals(point))
            {
                points.remove(i);
                break;
            }
        }
    }
    /**
     * Removes the first, oldest point by shifting the rest down and dropping the last slot. It
     * needs at least one point, since with none it calls remove(-1).
     */
    public void deletePoint()
    {
        for(int i=0;i<points.size()-1;i++)
        {
            Point p = points.get(i+1);
            points.set(i, p);
        }
        points.remove(points.size()-1);
    }
    /**
     * Hit test by perpendicular distance from p to the infinite line through the ends, limited to
     * the line's x and y spans widened by 36 px. Example: line (0,0)-(100,0), p (50,20): numerator -2000,
     * length 100, distance 20 < 36, so hit. The last matching line wins.
     */
    public Line getLine(Point p)
    {
        int line_offset = 0;
        Line l=new Line();
        for (int i = 0; i < lines.size(); i++) {
            Line tl=lines.get(i);
            int x1 = tl.start.x, y1 = tl.start.y, x2 = tl.end.x, y2 = tl.end.y;
            // 点到直线的距离
            line_offset = (int) ((((y2 - y1) * p.x - (x2 - x1) * p.y + x2 * y1 - x1 * y2) / Math.sqrt(Math.pow(y2 - y1, 2) + Math.pow(x2 - x1, 2))));
            line_offset = Math.abs(line_offset);

            if (line_offset < TOUCH_TOLERANCE && p.x > Math.min(tl.start.x, tl.end.x) - TOUCH_TOLERANCE && p.x < Math.max(tl.start.x, tl.end.x) + TOUCH_TOLERANCE
                    && p.y > Math.min(tl.start.y, tl.end.y) - TOUCH_TOLERANCE && p.y < Math.max(tl.start.y, tl.end.y) + TOUCH_TOLERANCE ) {
                l = tl;
            }
        }
        return l;
    }


    /**
     * Accepts a line only if both ends are strictly inside the PIXCOUNT margin, and rolls the list
     * like addPoint when it is full.
     */
    public void addLine(Line line)
    {
        if (  line.start.x > PIXCOUNT   && line.start.x < viewWidth - PIXCOUNT && line.end.x > PIXCOUNT && line.end.x < viewWidth - PIXCOUNT
                && line.start.y > PIXCOUNT && line.start.y < viewHeight - PIXCOUNT && line.end.y > PIXCOUNT && line.end.y < viewHeight - PIXCOUNT) {
            if (lines.size() < LINE_MAX_COUNT) {
                lines.add(line);
            } else {
                for (int i = 0; i < lines.size() - 1; i++) {
                    Line l = lines.get(i + 1);
                    lines.set(i, l);
                }
                lines.set(lines.size() - 1, line);
            }
        }
    }
    /**
     * Matches on value-equal start and end points, in the same direction, and removes only the
     * first match.
     */
    public void deleteLine(Line line)
    {
        for(int i=0;i<lines.size();i++)
        {
            Line tl = lines.get(i);
            if(tl.start.equals(line.start) && tl.end.equals(line.end))
            {
                lines.remove(i);
                break;
            }
        }
    }
    /**
     * Hit test on the rectangle widened by 36 px on every side. When several rectangles match, the
     * last one in the list is returned. An empty Rect means no hit.
     */
    public Rect getRectangle(Point p)
    {
        Rect res = new Rect();
        for(int i=0;i<rectangles.size();i++)
        {
            Rect tr = rectangles.get(i);
            if(tr.left - TOUCH_TOLERANCE < p.x && tr.right + TOUCH_TOLERANCE > p.x
                    && tr.top - TOUCH_TOLERANCE < p.y && tr.bottom + TOUCH_TOLERANCE > p.y)
            {
                res = tr;
            }
        }
        return res;
    }
    /**
     * Checks only the margin, not edge order; callers order the edges first. When the list is
     * full, the oldest rectangle is dropped as in addPoint.
     */
    public void addRectangle(Rect rect)
    {
        if (rect.top > PIXCOUNT && rect.right < viewWidth - PIXCOUNT && rect.left > PIXCOUNT && rect.bottom < viewHeight - PIXCOUNT ) {
            if (rectangles.size() < RECTANGLE_MAX_COUNT) {
                rectangles.add(rect);
            } else {
                for (int i = 0; i < rectangles.size() - 1; i++) {
                    Rect r = rectangles.get(i + 1);
                    rectangles.set(i, r);
                }
                rectangles.set(rectangles.size() - 1, rect);
            }
        }
    }
    /**
     * Removes the first rectangle equal in value to the argument.
     */
    public void deleteRectangle(Rect rect)
    {
        for(int i=0;i<rectangles.size();i++)
        {
            Rect tr = rectangles.get(i);
            if(tr.equals(rect))
            {
                rectangles.remove(i);
                break;
            }
        }
    }
    /**
     * Two strokes crossing at (x, y), each POINT_SIZE long on either side.
     */
    private void drawPoint( Canvas canvas, Paint paint, float x, float y) {
        float  cross[] = {
                x - POINT_SIZE,
                y,
                x + POINT_SIZE,
                y,
                x,
                y - POINT_SIZE,
                x,
                y + POINT_SIZE
        };
        canvas.drawLines(cross, paint);
    }
    private void drawLine(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2) {
        float[] line = {
                x1,
                y1,
                x2,
                y2
        };
        canvas.drawLines(line,paint);
    }
    /**
     * Four segments as endpoint pairs, going round top, right, bottom and left. Any corner order
     * gives the same outline.
     */
    private void drawRectangle(Canvas canvas, Paint paint, float x1, float y1, float x2, float y2) {
        float[] rect = {
                x1,
                y1,
                x2,
                y1,

                x2,
                y1,
                x2,
                y2,

                x2,
                y2,
                x1,
                y2,

                x1,
                y2,
                x1,
                y1
        };
        canvas.drawLines(rect,paint);
    }

    private void drawDot(Canvas canvas, Paint paint, float x, float y) {
        canvas.drawCircle(x, y, DOT_RADIUS, paint);
    }

    // 暂停线程
    public void pause() {
        // The worker ends after its current pass, and from now on onTouch ignores events.
        runflag = false;
    }

    /**
     * Sets runflag before starting the thread, so the loop condition holds on its first check.
     * Each call creates a new thread.
     */
    public void start(){

        runflag = true;
        temperatureThread = new Thread(runnable);
        temperatureThread.start();
    }

    /**
     * Empties all three lists under the lock, then repaints. If the surface gives no canvas, the
     * lists are still cleared and the next worker pass shows the result.
     */
    public void clear() {
        synchronized (regionLock) {
            points.clear();
            lines.clear();
            rectangles.clear();
        }

        Canvas can = this.getHolder().lockCanvas();
        if(can != null) {
            can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (regionLock) {
                setRegionAndValueBitmap(false);
            }
            Rect bRect = new Rect(0, 0, viewWidth, viewHeight);
            can.drawBitmap(regionAndValueBitmap, bRect, bRect, null);
            this.getHolder().unlockCanvasAndPost(can);
        }

    }

    // 停止线程
    public void stop() {
        // Clears runflag, interrupts the thread and waits for it. SystemClock.sleep is not cut
        // short by interrupts, so the join can wait out the worker's current sleep.
        pause();
        if(null != temperatureThread) {
            temperatureThread.interrupt();
            try {
                temperatureThread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }


    // 重新绘制后获取regionAndValueBitmap
    public Bitmap getPhoneRegionAndValueBitmap(){
        // Renders with isPhone true, so the alarm icons appear and the zoom label is left out,
        // then returns the live bitmap. Later renders overwrite that bitmap.
        synchronized(regionLock) {
            setRegionAndValueBitmap(true);
            return regionAndValueBitmap;
        }
    }
    // 获取覆盖使用的regionAndValueBitmap
    public Bitmap getRegionAndValueBitmap()
    {
        // Returns the shared bitmap without repainting it. The worker repaints it on its next
        // pass.
        synchronized(regionLock) {
            return regionAndValueBitmap;
        }
    }
    // 获取温度数据
    public byte[] getIrtempDatas()
    {

        // Returns irtempData once setImageSize has allocated it, and otherwise the raw temperature
        // array. Either way it is the array itself, which later passes overwrite.
        synchronized(syncimage.dataLock) {
            if(irtempData!=null){
                return irtempData;
            }
            return temperature;
        }

    }

    /**
     * These getters return the values from the most recent render, already in ℉ when unit is on.
     */
    public float getMaxTemperature()
    {
        return maxTemperature;
    }

    public float getMinTemperature()
    {
        return minTemperature;
    }

    public float getCenterTemperature()
    {
        return centerTemperature;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        synchronized(regionLock) {
            // Created under regionLock because the render thread reads alarmVoice while holding
            // it. It is created only once per attach.
            if(alarmVoice == null){
                alarmVoice= MediaPlayer.create(this.context, R.raw.alarm);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        synchronized(regionLock) {
            // Released and nulled under the same lock, so a render running now either sees the
            // player or sees null and skips it.
            if(alarmVoice != null){
                alarmVoice.release();
                alarmVoice = null;
            }
        }
        super.onDetachedFromWindow();
    }

    private Runnable runnable =new Runnable() {
        @Override
        public void run() {
            // Waits one second before the first pass, and before the paints exist.
            SystemClock.sleep(1000);
            byte[] tempdata = new byte[imageWidth * imageHeight * 2];
            // 测温主线程

            // 画笔初始化
            whiteSPaint =new Paint();
            whiteSPaint.setStrokeWidth( stroke_width);
            whiteSPaint.setTextSize( text_small_size);
            whiteSPaint.setAntiAlias(true);
            whiteSPaint.setDither(true);
            whiteSPaint.setColor(Color.WHITE);

            greenPaint = new Paint();
            greenPaint.setStrokeWidth( stroke_width);
            greenPaint.setTextSize( text_size);
            greenPaint.setAntiAlias(true);
            greenPaint.setDither(true);
            greenPaint.setColor(Color.GREEN);

            lowSmallPaint =new Paint();
            lowSmallPaint.setStrokeWidth( stroke_width);
            lowSmallPaint.setTextSize( text_size);
            lowSmallPaint.setAntiAlias(true);
            lowSmallPaint.setDither(true);
            lowSmallPaint.setColor(Color.GREEN);
            lowMiddlePaint =new Paint();
            lowMiddlePaint.setStrokeWidth( stroke_width);
            lowMiddlePaint.setTextSize( text_middle_size);
            lowMiddlePaint.setAntiAlias(true);
            lowMiddlePaint.setDither(true);
            lowMiddlePaint.setColor(Color.GREEN);
            lowLargePaint =new Paint();
            lowLargePaint.setStrokeWidth( stroke_width);
            lowLargePaint.setTextSize( text_big_size);
            lowLargePaint.setAntiAlias(true);
            lowLargePaint.setDither(true);
            lowLargePaint.setColor(Color.GREEN);

            whitePaint =new Paint();
            whitePaint.setStrokeWidth( stroke_width);
            whitePaint.setTextSize( text_size);
            whitePaint.setAntiAlias(true);
            whitePaint.setDither(true);
            whitePaint.setColor(Color.WHITE);

            whiteBigPaint=new Paint();
            whiteBigPaint.setStrokeWidth( stroke_width);
            whiteBigPaint.setTextSize( text_big_size);
            whiteBigPaint.setAntiAlias(true);
            whiteBigPaint.setDither(true);
            whiteBigPaint.setColor(Color.WHITE);

            whiteCPaint=new Paint();
            whiteCPaint.setStrokeWidth( 6);
            whiteCPaint.setAntiAlias(true);
            whiteCPaint.setDither(true);
            whiteCPaint.setColor(Color.WHITE);

            bluePaint = new Paint();
            bluePaint.setStrokeWidth( stroke_width);
            bluePaint.setTextSize( text_size);
            bluePaint.setAntiAlias(true);
            bluePaint.setDither(true);
            bluePaint.setColor(Color.BLUE);

            redPaint =new Paint();
            redPaint.setStrokeWidth( stroke_width);
            redPaint.setTextSize( text_size);
            redPaint.setAntiAlias(true);
            redPaint.setDither(true);
            redPaint.setColor(Color.RED);

            highSmallPaint=new Paint();
            highSmallPaint.setStrokeWidth( stroke_width);
            highSmallPaint.setTextSize( text_size);
            highSmallPaint.setAntiAlias(true);
            highSmallPaint.setDither(true);
            highSmallPaint.setColor(Color.RED);
            highMiddlePaint=new Paint();
            highMiddlePaint.setStrokeWidth( stroke_width);
            highMiddlePaint.setTextSize( text_middle_size);
            highMiddlePaint.setAntiAlias(true);
            highMiddlePaint.setDither(true);
            highMiddlePaint.setColor(Color.RED);
            highLargePaint =new Paint();
            highLargePaint.setStrokeWidth( stroke_width);
            highLargePaint.setTextSize( text_big_size);
            highLargePaint.setAntiAlias(true);
            highLargePaint.setDither(true);
            highLargePaint.setColor(Color.RED);

            transBlackPaint=new Paint();
            transBlackPaint.setStrokeWidth( stroke_width);
            transBlackPaint.setTextSize( text_size);
            transBlackPaint.setAntiAlias(true);
            transBlackPaint.setDither(true);
            // The panel and label background colour comes from the black30 resource.
            transBlackPaint.setColor(context.getColor(R.color.black30));

            mColorBoard=new ColorBoard(context);
            // Runs until pause() or stop() clears runflag, or the thread is interrupted.
            while( !temperatureThread.isInterrupted() && runflag == true) {

                // The frame is loaded under the producer's dataLock, so the sampler gets a
                // complete frame. It is copied into irtempData when that buffer exists, and
                // otherwise the shared array is handed over directly.
                synchronized( syncimage.dataLock) {
                    if(irtempData!=null){
                        System.arraycopy( temperature,0 ,irtempData,0, imageWidth*imageHeight*2);
                        irtemp.setTempData(irtempData);
                    }else{
                        irtemp.setTempData(temperature);
                    }
                    // Frames of syncimage type 1 set the sampler scale to 16; other types leave it
                    // as it was.
                    if(syncimage.type == 1){
                        irtemp.setScale(16);
                    }
                }
                // Rendering holds regionLock while the shape lists are read, so touch edits wait
                // until it finishes.
                synchronized(regionLock) {
                    setRegionAndValueBitmap(false);
                }
                Canvas can = getHolder().lockCanvas();  // 锁屏
                // When the surface gives no canvas, the pass is skipped without the 500 ms sleep,
                // so the loop retries at once.
                if (can == null) {
                    continue;
                }

                can.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

                Rect bRect = new Rect(0, 0, viewWidth, viewHeight);
                can.drawBitmap(regionAndValueBitmap,bRect, bRect,null);
                getHolder().unlockCanvasAndPost(can);
                // Paces the loop at about two renders a second, which also sets the alarm flicker
                // rate.
                SystemClock.sleep(500);
            }
        }
    };
}
