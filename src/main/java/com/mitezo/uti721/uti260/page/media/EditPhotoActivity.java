/*
 * Opens a saved thermal capture by its name and lets the user place point, line and rectangle
 * measurement marks and draw freehand strokes over it. initFileData reads the capture's files: raw
 * temperatures, image bytes, a slash-separated settings string, the marks JSON and the brush path.
 * ivOri shows the image. A transparent SurfaceView on top shows regionAndValueBitmap, which
 * setRegionAndValueBitmap rebuilds from scratch using the shared points, lines and rectangles
 * lists and LibIRTemp samples. Touch handlers change those lists under regionLock and repaint by
 * clearing the surface and blitting that bitmap. initTemp must run after layout and after
 * initFileData, because it creates the scales, paints and overlay bitmap that every later draw
 * uses.
 */
package com.mitezo.uti721.uti260.page.media;

import android.content.DialogInterface;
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
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;
import com.dalvitro.iruvc.sdkisp.LibIRParse;
import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.Line;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.beans.DrawPath;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ImgBean;
import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.BodyTempTrans;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.IRayUtil;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.colorboard.ColorBoard;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.MyHeader3;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.album.FileUtils;
import com.mitezo.uti721.widgets.TouchDrawView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 编辑照片
 *
 * Screen for marking a photo with points, lines, rectangles and brush strokes. On confirm it
 * writes the marks, brush path, original, merged image and preview, all under the photo's name.
 */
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

    /**
     * Backdrop for the analysis tool menu, handed to colorPW's showheight and dismiss calls each
     * time that menu opens or closes.
     */
    @BindView(R.id.iv_bot_second_bg_edit_aty)
    ImageView ivSecondBg;

    /**
     * Backdrop for the pen colour bar; it is made visible together with llPenChoose and hidden
     * whenever another tool opens.
     */
    @BindView(R.id.iv_bot_third_bg_edit_aty)
    ImageView ivThirdBg;

    /**
     * Backdrop for the isotherm menu, handed to temperatureMode's showheight and dismiss calls.
     */
    @BindView(R.id.iv_bot_fourth_bg_edit_aty)
    ImageView ivFourthBg;

    /**
     * Lower isotherm handle, dragged between the upper handle's bottom and bLayoutY. Its top edge
     * sets botRate through the layout listener registered in initTempMode, and botRate picks the
     * lower colour threshold.
     */
    @BindView(R.id.iv_bottom_set_temp_mode_edit_aty)
    ImageView ivBottomSet;

    /**
     * 温度所显示的颜色列表
     */
    private HotBar mHotBar;

    /**
     * A touch-down on empty space starts ACTION_MODE_INSERT, which draws a new mark. A touch-down
     * on an existing mark starts ACTION_MODE_MOVE, which takes the mark out of its list and adds a
     * reshaped copy on release.
     */
    private static final int ACTION_MODE_INSERT = 0;
    private static final int ACTION_MODE_MOVE = 1;
    /**
     * LINE_START and LINE_END tell which endpoint follows the finger, and they are read only when
     * lineMoveType is LINE_MOVE_POINT.
     */
    private static final int LINE_END = 1;
    /**
     * A line is either dragged whole (LINE_MOVE_ENTIRE) or by one endpoint (LINE_MOVE_POINT). The
     * choice depends on whether the touch-down falls within TOUCH_TOLERANCE of an endpoint.
     */
    private static final int LINE_MOVE_ENTIRE = 0;
    private static final int LINE_MOVE_POINT = 1;
    private static final int LINE_START = 0;
    /**
     * Border margin in view pixels. New marks must lie more than PIXCOUNT inside every edge, and
     * the whole-frame max and min markers are clamped to at least PIXCOUNT from the edges.
     */
    private static final int PIXCOUNT = 3;
    /**
     * Edge and corner codes share values; for example, 3 is both the bottom edge and the
     * left-bottom corner. They are never compared with each other: rectangleMoveType first decides
     * whether rectangleMoveEdge or rectangleMoveCorner applies.
     */
    private static final int RECTANGLE_BOTTOM_EDGE = 3;
    private static final int RECTANGLE_LEFT_BOTTOM_CORNER = 3;
    private static final int RECTANGLE_LEFT_EDGE = 0;
    private static final int RECTANGLE_LEFT_TOP_CORNER = 0;
    /**
     * The three values of rectangleMoveType: move the whole rectangle (0), one edge (1) or one
     * corner (2).
     */
    private static final int RECTANGLE_MOVE_CORNER = 2;
    private static final int RECTANGLE_MOVE_EDGE = 1;
    private static final int RECTANGLE_MOVE_ENTIRE = 0;
    private static final int RECTANGLE_RIGHT_BOTTOM_CORNER = 2;
    private static final int RECTANGLE_RIGHT_EDGE = 2;
    private static final int RECTANGLE_RIGHT_TOP_CORNER = 1;
    private static final int RECTANGLE_TOP_EDGE = 1;

    /**
     * Region modes stored in temperatureRegionMode. They are also used as the pcColor of the tool
     * menu items, where the extra value 3 stands for clear all.
     */
    public static int REGION_MODE_POINT = 0;
    public static int REGION_MODE_LINE = 1;
    public static int REGION_MODE_RECTANGLE = 2;

    //2.初始化增加和调整的标志
    private int actionMode;
    /**
     * Settings slot 5. Alarm triangles are drawn only when both this and ifFinalSave are set, so
     * they appear in the merged image written on confirm but not in the editing overlay.
     */
    private boolean alarm;
    /**
     * Height of the high-alarm bitmap, used to lift that triangle fully above the centre line.
     */
    private int alarmHeigh;
    private Bitmap alarmHigh;
    /**
     * Horizontal and vertical offset of the alarm triangles from the view centre, 57dp converted
     * to pixels in initTemp.
     */
    private int alarmWidth;
    private Bitmap alarmlow;
    private Paint bluePaint;
    /**
     * Lower isotherm fraction: the distance from the bar top to the lower handle's top, divided by
     * the bar height. The lower threshold is max minus range times botRate.
     */
    private float botRate;
    /**
     * Intent extras. The back key, the title back button and the confirm dialog read requestCode
     * from it after startup.
     */
    private Bundle bundle;
    /**
     * Settings slot 4. With mode off it draws a centre cross and shows the centre pixel's
     * temperature in the header.
     */
    private boolean centerMark;
    /**
     * Settings slot 8; selects the colour list ColorBoard gives the HotBar.
     */
    private int chooseCount;
    /**
     * Analysis tool menu (line, rectangle, point, clear). While it is shown, touches on the
     * surface edit marks; while it is hidden, the surface ignores touches.
     */
    private PopuImgMenu colorPW;
    /**
     * Popup asking whether to clear all point, line and rectangle marks.
     */
    private PopupWindow deleteTisPW;
    /**
     * Settings slot 9, passed to every BodyTempTrans.transform call.
     */
    private float distance;
    private float endX;
    private float endY;
    /**
     * Settings slot 10, passed to every transform call.
     */
    private int envi;
    private Paint greenPaint;
    /**
     * Settings slot 6. It is compared with the whole-frame maximum after transform and after the
     * optional Fahrenheit conversion.
     */
    private float highAlarm;
    private Paint highLargePaint;
    /**
     * Settings slot 2; when set, the overlay marks the hottest pixel with maxMark and its value.
     */
    private boolean highMark;
    private Paint highMiddlePaint;
    private Paint highSmallPaint;
    /**
     * Settings slot 11, passed to every transform call.
     */
    private boolean ifLow;
    /**
     * Image bytes read from the image-byte file, in the YUV422 layout that the LibIRParse and
     * LibIRProcess converters take. While it is null, updateTempMode repaints only the overlay.
     */
    private byte[] imagesrc;
    /**
     * Endpoint being dragged, LINE_START or LINE_END.
     */
    private int lineMovePoint;
    /**
     * LINE_MOVE_ENTIRE or LINE_MOVE_POINT, chosen on touch-down.
     */
    private int lineMoveType;
    private LinearLayout llAllDT;
    private LinearLayout llMainDT;
    /**
     * Icon drawn in front of the address text at the bottom left.
     */
    private Bitmap locationIcon;
    /**
     * Settings slot 7; the low-alarm triangle is drawn when the converted frame minimum is at or
     * below it.
     */
    private float lowAlarm;
    private Paint lowLargePaint;
    /**
     * Settings slot 3; when set, the overlay marks the coldest pixel with minMark and its value.
     */
    private boolean lowMark;
    private Paint lowMiddlePaint;
    private Paint lowSmallPaint;
    /**
     * Marker bitmap centred on the hottest pixel.
     */
    private Bitmap maxMark;
    /**
     * Half the max marker's width. It centres the marker and also serves as the spacing unit for
     * the header text, the side panels and the date and address lines.
     */
    private int maxMarkWidth;
    /**
     * Whole-frame maximum after transform and unit conversion. The colour bar's threshold labels
     * are computed from it.
     */
    private float maxTemperature;
    private Bitmap minMark;
    /**
     * Half the min marker's width, used to centre that marker and place its label.
     */
    private int minMarkWidth;
    /**
     * Whole-frame minimum after transform and unit conversion, the base of the colour bar's upper
     * threshold label.
     */
    private float minTemperature;
    /**
     * Line picked up on touch-down. It is removed from lines for the drag and is the reference
     * that offsets are added to on move and release.
     */
    private Line movingLine;
    /**
     * Rectangle picked up on touch-down. Edge and corner releases change its fields in place
     * before a copy is added back to rectangles.
     */
    private Rect movingRectangle;
    /**
     * Capture name taken from the intent. Every file this screen reads or writes is a directory
     * path plus this name, some with ".txt".
     */
    private String name;
    /**
     * Which corner is dragged, read only when rectangleMoveType is RECTANGLE_MOVE_CORNER.
     */
    private int rectangleMoveCorner;
    /**
     * Which edge is dragged, read only when rectangleMoveType is RECTANGLE_MOVE_EDGE.
     */
    private int rectangleMoveEdge;
    /**
     * How the picked rectangle changes during the drag: whole, one edge or one corner.
     */
    private int rectangleMoveType;
    private Paint redPaint;
    //5.点线框移动变量
    private float startX;
    /**
     * Touch-down y in view pixels. Move and release offsets are measured from here, not from the
     * previous event.
     */
    private float startY;
    //宽度
    private int stroke_width;
    /**
     * Isotherm menu. While it is open, the colour bar is painted into the overlay even if the
     * settings turned the bar off.
     */
    private PopuImgMenu temperatureMode;
    /**
     * Text sizes of 13, 16, 20 and 24 dp in pixels, set in initTemp. fontSize picks among 16, 20
     * and 24 for the marker labels.
     */
    private int text_big_size;
    private int text_middle_size;
    private int text_size;
    private int text_small_size;
    /**
     * Upper isotherm fraction: the distance from the upper handle's bottom up to the bar bottom,
     * divided by the bar height. The upper threshold is min plus range times topRate.
     */
    private float topRate;
    /**
     * 3dp gap used as the corner radius and inner padding of the side panels and as the space
     * between stacked panels.
     */
    private int transBlackPadding;
    //black 30%背景
    private Paint transBlackPaint;
    /**
     * Width of one side panel box, 67dp in pixels.
     */
    private int transBlackWidth;
    private TextView tvNoDT;
    private TextView tvYesDT;
    /**
     * White text at the largest size, used for the MAX or centre header.
     */
    private Paint whiteBigPaint;
    /**
     * 画笔
     */
    private Paint whiteCPaint;
    //3.画笔
    private Paint whitePaint;
    /**
     * Small white text for the side panels, date and address.
     */
    private Paint whiteSPaint;

    /**
     * Total preview rotation of ivOri in degrees, raised by 90 per tap. Any value not a multiple
     * of 360 hides the overlays. Every tool button and the confirm button first reset it to 0.
     */
    private float route = 0.0f;
    /**
     * 192 x 256 pixels x 2 bytes = 98304. Each pixel is a little-endian 16-bit reading.
     * initFileData replaces this array with the file's full contents.
     */
    private byte[] temperature = new byte[98304];
    /**
     * Frame size used for every raw buffer, for LibIRTemp and for mapping between view and frame
     * coordinates.
     */
    private int imageWidth = 192;
    private int imageHeight = 256;
    /**
     * Size of svTemp in pixels, read once in initTemp. Until then it is 0, and so is the overlay
     * area.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * View pixels per frame pixel. View coordinates are divided by it to index the frame, and
     * sampled frame pixels are multiplied by it to draw. For example, a 720-pixel-wide view gives
     * 3.75, so touch x 375 is frame column 100.
     */
    private float xscale = 0.0f;
    private float yscale = 0.0f;

    /**
     * 温域模式，默认点 0 线 1 矩形 2
     */
    private int temperatureRegionMode = 0;

    /**
     * Settings slot 0. When true, the header shows "MAX:" with the frame maximum and the centre
     * cross is left out.
     */
    private boolean mode;

    /**
     * Settings slot 1. When true, every shown value goes through MathUtil.c2f and the unit sign
     * becomes Fahrenheit.
     */
    private boolean unit;

    /**
     * Monitor held around most changes to the mark lists and around several overlay rebuilds, so a
     * list is not changed while setRegionAndValueBitmap walks it from another synchronized path.
     */
    private Object regionLock = new Object();

    /**
     * Half-length of each arm of a point's cross, in view pixels.
     */
    private final int POINT_SIZE = 32;
    /**
     * Radius of the dots at the hottest and coldest pixels of a line or rectangle.
     */
    private final int DOT_RADIUS = 8;
    /**
     * Hit radius in view pixels for picking marks. It is also the minimum drag, on either axis,
     * that turns a line or rectangle gesture into a new mark.
     */
    private final int TOUCH_TOLERANCE = 36;
    /**
     * Each kind of mark holds at most three entries. addPoint, addLine and addRectangle drop the
     * oldest one when a fourth arrives.
     */
    private final int POINT_MAX_COUNT = 3;
    private final int LINE_MAX_COUNT = 3;
    private final int RECTANGLE_MAX_COUNT = 3;

    /**
     * Marks are stored in view pixels, not frame pixels. setRegionAndValueBitmap and the marks
     * file both use these coordinates.
     */
    public ArrayList<Point> points = new ArrayList<>();
    public ArrayList<Line> lines = new ArrayList<>();
    /**
     * Rectangles are kept with left <= right and top <= bottom, because the touch code orders
     * their sides before adding them.
     */
    private ArrayList<Rect> rectangles = new ArrayList<>();

    /**
     * 显示正常，90下顺时针旋转角度 用于转换右上角中心测温、点线框测温的坐标
     */
    private int nowScreen = 1;
    /**
     * Orientation read from settings slot 12. setScreenOri and the confirm path copy it back into
     * nowScreen after the isotherm menu forced nowScreen to 1.
     */
    private int middleScreen = 1;
    /**
     * Settings slot 13, passed to every transform call.
     */
    private float ems = 0.95f;
    /**
     * Settings slot 14, passed to every transform call.
     */
    private long tempinfo = 0L;
    /**
     * Settings slot 21; when false, the colour bar and its labels are left out of the overlay
     * unless the isotherm menu is open.
     */
    private boolean colorBar = true;
    /**
     * Settings slot 22; when set, dateText is written at the bottom left.
     */
    private boolean date = true;
    /**
     * Settings slot 23, drawn as it stands.
     */
    private String dateText = "";
    /**
     * Settings slot 24; the address line is drawn only when this is set and address is not empty.
     */
    private boolean location = true;
    private String address = "";
    /**
     * Settings slot 26. Value 1 uses the 16dp paints for marker labels, 2 the 20dp ones, and any
     * other value the 24dp ones.
     */
    private int fontSize = 1;
    /**
     * Settings slot 27. Scales the fusion overlay in merge type 1 relative to the 360 x 480 dp
     * base.
     */
    private float scale = 1.0f;
    /**
     * Two 7168-byte buffers handed to every BodyTempTrans.transform call together with the
     * settings values.
     */
    private byte[] hData = new byte[7168];
    private byte[] lData = new byte[7168];
    /**
     * x at which the isotherm handles are laid out: 40dp plus the colour bar bitmap width, so they
     * sit just right of where the overlay draws the bar.
     */
    int layoutX = 0;
    /**
     * tLayoutY is the bar's top (100dp) and the lowest position of the upper handle's bottom edge.
     * bLayoutY is 100dp plus the bar height and the lowest position of the lower handle's top
     * edge.
     */
    int tLayoutY = 0;
    int bLayoutY = 0;
    /**
     * y of the finger inside the handle at touch-down, the reference for that handle's drag steps.
     */
    int topTempY = 0;
    int bottomTempY = 0;
    /**
     * Isotherm mode. 0 leaves the palette alone. 1 greys pixels at or above the upper threshold, 2
     * pixels at or below the lower one, and 3 and 4 do both.
     */
    private int tempMode = 0;

    /**
     * Runs r while a handle is held. Releasing a handle and onDestroy remove all of its callbacks.
     */
    Handler mHandler = new Handler();

    /**
     * Refreshes the temperature mode every 100 ms
     */
    Runnable r = new Runnable() {
        @Override
        public void run() {
            updateTempMode();
            // Reposting keeps the render loop going until mHandler's callbacks are removed when
            // the handle is released.
            mHandler.postDelayed(this, 100);
        }
    };

    /**
     * Sampler over the capture's temperature buffer, created in initTemp. Its raw results go
     * through bodyTempTrans.transform and the optional Fahrenheit step before they are shown.
     */
    private LibIRTemp irtemp;

    /**
     * View-sized ARGB_4444 overlay holding every label, marker and mark outline. It stays null
     * until initTemp runs, and setRegionAndValueBitmap returns at once while it is null.
     */
    private Bitmap regionAndValueBitmap;

    /**
     * Applies the capture's correction settings to each sampled temperature.
     */
    private BodyTempTrans bodyTempTrans;

    /**
     * Settings slot 17. A nonzero value renders the image through that palette; 0 converts the YUV
     * bytes straight to ARGB.
     */
    public int pseudocolorMode = CommonParams.PseudoColorType.PSEUDO_IRON_RED.getValue();

    /**
     * Settings slot 18, optional; it defaults to 0 when the settings string is too short.
     */
    private int modeType = 0;

    /**
     * One ARGB_8888 frame, 192 x 256 x 4 bytes. It receives the rotated render, then the isotherm
     * recolouring, and is copied into oriBitmap.
     */
    private byte[] imagedst = new byte[imageWidth * imageHeight * 4];
    private byte[] imagertemp1 = new byte[imageWidth * imageHeight * 2];
    /**
     * Unrotated palette render of imagesrc, turned into imagedst by rotateRight90.
     */
    private byte[] argb = new byte[imageWidth * imageHeight * 4];
    /**
     * White-hot render of the frame, rotated the same way as imagedst. Isotherm pixels copy their
     * bytes from here.
     */
    private byte[] blackDst = new byte[imageWidth * imageHeight * 4];
    private byte[] blackTemp1 = new byte[imageWidth * imageHeight * 2];
    /**
     * Unrotated white-hot render that rotateRight90 turns into blackDst.
     */
    private byte[] greyArgb = new byte[imageWidth * imageHeight * 4];

    private int syncimageType = 1;

    /**
     * The capture's original image, decoded in initView. After the first updateTempMode it holds
     * the 192 x 256 render, and confirm saves whatever it holds as the original.
     */
    Bitmap oriBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

    /**
     * Fusion image read from the fusion directory and scaled by merFuOriBitmap for merge types 1
     * and 2.
     */
    Bitmap fusionBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

    /**
     * Settings slot 15, the fusion opacity in percent: alpha = progress x 2.55, so 40 gives 102
     * and 100 gives 255.
     */
    int progress = 0;

    /**
     * Settings slot 16. Type 1 blends a scaled, centred fusion image over the base, type 2 pastes
     * a small fusion thumbnail into a corner, and any other value shows the base alone.
     */
    int mergeType = 0;

    /**
     * Settings slots 19 and 20. They shift the centred fusion image of merge type 1 by this many
     * pixels.
     */
    int fuLeft = 0;

    int fuTop = 0;

    /**
     * On the first updateTempMode, oriBitmap and fusionBitmap are replaced by new 192 x 256
     * bitmaps. That keeps imagedst's 196608 bytes matching the bitmap that copyPixelsFromBuffer
     * fills, whatever size the decoded original had.
     */
    boolean ifFirstUpdateBitmap = true;

    /**
     * Only the first isotherm pick in this screen's life schedules a second layout and render 50
     * ms later.
     */
    private boolean ifFirstTemp = true;

    /**
     * Set while a point drag is live: either a new point under the limit or an existing point that
     * was picked up. Move and release act only while it is set, and release clears it.
     */
    boolean pointA = false;

    /**
     * Set just before the merged image is rendered on confirm, so the alarm triangles are drawn
     * into the saved file.
     */
    private boolean ifFinalSave = false;

    /**
     * 处理主线程数据UI绘制Handler
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is sent by setRoute 500 ms after the rotation returns to a multiple of
            // 360. It shows the overlays that the rotation hid and repaints them.
            if (msg.what == 1) {
                svTemp.setVisibility(View.VISIBLE);
                tdvMark.setVisibility(View.VISIBLE);
                setRegionAndValueBitmap();
                Canvas surfaceCanvas = svTemp.getHolder().lockCanvas();
                // lockCanvas returns null while the surface is not ready; drawing is skipped then.
                if (surfaceCanvas == null) {
                    return;
                }
                // The overlay has transparent areas, so the surface is cleared first to keep an
                // older frame from showing through.
                surfaceCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
                surfaceCanvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                        new Rect(0, 0, viewWidth, viewHeight), null);
                svTemp.getHolder().unlockCanvasAndPost(surfaceCanvas);
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        // Half a second after each start, repaints the overlay, but only when MyApp reports that
        // the app had been in the background. A null canvas (surface not ready) skips the paint.
        ivTopSet.postDelayed(new Runnable() {

            @Override
            public void run() {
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
        // Removes r and anything else queued on mHandler, so the 100 ms render loop stops with the
        // activity.
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void initView() {
        // Order matters. The popups are built before anything can open them, initIntent sets name
        // before initFileData reads files by it, and the HotBar needs chooseCount from the
        // settings.
        initTempMode();
        initDeleteTisPW();
        initTitle();
        initIntent();
        initFileData();

        initColorPW();
        initSV();
        initTempTouch();

        // Shows the stored original merged with the fusion image for mergeType. If the original
        // cannot be decoded, the screen closes.
        oriBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_ORI + name);
        if (oriBitmap != null) {
            ivOri.setImageBitmap(merFuOriBitmap(oriBitmap));
        } else {
            finish();
        }

        // 初始化颜色栏
        mHotBar = new HotBar(this);
        // Uses chooseCount from settings slot 8, so this has to come after initFileData.
        mHotBar.setColors(new ColorBoard(this).getColors(chooseCount), chooseCount);
        // The bar is 60dp wide and as tall as the device width, 14dp from the left and 38dp from
        // the top of flMain.
        FrameLayout.LayoutParams lparams = new FrameLayout.LayoutParams(DeviceUtil.dip2px(this, 60), DeviceUtil.getDeviceWidth(this));
        lparams.topMargin = DeviceUtil.dip2px(this, 38);
        lparams.leftMargin = DeviceUtil.dip2px(this, 14);
        if (flMain != null) {
            flMain.addView(mHotBar.getRoot(), lparams);
        }

        // Posting defers initTemp until svTemp has been laid out, so its getWidth and getHeight
        // give real sizes instead of 0.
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
        // The base is scaled to 360 x 480 dp before either merge, so the result has that size
        // whatever the input size is.
        Bitmap mergeBitmap = Bitmap.createScaledBitmap(oriBitmap, MyUtils.dp2px(this, 360), MyUtils.dp2px(this, 480), true);
        // Example: on a 1080 x 1440 px base with scale 0.5, the fusion image is 540 x 720 and
        // lands at (270 + fuLeft, 360 + fuTop), blended with alpha progress x 2.55.
        if (mergeType == 1) {
            // 融合
            int fuWidth = (int) (MyUtils.dp2px(this, 360) * scale);
            int fuHeight = (int) (MyUtils.dp2px(this, 480) * scale);
            fusionBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_FUSION + name);
            fusionBitmap = Bitmap.createScaledBitmap(fusionBitmap, fuWidth, fuHeight, true);
            Paint paint = new Paint();
            paint.setAlpha((int) (progress * 2.55f));
            // The local fuLeft and fuTop centre the scaled fusion image. The fields of the same
            // name, read through this., shift it from that centre.
            int fuLeft = (MyUtils.dp2px(this, 360) - fuWidth) / 2;
            int fuTop = (MyUtils.dp2px(this, 480) - fuHeight) / 2;
            mergeBitmap = MyUtils.mergeBitmapRect(mergeBitmap, fusionBitmap, this.fuLeft + fuLeft, this.fuTop + fuTop, paint);
        } else if (mergeType == 2) {
            // Picture-in-picture: a 120 x 160 dp fusion thumbnail drawn with a null paint, so at
            // full opacity.
            fusionBitmap = BitmapFactory.decodeFile(FileUtil.MYSAVE_FILE_PATH_FUSION + name);
            fusionBitmap = Bitmap.createScaledBitmap(fusionBitmap, MyUtils.dp2px(this, 120), MyUtils.dp2px(this, 160), true);
            int fuLeft = 0;
            int fuTop = 0;

            // Corner by orientation: nowScreen 1 bottom-right, 2 bottom-left, 3 top-left, any
            // other value top-right.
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
        // With any mergeType other than 1 or 2, the scaled base is returned unchanged.
        return mergeBitmap;
    }

    /**
     * 温度模式切换
     */
    private void updateTempMode(){
        // The overlay is repainted first, so the surface updates even when the image bytes never
        // loaded.
        Canvas mCanvas = svTemp.getHolder().lockCanvas();
        if (mCanvas != null) {
            mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            synchronized (regionLock) {
                setRegionAndValueBitmap();
            }
            Rect mSrcRect = new Rect(0, 0, viewWidth, viewHeight);
            Rect mDestRect = new Rect(0, 0, viewWidth, viewHeight);
            mCanvas.drawBitmap(regionAndValueBitmap, mSrcRect, mDestRect, null);
            svTemp.getHolder().unlockCanvasAndPost(mCanvas);
        }
        //未加载图片
        if (imagesrc==null){
            return;
        }
        //伪彩模式不为0时使用伪彩，否则直接转换为ARGB：
        if (pseudocolorMode!=0) {
            // Both branches write 192 x 256 ARGB pixels from the same imagesrc. pseudocolorMode 0
            // skips the palette.
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagesrc, imageHeight * imageWidth, IRayUtil.getPCT(pseudocolorMode), imagedst);
        }
        else LibIRParse.converyArrayYuv422ToARGB(imagesrc, imageHeight * imageWidth, imagedst);
        //设置图片显示方向为顺时针旋转90：
        imagertemp1=imagesrc;
        if (pseudocolorMode!=0) {
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagertemp1, imageHeight * imageWidth, IRayUtil.getPCT(pseudocolorMode), argb);
        }
        else LibIRParse.converyArrayYuv422ToARGB(imagertemp1, imageHeight * imageWidth, argb);
        // The source frame is described as 256 wide by 192 high. Turning it right by 90 degrees
        // gives the 192 x 256 layout that imagedst and oriBitmap use.
        LibIRProcess.ImageRes_t res =new LibIRProcess.ImageRes_t();
        res.height=(char)imageWidth;
        res.width=(char)imageHeight;
        LibIRProcess.rotateRight90(argb, res, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, imagedst);
        // The grey white-hot render is prepared, rotated like the palette image, and copied over
        // each pixel that passes a threshold, so only the isotherm band keeps its palette colours.
        if (tempMode!=0) {
            //测温相关：
            LibIRProcess.convertYuyvMapToARGBPseudocolor(imagesrc, imageHeight * imageWidth, CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, blackDst);
            blackTemp1=imagesrc;
            LibIRProcess.convertYuyvMapToARGBPseudocolor(blackTemp1, imageHeight * imageWidth, CommonParams.PseudoColorType.PSEUDO_WHITE_HOT, greyArgb);
            LibIRProcess.ImageRes_t greyRes =new LibIRProcess.ImageRes_t();
            greyRes.height=(char)imageWidth;
            greyRes.width=(char)imageHeight;
            LibIRProcess.rotateRight90(greyArgb, greyRes, CommonParams.IRPROCSRCFMTType.IRPROC_SRC_FMT_ARGB8888, blackDst);
            // Thresholds come from the raw frame range, before transform and unit conversion.
            // Example: min 20, max 40, topRate 0.75 and botRate 0.5 give range 20, topTemp 35 and
            // botTemp 30.
            LibIRTemp.TemperatureSampleResult temperatureSample = irtemp.getTemperatureOfCurrentFrame();
            float dis= temperatureSample.maxTemperature-temperatureSample.minTemperature;
            float topTemp=temperatureSample.minTemperature+topRate*dis;
            float botTemp=temperatureSample.maxTemperature-dis*botRate;
            // k steps over 2-byte temperature samples. Sample k/2 owns the ARGB bytes 2k to 2k+3,
            // so 2*k addresses the same pixel in the 4-byte image buffers.
            for (int k=0;k<imageWidth*imageHeight*2;k+=2){
                // Little-endian 16-bit value over 64, minus 273.15 (Kelvin to Celsius). Bytes
                // 0x40, 0x4A give 0x4A40 = 19008; 19008 / 64 = 297.0, and 297.0 - 273.15 = 23.85.
                float tempValue=(float) (((temperature[k]&0xff)+(temperature[k+1]&0xff)*256)/64f-273.15 );
                // Mode 2 skips the upper test, so only the lower band is greyed.
                if (tempMode!=2&&tempValue>=topTemp){
                    imagedst[2*k]=blackDst[2*k];
                    imagedst[2*k+1]=blackDst[2*k+1];
                    imagedst[2*k+2]=blackDst[2*k+2];
                    imagedst[2*k+3]=blackDst[2*k+3];
                }
                // Mode 1 skips the lower test. Modes 3 and 4 apply both, and a pixel matching both
                // is greyed once with the same bytes.
                if (tempMode!=1&&tempValue<=botTemp){
                    imagedst[2*k]=blackDst[2*k];
                    imagedst[2*k+1]=blackDst[2*k+1];
                    imagedst[2*k+2]=blackDst[2*k+2];
                    imagedst[2*k+3]=blackDst[2*k+3];
                }
            }
        }

        //显示：
        if (ifFirstUpdateBitmap){
            oriBitmap=Bitmap.createBitmap(imageWidth,imageHeight, Bitmap.Config.ARGB_8888);
            fusionBitmap=Bitmap.createBitmap(imageWidth,imageHeight, Bitmap.Config.ARGB_8888);
            ifFirstUpdateBitmap=false;
        }
        // Copies the final frame in. The 192 x 256 x 4 bytes of imagedst exactly fill the
        // ARGB_8888 bitmap made on the first call.
        oriBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(imagedst));

        // Merging again keeps the fusion overlay on top of the newly rendered frame.
        ivOri.setImageBitmap(merFuOriBitmap(oriBitmap));
    }

    //温度选择
    private void chooseTemp(int tempMode){
        // Shows the handles the mode needs and puts them at home: the upper handle's bottom on
        // tLayoutY and the lower handle's top on bLayoutY. Each layout call fires the listeners
        // from initTempMode, so topRate and botRate follow.
        switch (tempMode){
            case 0:
                ivTopSet.setVisibility(View.INVISIBLE);
                ivBottomSet.setVisibility(View.INVISIBLE);
                break;
            case 1:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.INVISIBLE);
                // Handles hidden here are still laid out, so the rate of the unused side stays at
                // its home value of 1.
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                break;
            case 2:
                ivTopSet.setVisibility(View.INVISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                break;
            case 3:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight(),layoutX+ivTopSet.getWidth(),tLayoutY);
                ivBottomSet.layout(layoutX,bLayoutY,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight());
                break;
            case 4:
                ivTopSet.setVisibility(View.VISIBLE);
                ivBottomSet.setVisibility(View.VISIBLE);
                // Mode 4 starts each handle a third of the bar inward, which makes both rates 2/3.
                // With min 20 and max 50 the thresholds become 40 and 30.
                ivTopSet.layout(layoutX,tLayoutY-ivTopSet.getHeight()+mHotBar.mColorPickerView.bitmapForColor.getHeight()/3,layoutX+ivTopSet.getWidth(),tLayoutY+mHotBar.mColorPickerView.bitmapForColor.getHeight()/3);
                ivBottomSet.layout(layoutX,bLayoutY-mHotBar.mColorPickerView.bitmapForColor.getHeight()/3,layoutX+ivBottomSet.getWidth(),bLayoutY+ivBottomSet.getHeight()-mHotBar.mColorPickerView.bitmapForColor.getHeight()/3);
                break;
        }
    }
    /**
     * Builds the isotherm menu and the two drag handles. Each entry's pcColor is the tempMode
     * value it selects (0 to 4).
     */
    private void initTempMode() {
        final List<ImgBean> mList = new ArrayList<>();
        mList.add(new ImgBean(R.mipmap.temp_mode_first,0,"自动等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_second,1,"向下等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_thrid,2,"向上等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fouth,3,"区间等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fifth,4,"手动等温"));
        ImgAdapter mAdapter=new ImgAdapter(this, mList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                ImgBean imgBean=mList.get(position);
                // Handle geometry follows where setRegionAndValueBitmap draws the bar bitmap: x at
                // 40dp plus its width, top at 100dp, bottom at 100dp plus its height.
                layoutX= DeviceUtil.dip2px(EditPhotoActivity.this,40)+mHotBar.mColorPickerView.bitmapForColor.getWidth();
                tLayoutY=DeviceUtil.dip2px(EditPhotoActivity.this,100);
                bLayoutY=DeviceUtil.dip2px(EditPhotoActivity.this,100)+mHotBar.mColorPickerView.bitmapForColor.getHeight();
                // Copied into an effectively final local so that the delayed Runnable can use it.
                int finalTempMode = imgBean.getPcColor();
                chooseTemp(finalTempMode);
                // tempMode has to be set before updateTempMode, which reads it to decide which
                // pixels to grey.
                tempMode =imgBean.getPcColor();
                updateTempMode();
                // Highlights the picked entry; the menu stays open.
                temperatureMode.myImgAdapter.setChoosePos(position);
                temperatureMode.myImgAdapter.notifyDataSetChanged();
                if (ifFirstTemp) {
                    ifFirstTemp=false;
                    ivTopSet.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            chooseTemp(finalTempMode);
                            updateTempMode();
                        }
                    },50);
                }
            }
        },0);
        temperatureMode =new PopuImgMenu(EditPhotoActivity.this, mAdapter);
        ivTopSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // getY is relative to the handle, and each move lays the handle out again under
                // the finger, so deltaY is the step since the last relayout rather than since
                // touch-down.
                int y_ = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        topTempY =y_;
                        // Starts the 100 ms render loop so the image follows the drag.
                        mHandler.post(r);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = y_ - topTempY;
                        // The upper handle may not overlap the lower one or rise above home.
                        // Example: tLayoutY 300, height 40, top 270 and deltaY -20: 250 <= 260, so
                        // it snaps to 260 to 300.
                        if (v.getBottom()+deltaY>=ivBottomSet.getTop()) {
                            v.layout(v.getLeft(), ivBottomSet.getTop() - v.getHeight(), v.getRight(), ivBottomSet.getTop());
                        } else {
                            if (v.getTop() + deltaY <=tLayoutY-v.getHeight()) {
                                v.layout(v.getLeft(), tLayoutY-v.getHeight(), v.getRight(),tLayoutY);
                            } else {
                                v.layout(v.getLeft(), v.getTop() + deltaY, v.getRight(), v.getBottom() + deltaY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // Stops the loop, along with anything else queued on mHandler, and renders
                        // once with the final position.
                        mHandler.removeCallbacksAndMessages(null);
                        updateTempMode();
                        break;
                }
                return true;
            }
        });
        ivTopSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // At home the bottom sits on tLayoutY, giving (bLayoutY - tLayoutY) / barHeight =
                // 1. With the bottom halfway down the bar the rate is 0.5.
                topRate=(bLayoutY-v.getBottom()+0.0f)/mHotBar.mColorPickerView.bitmapForColor.getHeight();
            }
        });
        ivBottomSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y_ = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        bottomTempY=y_;
                        mHandler.post(r);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int deltaY = y_ - bottomTempY;
                        // The lower handle may not rise into the upper handle or drop below home,
                        // where its top is at bLayoutY.
                        if (v.getTop()+deltaY<=ivTopSet.getBottom()) {
                            v.layout(v.getLeft(), ivTopSet.getBottom(), v.getRight(), ivTopSet.getBottom() + v.getHeight());
                        } else {
                            if (v.getBottom() + deltaY >= bLayoutY+v.getHeight()) {
                                v.layout(v.getLeft(), bLayoutY, v.getRight(), bLayoutY+v.getHeight());
                            } else {
                                v.layout(v.getLeft(), v.getTop() + deltaY, v.getRight(), v.getBottom() + deltaY);
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        mHandler.removeCallbacksAndMessages(null);
                        updateTempMode();
                        break;
                }
                return true;
            }
        });
        ivBottomSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // At home the top is at bLayoutY, so the rate is 1. With its top a quarter of the
                // way down the bar, botRate is 0.25.
                botRate=(v.getTop()-tLayoutY+0.0f)/mHotBar.mColorPickerView.bitmapForColor.getHeight();
            }
        });
    }

    private void initDeleteTisPW() {
        View view = LayoutInflater.from(this).inflate(R.layout.popuwindow_delete_tis, null, false);
        // -1 is MATCH_PARENT, so the popup covers the whole screen. Focusable true lets it take
        // the touches meant for its buttons.
        deleteTisPW = new PopupWindow(view, -1, -1, true);
        deleteTisPW.setBackgroundDrawable(new ColorDrawable(0));
        // Taps on the outer layout, outside llMainDT, dismiss the popup through llAllDT's
        // listener.
        deleteTisPW.setOutsideTouchable(true);
        deleteTisPW.setTouchable(true);

        llAllDT = (LinearLayout) view.findViewById(R.id.ll_all_delete_tis_pw);
        llAllDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });

        llMainDT = (LinearLayout) view.findViewById(R.id.ll_main_delete_tis_pw);
        llMainDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // consumes the click so it does not reach the outer layout
            }
        });

        tvYesDT = (TextView) view.findViewById(R.id.tv_yes_delete_tis_pw);
        tvYesDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                {
                    // Clears only point, line and rectangle marks. The brush strokes in tdvMark
                    // are kept. The repaint below makes the cleared marks disappear at once.
                    points.clear();
                    lines.clear();
                    rectangles.clear();
                    Canvas canvas = svTemp.getHolder().lockCanvas();
                    if (canvas != null) {
                        /*清屏*/
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        //绘制基本点、线、面
                        synchronized (regionLock) {
                            setRegionAndValueBitmap();
                        }
                        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                        /*提交执行*/
                        svTemp.getHolder().unlockCanvasAndPost(canvas);
                    }
                    deleteTisPW.dismiss();
                }
            }
        });
        tvNoDT = (TextView) view.findViewById(R.id.tv_no_delete_tis_pw);
        tvNoDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });
    }

    private void initIntent() {
        bundle = getIntent().getExtras();
        // Without extras the screen closes, and name stays null.
        if (bundle == null) {
            finish();
            return;
        }
        name = bundle.getString("name");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // Any requestCode other than 1, including an absent one (getInt gives 0), opens
        // AlbumActivity before this screen closes.
        if (bundle.getInt("requestCode") != 1) {
            toActivity(AlbumActivity.class);
        }
        finish();
        return super.onKeyDown(keyCode, event);
    }

    private void initTitle() {
        myHeader.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same exit rule as the back key.
                if (bundle.getInt("requestCode") != 1) {
                    toActivity(AlbumActivity.class);
                }
                finish();
            }
        });
        myHeader.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A rotated preview is turned back first. setRoute with 0 animates ivOri upright
                // and schedules the overlays to return.
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(EditPhotoActivity.this);
                dialog.setMessage(getResources().getString(R.string.aty_text3_mypreview));
                dialog.setPositiveButton(getResources().getString(R.string.aty_confirm_mypreview), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //保存点，线，面
                        {
                            // Marks file: a JSON array of objects with type 1 (point), 2 (line
                            // with pointStart and pointEnd) or 3 (rect with left, top, right and
                            // bottom), all in view pixels. initFileData reads the same format.
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MARK);
                            String path = FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt";
                            FileUtils.delete(path);
                            File file = new File(path);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                JSONArray array = new JSONArray();
                                JSONObject point;
                                JSONObject pointObj;
                                //点
                                int num = points.size();
                                for (int i = 0; i < num; i++) {
                                    Point webPoint = points.get(i);
                                    point = new JSONObject();
                                    point.put("type", 1);
                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webPoint.x);
                                    pointObj.put("pointY", webPoint.y);
                                    point.put("point", pointObj);
                                    array.put(point);
                                }
                                //线
                                num = lines.size();
                                for (int i = 0; i < num; i++) {
                                    Line webLine = lines.get(i);
                                    point = new JSONObject();
                                    point.put("type", 2);
                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webLine.start.x);
                                    pointObj.put("pointY", webLine.start.y);
                                    point.put("pointStart", pointObj);

                                    pointObj = new JSONObject();
                                    pointObj.put("pointX", webLine.end.x);
                                    pointObj.put("pointY", webLine.end.y);
                                    point.put("pointEnd", pointObj);
                                    array.put(point);
                                }
                                //面
                                num = rectangles.size();
                                for (int i = 0; i < num; i++) {
                                    Rect webRect = rectangles.get(i);
                                    point = new JSONObject();

                                    point.put("type", 3);
                                    pointObj = new JSONObject();
                                    pointObj.put("left", webRect.left);
                                    pointObj.put("top", webRect.top);
                                    pointObj.put("right", webRect.right);
                                    pointObj.put("bottom", webRect.bottom);
                                    point.put("rect", pointObj);
                                    array.put(point);
                                }

                                // Written as UTF-8. Any exception is printed and saving goes on
                                // with the next file.
                                out.write(array.toString().getBytes("UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        {//保存笔刷路径
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_DRAW);
                            String path = FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt";
                            FileUtils.delete(path);
                            File file = new File(path);
                            FileOutputStream out = null;
                            try {
                                out = new FileOutputStream(file);
                                // Brush strokes are stored with Gson. initFileData reads them back
                                // as a List<DrawPath>.
                                String jsonStr = new Gson().toJson(tdvMark.getSavePath());
                                out.write(jsonStr.getBytes("UTF-8"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                if (out != null) {
                                    try {
                                        out.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        {//保存原图
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_ORI);
                            String path = FileUtil.MYSAVE_FILE_PATH_ORI + name;
                            File file = new File(path);
                            // Saves what oriBitmap holds now. After updateTempMode has run, that
                            // is the 192 x 256 render rather than the decoded original.
                            BitmapUtil.saveBitmapAsJPEG(oriBitmap, file);
                        }
                        Bitmap tdvMarkMer;
                        {
                            //保存点，线，面 + 原图 + 笔刷
                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MERGE);
                            String path = FileUtil.MYSAVE_FILE_PATH_MERGE + name;
                            FileUtils.delete(path);
                            File file = new File(path);
                            // The base and the brush layer are both scaled to ivOri's on-screen
                            // size so they share one size in the merge.
                            Bitmap oriMer = Bitmap.createScaledBitmap(oriBitmap, ivOri.getWidth(), ivOri.getHeight(), true);
                            tdvMarkMer = Bitmap.createScaledBitmap(tdvMark.getBitmap(), ivOri.getWidth(), ivOri.getHeight(), true);

                            // Enabling ifFinalSave and restoring the saved orientation before
                            // rebuilding puts the alarm triangles and the original label rotation
                            // into the saved image.
                            ifFinalSave = true;
                            nowScreen=middleScreen;
                            setRegionAndValueBitmap();
                            // Combines the scaled original, the rebuilt overlay and the brush
                            // layer with MyUtils.mergeBitmap at offset 0,0, after the old merged
                            // file is deleted.
                            BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmap(oriMer, regionAndValueBitmap, tdvMarkMer, 0, 0), file);
                        }
                        {
                            //预览图保存

                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH);
                            String path = FileUtil.MYSAVE_FILE_PATH + name;
                            File file = new File(path);

                            // The preview is flMain captured as shown on screen, combined with the
                            // same overlay and brush layer.
                            Bitmap flMainBit = MyUtils.convertViewToBitmap(flMain);
                            BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmap(flMainBit, regionAndValueBitmap, tdvMarkMer, 0, 0), file);
                        }
                        // Leaves the same way as the back key.
                        if (bundle.getInt("requestCode") != 1) {
                            toActivity(AlbumActivity.class);
                        }
                        finish();
                    }
                });
                dialog.setNegativeButton(EditPhotoActivity.this.getResources().getString(R.string.aty_cancel_mypreview), null);
                AlertDialog dialog1 = dialog.create();
                dialog1.show();

                // Adjusted after show(), when the dialog's window and its attributes exist.
                Window dialogWindow = dialog1.getWindow();
                Display display = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
                WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes(); // 获取对话框当前的参数值
                layoutParams.width = (int) (display.getWidth() * 0.95); // 宽度设置为屏幕的0.95
                layoutParams.gravity = Gravity.CENTER;
                dialogWindow.setAttributes(layoutParams);
            }
        });
    }

    /**
     * Reads the capture's files by name. If the temperature, image, settings or marks file does
     * not exist, a toast is shown and finish is called, but reading goes on. The brush file is
     * optional.
     */
    private void initFileData() {
        //读取温度信息
        File atemperature = new File(FileUtil.MYSAVE_FILE_PATH_TEMP + name + ".txt");
        // A file that does not exist leaves temperature at its preallocated 98304 bytes.
        if (!atemperature.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            FileInputStream atemperature_fis = null;
            try {
                atemperature_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_TEMP + name + ".txt");
                // The field is replaced by the file's full contents, whatever their length.
                temperature = readBytesFromInputStream(atemperature_fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != atemperature_fis) {
                        atemperature_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        //读取伪彩信息
        File image = new File(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + name + ".txt");
        if (!image.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            FileInputStream image_fis = null;
            try {
                image_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + name + ".txt");
                // Stays null when the file does not exist, and updateTempMode then skips
                // rendering.
                imagesrc = readBytesFromInputStream(image_fis);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != image_fis) {
                        image_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //读取设置信息
        File msetting = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + name + ".txt");
        if (!msetting.exists()) {
            showToast(R.string.aty_text2_album);
            finish();
        } else {
            FileInputStream msetting_fis = null;
            try {
                msetting_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_SETTING + name + ".txt");
                String setting = readStringFromInputStream(msetting_fis);
                // One slash-separated string. Slots 0 to 17 are read together, and a bad or absent
                // slot there skips everything after it. Slots 18 to 27 each have their own try, so
                // a shorter string leaves those fields at their defaults.
                String[] shuzu = setting.split("/");
                //基本设置
                mode = Boolean.valueOf(shuzu[0]);
                // Boolean.valueOf gives true only for "true" in any letter case. Any other text,
                // such as "1", gives false.
                unit = Boolean.valueOf(shuzu[1]);

                //标记
                highMark = Boolean.valueOf(shuzu[2]);
                // Slots 2 to 4 switch the hottest-pixel marker, the coldest-pixel marker and the
                // centre cross.
                lowMark = Boolean.valueOf(shuzu[3]);
                centerMark = Boolean.valueOf(shuzu[4]);

                //报警
                alarm = Boolean.valueOf(shuzu[5]);
                // Float.valueOf throws on text that is not a number, and the outer catch then
                // leaves slots 6 onward unread.
                highAlarm = Float.valueOf(shuzu[6]);
                lowAlarm = Float.valueOf(shuzu[7]);

                //环境矫正
                chooseCount = Integer.valueOf(shuzu[8]);
                distance = Float.valueOf(shuzu[9]);
                envi = Integer.valueOf(shuzu[10]);
                //预览
                ifLow = Boolean.valueOf(shuzu[11]);
                // Slot 12 sets both the current orientation and the remembered one that
                // setScreenOri restores.
                nowScreen = Integer.valueOf(shuzu[12]);
                middleScreen = Integer.valueOf(shuzu[12]);
                // Slots 13 and 14 are correction inputs passed to transform.
                ems = Float.valueOf(shuzu[13]);
                tempinfo = Long.valueOf(shuzu[14]);
                //参数
                progress = Integer.valueOf(shuzu[15]);
                // Slot 16 picks how merFuOriBitmap lays the fusion image over the original.
                mergeType = Integer.valueOf(shuzu[16]);
                //颜色
                pseudocolorMode = Integer.valueOf(shuzu[17]);
                // Slot 18 on its own, so its absence keeps modeType at 0.
                try {
                //画中画
                modeType = Integer.valueOf(shuzu[18]);
                } catch (Exception e) {
                }
                // Slots 19 and 20 share one try, so if slot 20 fails after slot 19 was read,
                // fuLeft is set and fuTop keeps its default.
                try {
                //浮动按钮坐标
                fuLeft = Integer.valueOf(shuzu[19]);
                fuTop = Integer.valueOf(shuzu[20]);
                } catch (Exception e) {
                }
                //水印
                try {
                // Watermark slots 21 to 25. dateText and address are taken as the text stands.
                colorBar = Boolean.valueOf(shuzu[21]);
                date  = Boolean.valueOf(shuzu[22]);
                dateText = String.valueOf(shuzu[23]);
                location = Boolean.valueOf(shuzu[24]);
                address = String.valueOf(shuzu[25]);
                }catch (Exception e){
                }
                try {
                // Slot 26, label size; it keeps 1 (the smallest paints) when absent.
                fontSize = Integer.valueOf(shuzu[26]);
                }catch (Exception e){
                }
                try {
                // Slot 27, fusion scale; it keeps 1.0 when absent.
                scale = Float.valueOf(shuzu[27]);
                }catch (Exception e){
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != msetting_fis) {
                        msetting_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        //读取标记信息
        File mark = new File(FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt");
        // Entries with an unknown type are skipped. An entry whose nested object is absent makes
        // optJSONObject return null, and the exception that follows stops reading the rest of the
        // array.
        if (mark.exists()) {
            FileInputStream mark_fis = null;
            try {
                mark_fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_MARK + name + ".txt");
                String str = readStringFromInputStream(mark_fis);
                JSONArray jsonArray = new JSONArray(str);
                for (int j = 0, len = jsonArray.length(); j < len; j++) {
                    JSONObject jsonObject = jsonArray.optJSONObject(j);
                    int type = jsonObject.optInt("type");
                    switch (type) {
                        case 3:
                            JSONObject rectObject = jsonObject.optJSONObject("rect");
                            Rect rect = new Rect(rectObject.optInt("left"), rectObject.optInt("top"), rectObject.optInt("right"), rectObject.optInt("bottom"));
                            rectangles.add(rect);
                            break;
                        case 2:
                            JSONObject linestartObject = jsonObject.optJSONObject("pointStart");
                            Point linepointStart = new Point(linestartObject.optInt("pointX"), linestartObject.optInt("pointY"));
                            JSONObject lineendObject = jsonObject.optJSONObject("pointEnd");
                            Point linepointEnd = new Point(lineendObject.optInt("pointX"), lineendObject.optInt("pointY"));
                            lines.add(new Line(linepointStart, linepointEnd));
                            break;
                        case 1:
                            JSONObject pointObject = jsonObject.optJSONObject("point");
                            Point point = new Point(pointObject.optInt("pointX"), pointObject.optInt("pointY"));
                            points.add(point);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != mark_fis) {
                        mark_fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Unlike the brush file, a marks file that does not exist closes the screen.
            showToast(R.string.aty_text2_album);
            finish();
        }
        //读取涂鸦路径
        File file = new File(FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt");
        if (file.exists()) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(FileUtil.MYSAVE_FILE_PATH_DRAW + name + ".txt");
                String str = readStringFromInputStream(fis);
                List<DrawPath> savePathList = new Gson().fromJson(str, new TypeToken<List<DrawPath>>() {
                }.getType());
                // Hands the saved strokes to the drawing view, so they show and can be saved
                // again.
                tdvMark.setSavePath(savePathList);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != fis) {
                        fis.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Menu order is line, rectangle, point, clear. Positions 0, 1 and 2 map to region modes 1, 2
     * and 0, and initTempTouch uses those positions when a touched mark selects its tool.
     */
    private void initColorPW() {
        ArrayList<ImgBean> tList = new ArrayList<>();
        tList.add(new ImgBean(R.mipmap.ic_tool_line, REGION_MODE_LINE, "线"));
        tList.add(new ImgBean(R.mipmap.ic_tool_rect, REGION_MODE_RECTANGLE, "框"));
        tList.add(new ImgBean(R.mipmap.ic_tool_point, REGION_MODE_POINT, "点"));
        tList.add(new ImgBean(R.mipmap.ic_tool_delete, 3, "清除"));
        ImgAdapter imgAdapter = new ImgAdapter(this, tList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                int regionMode = tList.get(position).getPcColor();
                // Clear opens the confirm popup and leaves the selected tool unchanged.
                if (regionMode == 3) {
                    deleteTisPW.showAtLocation(rlAll, Gravity.CENTER, 0, 0);
                } else {
                    colorPW.myImgAdapter.setChoosePos(position);
                    colorPW.myImgAdapter.notifyDataSetChanged();
                    temperatureRegionMode = regionMode;
                }
            }
        }, 2);
        colorPW = new PopuImgMenu(this, imgAdapter);
    }

    private void initSV() {
        // Once the surface exists, it is drawn above the window and given a translucent format, so
        // the clear parts of the overlay show ivOri below.
        svTemp.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                svTemp.setZOrderOnTop(true); //true:设置画布置顶
                holder.setFormat(PixelFormat.TRANSLUCENT);//设置Surface为透明
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
    }

    private void initTempTouch(){
        // Mark editing works only while colorPW is shown. Otherwise the listener returns false and
        // the touch goes on.
        svTemp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //改变 增加和调整 状态
                if (colorPW!= null && colorPW.isShow){
                    //识别选择区域
                    if (event.getAction()==MotionEvent.ACTION_DOWN) {
                        float x = event.getX();
                        float y = event.getY();
                        Point movingPoint;
                        // On touch-down, touching an existing mark switches the tool to its type.
                        // Point is checked first, then line, then rectangle, and the menu
                        // highlights position 2, 0 or 1.
                        movingPoint=getPoint(new Point((int)x,(int)y));
                        com.dalvitro.iruvc.utils.Line movingLine = getLine(new Point((int)x,(int)y));
                        Rect movingRectangle = getRectangle(new Point((int)x,(int)y));
                        // getPoint and getRectangle return an empty Point or Rect on a miss. A
                        // stored point can never be (0,0), because addPoint needs both coordinates
                        // above PIXCOUNT. For lines, non-null ends count as a hit.
                        if (movingPoint.equals(new Point())==false){
                            temperatureRegionMode = REGION_MODE_POINT;
                            colorPW.myImgAdapter.setChoosePos(2);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        } else if (movingLine.start!=null&&movingLine.end!=null){
                            temperatureRegionMode = REGION_MODE_LINE;
                            colorPW.myImgAdapter.setChoosePos(0);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        } else if (movingRectangle.equals(new Rect())==false){
                            temperatureRegionMode = REGION_MODE_RECTANGLE;
                            colorPW.myImgAdapter.setChoosePos(1);
                            colorPW.myImgAdapter.notifyDataSetChanged();
                        }
                    }

                    //绘制几何图形
                    if(temperatureRegionMode == REGION_MODE_RECTANGLE) {
                        // Touch-down: a miss starts a new rectangle. A hit chooses the part to
                        // drag, testing corners before edges so a touch near a corner resizes two
                        // sides.
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            Rect movingRectangle = getRectangle(new Point((int)startX,(int)startY));
                            if(movingRectangle.equals(new Rect())) {
                                actionMode = ACTION_MODE_INSERT;
                            }
                            else {
                                actionMode = ACTION_MODE_MOVE;
                                EditPhotoActivity.this.movingRectangle = movingRectangle;
                                //点线框左上角
                                if(startX>(movingRectangle.left-TOUCH_TOLERANCE)&&startX<(movingRectangle.left+TOUCH_TOLERANCE)&&startY>(movingRectangle.top-TOUCH_TOLERANCE)&&startY<(movingRectangle.top+TOUCH_TOLERANCE)) {
                                    // Each corner test is a 72-pixel square (plus or minus
                                    // TOUCH_TOLERANCE). With left 100 and top 200, it takes
                                    // touches where 64 < x < 136 and 164 < y < 236.
                                    rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                    rectangleMoveCorner = RECTANGLE_LEFT_TOP_CORNER;
                                }
                                //点线框右上角
                                else if(startX>(movingRectangle.right-TOUCH_TOLERANCE)&&startX<(movingRectangle.right+TOUCH_TOLERANCE)&&startY>(movingRectangle.top-TOUCH_TOLERANCE)&&startY<(movingRectangle.top+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                    rectangleMoveCorner = RECTANGLE_RIGHT_TOP_CORNER;
                                }
                                //点线框右下角
                                else if(startX>(movingRectangle.right-TOUCH_TOLERANCE)&&startX<(movingRectangle.right+TOUCH_TOLERANCE)&&startY>(movingRectangle.bottom-TOUCH_TOLERANCE)&&startY<(movingRectangle.bottom+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                    rectangleMoveCorner = RECTANGLE_RIGHT_BOTTOM_CORNER;
                                }
                                //点线框左下角
                                else if(startX>(movingRectangle.left-TOUCH_TOLERANCE)&&startX<(movingRectangle.left+TOUCH_TOLERANCE)&&startY>(movingRectangle.bottom-TOUCH_TOLERANCE)&&startY<(movingRectangle.bottom+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_CORNER;
                                    rectangleMoveCorner = RECTANGLE_LEFT_BOTTOM_CORNER;
                                }
                                //点线框左边
                                else if(startX>(movingRectangle.left-TOUCH_TOLERANCE)&&startX<(movingRectangle.left+TOUCH_TOLERANCE)) {
                                    // Edge tests check one coordinate only. getRectangle has
                                    // already placed the touch within TOUCH_TOLERANCE of the
                                    // rectangle.
                                    rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                    rectangleMoveEdge = RECTANGLE_LEFT_EDGE;
                                }
                                //点线框上边
                                else if(startY>(movingRectangle.top-TOUCH_TOLERANCE)&&startY<(movingRectangle.top+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                    rectangleMoveEdge = RECTANGLE_TOP_EDGE;
                                }
                                //点线框右边
                                else if(startX>(movingRectangle.right-TOUCH_TOLERANCE)&&startX<(movingRectangle.right+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                    rectangleMoveEdge = RECTANGLE_RIGHT_EDGE;
                                }
                                //点线框下边
                                else if(startY>(movingRectangle.bottom-TOUCH_TOLERANCE)&&startY<(movingRectangle.bottom+TOUCH_TOLERANCE)) {
                                    rectangleMoveType = RECTANGLE_MOVE_EDGE;
                                    rectangleMoveEdge = RECTANGLE_BOTTOM_EDGE;
                                }
                                else{
                                    // A touch well inside the rectangle, away from every edge,
                                    // drags the whole rectangle.
                                    rectangleMoveType = RECTANGLE_MOVE_ENTIRE;
                                }
                                //4.1删除触碰点线框
                                synchronized(regionLock) {
                                    // The rectangle leaves the list for the whole drag, so the
                                    // rebuilt overlay leaves it out and only the white outline
                                    // shows it. Release adds the reshaped copy back.
                                    deleteRectangle(movingRectangle);
                                }

                                //4.11绘制底层
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                synchronized(regionLock) {
                                    setRegionAndValueBitmap();
                                }
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);

                                //4.12绘制触碰框
                                drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            // Returning true keeps the move and up events of this gesture coming
                            // to this listener.
                            return true;
                        }
                        // During a drag the surface gets the cached overlay plus a live outline.
                        // The lists change only on release.
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.2增加点线框
                            if(actionMode == ACTION_MODE_INSERT) {
                                // At the limit, each move shows the limit toast and draws no
                                // preview.
                                if(rectangles.size()<RECTANGLE_MAX_COUNT) {
                                    Canvas canvas = svTemp.getHolder().lockCanvas();
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.drawBitmap(regionAndValueBitmap,
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            null);
                                    drawRectangle(canvas, whitePaint, startX, startY, endX, endY);
                                    svTemp.getHolder().unlockCanvasAndPost(canvas);
                                }
                                else{
                                    showToast(com.mitezo.uti721.R.string.aty_text30_last);
                                }
                            }
                            else if(actionMode == ACTION_MODE_MOVE) {
                                //4.3调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                // Offsets run from touch-down, not from the previous move.
                                // Dragging the left edge from x 150 to 110 draws left at
                                // movingRectangle.left - 40.
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                //窗口
                                if(rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                                    drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top + offsetY, movingRectangle.right + offsetX, movingRectangle.bottom + offsetY);
                                }
                                //四条边
                                if(rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                                    //左
                                    if(rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //上
                                    if(rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + offsetY, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //右
                                    if(rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right + offsetX, movingRectangle.bottom);
                                    }
                                    //下
                                    if(rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right, movingRectangle.bottom + offsetY);
                                    }
                                }
                                //四个角
                                if(rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                                    //左上
                                    if(rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top + offsetY, movingRectangle.right, movingRectangle.bottom);
                                    }
                                    //右上
                                    if(rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top + offsetY, movingRectangle.right + offsetX, movingRectangle.bottom);
                                    }
                                    //右下
                                    if(rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left, movingRectangle.top, movingRectangle.right + offsetX, movingRectangle.bottom + offsetY);
                                    }
                                    //左下
                                    if(rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                        drawRectangle(canvas, whitePaint, movingRectangle.left + offsetX, movingRectangle.top, movingRectangle.right, movingRectangle.bottom + offsetY);
                                    }
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }

                        if(event.getAction() == MotionEvent.ACTION_UP) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.4增加点线框
                            if(actionMode == ACTION_MODE_INSERT) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Sides are ordered so any drag direction works. Start (300,400)
                                // and end (100,250) give the rectangle (100,250,300,400).
                                int left = (int) Math.min(startX, endX);
                                int right = (int) Math.max(startX, endX);
                                int top = (int) Math.min(startY, endY);
                                int bottom = (int) Math.max(startY, endY);
                                // A drag of no more than TOUCH_TOLERANCE on both axes counts as a
                                // tap and adds nothing. A 30 by 20 pixel drag is dropped.
                                if(Math.abs(endX - startX)>TOUCH_TOLERANCE||Math.abs(endY - startY)>TOUCH_TOLERANCE) {
                                    // At three rectangles nothing is added here, so an insert
                                    // never reaches addRectangle's drop-oldest branch.
                                    if(rectangles.size()<RECTANGLE_MAX_COUNT) {
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(left, top, right, bottom));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            //4.5调整点线框
                            if(actionMode == ACTION_MODE_MOVE) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                //窗口
                                if(rectangleMoveType == RECTANGLE_MOVE_ENTIRE) {
                                    synchronized(regionLock) {
                                        // The shifted copy goes through addRectangle. If any side
                                        // ends within PIXCOUNT of the view border, it is not
                                        // added, and since touch-down already removed the
                                        // original, the rectangle is gone.
                                        addRectangle(new Rect((int)(movingRectangle.left + offsetX),(int)(movingRectangle.top + offsetY),(int)(movingRectangle.right + offsetX),(int)(movingRectangle.bottom + offsetY)));
                                    }
                                }
                                //四个边
                                if(rectangleMoveType == RECTANGLE_MOVE_EDGE) {
                                    //左
                                    if(rectangleMoveEdge == RECTANGLE_LEFT_EDGE) {
                                        // += truncates the float offset toward zero. An edge moved
                                        // past its opposite side swaps with it: left 100, right
                                        // 200 and offsetX +150 give left 250, then left 200 and
                                        // right 250.
                                        movingRectangle.left += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //上
                                    if(rectangleMoveEdge == RECTANGLE_TOP_EDGE) {
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右
                                    if(rectangleMoveEdge == RECTANGLE_RIGHT_EDGE) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //下
                                    if(rectangleMoveEdge == RECTANGLE_BOTTOM_EDGE) {
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                }
                                //四个角
                                if(rectangleMoveType == RECTANGLE_MOVE_CORNER) {
                                    //左上角
                                    if(rectangleMoveCorner == RECTANGLE_LEFT_TOP_CORNER) {
                                        // A corner applies the horizontal rule, then the vertical
                                        // one, each with its own swap, so dragging past the
                                        // opposite corner mirrors the rectangle.
                                        movingRectangle.left += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右上角
                                    if(rectangleMoveCorner == RECTANGLE_RIGHT_TOP_CORNER) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.top += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //右下角
                                    if(rectangleMoveCorner == RECTANGLE_RIGHT_BOTTOM_CORNER) {
                                        movingRectangle.right += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                    //左下角
                                    if(rectangleMoveCorner == RECTANGLE_LEFT_BOTTOM_CORNER) {
                                        movingRectangle.left += offsetX;
                                        if(movingRectangle.right<movingRectangle.left) {
                                            int temp = movingRectangle.left;
                                            movingRectangle.left = movingRectangle.right;
                                            movingRectangle.right = temp;
                                        }
                                        movingRectangle.bottom += offsetY;
                                        if(movingRectangle.bottom<movingRectangle.top) {
                                            int temp = movingRectangle.bottom;
                                            movingRectangle.bottom = movingRectangle.top;
                                            movingRectangle.top = temp;
                                        }
                                        synchronized(regionLock) {
                                            addRectangle(new Rect(movingRectangle.left,movingRectangle.top,movingRectangle.right,movingRectangle.bottom));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                        // After a rectangle event the listener returns false. Touch-down and move
                        // have already returned true, so the gesture keeps arriving.
                        return false;
                    }
                    //绘制直线
                    if(temperatureRegionMode == REGION_MODE_LINE) {
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            // A line hit within TOUCH_TOLERANCE of an endpoint drags that
                            // endpoint, with the start end tested first. Any other hit drags the
                            // whole line.
                            Line movingLine = getLine(new Point((int)startX,(int)startY));
                            if(movingLine.start!=null&&movingLine.end!=null) {
                                actionMode = ACTION_MODE_MOVE;
                                EditPhotoActivity.this.movingLine = movingLine;
                                //点线框第一个点
                                if(startX>(movingLine.start.x-TOUCH_TOLERANCE)&&startX<(movingLine.start.x+TOUCH_TOLERANCE)&&startY>(movingLine.start.y-TOUCH_TOLERANCE)&&startY<(movingLine.start.y+TOUCH_TOLERANCE)) {
                                    lineMoveType = LINE_MOVE_POINT;
                                    lineMovePoint = LINE_START;
                                }
                                //点线框第二个点
                                else if(startX>(movingLine.end.x-TOUCH_TOLERANCE)&&startX<(movingLine.end.x+TOUCH_TOLERANCE)&&startY>(movingLine.end.y-TOUCH_TOLERANCE)&&startY<(movingLine.end.y+TOUCH_TOLERANCE)) {
                                    lineMoveType = LINE_MOVE_POINT;
                                    lineMovePoint = LINE_END;
                                }
                                else{
                                    lineMoveType = LINE_MOVE_ENTIRE;
                                }
                                //4.6删除触碰点线框
                                synchronized(regionLock) {
                                    // The line is out of the list for the drag and comes back as a
                                    // new Line on release.
                                    deleteLine(movingLine);
                                }
                                //4.61绘制底层
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                //4.62绘制触碰框
                                if(movingLine.start.x>0&&movingLine.start.x<viewWidth&&
                                        movingLine.end.x>0&&movingLine.end.x<viewWidth&&
                                        movingLine.start.y>0&&movingLine.start.y<viewHeight&&
                                        movingLine.end.y>0&&movingLine.end.y<viewHeight) {
                                    // The picked line's outline is drawn only when both ends lie
                                    // strictly inside the view.
                                    drawLine(canvas, whitePaint, movingLine.start.x, movingLine.start.y, movingLine.end.x, movingLine.end.y);
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            else{
                                // A miss starts a new line from the touch-down point.
                                actionMode = ACTION_MODE_INSERT;
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.2增加点线框
                            if(actionMode == ACTION_MODE_INSERT) {
                                // At three lines no preview is drawn. The limit toast comes on
                                // release.
                                if(lines.size()<LINE_MAX_COUNT) {
                                    Canvas canvas = svTemp.getHolder().lockCanvas();
                                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                    canvas.drawBitmap(regionAndValueBitmap,
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            new Rect(0, 0, viewWidth, viewHeight),
                                            null);
                                    drawLine(canvas, whitePaint, startX, startY, endX, endY);
                                    svTemp.getHolder().unlockCanvasAndPost(canvas);
                                }
                            }
                            else if(actionMode == ACTION_MODE_MOVE) {
                                //4.3调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                synchronized(regionLock) {
                                    setRegionAndValueBitmap();
                                }
                                // Offsets are totals from touch-down, added to the picked line's
                                // original ends.
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                if(lineMoveType == LINE_MOVE_ENTIRE) {
                                    drawLine(canvas, whitePaint, movingLine.start.x + offsetX, movingLine.start.y + offsetY, movingLine.end.x + offsetX, movingLine.end.y + offsetY);
                                }
                                else if(lineMoveType == LINE_MOVE_POINT) {
                                    //第一个点
                                    if(lineMovePoint == LINE_START) {
                                        drawLine(canvas, whitePaint, movingLine.start.x + offsetX, movingLine.start.y + offsetY, movingLine.end.x, movingLine.end.y);
                                    }
                                    //第二个点
                                    else if(lineMovePoint == LINE_END) {
                                        drawLine(canvas, whitePaint, movingLine.start.x, movingLine.start.y, movingLine.end.x + offsetX, movingLine.end.y + offsetY);
                                    }
                                }
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_UP) {
                            endX = event.getX();
                            endY = event.getY();
                            //4.4增加点线框
                            if(actionMode == ACTION_MODE_INSERT) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                // Taps within TOUCH_TOLERANCE add nothing. When three lines exist,
                                // a new one is refused with a toast instead of replacing the
                                // oldest.
                                if(Math.abs(endX - startX)>TOUCH_TOLERANCE||Math.abs(endY - startY)>TOUCH_TOLERANCE) {
                                    if(lines.size()<LINE_MAX_COUNT) {
                                        Point start = new Point((int)startX,(int)startY);
                                        Point end = new Point((int)endX,(int)endY);
                                        synchronized(regionLock) {
                                            // Both ends must lie strictly inside the view. addLine
                                            // then requires more than PIXCOUNT from every border.
                                            if(start.x>0&&start.x<viewWidth&&
                                                    end.x>0&&end.x<viewWidth&&
                                                    start.y>0&&start.y<viewHeight&&
                                                    end.y>0&&end.y<viewHeight) {
                                                addLine(new Line(start,end));
                                            }
                                        }
                                    }
                                    else{
                                        showToast(R.string.aty_text29_last);
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            //4.5调整点线框
                            if(actionMode == ACTION_MODE_MOVE) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                new Canvas(regionAndValueBitmap);
                                float offsetX = endX - startX;
                                float offsetY = endY - startY;
                                // The moved line is rebuilt from the picked line plus the total
                                // offset. The int casts truncate fractional offsets.
                                if(lineMoveType == LINE_MOVE_ENTIRE) {
                                    synchronized(regionLock) {
                                        Point start = new Point((int)(movingLine.start.x + offsetX),(int)(movingLine.start.y + offsetY));
                                        Point end = new Point((int)(movingLine.end.x + offsetX),(int)(movingLine.end.y + offsetY));
                                        addLine(new Line(start,end));
                                    }
                                }
                                else if(lineMoveType == LINE_MOVE_POINT) {
                                    //第一个点
                                    if(lineMovePoint == LINE_START) {
                                        synchronized(regionLock) {
                                            Point start = new Point((int)(movingLine.start.x + offsetX),(int)(movingLine.start.y + offsetY));
                                            Point end = new Point(movingLine.end.x,movingLine.end.y);
                                            addLine(new Line(start,end));
                                        }
                                    }
                                    //第二个点
                                    else if(lineMovePoint == LINE_END) {
                                        synchronized(regionLock) {
                                            Point start = new Point(movingLine.start.x,movingLine.start.y);
                                            Point end = new Point((int)(movingLine.end.x + offsetX),(int)(movingLine.end.y + offsetY));
                                            addLine(new Line(start,end));
                                        }
                                    }
                                }
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                        }
                        return false;
                    }
                    //绘制点
                    if (temperatureRegionMode == REGION_MODE_POINT){
                        if(event.getAction() == MotionEvent.ACTION_DOWN) {
                            startX = event.getX();
                            startY = event.getY();
                            // An existing point within TOUCH_TOLERANCE is picked up. Otherwise a
                            // new point starts only while fewer than POINT_MAX_COUNT exist; at the
                            // limit a toast is shown and pointA stays false.
                            Point movingPoint = getPoint(new Point((int)startX,(int)startY));
                            if(movingPoint.equals(new Point())) {
                                actionMode = ACTION_MODE_INSERT;
                                //判断是否大于3点
                                if (points.size()>=POINT_MAX_COUNT){
                                    showToast(R.string.aty_text28_last);
                                }else {
                                    pointA = true;
                                }
                            }
                            else {
                                actionMode = ACTION_MODE_MOVE;
                                //4.8删除触碰点
                                synchronized(regionLock) {
                                    // Removed now so the redraw shows only the cross under the
                                    // finger. Release adds the point at the finger's position.
                                    deletePoint(movingPoint);
                                }
                                pointA = true;
                            }
                            if (pointA) {
                                //绘制底层
                                setRegionAndValueBitmap();
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight), new Rect(0, 0, viewWidth, viewHeight), null);
                                // The cross is drawn at the touch, not at the picked point, so a
                                // picked point jumps to the finger.
                                drawPoint(canvas, whitePaint, startX, startY);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }
                        if(event.getAction() == MotionEvent.ACTION_MOVE) {
                            endX = event.getX();
                            endY = event.getY();
                            // Without pointA (the limit case) moves are consumed but draw nothing.
                            if (pointA) {
                                //4.13调整点线框
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                drawPoint(canvas, whitePaint, endX, endY);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                            }
                            return true;
                        }

                        if(event.getAction() == MotionEvent.ACTION_UP)
                        {
                            endX = event.getX();
                            endY = event.getY();
                            if (pointA) {
                                Canvas canvas = svTemp.getHolder().lockCanvas();
                                // addPoint ignores positions within PIXCOUNT of any border, so a
                                // point released at the edge is not added. A picked point released
                                // there is lost, since it was removed on touch-down.
                                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                                //4.9识别调整点
                                addPoint(new Point((int) (endX), (int) (endY)));
                                //绘制底层
                                setRegionAndValueBitmap();
                                canvas.drawBitmap(regionAndValueBitmap,
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        new Rect(0, 0, viewWidth, viewHeight),
                                        null);
                                svTemp.getHolder().unlockCanvasAndPost(canvas);
                                pointA = false;
                            }
                        }
                    }
                }
                // Reached when the menu is hidden, after a point release, and for other actions.
                // false leaves the event unconsumed.
                return false;
            }
        });
    }

    private void initTemp() {
        // Runs once svTemp has a size. The scales, text sizes, paints, marker bitmaps and overlay
        // set here are used by every later draw.
        viewWidth = svTemp.getWidth();
        viewHeight = svTemp.getHeight();
        // View-to-frame factors. A 720 x 960 view over the 192 x 256 frame gives 3.75 on both
        // axes.
        xscale = (float) viewWidth / imageWidth;
        yscale = (float) viewHeight / imageHeight;

        bodyTempTrans = new BodyTempTrans();

        stroke_width = MyUtils.dp2px(this, 1);
        text_small_size = MyUtils.dp2px(this, 13);
        text_size = MyUtils.dp2px(this, 16);
        text_middle_size = MyUtils.dp2px(this, 20);
        text_big_size = MyUtils.dp2px(this, 24);
        transBlackPadding = MyUtils.dp2px(this, 3);
        transBlackWidth = MyUtils.dp2px(this, 67);
        // ARGB_4444 keeps the view-sized overlay at 2 bytes per pixel.
        regionAndValueBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_4444);

        // Sampler over the temperature bytes that initFileData read; every region query goes
        // through it.
        irtemp = new LibIRTemp(imageWidth, imageHeight);
        irtemp.setTempData(temperature);

        //init mark
        minMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_min, null);
        // Half widths let the markers be centred on a pixel by subtracting them from its position.
        minMarkWidth = minMark.getWidth() / 2;
        maxMark = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_mark_max, null);
        maxMarkWidth = maxMark.getWidth() / 2;

        alarmHigh = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_high, null);
        alarmlow = BitmapFactory.decodeResource(getResources(), R.mipmap.alarm_low, null);
        // Triangle offset from the centre and triangle height, used to place the alarm bitmaps.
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
        // The centre cross uses a fixed 6-pixel stroke instead of the 1dp stroke_width.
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
        // Translucent black behind labels and panels so the text stays readable over the image.
        transBlackPaint.setColor(getColor(R.color.black30));

        // First overlay render, followed by the first paint of the surface.
        setRegionAndValueBitmap();

        Canvas canvas = svTemp.getHolder().lockCanvas();
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight),
                new Rect(0, 0, viewWidth, viewHeight), null);
        svTemp.getHolder().unlockCanvasAndPost(canvas);
    }

    /**
     * Reads to the end in 1 KB chunks. A read error is printed and whatever was read so far is
     * returned, which may be empty.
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

    /**
     * Same loop. toString() decodes the bytes with the platform's default charset.
     */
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
        return bos.toString();
    }

    /**
     * Rebuilds the whole overlay: frame extremes, alarms, centre cross, header, colour bar labels,
     * date and address, then each point, line and rectangle with its side panel. Labels are turned
     * by 90 x (nowScreen - 1) degrees, and each turn is undone right after.
     */
    private void setRegionAndValueBitmap() {
        // Does nothing until initTemp has created the bitmap.
        if (regionAndValueBitmap == null) return;
        Rect rect = new Rect(0, 0, imageWidth - 1, imageHeight - 1);
        LibIRTemp.TemperatureSampleResult result = irtemp.getTemperatureOfRect(rect);

        // These two fields feed the colour bar's threshold labels. transform applies the settings,
        // then the optional Fahrenheit step.
        maxTemperature = bodyTempTrans.transform(result.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        minTemperature = bodyTempTrans.transform(result.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        if (unit) {
            maxTemperature = MathUtil.c2f(maxTemperature);
            minTemperature = MathUtil.c2f(minTemperature);
        }
        Canvas canvas = new Canvas(regionAndValueBitmap);
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        rect = new Rect(0, 0, imageWidth - 1, imageHeight - 1);
        LibIRTemp.TemperatureSampleResult results = irtemp.getTemperatureOfRect(rect);

        float maxT = bodyTempTrans.transform(results.maxTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        float minT = bodyTempTrans.transform(results.minTemperature, envi, mode, distance, ems, tempinfo, hData, lData, modeType, ifLow);
        // The unit sign is the Celsius sign, switched to the Fahrenheit sign when unit is set.
        String unitStr = "\u2103";
        if (unit) {
            maxT = MathUtil.c2f(maxT);
            minT = MathUtil.c2f(minT);
            unitStr = "\u2109";
        }

        // MathUtil formats the value with one decimal place in the mode's style.
        String maxTstr = MathUtil.getFloatNOL(maxT, 1, mode, unit, modeType);

        // 计算最高温点和最低温点的坐标
        if (highMark) {
            // Frame pixel to view position, clamped to PIXCOUNT from each edge. Frame x 0 gives 0
            // and is moved to 3.
            float maxTempX2 = results.maxTemperaturePixel.x * xscale;
            float maxTempY2 = results.maxTemperaturePixel.y * yscale;
            if (maxTempX2 <= PIXCOUNT) {
                maxTempX2 = PIXCOUNT;
            } else if (maxTempX2 >= viewWidth - PIXCOUNT) {
                maxTempX2 = viewWidth - PIXCOUNT;
            }
            if (maxTempY2 <= PIXCOUNT) {
                maxTempY2 = PIXCOUNT;
            } else if (maxTempY2 >= viewHeight - PIXCOUNT) {
                maxTempY2 = viewHeight - PIXCOUNT;
            }

            // 根据不同角度转换坐标
            float maxLabelX;
            float maxLabelY;
            // The label anchor moves by half a marker width according to nowScreen, so the rotated
            // text ends up beside the marker. With nowScreen 1 the anchor is at x - w, y - w - 3.
            if (nowScreen == 1) {
                maxLabelX = maxTempX2 - maxMarkWidth;
                maxLabelY = maxTempY2 - maxMarkWidth - PIXCOUNT;
            } else if (nowScreen == 2) {
                maxLabelX = maxTempX2 + maxMarkWidth - PIXCOUNT;
                maxLabelY = maxTempY2 - maxMarkWidth;
            } else if (nowScreen == 3) {
                maxLabelX = maxTempX2 + maxMarkWidth;
                maxLabelY = maxTempY2 + maxMarkWidth - PIXCOUNT;
            } else {
                maxLabelX = maxTempX2 - maxMarkWidth - PIXCOUNT;
                maxLabelY = maxTempY2 + maxMarkWidth;
            }

            // Keeps the label on screen: x stays between one half-width and viewWidth minus four.
            // A label near the top is pushed down by three half-widths instead of clamped.
            if (maxLabelX <= maxMarkWidth) {
                maxLabelX = maxMarkWidth;
            } else if (maxLabelX >= viewWidth - maxMarkWidth * 4) {
                maxLabelX = viewWidth - maxMarkWidth * 4;
            }
            if (maxLabelY <= maxMarkWidth * 3) {
                maxLabelY += maxMarkWidth * 3;
            }
            // Rotates about the label anchor by 0, 90, 180 or 270 degrees for nowScreen 1 to 4.
            canvas.rotate(90 * (nowScreen - 1), maxLabelX, maxLabelY);
            //画文字背景
            if (fontSize == 1) {
                // The backing box runs from 4/5 of the text size above the baseline to 6 px below
                // it and is two text sizes wide. text_size / 5 * 4 is integer maths, so 48 gives
                // 36.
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
            // The marker is drawn after the rotation is undone, centred on the clamped pixel.
            canvas.drawBitmap(maxMark, maxTempX2 - maxMarkWidth, maxTempY2 - maxMarkWidth, redPaint);
        }
        // 最低温标记
        String minTstr = MathUtil.getFloatNOL(minT, 1, mode, unit, modeType);
        // 最低温
        if (lowMark) {
            // Same placement rules as the maximum, using the min marker's half width.
            float minTempX2 = results.minTemperaturePixel.x * xscale;
            float minTempY2 = results.minTemperaturePixel.y * yscale;
            if (minTempX2 <= PIXCOUNT) {
                minTempX2 = PIXCOUNT;
            } else if (minTempX2 >= viewWidth - PIXCOUNT) {
                minTempX2 = viewWidth - PIXCOUNT;
            }
            if (minTempY2 <= PIXCOUNT) {
                minTempY2 = PIXCOUNT;
            } else if (minTempY2 >= viewHeight - PIXCOUNT) {
                minTempY2 = viewHeight - PIXCOUNT;
            }
            // 根据不同角度转换坐标
            float minLabelX;
            float minLabelY;
            if (nowScreen == 1) {
                minLabelX = minTempX2 - minMarkWidth;
                minLabelY = minTempY2 - minMarkWidth - PIXCOUNT;
            } else if (nowScreen == 2) {
                minLabelX = minTempX2 + minMarkWidth - PIXCOUNT;
                minLabelY = minTempY2 - minMarkWidth;
            } else if (nowScreen == 3) {
                minLabelX = minTempX2 + minMarkWidth;
                minLabelY = minTempY2 + minMarkWidth - PIXCOUNT;
            } else {
                minLabelX = minTempX2 - minMarkWidth - PIXCOUNT;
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
            // The minimum label turns about its own anchor, the same way as the maximum label.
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

        // Compares converted values. The high triangle sits above centre and the low one below,
        // both shifted left by alarmWidth.
        if (alarm && ifFinalSave) {
            if (maxT >= highAlarm) {
                //画中部三角
                canvas.drawBitmap(alarmHigh, viewWidth / 2 - alarmWidth, viewHeight / 2 - alarmHeigh - alarmWidth, redPaint);
            }
            // Both triangles can show at once when the maximum is high and the minimum low.
            if (minT <= lowAlarm) {
                //画中部三角
                canvas.drawBitmap(alarmlow, viewWidth / 2 - alarmWidth, viewHeight / 2 + alarmWidth, greenPaint);
            }
        }

        // A cross reaching 30 px from the centre along each axis, drawn only when mode is off.
        if (centerMark && !mode) {
            canvas.drawLine(viewWidth / 2 - 30, viewHeight / 2, viewWidth / 2 + 30, viewHeight / 2, whiteCPaint);
            canvas.drawLine(viewWidth / 2, viewHeight / 2 - 30, viewWidth / 2, viewHeight / 2 + 30, whiteCPaint);
        }

        /**
         * 以下为右面板显示数值 左下角显示数值以及色板刻度
         */
        int rotation = 90 * (nowScreen - 1);
        // The offsets below move the header, bar and watermark back into view after turns about
        // the origin.
        int leftOffest;
        int downOffest;
        int rightOffest;
        int barOffest;
        int infoOffest;

        //旋转
        if (nowScreen == 1 || nowScreen == 3) {
            // Orientations 1 and 3 turn about the centre (0 or 180 degrees) and need no offsets.
            // Orientations 2 and 4 turn about the origin, which moves the drawing out of the view,
            // and the offsets bring it back.
            canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
            leftOffest = 0;
            downOffest = 0;
            rightOffest = 0;
            barOffest = 0;
            infoOffest = 0;
        } else {
            canvas.rotate(rotation, 0, 0);
            if (nowScreen == 2) {
                leftOffest = viewHeight - viewWidth;
                infoOffest = DeviceUtil.dip2px(this, 55);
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
            // Header with the whole-frame maximum, placed 12 half-widths in from the right edge.
            String highText = "MAX:" + maxTstr + unitStr;
            canvas.drawRect(viewWidth - maxMarkWidth * 12 + leftOffest, maxMarkWidth * 2 + downOffest - text_big_size / 5 * 4,
                    viewWidth - maxMarkWidth * 12 + leftOffest + text_big_size * 11 / 2, maxMarkWidth * 2 + downOffest + 6,
                    transBlackPaint);
            canvas.drawText(highText, 0, highText.length(), viewWidth - maxMarkWidth * 12 + leftOffest, maxMarkWidth * 2 + downOffest,
                    whiteBigPaint);
        } else if (centerMark) {
            // The centre value samples frame pixel (96,128) and takes its maxTemperature.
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
        // The bar shows when the settings ask for it, or while the isotherm menu is open so the
        // thresholds can be read.
        if (colorBar || temperatureMode.isShow) {
            // The top label shows the upper threshold in modes 1, 3 and 4. Min 20, max 40 and
            // topRate 0.75 give 35.0. Other modes show the frame maximum.
            if (tempMode == 1 || tempMode == 3 || tempMode == 4) {
                str = MathUtil.getFloatNOL(minTemperature + (maxTemperature - minTemperature) * topRate, 1, mode, unit, modeType) + unitStr;
            } else {
                str = maxTstr + unitStr;
            }
            canvas.drawRect(DeviceUtil.dip2px(this, 24) + rightOffest, DeviceUtil.dip2px(this, 80) + barOffest - text_size / 5 * 4,
                    DeviceUtil.dip2px(this, 24) + rightOffest + text_size * 3, DeviceUtil.dip2px(this, 80) + barOffest + 6, transBlackPaint);
            canvas.drawText(str, 0, str.length(), DeviceUtil.dip2px(this, 24) + rightOffest, DeviceUtil.dip2px(this, 80) + barOffest, whitePaint);
            // The bar bitmap is drawn where the isotherm handles are laid out against it.
            canvas.drawBitmap(mHotBar.mColorPickerView.bitmapForColor, DeviceUtil.dip2px(this, 40) + rightOffest, DeviceUtil.dip2px(this, 100) + barOffest, greenPaint);
            // The bottom label shows the lower threshold in modes 2, 3 and 4, that is, the maximum
            // minus range times botRate.
            if (tempMode == 2 || tempMode == 3 || tempMode == 4) {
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

        // The live HotBar view is hidden because the bar is painted into the overlay.
        mHotBar.getRoot().setVisibility(View.GONE);

        /**
         * 最左下角显示日期和地址信息
         */
        if (date) {
            // Date line three half-widths above the bottom, shifted by the orientation offsets.
            str = dateText;
            canvas.drawText(str, 0, str.length(), maxMarkWidth * 2 + infoOffest,
                    viewHeight - maxMarkWidth * 3 + downOffest - leftOffest + rightOffest, whiteSPaint);
        }
        // The icon and the address go two and three half-widths in from the left, under the date
        // line.
        if (location && !MyUtils.isEmpty(address)) {
            canvas.drawBitmap(locationIcon, maxMarkWidth * 2 + infoOffest,
                    viewHeight - maxMarkWidth * 7 / 3 + downOffest - leftOffest + rightOffest, whiteSPaint);
            canvas.drawText(address, 0, address.length(), maxMarkWidth * 3 + infoOffest,
                    viewHeight - maxMarkWidth * 3 / 2 + downOffest - leftOffest + rightOffest, whiteSPaint);
        }

        // 恢复画布旋转效果
        if (nowScreen == 1 || nowScreen == 3) {
            // For 1 and 3 the same turn is applied again instead of negated: 0 + 0 or 180 + 180
            // brings the canvas back upright.
            canvas.rotate(rotation, viewWidth / 2, viewHeight / 2);
        } else {
            canvas.rotate(-rotation, 0, 0);
        }

        /**
         * 显示点的温度
         */
        for (int i = 0; i < points.size(); i++) {
            // Each point is converted from view to frame pixels. Points on or past the frame
            // border are skipped.
            Point point = points.get(i);
            int x = (int) (point.x / xscale);
            int y = (int) (point.y / yscale);
            if (x >= imageWidth || x <= 0 || y >= imageHeight || y <= 0) continue;

            // The cross is drawn at the sampled pixel scaled back to the view, so it snaps to the
            // frame grid.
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
                // The label sits 6 px from the cross toward a corner that depends on the
                // orientation.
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
            // Keeps the label two text sizes from the right edge and moves it down when it is too
            // close to the top.
            if (labelTx >= viewWidth - text_size * 2)
                labelTx = viewWidth - text_size * 2;
            if (labelTy <= text_size)
                labelTy += text_size;

            // The point's value goes through the same correction and unit steps as the frame
            // extremes.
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
            // Lines are sampled in frame coordinates and drawn at the view scale.
            Line line = lines.get(i);
            int x0 = (int) (line.start.x / xscale);
            int y0 = (int) (line.start.y / yscale);
            int x1 = (int) (line.end.x / xscale);
            int y1 = (int) (line.end.y / yscale);
            int minX = Math.min(x0, x1);
            int minY = Math.min(y0, y1);
            int maxX = Math.max(x0, x1);
            int maxY = Math.max(y0, y1);
            // A line touching or crossing the frame border is skipped completely, its side panel
            // included.
            if (maxX >= imageWidth || minX <= 0 || maxY >= imageHeight || minY <= 0)
                continue;

            line = new Line(new Point(x0, y0), new Point(x1, y1));
            // The sample gives the line's hottest and coldest pixels and its average.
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

            // Blue dot and text at the coldest pixel, red at the hottest, each label turned about
            // its own point.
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
            // Labels L1, L2, ... follow list order, so removing a line renumbers the ones after
            // it.
            String lineLabel = "L" + (i + 1);
            canvas.rotate(90 * (nowScreen - 1), ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale);
            canvas.drawText(lineLabel, ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale, whitePaint);
            canvas.rotate(-90 * (nowScreen - 1), ((x0 + x1) / 2) * xscale, ((y0 + y1) / 2) * yscale);

            /**
             * 右侧面板显示线条测温数据
             */
            int panelLeftOffest;
            int panelDownOffest;
            // The panel uses the same turn and offsets as the header so it stays on the right side
            // after rotation.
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
            // Panel i sits panelSize pixels below panel i - 1. With panelSize 210, the second
            // panel starts 210 px lower.
            int y2 = panelSize * i;
            canvas.drawRoundRect(new RectF(viewWidth - panelSize + panelLeftOffest,
                            maxMarkWidth * 5 / 2 + y2 + panelDownOffest,
                            viewWidth - transBlackPadding + panelLeftOffest,
                            maxMarkWidth * 5 / 2 + (i + 1) * panelSize - transBlackPadding + panelDownOffest),
                    transBlackPadding, transBlackPadding, transBlackPaint);
            int textX = viewWidth - panelSize + transBlackPadding + panelLeftOffest;
            str = lineLabel;
            // Four text rows: label, Max, Min, Avg, each one small text size plus padding below
            // the previous row.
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

        // When any line exists, rectangle panels move one column to the left of the line panels.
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
            // A rectangle needs positive size in frame coordinates and some overlap with the
            // frame. Unlike lines, it may reach past the frame edge.
            if (x1 > x0 && y1 > y0 && x0 < imageWidth && y0 < imageHeight && x1 > 0 && y1 > 0) {
                rectangle = new Rect(x0, y0, x1, y1);
                // Sampled in frame coordinates; gives the hottest and coldest pixels and the
                // average inside the rectangle.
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
                String rectLabel = "R" + (i + 1);
                // The R label sits 5 px above the rectangle's top-left corner.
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

                // Rectangle panels stack the same way as line panels, in their own column.
                int y2 = panelSize * i;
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

    /**
     * Hit test in view pixels: a stored point strictly within TOUCH_TOLERANCE on both axes. When
     * several match, the last in the list wins. A miss returns an empty Point.
     */
    public Point getPoint(Point point) {
        Point p = new Point();
        for (int i = 0; i < points.size(); i++) {
            Point point1 = points.get(i);
            if (point1.x > point.x - TOUCH_TOLERANCE && point1.x < point.x + TOUCH_TOLERANCE && point1.y > point.y - TOUCH_TOLERANCE && point1.y < point.y + TOUCH_TOLERANCE) {
                p = point1;
            }
        }
        return p;
    }

    /**
     * Points within PIXCOUNT of a border are ignored. When the list is full, entries shift left,
     * dropping the oldest, and the new point goes last: [A, B, C] plus D gives [B, C, D].
     */
    public void addPoint(Point point) {
        if (point.x < viewWidth - PIXCOUNT && point.x > PIXCOUNT && point.y < viewHeight - PIXCOUNT && point.y > PIXCOUNT) {
            if (points.size() < POINT_MAX_COUNT) {
                points.add(point);
            } else {
                for (int i = 0; i < points.size() - 1; i++) {
                    points.set(i, points.get(i + 1));
                }
                points.set(points.size() - 1, point);
            }
        }
    }

    /**
     * Removes only the first point with equal coordinates.
     */
    public void deletePoint(Point point) {
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i).equals(point)) {
                points.remove(i);
                break;
            }
        }
    }

    /**
     * Returns the last line whose extension passes within TOUCH_TOLERANCE of the point and whose
     * bounding box, grown by the tolerance, contains it. A miss returns a fresh Line.
     */
    public Line getLine(Point point) {
        Line temp = new Line();
        for (int i = 0; i < lines.size(); i++) {
            Line line = lines.get(i);
            // A cross product that equals twice the signed triangle area. Line (0,0) to (100,0)
            // with point (50,20) gives 0 x 50 - 100 x 20 + 100 x 0 - 0 x 0 = -2000.
            int distance = (int) ((line.end.y - line.start.y) * point.x -
                    (line.end.x - line.start.x) * point.y +
                    line.end.x * line.start.y -
                    line.start.x * line.end.y);
            // Dividing by the segment length gives the perpendicular distance: -2000 / 100 -> 20,
            // which is a hit. A zero-length line gives 0/0.0 = NaN, which casts to 0, so it counts
            // as a hit whenever x and y are in range.
            distance = Math.abs((int) (distance / Math.sqrt(Math.pow(line.end.y - line.start.y, 2) + Math.pow(line.end.x - line.start.x, 2))));
            //这里是点距离线的公式，(((ky-iy)*ix-(kx-ix)*iy+kx*iy-ix*ky)/sqrt((ky-iy)平方+(kx-ix)平方))的绝对值
            //通过计算同一条线最长距离ans = sqrt((ky - iy)平方 + (kx - ix)平方)，然后计算所有点乘面积的绝对值除以ans即可
            //先把点的坐标代入，然后除以最长距离之后求绝对值，如果小于36且点在线段范围内（36为触碰允许的范围）
            if (distance < TOUCH_TOLERANCE && (point.x > Math.min(line.start.x, line.end.x) - TOUCH_TOLERANCE && point.x < Math.max(line.start.x, line.end.x) + TOUCH_TOLERANCE)
                    && (point.y > Math.min(line.start.y, line.end.y) - TOUCH_TOLERANCE && point.y < Math.max(line.start.y, line.end.y) + TOUCH_TOLERANCE)) {
                temp = line;
            }
        }
        return temp;
    }

    /**
     * All four coordinates must lie more than PIXCOUNT inside the view. When the list is full, the
     * oldest line is dropped and the new one goes last.
     */
    public void addLine(Line line) {
        if (line.start.x > PIXCOUNT && line.start.x < viewWidth - PIXCOUNT && line.end.x > PIXCOUNT && line.end.x < viewWidth - PIXCOUNT && line.start.y > PIXCOUNT && line.start.y < viewHeight - PIXCOUNT && line.end.y > PIXCOUNT && line.end.y < viewHeight - PIXCOUNT) {
            if (lines.size() < LINE_MAX_COUNT) {
                lines.add(line);
            } else {
                for (int i = 0; i < lines.size() - 1; i++) {
                    lines.set(i, lines.get(i + 1));
                }
                lines.set(lines.size() - 1, line);
            }
        }
    }

    /**
     * Removes the first line whose ends equal the given ends, compared by value.
     */
    public void deleteLine(Line line) {
        for (int i = 0; i < lines.size(); i++) {
            Line line1 = lines.get(i);
            if (line1.start.equals(line.start) && line1.end.equals(line.end)) {
                lines.remove(i);
                break;
            }
        }
    }

    /**
     * A hit lies strictly inside the rectangle grown by TOUCH_TOLERANCE on every side. The last
     * match wins, and a miss returns an empty Rect.
     */
    public Rect getRectangle(Point point) {
        Rect temp = new Rect();
        for (int i = 0; i < rectangles.size(); i++) {
            Rect rect1 = rectangles.get(i);
            if (rect1.left - TOUCH_TOLERANCE < point.x && rect1.right + TOUCH_TOLERANCE > point.x && rect1.top - TOUCH_TOLERANCE < point.y && rect1.bottom + TOUCH_TOLERANCE > point.y) {
                temp = rect1;
            }
        }
        return temp;
    }

    /**
     * Tests only the rectangle's own sides against the PIXCOUNT margin, relying on left <= right
     * and top <= bottom. When the list is full, the oldest is dropped.
     */
    public void addRectangle(Rect rect) {
        if (rect.top > PIXCOUNT && rect.right < viewWidth - PIXCOUNT && rect.left > PIXCOUNT && rect.bottom < viewHeight - PIXCOUNT) {
            if (rectangles.size() < RECTANGLE_MAX_COUNT) {
                rectangles.add(rect);
            } else {
                for (int i = 0; i < rectangles.size() - 1; i++) {
                    rectangles.set(i, rectangles.get(i + 1));
                }
                rectangles.set(rectangles.size() - 1, rect);
            }
        }
    }

    /**
     * Removes the first rectangle with equal sides, compared by value.
     */
    public void deleteRectangle(Rect rect) {
        for (int i = 0; i < rectangles.size(); i++) {
            if (rectangles.get(i).equals(rect)) {
                rectangles.remove(i);
                break;
            }
        }
    }

    /**
     * A cross of two 64-pixel strokes centred on x, y.
     */
    private void drawPoint(Canvas canvas, Paint paint, float x, float y) {
        float[] pts = new float[]{x - POINT_SIZE, y, x + POINT_SIZE, y, x, y - POINT_SIZE, x, y + POINT_SIZE};
        canvas.drawLines(pts, paint);
    }

    /**
     * One segment drawn through drawLines with the paint's stroke width.
     */
    private void drawLine(Canvas canvas, Paint paint, float startx, float starty, float stopx, float stopy) {
        float[] pts = new float[]{startx, starty, stopx, stopy};
        canvas.drawLines(pts, paint);
    }

    /**
     * Filled circle of DOT_RADIUS, since these paints use the default fill style.
     */
    private void drawDot(Canvas canvas, Paint paint, float x, float y) {
        canvas.drawCircle(x, y, DOT_RADIUS, paint);
    }

    /**
     * Four segments in one drawLines call: top, right, bottom, left. The corners may come in any
     * order, which lets live drags pass start and end as they are.
     */
    private void drawRectangle(Canvas canvas, Paint paint, float startx, float starty, float stopx, float stopy) {
        float[] pts = new float[]{startx, starty, stopx, starty, stopx, starty, stopx, stopy, stopx, stopy, startx, stopy, startx, stopy, startx, starty};
        canvas.drawLines(pts, paint);
    }

    /**
     * At a multiple of 360, the overlays come back 500 ms later through message 1. Any other angle
     * hides the overlays, the brush layer, the menus and the handles, resets tempMode, and cancels
     * any pending message 1 so they stay hidden.
     */
    private void setRoute() {
        if (route % 360 == 0) {
            handler.sendEmptyMessageDelayed(1, 500);
        } else {
            svTemp.setVisibility(View.GONE);
            tdvMark.setVisibility(View.GONE);
            colorPW.dismiss(ivSecondBg);
            llPenChoose.setVisibility(View.GONE);
            tdvMark.setTouchAble(false);
            ivThirdBg.setVisibility(View.GONE);
            temperatureMode.dismiss(ivFourthBg);
            setScreenOri();
            ivTopSet.setVisibility(View.INVISIBLE);
            ivBottomSet.setVisibility(View.INVISIBLE);
            tempMode = 0;
            handler.removeCallbacksAndMessages(null);
        }
        // Rotation goes to the absolute angle: after four taps route is 360, the image is upright
        // again and the overlays return.
        ivOri.animate().rotation(route);
    }

    /**
     * The tools exclude each other: opening one closes the others, and each first turns a rotated
     * preview back to 0.
     */
    @OnClick({R.id.iv_route_edit_photo_aty, R.id.iv_temp_mode_edit_photo_aty, R.id.iv_fenxi_edit_photo_aty, R.id.iv_tuya_edit_photo_aty, R.id.ll_return_pen_edit_aty, R.id.ll_green_pen_edit_aty, R.id.ll_blue_pen_edit_aty, R.id.ll_black_pen_edit_aty, R.id.ll_white_pen_edit_aty, R.id.ll_yellow_pen_edit_aty, R.id.ll_red_pen_edit_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_route_edit_photo_aty:
                route += 90;
                setRoute();
                break;
            case R.id.iv_temp_mode_edit_photo_aty:
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }

                // Closing the isotherm menu restores the saved orientation and hides the handles.
                // Opening it clears its selection and forces nowScreen to 1, so the overlay is
                // drawn upright while it is open.
                if (temperatureMode.isShow) {
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                } else {
                    temperatureMode.showheight(rlAll, 0, ivFourthBg);
                    temperatureMode.myImgAdapter.setChoosePos(-1);
                    temperatureMode.myImgAdapter.notifyDataSetChanged();
                    colorPW.dismiss(ivSecondBg);
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                    nowScreen = 1;
                }
                break;

            case R.id.iv_fenxi_edit_photo_aty:
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                // Opening the analysis tool closes the pen bar and the isotherm menu and resets
                // tempMode, so greying stops on the next render.
                if (colorPW.isShow) {
                    colorPW.dismiss(ivSecondBg);
                } else {
                    colorPW.showheight(myHeader, 0, ivSecondBg);
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                }
                break;
            case R.id.iv_tuya_edit_photo_aty:
                if (route % 360 != 0) {
                    route = 0;
                    setRoute();
                }
                // The pen bar toggles. While it is open the drawing view takes touches; otherwise
                // touches fall through.
                if (llPenChoose.getVisibility() == View.VISIBLE) {
                    llPenChoose.setVisibility(View.GONE);
                    tdvMark.setTouchAble(false);
                    ivThirdBg.setVisibility(View.GONE);
                } else {
                    llPenChoose.setVisibility(View.VISIBLE);
                    tdvMark.setTouchAble(true);
                    // The pen resets to white each time the bar opens. The chosen colour's button
                    // gets the gray50 background and the others black.
                    tdvMark.setPenColor(getColor(R.color.white));
                    llWhitePen.setBackground(getDrawable(R.color.gray50));
                    llBlackPen.setBackground(getDrawable(R.color.black));
                    llBluePen.setBackground(getDrawable(R.color.black));
                    llGreenPen.setBackground(getDrawable(R.color.black));
                    llYellowPen.setBackground(getDrawable(R.color.black));
                    llRedPen.setBackground(getDrawable(R.color.black));
                    ivThirdBg.setVisibility(View.VISIBLE);
                    colorPW.dismiss(ivSecondBg);
                    temperatureMode.dismiss(ivFourthBg);
                    setScreenOri();
                    ivTopSet.setVisibility(View.INVISIBLE);
                    ivBottomSet.setVisibility(View.INVISIBLE);
                    tempMode = 0;
                }

                break;

            case R.id.ll_return_pen_edit_aty:
                // Undo acts on the brush strokes only; point, line and rectangle marks are not
                // affected.
                tdvMark.undo();
                break;

            case R.id.ll_green_pen_edit_aty:
                // Each colour button sets the pen and marks itself with gray50 while the other
                // buttons go black.
                tdvMark.setPenColor(getColor(R.color.green));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.gray50));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_blue_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.blue));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.gray50));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_black_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.black));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.gray50));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_white_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.white));
                llWhitePen.setBackground(getDrawable(R.color.gray50));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_yellow_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.yellow));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.gray50));
                llRedPen.setBackground(getDrawable(R.color.black));
                break;
            case R.id.ll_red_pen_edit_aty:
                tdvMark.setPenColor(getColor(R.color.red));
                llWhitePen.setBackground(getDrawable(R.color.black));
                llBlackPen.setBackground(getDrawable(R.color.black));
                llBluePen.setBackground(getDrawable(R.color.black));
                llGreenPen.setBackground(getDrawable(R.color.black));
                llYellowPen.setBackground(getDrawable(R.color.black));
                llRedPen.setBackground(getDrawable(R.color.gray50));
                break;
        }
    }

    /**
     * Restores the saved orientation and rebuilds the overlay. The surface paint is skipped when
     * the surface is not ready.
     */
    private void setScreenOri() {
        nowScreen = middleScreen;
        setRegionAndValueBitmap();
        Canvas canvas = svTemp.getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            canvas.drawBitmap(regionAndValueBitmap, new Rect(0, 0, viewWidth, viewHeight)
                    , new Rect(0, 0, viewWidth, viewHeight), null);
            svTemp.getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout for this screen; the @BindView and @OnClick ids refer to views in it.
        return R.layout.activity_edit_photo;
    }
}
