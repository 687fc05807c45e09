package com.mitezo.uti721.uti260.page.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.Line;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.colorboard.ColorBoard;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.MyHeader3;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.touchmark.TouchDrawView;
import java.util.ArrayList;

public class EditPhotoActivity extends BaseActivity {

    /**
     * Title bar
     */
    @BindView(R.id.mh_header_edit_aty)
    MyHeader3 myHeader;

    /**
     * Root layout
     */
    @BindView(R.id.rl_all_edit_aty)
    RelativeLayout rlAll;

    /**
     * Main frame that holds the color bar
     */
    @BindView(R.id.fl_main_edit_aty)
    FrameLayout flMain;

    /**
     * 温度View
     */
    @BindView(R.id.sv_temp_edit_aty)
    SurfaceView svTemp;

    /**
     * Touch view where marks are drawn
     */
    @BindView(R.id.tdv_mark_edit_aty)
    TouchDrawView tdvMark;

    /**
     * Pen color choice
     */
    @BindView(R.id.ll_pen_choose_edit_aty)
    LinearLayout llPenChoose;

    /**
     * Original image
     */
    @BindView(R.id.iv_ori_edit_aty)
    ImageView ivOri;

    // ---------------------Color choose start------------------------------//

    /**
     * Red color button
     */
    @BindView(R.id.ll_red_pen_edit_aty)
    LinearLayout llRedPen;

    /**
     * Green color button
     */
    @BindView(R.id.ll_green_pen_edit_aty)
    LinearLayout llGreenPen;

    /**
     * Blue color button
     */
    @BindView(R.id.ll_blue_pen_edit_aty)
    LinearLayout llBluePen;

    /**
     * White color button
     */
    @BindView(R.id.ll_white_pen_edit_aty)
    LinearLayout llWhitePen;

    /**
     * Black color button
     */
    @BindView(R.id.ll_black_pen_edit_aty)
    LinearLayout llBlackPen;

    /**
     * Yellow color button
     */
    @BindView(R.id.ll_yellow_pen_edit_aty)
    LinearLayout llYellowPen;
    // ---------------------Color choose end------------------------------//

    @BindView(R.id.iv_top_set_temp_mode_edit_aty)
    ImageView ivTopSet;

    @BindView(R.id.iv_bot_second_bg_edit_aty)
    ImageView ivSecondBg;

    @BindView(R.id.iv_bot_third_bg_edit_aty)
    ImageView ivThirdBg;

    @BindView(R.id.iv_bot_fourth_bg_edit_aty)
    ImageView ivFourthBg;

    @BindView(R.id.iv_bottom_set_temp_mode_edit_aty)
    ImageView ivBottomSet;

    /**
     * 温度所显示的颜色列表
     */
    private HotBar mHotBar;

    /**
     * Several of these constants share values but belong to different selectors, so they must only
     * be compared within their own group.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;
    private static final int LINE_END = 1;
    private static final int LINE_MOVE_ENTIRE = 0;
    private static final int LINE_MOVE_POINT = 1;
    private static final int LINE_START = 0;
    private static final int PIXCOUNT = 3;
    /**
     * Edge indices run left 0, top 1, right 2, bottom 3. Corner indices run clockwise from
     * left-top 0 to left-bottom 3. The two sets are separate numberings, so equal values do not
     * mean the same thing.
     */
    private static final int RECTANGLE_BOTTOM_EDGE = 3;
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;
    private static final int RECTANGLE_LEFT_EDGE = 0;
    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
    private static final int RECTANGLE_MOVE_CORNER = 2;
    private static final int RECTANGLE_MOVE_EDGE = 1;
    private static final int RECTANGLE_MOVE_ENTIRE = 0;
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private static final int RECTANGLE_RIGHT_EDGE = 2;
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private static final int RECTANGLE_TOP_EDGE = 1;

    /**
     * These are public and non-final. Their values must match temperatureRegionMode, whose default
     * of 0 is point mode.
     */
    public static int REGION_MODE_POINT = 0;
    public static int REGION_MODE_LINE = 1;
    public static int REGION_MODE_RECTANGLE = 2;

    private int actionMode;
    private boolean alarm;
    private int alarmHeigh;
    private Bitmap alarmHigh;
    private int alarmWidth;
    private Bitmap alarmlow;
    private Paint bluePaint;
    private float botRate;
    private Bundle bundle;
    private boolean centerMark;
    private int chooseCount;
    private PopuImgMenu colorPW;
    private PopupWindow deleteTisPW;
    private float distance;
    private float endX;
    private float endY;
    private int envi;
    private Paint greenPaint;
    private float highAlarm;
    private Paint highLargePaint;
    private boolean highMark;
    private Paint highMiddlePaint;
    private Paint highSmallPaint;
    private boolean ifLow;
    private byte[] imagesrc;
    private int lineMovePoint;
    private int lineMoveType;
    private LinearLayout llAllDT;
    private LinearLayout llMainDT;
    private Bitmap locationIcon;
    private float lowAlarm;
    private Paint lowLargePaint;
    private boolean lowMark;
    private Paint lowMiddlePaint;
    private Paint lowSmallPaint;
    private Bitmap maxMark;
    private int maxMarkWidth;
    private float maxTemperature;
    private Bitmap minMark;
    private int minMarkWidth;
    private float minTemperature;
    private Line movingLine;
    private Rect movingRectangle;
    private String name;
    private int rectangleMoveCorner;
    private int rectangleMoveEdge;
    private int rectangleMoveType;
    private Paint redPaint;
    private float startX;
    private float startY;
    private int stroke_width;
    private PopuImgMenu temperatureMode;
    private int text_big_size;
    private int text_middle_size;
    private int text_size;
    private int text_small_size;
    private float topRate;
    private int transBlackPadding;
    private Paint transBlackPaint;
    private int transBlackWidth;
    private TextView tvNoDT;
    private TextView tvYesDT;
    private Paint whiteBigPaint;
    private Paint whiteCPaint;
    private Paint whitePaint;
    private Paint whiteSPaint;

    private float route = 0.0f;
    /**
     * Raw temperature frame at 2 bytes per pixel: 192 * 256 * 2 = 98304 bytes.
     */
    private byte[] temperature = new byte[98304];
    private int imageWidth = 192;
    private int imageHeight = 256;
    private int viewWidth = 0;
    private int viewHeight = 0;
    private float xscale = 0.0f;
    private float yscale = 0.0f;

    /**
     * 温域模式，默认点 0 线 1 矩形 2
     */
    private int temperatureRegionMode = 0;

    private boolean mode;

    private boolean unit;

    /**
     * Held in onStart while regionAndValueBitmap is rebuilt.
     */
    private Object regionLock = new Object();

    private final int POINT_SIZE = 32;
    private final int DOT_RADIUS = 8;
    private final int TOUCH_TOLERANCE = 36;
    /**
     * Caps on how many points, lines and rectangles can be placed, three of each.
     */
    private final int POINT_MAX_COUNT = 3;
    private final int LINE_MAX_COUNT = 3;
    private final int RECTANGLE_MAX_COUNT = 3;

    public ArrayList<Point> points = new ArrayList<>();
    public ArrayList<Line> lines = new ArrayList<>();
    private ArrayList<Rect> rectangles = new ArrayList<>();

    private int nowScreen = 1;
    private int middleScreen = 1;
    private float ems = 0.95f;
    private long tempinfo = 0L;
    private boolean colorBar = true;
    private boolean date = true;
    private String dateText = "";
    private boolean location = true;
    private String address = "";
    private int fontSize = 1;
    private float scale = 1.0f;
    private byte[] hData = new byte[7168];
    private byte[] lData = new byte[7168];
    int layoutX = 0;
    int tLayoutY = 0;
    int bLayoutY = 0;
    int topTempY = 0;
    int bottomTempY = 0;
    private int tempMode = 0;

    Handler mHandler = new Handler();

    /**
     * Refreshes the temperature mode every 100 ms
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            updateTempMode();
            mHandler.postDelayed(this, 100);
        }
    };

    private LibIRTemp irtemp;

    private Bitmap regionAndValueBitmap;

    private BodyTempTrans bodyTempTrans;

    public int pseudocolorMode = CommonParams.PseudoColorType.PSEUDO_IRON_RED.getValue();

    private int modeType = 0;

    /**
     * Buffers sized from imageWidth and imageHeight: 192 * 256 * 4 = 196608 bytes for 4-byte
     * pixels, and 192 * 256 * 2 = 98304 bytes for 2-byte ones. These field initializers read
     * imageWidth and imageHeight, so those fields must stay declared above them.
     */
    private byte[] imagedst = new byte[imageWidth * imageHeight * 4];
    private byte[] imagertemp1 = new byte[imageWidth * imageHeight * 2];
    private byte[] imagertemp2 = new byte[imageWidth * imageHeight * 4];
    private byte[] blackDst = new byte[imageWidth * imageHeight * 4];
    private byte[] blackTemp1 = new byte[imageWidth * imageHeight * 2];
    private byte[] blackTemp2 = new byte[imageWidth * imageHeight * 4];

    private int syncimageType = 1;

    /**
     * This placeholder is replaced in initView by the bitmap decoded from the saved file.
     */
    Bitmap oriBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

    Bitmap fusionBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

    int progress = 0;

    int mergeType = 0;

    int fuLeft = 0;

    int fuTop = 0;

    boolean ifFirstUpdateBitmap = true;

    private boolean ifFirstTemp = true;

    boolean pointA = false;

    private boolean ifFinalSave = false;

    /**
     * 处理主线程数据UI绘制Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message code 1 triggers a redraw; all other codes are ignored.
            if (msg.what == 1) {
                svTemp.setVisibility(View.VISIBLE);
                tdvMark.setVisibility(View.VISIBLE);
                setRegionAndValueBitmap();
                Canvas surfaceCanvas = svTemp.getHolder().lockCanvas();
                // Clears the previous frame to transparent first, so old marks do not show through
                // the new overlay.
                surfaceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                // The source and destination rectangles are identical, so the bitmap is copied 1:1
                // into the top-left viewWidth x viewHeight area, with no scaling.
                surfaceCanvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                        new Rect(0, 0, viewWidth, viewHeight), null);
                svTemp.getHolder().unlockCanvasAndPost(surfaceCanvas);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        ivTopSet.postDelayed(new Runnable() {

            @Override
            public void run() {
                // The redraw is delayed 500 ms and happens only when MyApp reports
                // isHadBackground(). lockCanvas() returns null when the surface is not ready,
                // which is why the canvas is checked before drawing.
                if (MyApp.getInstance().isHadBackground()) {
                    Canvas surfaceCanvas = svTemp.getHolder().lockCanvas();
                    if (surfaceCanvas != null) {
                        surfaceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                        synchronized (regionLock) {
                            setRegionAndValueBitmap();
                        }
                        surfaceCanvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                                new Rect(0, 0, viewWidth, viewHeight), null);
                        svTemp.getHolder().unlockCanvasAndPost(surfaceCanvas);
                    }
                }
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // A null token removes every pending callback and message, which is what stops the
            // self-reposting runnable r.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initView() {
        initTempMode();
        initDeleteTisPW();
        initTitle();
        initIntent();
        initFileData();

        initColorPW();
        initSV();
        initTempTouch();

        // This decode and merFuOriBitmap read name, mergeType, scale, progress and nowScreen, so
        // whatever sets those fields must run in the init calls above.
        oriBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_ORI + name);
        if (oriBitmap != null) {
            ivOri.setImageBitmap(merFuOriBitmap(oriBitmap));
        } else {
            // finish() does not return from this method, so the lines below still run in this
            // call.
            finish();
        }

        // 初始化颜色栏
        mHotBar = new HotBar(this);
        mHotBar.setColors(new ColorBoard(this).getColors(chooseCount), chooseCount);
        // The bar is 60 dp wide, and its height in pixels equals the device width.
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(DeviceUtil.dip2px(this, 60), DeviceUtil.getDeviceWidth(this));
        lparams.topMargin = DeviceUtil.dip2px(this, 38);
        lparams.leftMargin = DeviceUtil.dip2px(this, 14);
        if (flMain != null) {
            flMain.addView(mHotBar.getRoot(), lparams);
        }

        // Deferred until svTemp is attached and laid out, so initTemp runs after the view exists
        // on screen.
        svTemp.post(new Runnable() {
            @Override
            public void run() {
                initTemp();
            }
        });
    }

    /**
     * 获得融合图与原图的合并图片
     *
     * @return 合并图片
     */
    private Bitmap merFuOriBitmap(Bitmap oriBitmap) {
        // The base is scaled to 360 x 480 dp, the same 3:4 ratio as the 192 x 256 frame. When
        // mergeType is neither 1 nor 2, only this scaled original is returned.
        Bitmap mergeBitmap = Bitmap.createScaledBitmap(oriBitmap, MyUtils.dp2px(this, 360), MyUtils.dp2px(this, 480), true);
        if (mergeType == 1) {
            // 融合
            int fuWidth = (int) (MyUtils.dp2px(this, 360) * scale);
            int fuHeight = (int) (MyUtils.dp2px(this, 480) * scale);
            fusionBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_FUSION + name);
            fusionBitmap = Bitmap.createScaledBitmap(fusionBitmap, fuWidth, fuHeight, true);
            Paint paint = new Paint();
            // Maps progress 0..100 onto alpha 0..255; for example, progress 50 gives (int) 127.5 =
            // 127.
            paint.setAlpha((int) (progress * 2.55f));
            // This local shadows the field fuLeft. The local centers the scaled overlay, and
            // this.fuLeft adds an extra shift. For example, a 1080 px base with scale 0.8 gives
            // fuWidth 864 and a local fuLeft of (1080 - 864) / 2 = 108.
            int fuLeft = (MyUtils.dp2px(this, 360) - fuWidth) / 2;
            int fuTop = (MyUtils.dp2px(this, 480) - fuHeight) / 2;
            mergeBitmap = MyUtils.mergeBitmapRect(mergeBitmap, fusionBitmap, this.fuLeft + fuLeft, this.fuTop + fuTop, paint);
        } else if (mergeType == 2) {
            fusionBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_FUSION + name);
            fusionBitmap = Bitmap.createScaledBitmap(fusionBitmap, MyUtils.dp2px(this, 120), MyUtils.dp2px(this, 160), true);
            int fuLeft = 0;
            int fuTop = 0;

            // Picks the corner for the small overlay: 1 is bottom-right, 2 is bottom-left, 3 is
            // top-left, and any other value is top-right.
            if (nowScreen == 1) {
                fuLeft = mergeBitmap.getWidth() - fusionBitmap.getWidth();
                fuTop = mergeBitmap.getHeight() - fusionBitmap.getHeight();
            } else if (nowScreen == 2) {
                fuLeft = 0;
                fuTop = mergeBitmap.getHeight() - fusionBitmap.getHeight();
            } else if (nowScreen == 3) {
                fuLeft = 0;
                fuTop = 0;
            } else {
                fuLeft = mergeBitmap.getWidth() - fusionBitmap.getWidth();
                fuTop = 0;
            }

            mergeBitmap = MyUtils.mergeBitmapRect(mergeBitmap, fusionBitmap, fuLeft, fuTop, null);
        }
        return mergeBitmap;
    }

}
