/*
 * Runs the main screen for a USB infrared camera: IRUVC fills the shared image and temperature
 * byte arrays, an ImageThread turns them into a pseudocolor bitmap, and CameraView and
 * TemperatureView draw from the same SynchronizedBitmap. The arrays, the bitmap and the menus are
 * handed to those objects by reference, so a replaced value must be passed to each user again, as
 * initdata and setRotate do. Lifecycle methods start and stop the camera, the location client, the
 * orientation listener and the sounds. onViewClicked handles photo and video capture, palettes,
 * measuring tools, isotherm modes, the phone-camera overlays and settings. A photo writes several
 * files that share one timestamp name across separate folders.
 */
package com.mitezo.uti721.uti260.page.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.Line;
import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.common.DeviceUtil;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ImgBean;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.event.ChangeGainEventBus;
import com.mitezo.uti721.uti260.event.FinishEventBus;
import com.mitezo.uti721.uti260.page.media.AlbumActivity;
import com.mitezo.uti721.uti260.page.setting.main.SettingActivity;
import com.mitezo.uti721.uti260.page.welcomefirst.WelcomeCoverActivity;
import com.mitezo.uti721.uti260.thread.ImageThread;
import com.mitezo.uti721.uti260.utils.BitmapUtil;
import com.mitezo.uti721.uti260.utils.DebugLog;
import com.mitezo.uti721.uti260.utils.FileUtil;
import com.mitezo.uti721.uti260.utils.MyScaleGestureListener;
import com.mitezo.uti721.uti260.utils.MyScaleGestureListener2;
import com.mitezo.uti721.uti260.utils.MyUtils;
import com.mitezo.uti721.uti260.utils.ScreenSwitchUtils;
import com.mitezo.uti721.uti260.utils.colorboard.ColorBoard;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.utils.video.MP4RecordMgr;
import com.mitezo.uti721.uti260.view.CalibrateMenu;
import com.mitezo.uti721.uti260.view.CameraView;
import com.mitezo.uti721.uti260.view.ColorChooseMenu;
import com.mitezo.uti721.uti260.view.HotBar;
import com.mitezo.uti721.uti260.view.MutilCalibrateMenu;
import com.mitezo.uti721.uti260.view.MutilSinGleCalibrateMenu;
import com.mitezo.uti721.uti260.view.PopTransMenu;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.TemperatureView;
import com.mitezo.uti721.uti260.view.pcamera2view.Camera2Preview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class Main260Activity extends BaseActivity {
    /**
     * Raw frame size from the camera. IRUVC is built with height first, so it receives (384, 256).
     */
    private int cameraWidth = 256;
    private int cameraHeight = 384;
    /**
     * The frame is split into an image half and a temperature half. With 384 rows and 192
     * temperature rows, imageHeight = 384 - 192 = 192.
     */
    private int tempHeight = 192;//温度的参数长度，温区的高度
    private int imageWidth = cameraWidth;
    private int imageHeight = cameraHeight - tempHeight;
    /**
     * Two bytes per pixel: 256 * 192 * 2 = 98,304 bytes. initdata later swaps the width and height
     * to 192 x 256, which keeps the same product, so this array and the temperature array never
     * need resizing.
     */
    private byte[] image = new byte[imageWidth * imageHeight * 2];
    private byte[] temperature = new byte[imageWidth * imageHeight * 2];
    /**
     * Shared by IRUVC, ImageThread, CameraView and TemperatureView. The photo code holds its
     * dataLock while it reads a frame.
     */
    public SynchronizedBitmap syncimage = new SynchronizedBitmap();
    /**
     * ImageThread renders into this bitmap and CameraView shows it. initdata creates it, and
     * setRotate replaces it and passes the new one to both.
     */
    public Bitmap bitmap;
    /**
     * Pseudocolor code handed to ImageThread. The palette menu changes it, and the photo settings
     * text stores it.
     */
    private int pseudocolorMode = CommonParams.PseudoColorType.PSEUDO_IRON_RED.getValue();
    /**
     * Written into each photo's settings text as the cacheTem field.
     */
    long tempinfo = 0;
    @BindView(R.id.ll_all_main_aty)
    LinearLayout llAll;
    private LinearLayout llAllDT;
    private LinearLayout llMainDT;
    private TextView tvYesDT;
    private TextView tvNoDT;
    private PopupWindow deleteTisPW;
    private LinearLayout llAllCC;
    private LinearLayout llMainCC;
    private TextView tvFirstCC;
    private TextView tvSecondCC;
    private TextView tvThirdCC;
    private PopupWindow chooseCalibratePW;
    /**
     * Set once initView has started the camera, image thread and views. onStart uses it to send
     * the user to WelcomeCoverActivity when the app comes back from the background.
     */
    boolean isConnect = false;
    /**
     * Only forwarded to SettingActivity in the settings bundle.
     */
    boolean onlyConnect = false;
    /**
     * While true, dispatchTouchEvent swallows every touch. onResume sets it and posts CAN_CLICK
     * for one second later.
     */
    public boolean canNotClick = false;
    @BindView(R.id.cameraView)
    CameraView cameraView;
    @BindView(R.id.fl_connected_all_main_aty)
    FrameLayout flConnectedAll;
    @BindView(R.id.temperatureView)
    TemperatureView temperatureView;
    @BindView(R.id.ll_connect_all_main_aty)
    LinearLayout llConnectAll;
    @BindView(R.id.iv_connect_gif_main_aty)
    ImageView ivConnectGif;
    @BindView(R.id.ll_media_first_main_aty)
    LinearLayout llMediaFirst;
    @BindView(R.id.ll_media_second_main_aty)
    LinearLayout llMediaSecond;
    @BindView(R.id.iv_c2p_small_main_aty)
    ImageView ivC2PSmall;
    @BindView(R.id.iv_c2p_big_main_aty)
    ImageView ivC2pBig;
    @BindView(R.id.iv_media_left_main_aty)
    ImageView ivMediaLeft;
    @BindView(R.id.iv_media_main_aty)
    ImageView ivMedia;
    @BindView(R.id.iv_media_right_main_aty)
    ImageView ivMediaRight;
    @BindView(R.id.iv_to_media_main_aty)
    ImageView ivToMedia;
    @BindView(R.id.cv_video_time_main_aty)
    Chronometer tvVideoTime;
    @BindView(R.id.iv_to_setting_top_main_aty)
    ImageView ivToSettingTop;
    private ColorBoard mColorBoard;
    private HotBar mHotBar;
    @BindView(R.id.fl_other)
    FrameLayout flOther;
    @BindView(R.id.iv_analyze_color_main_aty)
    ImageView ivAnalyze;
    @BindView(R.id.iv_bot_third_bg_main_aty)
    ImageView ivBotThirdBg;
    @BindView(R.id.iv_choose_color_main_aty)
    ImageView ivChooseColor;
    @BindView(R.id.iv_bot_fouth_bg_main_aty)
    ImageView ivBotFouthBg;
    @BindView(R.id.iv_top_set_temp_mode_aty)
    ImageView ivTopSet;
    @BindView(R.id.iv_bottom_set_temp_mode_aty)
    ImageView ivBottomSet;
    @BindView(R.id.iv_flip_main_aty)
    ImageView ivFlip;
    @BindView(R.id.iv_temp_mode_set_main_aty)
    ImageView ivToSetting;
    @BindView(R.id.iv_bot_fifth_bg_main_aty)
    ImageView ivBotFifthBg;
    @BindView(R.id.ll_tem_range_main_aty)
    LinearLayout llTemRange;
    @BindView(R.id.iv_icon_tem_main_aty)
    ImageView ivIvonTem;
    @BindView(R.id.iv_bot_second_bg_main_aty)
    ImageView ivBotSecondBg;
    ColorChooseMenu colorChooseMenu;
    @BindView(R.id.tv_min_tem_main_aty)
    TextView tvMinTem;
    @BindView(R.id.tv_to_tem_main_aty)
    TextView tvToTem;
    @BindView(R.id.tv_max_tem_main_aty)
    TextView tvMaxTem;
    @BindView(R.id.tv_emissivity_main_aty)
    TextView tvEmissivity;
    /**
     * Placement of the isotherm slider handles, computed when an isotherm mode is picked. tLayoutY
     * is the top of the colour bar and bLayoutY its bottom, and the slider rates are measured
     * between them.
     */
    int layoutX;
    int tLayoutY;
    int bLayoutY;
    PopuImgMenu popuImgMenuTemperature;
    PopuImgMenu temperatureMode;
    PopTransMenu popTransMenu;
    @BindView(R.id.cp_main_small_main_aty)
    Camera2Preview cpMainSmall;
    @BindView(R.id.cp_main_Big_main_aty)
    Camera2Preview cpMainBig;
    CalibrateMenu calibrateMenu;
    MutilCalibrateMenu mutilCalibrateMenu;
    MutilSinGleCalibrateMenu mutilSingleCalibrateMenu;
    private ScreenSwitchUtils screenSwitch;
    /**
     * Height passed to each bottom menu's showheight.
     */
    private int popupheight;
    /**
     * onCreate picks the permission group by SDK level before any request uses it.
     */
    private String[] storagePermissions = Permission.Group.STORAGE;
    /**
     * Read from the launching intent. Together with the measurement_mode preference, the values 0
     * and 2 turn on person mode throughout this class.
     */
    int modeType = 0;
    /**
     * Message codes for handler. IRUVC and TemperatureView get the handler too, so they can post
     * these codes.
     */
    public static final int RESTART_USB = 1;
    public static final int CONNECTED = 2;
    public static final int DISCONNECTED = 3;
    public static final int SHOW_TOP = 4;
    public static final int UPDATE_TEM_RANGE = 6;
    /**
     * Finger y at ACTION_DOWN for the top and bottom slider handles. Each MOVE is measured from
     * it.
     */
    int topTempY;
    int bottomTempY;
    public static final int HIDE_LOADING = 7;
    public static final int RECORD_VIDEO = 8;
    public static final int CAN_CLICK = 9;
    /**
     * Full-size bitmap of flConnectedAll for video frames, created when recording starts.
     */
    Bitmap videoBT;
    IRUVC p2camera;
    ImageThread imageThread;
    /**
     * Save-folder path plus "MOV" and a second-resolution timestamp. No extension is added here.
     */
    private String videoPath = "";
    MP4RecordMgr mMP4RecordMgr;
    int videoWidth = 0;
    int videoHeight = 0;
    /**
     * The camera (IRUVC), the overlay (TemperatureView) and the screen's own timers post here;
     * Main260ActivityHandler gives the messages their meaning.
     */
    Handler handler = new Main260ActivityHandler(this);

    byte[] tau_data_H;
    byte[] tau_data_L;

    /**
     * Returning true without calling super consumes the event, so no child view sees a touch while
     * the screen is locked.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 界面不可点击期间拦截所有触摸事件
        if (canNotClick) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Every return to the foreground locks touch for one second. The CAN_CLICK message posted here
     * ends the lock.
     */
    @Override
    protected void onResume() {
        super.onResume();
        canNotClick = true;
        handler.sendEmptyMessageDelayed(CAN_CLICK, 1000);
    }

    /**
     * Restarts location updates, which onPause stops, and redirects if the camera was live when
     * the app returned from the background. It then refreshes the album thumbnail and pushes every
     * stored display setting to TemperatureView, since SettingActivity may have changed them.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onStart() {
        super.onStart();
        if (mLocationClient != null) {
            mLocationClient.startLocation();
        }
        if (temperatureView != null) {
            temperatureView.setIfPause(true);
            temperatureView.setInMain(true);
        }
        if (MyApp.getInstance().isHadBackground()) {
            if (isConnect) {
                //程序从后台进入前台
                toActivity(WelcomeCoverActivity.class);
            }
        }
        initMediaImageNoPermission();
        // Person mode uses a fixed emissivity and otherwise the stored one. For example, with
        // measurement_mode on and modeType 2 the value is 0.98 and the label reads "E:0.98". With
        // measurement_mode off and nothing stored, it is 0.95 and the label reads "E:0.95".
        float emissivity;
        if (MyMMKV.getBooleanPreferences("measurement_mode", false)) {
            if (modeType == 0 || modeType == 2) {
                emissivity = 0.98f;
            } else {
                emissivity = MyMMKV.getFloatPreferences("emissivity", 0.95f);
            }
        } else {
            emissivity = MyMMKV.getFloatPreferences("emissivity", 0.95f);
        }
        // The arguments are positional and must match setSetting's parameter order.
        // environment_temp is stored as a float and cut to an int, so 25.7 becomes 25.
        temperatureView.setSetting(MyMMKV.getBooleanPreferences("measurement_mode", false) ? (modeType == 0 || modeType == 2) ? true : false : false,
                MyMMKV.getBooleanPreferences("temperature_unit", false),
                MyMMKV.getBooleanPreferences("high_temperature", true),
                MyMMKV.getBooleanPreferences("low_temperature", true),
                MyMMKV.getBooleanPreferences("center_temperature", true),
                MyMMKV.getBooleanPreferences("temperature_alarm", false),
                MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35f),
                MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0f),
                MyMMKV.getFloatPreferences("distance", 0.25f),
                (int) MyMMKV.getFloatPreferences("environment_temp", 25f),
                emissivity,
                MyMMKV.getBooleanPreferences("color_bar", true),
                MyMMKV.getBooleanPreferences("date", false),
                MyMMKV.getBooleanPreferences("location", false),
                MyMMKV.getBooleanPreferences("alarm_voice", true),
                MyMMKV.getIntPreferences("font_size", 1));
        // The person-mode icon is visible only under the same condition that forces emissivity to
        // 0.98.
        if (MyMMKV.getBooleanPreferences("measurement_mode", false)) {
            if (modeType == 0 || modeType == 2) {
                ivIvonTem.setVisibility(View.VISIBLE);
            } else {
                ivIvonTem.setVisibility(View.GONE);
            }
        } else {
            ivIvonTem.setVisibility(View.GONE);
        }
        tvEmissivity.setText("E:" + new DecimalFormat("0.00").format(emissivity));
        // initScreenSwitch assigns screenSwitch, so the guard covers any call before it has run.
        // onStop stops the listener again.
        if (screenSwitch != null) {
            screenSwitch.start();
        }
    }

    /**
     * Builds the camera only when none exists, so repeated calls, such as the one from the camera
     * permission callback, do nothing. The camera writes into the image and temperature arrays
     * that ImageThread and TemperatureView read. The calibration menus must already exist because
     * the camera is attached to them here, which initView ensures by calling initview first.
     */
    final void startUSB() {
        if (p2camera == null) {
            p2camera = new IRUVC(cameraHeight, cameraWidth, this, syncimage);
            p2camera.setImage(image);
            p2camera.setModeType(modeType);
            p2camera.setTemperature(temperature);
            p2camera.setRotate(true);
            p2camera.setIfDeveloper(MyMMKV.getBooleanPreferences("calibrate", false));
            // Person mode is on only when measurement_mode is set and modeType is 0 or 2, the same
            // rule onStart uses.
            p2camera.setIfPersonMode(MyMMKV.getBooleanPreferences("measurement_mode", false) ? ((modeType == 0 || modeType == 2) ? true : false) : false);
            p2camera.setHandler(handler);
            // The handler is set before registerUSB, so the camera has it when it starts posting
            // connection messages.
            p2camera.registerUSB();
            calibrateMenu.usbcamera = p2camera;
            calibrateMenu.temperatureView = temperatureView;
            mutilCalibrateMenu.usbcamera = p2camera;
            mutilCalibrateMenu.temperatureView = temperatureView;
            mutilSingleCalibrateMenu.usbcamera = p2camera;
            mutilSingleCalibrateMenu.temperatureView = temperatureView;
            temperatureView.usbcamera = p2camera;
            temperatureView.setModeType(modeType);
        }
    }

    /**
     * Starts a new ImageThread on each call, reading the current bitmap field. Callers must stop
     * the previous thread first, as setRotate does, and initdata must have created the bitmap.
     */
    final void startISP() {
        imageThread = new ImageThread(imageWidth, imageHeight);
        imageThread.setSyncimage(syncimage);
        imageThread.setImagesrc(image);
        imageThread.setTempSrc(temperature);
        imageThread.setBitmap(bitmap);
        imageThread.setColorChooseMenu(colorChooseMenu);
        imageThread.setRotate(true);
        imageThread.setPseudocolorMode(pseudocolorMode);
        imageThread.start();
    }

    /**
     * Resets the isotherm mode to 0, closes the isotherm and calibration menus, and pauses and
     * hides both phone-camera previews. After a return the user must reopen them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (screenSwitch != null) {
            screenSwitch.stop();
        }
        ivTopSet.setVisibility(View.INVISIBLE);
        ivBottomSet.setVisibility(View.INVISIBLE);
        temperatureView.setTempMode(0);
        temperatureView.setInMain(false);
        temperatureView.setPlayAlarmVoice(false);
        temperatureMode.dismiss(ivBotFifthBg);
        temperatureMode.myImgAdapter.setChoosePos(-1);
        temperatureMode.myImgAdapter.notifyDataSetChanged();
        if (calibrateMenu != null) {
            calibrateMenu.dismiss();
            mutilCalibrateMenu.dismiss();
            mutilSingleCalibrateMenu.dismiss();
        }
        if (cpMainSmall.ifStart) {
            cpMainSmall.onPause();
            cpMainSmall.setVisibility(View.GONE);
        }
        if (cpMainBig.ifStart) {
            cpMainBig.onPause();
            cpMainBig.setVisibility(View.GONE);
            popTransMenu.dismiss(ivBotSecondBg);
            ivBotSecondBg.setVisibility(View.GONE);
        }
        ivTopSet.setVisibility(View.INVISIBLE);
        ivBottomSet.setVisibility(View.INVISIBLE);
        temperatureView.setTempMode(0);
    }

    /**
     * Clearing the handler's messages keeps delayed CAN_CLICK or SHOW_TOP messages from running
     * after teardown. The image thread is interrupted and joined, so it has ended before this
     * method returns. An interrupt during the join is ignored.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        if (p2camera != null) {
            p2camera.unregisterUSB();
            p2camera.stop();
        }
        temperatureView.stop();
        cameraView.stop();
        if (imageThread != null) {
            imageThread.interrupt();
            try {
                imageThread.join();
            } catch (InterruptedException e) {
            }
        }
        // Each player is released and nulled, so the null checks elsewhere stop any later start.
        if (cameraVoice != null) {
            cameraVoice.release();
            cameraVoice = null;
        }
        if (recordStart != null) {
            recordStart.release();
            recordStart = null;
        }
        if (recordStop != null) {
            recordStop.release();
            recordStop = null;
        }
    }

    final void restartusbcamera() {
        if (p2camera != null) {
            p2camera.stop();
        }
        startUSB();
    }

    /**
     * The locale is applied to the resources before super.onCreate, so strings and layouts looked
     * up afterwards use the chosen language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MyApp.getInstance().isHadBackground();
        Locale locale = Locale.CHINA;
        // Value 0 follows the system, giving Chinese if the system language is "zh" and English
        // otherwise. Values 1 to 7 fix a language, and any other value keeps the CHINA default set
        // above.
        switch (MyMMKV.getIntPreferences("local_language")) {
            case 0:
                if ("zh".equals(Locale.getDefault().getLanguage())) {
                    locale = Locale.CHINA;
                } else {
                    locale = Locale.ENGLISH;
                }
                break;
            case 1:
                locale = Locale.CHINA;
                break;
            case 2:
                locale = Locale.ENGLISH;
                break;
            case 3:
                locale = Locale.GERMAN;
                break;
            case 4:
                locale = Locale.FRENCH;
                break;
            case 5:
                locale = Locale.ITALIAN;
                break;
            case 6:
                locale = new Locale("sv");
                break;
            case 7:
                locale = new Locale("es");
                break;
        }
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // 获取当前设备的屏幕配置信息
        Configuration config = getResources().getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(locale);
        } else {
            config.locale = locale;
        }
        // 更新配置
        getResources().updateConfiguration(config, dm);
        super.onCreate(savedInstanceState);
        // On API 33 and up, the STORAGE1 group replaces STORAGE for every storage permission
        // request in this class.
        if (Build.VERSION.SDK_INT >= 33) {
            storagePermissions = Permission.Group.STORAGE1;
        } else {
            storagePermissions = Permission.Group.STORAGE;
        }
    }

    private float screenR;

    /**
     * Picks the layout from the height-to-width ratio of the real screen size. For 2400 x 1080 the
     * ratio is about 2.22, which is above 1.9, so activity_main_260 is used. For 1920 x 1080 it is
     * about 1.78, so activity_main_260ori is used. screenR also decides how the photo/video
     * buttons change.
     */
    @Override
    public int getLayoutId() {
        WindowManager manager = getWindow().getWindowManager();
        Point outPoint = new Point();
        manager.getDefaultDisplay().getRealSize(outPoint);
        screenR = outPoint.y / (float) (outPoint.x);
        if (screenR > 1.9f) {
            return R.layout.activity_main_260;
        } else {
            return R.layout.activity_main_260ori;
        }
    }

    /**
     * EventBus is registered before FinishEventBus is posted. modeType is read before initview
     * because the calibration menus take it in their constructors. initview must run before
     * initdata, which uses the hot bar and menus, and initdata before startISP, which needs the
     * bitmap.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
        EventBus.getDefault().post(new FinishEventBus());

        if (null != getIntent().getExtras()) {
            modeType = getIntent().getExtras().getInt("modeType");
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnectGif.getDrawable();
        animationDrawable.start();
        initDeleteTisPW();
        initChooseCalibratePW();
        initview();
        initdata();
        initLongClick();
        initFusion();
        initVoice();
        initCalibrate();
        initScreenSwitch();
        initImageScale();
        getLocation();
        // Runs only on the first setup. The camera-permission callback below then calls startUSB
        // again, which is a no-op once p2camera exists. A denial only shows a toast.
        if (!isConnect) {
            startUSB();
            startISP();
            temperatureView.start();
            cameraView.start();
            isConnect = true;
        }
        PermissionX.init(this).
                permissions(Manifest.permission.CAMERA).
                request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                        if (allGranted) {
                            startUSB();
                        } else {
                            showToast(R.string.app_main_text1);
                        }
                    }
                });
    }

    /**
     * Stays null unless the location preference is on and permission was granted, hence the null
     * checks in onStart, onPause and onDestroy.
     */
    AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onPause() {
        super.onPause();
        //停止定位
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    /* 获取当前位置的经纬度 */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void getCurrentLocationLatLng() throws Exception {
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(10000);
        //不使用定位缓存
        mLocationOption.setLocationCacheEnable(false);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }


    /**
     * On success, errorCode 0, the area-of-interest name becomes the overlay address. One
     * particular area name is replaced by a fixed label. An empty name is skipped, so the last
     * address stays. Errors are only logged.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    String locationDescribe = amapLocation.getAoiName();
                    if (locationDescribe.equals("Example Site")) {
                        locationDescribe = "Example Org";
                    }
                    if (temperatureView != null) {
                        if (!MyUtils.isEmpty(locationDescribe))
                            temperatureView.setAddress(locationDescribe);
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                    DebugLog.i("location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Full-screen transparent confirmation popup for clearing marks. A tap outside the panel
     * dismisses it, while the panel's empty listener absorbs taps on the panel itself. "Yes"
     * clears all marks through temperatureView.clear.
     */
    private void initDeleteTisPW() {
        View v = LayoutInflater.from(this).inflate(R.layout.popuwindow_delete_tis, null, false);
        deleteTisPW = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        deleteTisPW.setBackgroundDrawable(new ColorDrawable(0));
        deleteTisPW.setOutsideTouchable(true);
        deleteTisPW.setTouchable(true);
        llAllDT = v.findViewById(R.id.ll_all_delete_tis_pw);
        llAllDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTisPW.dismiss();
            }
        });
        llMainDT = v.findViewById(R.id.ll_main_delete_tis_pw);
        llMainDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvYesDT = v.findViewById(R.id.tv_yes_delete_tis_pw);
        tvYesDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperatureView.clear();
                deleteTisPW.dismiss();
            }
        });
        tvNoDT = v.findViewById(R.id.tv_no_delete_tis_pw);
        tvNoDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTisPW.dismiss();
            }
        });
    }

    /**
     * Chooser among the three calibration menus. It is reachable only from initCalibrate, which
     * checks that the camera is started. Each choice first writes TPD_PROP_EMS with a fixed value,
     * then shows its menu over llAll.
     */
    private void initChooseCalibratePW() {
        View v = LayoutInflater.from(this).inflate(R.layout.popuwindow_choose_calibrate, null, false);
        chooseCalibratePW = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        chooseCalibratePW.setBackgroundDrawable(new ColorDrawable(0));
        chooseCalibratePW.setOutsideTouchable(true);
        chooseCalibratePW.setTouchable(true);
        llAllCC = v.findViewById(R.id.ll_all_choose_calibrate_pw);
        llAllCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseCalibratePW.dismiss();
            }
        });
        llMainCC = v.findViewById(R.id.ll_main_choose_calibrate_pw);
        llMainCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvFirstCC = v.findViewById(R.id.tv_first_choose_calibrate_pw);
        tvFirstCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(128.0)));
                calibrateMenu.myShow(llAll);
                chooseCalibratePW.dismiss();
            }
        });
        tvSecondCC = v.findViewById(R.id.tv_second_choose_calibrate_pw);
        tvSecondCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(128.0)));
                mutilCalibrateMenu.myShow(llAll);
                chooseCalibratePW.dismiss();
            }
        });
        tvThirdCC = v.findViewById(R.id.tv_third_choose_calibrate_pw);
        tvThirdCC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(128.0)));
                mutilSingleCalibrateMenu.myShow(llAll);
                chooseCalibratePW.dismiss();
            }
        });
    }

    private int outSize = 100;
    /**
     * 1 while one finger drags the big preview, 2 after a second finger lands (pinch scaling).
     * Only the next ACTION_DOWN resets it to 1.
     */
    private int touchMode = 1;

    /**
     * Builds the colour bar, the palette menu, the region-tool menu, the isotherm menu with its
     * two drag handles, the transparency menu and the calibration menus. Several of these are used
     * later by initdata and startUSB.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initview() {
        mHotBar = new HotBar(this);
        mColorBoard = new ColorBoard(this);
        mHotBar.setColors(mColorBoard.getColors(0), 0);
        // The colour bar is 60 dp wide and as tall as the device width, placed 38 dp from the top
        // and 14 dp from the left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DeviceUtil.dip2px(this, 60), DeviceUtil.getDeviceWidth(this));
        layoutParams.topMargin = DeviceUtil.dip2px(this, 38);
        layoutParams.leftMargin = DeviceUtil.dip2px(this, 14);
        if (flOther != null)
            flOther.addView(mHotBar.getRoot(), layoutParams);
        // Each ImgBean carries the pseudocolor code sent to ImageThread. The switch below maps it
        // to a ColorBoard index: 3→0, 6→1, 1→2, 7→3, 11→4, 9→5, 10→6.
        ArrayList<ImgBean> list = new ArrayList<>();
        list.add(new ImgBean(R.mipmap.add3, 3, getString(R.string.app_main_color_1)));
        list.add(new ImgBean(R.mipmap.add6, 6, getString(R.string.app_main_color_2)));
        list.add(new ImgBean(R.mipmap.add1, 1, getString(R.string.app_main_color_3)));
        list.add(new ImgBean(R.mipmap.add7, 7, getString(R.string.app_main_color_4)));
        list.add(new ImgBean(R.mipmap.add11, 11, getString(R.string.app_main_color_5)));
        list.add(new ImgBean(R.mipmap.add6, 9, getString(R.string.app_main_color_6)));
        list.add(new ImgBean(R.mipmap.add10, 10, getString(R.string.app_main_color_7)));
        colorChooseMenu = new ColorChooseMenu(this, list, new ColorChooseMenu.OnItemOnclickListenter() {
            @Override
            public void onClick(int pcColor) {
                switch (pcColor) {
                    case 11:
                        mHotBar.setColors(mColorBoard.getColors(4), 4);
                        break;
                    case 3:
                        mHotBar.setColors(mColorBoard.getColors(0), 0);
                        break;
                    case 6:
                        mHotBar.setColors(mColorBoard.getColors(1), 1);
                        break;
                    case 7:
                        mHotBar.setColors(mColorBoard.getColors(3), 3);
                        break;
                    case 9:
                        mHotBar.setColors(mColorBoard.getColors(5), 5);
                        break;
                    case 10:
                        mHotBar.setColors(mColorBoard.getColors(6), 6);
                        break;
                    case 1:
                        mHotBar.setColors(mColorBoard.getColors(2), 2);
                        break;
                }
                // The code goes to ImageThread and is kept in pseudocolorMode for the photo
                // settings text. imageThread is set only after startISP.
                imageThread.setPseudocolorMode(pcColor);
                pseudocolorMode = pcColor;
            }
        });
        ArrayList<ImgBean> tList = new ArrayList<>();
        tList.add(new ImgBean(R.mipmap.ic_tool_line, TemperatureView.REGION_MODE_LINE, "线"));
        tList.add(new ImgBean(R.mipmap.ic_tool_rect, TemperatureView.REGION_MODE_RECTANGLE, "框"));
        tList.add(new ImgBean(R.mipmap.ic_tool_point, TemperatureView.REGION_MODE_POINT, "点"));
        tList.add(new ImgBean(R.mipmap.ic_tool_delete, 3, "清除"));
        ImgAdapter adapter = new ImgAdapter(this, tList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                // position is the list position, not the mode. For example, position 0 is regionMode 1.
                // regionMode 3 asks to clear all marks, and 0, 1 and 2 set the point, line or
                // rectangle tool.
                final int regionMode = tList.get(position).getPcColor();
                if (regionMode == 3) {
                    deleteTisPW.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                } else {
                    popuImgMenuTemperature.myImgAdapter.setChoosePos(position);
                    popuImgMenuTemperature.myImgAdapter.notifyDataSetChanged();
                    temperatureView.setTemperatureRegionMode(regionMode);
                }
            }
        }, 2);
        popuImgMenuTemperature = new PopuImgMenu(this, adapter);
        List<ImgBean> mList = new ArrayList<>();
        mList.add(new ImgBean(R.mipmap.temp_mode_first, 0, "自动等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_second, 1, "向下等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_thrid, 2, "向上等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fouth, 3, "区间等温"));
        mList.add(new ImgBean(R.mipmap.temp_mode_fifth, 4, "手动等温"));
        // Isotherm modes 0 to 4. The chosen code is sent to both ImageThread and TemperatureView,
        // and it decides which slider handles appear and where.
        ImgAdapter adapter1 = new ImgAdapter(this, mList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                ImgBean imgBean = mList.get(position);
                // The handles sit 40 dp plus the bar width to the right. Their range runs from
                // tLayoutY (100 dp) to bLayoutY (100 dp plus the bar height). For example, at
                // density 3 with a 600 px bar, tLayoutY is 300 and bLayoutY is 900.
                layoutX = DeviceUtil.dip2px(Main260Activity.this, 40) + mHotBar.mColorPickerView.bitmapForColor.getWidth();
                tLayoutY = DeviceUtil.dip2px(Main260Activity.this, 100);
                bLayoutY = DeviceUtil.dip2px(Main260Activity.this, 100) + mHotBar.mColorPickerView.bitmapForColor.getHeight();
                switch (imgBean.getPcColor()) {
                    case 4://手动等温
                        ivTopSet.setVisibility(View.VISIBLE);
                        ivBottomSet.setVisibility(View.VISIBLE);
                        // Manual mode starts both handles a third of the way in. With the numbers
                        // above, the top handle's bottom is at 300 + 200 = 500 and the bottom
                        // handle's top is at 900 - 200 = 700.
                        ivTopSet.layout(layoutX, tLayoutY - ivTopSet.getHeight() + mHotBar.mColorPickerView.bitmapForColor.getHeight() / 3, layoutX + ivTopSet.getWidth(), tLayoutY + mHotBar.mColorPickerView.bitmapForColor.getHeight() / 3);
                        ivBottomSet.layout(layoutX, bLayoutY - mHotBar.mColorPickerView.bitmapForColor.getHeight() / 3, layoutX + ivBottomSet.getWidth(), bLayoutY + ivBottomSet.getHeight() - mHotBar.mColorPickerView.bitmapForColor.getHeight() / 3);
                        break;
                    case 0:
                        ivTopSet.setVisibility(View.INVISIBLE);
                        ivBottomSet.setVisibility(View.INVISIBLE);
                        break;
                    // The top handle sits at the top of the bar. The bottom handle is laid out at
                    // the bar's bottom but stays hidden, so its rate is still set from that edge.
                    // Mode 2 is the mirror case.
                    case 1:
                        ivTopSet.setVisibility(View.VISIBLE);
                        ivBottomSet.setVisibility(View.INVISIBLE);
                        ivBottomSet.layout(layoutX, bLayoutY, layoutX + ivBottomSet.getWidth(), bLayoutY + ivBottomSet.getHeight());
                        ivTopSet.layout(layoutX, tLayoutY - ivTopSet.getHeight(), layoutX + ivTopSet.getWidth(), tLayoutY);
                        break;
                    case 2:
                        ivTopSet.setVisibility(View.INVISIBLE);
                        ivBottomSet.setVisibility(View.VISIBLE);
                        ivTopSet.layout(layoutX, tLayoutY - ivTopSet.getHeight(), layoutX + ivTopSet.getWidth(), tLayoutY);
                        ivBottomSet.layout(layoutX, bLayoutY, layoutX + ivBottomSet.getWidth(), bLayoutY + ivBottomSet.getHeight());
                        break;
                    case 3:
                        ivTopSet.setVisibility(View.VISIBLE);
                        ivBottomSet.setVisibility(View.VISIBLE);
                        ivTopSet.layout(layoutX, tLayoutY - ivTopSet.getHeight(), layoutX + ivTopSet.getWidth(), tLayoutY);
                        ivBottomSet.layout(layoutX, bLayoutY, layoutX + ivBottomSet.getWidth(), bLayoutY + ivBottomSet.getHeight());
                        break;
                }
                imageThread.setTempMode(imgBean.getPcColor());
                temperatureView.setTempMode(imgBean.getPcColor());
                temperatureMode.myImgAdapter.setChoosePos(position);
                temperatureMode.myImgAdapter.notifyDataSetChanged();
            }
        }, 0);
        temperatureMode = new PopuImgMenu(this, adapter1);
        // Drags the top handle vertically. Its bottom may not pass the bottom handle's top, and
        // its bottom may not rise above tLayoutY. Returning true keeps the MOVE events coming.
        ivTopSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        topTempY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int move = y - topTempY;
                        if (v.getBottom() + move >= ivBottomSet.getTop()) {
                            v.layout(v.getLeft(), ivBottomSet.getTop() - v.getHeight(), v.getRight(), ivBottomSet.getTop());
                        } else if (v.getTop() + move <= tLayoutY - v.getHeight()) {
                            v.layout(v.getLeft(), tLayoutY - v.getHeight(), v.getRight(), tLayoutY);
                        } else
                            v.layout(v.getLeft(), v.getTop() + move, v.getRight(), v.getBottom() + move);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        // Converts the top handle's position into a rate measured up from the bar's bottom:
        // (bLayoutY - bottom) / barHeight. With a bottom at 500 in the 300–900 example, the rate
        // is 400 / 600 ≈ 0.67. The rate is pushed only while the isotherm menu is shown.
        ivTopSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (temperatureMode.isShow) {
                    float tempRate = (bLayoutY - view.getBottom() + 0f) / mHotBar.mColorPickerView.bitmapForColor.getHeight();
                    imageThread.setTopTempRate(tempRate);
                    temperatureView.setTopRate(tempRate);
                }
            }
        });
        // Drags the bottom handle. Its top may not go above the top handle's bottom, and it may
        // not go below bLayoutY.
        ivBottomSet.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                int y = (int) event.getY();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        bottomTempY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int move = y - bottomTempY;
                        if (v.getTop() + move <= ivTopSet.getBottom()) {
                            v.layout(v.getLeft(), ivTopSet.getBottom(), v.getRight(), ivTopSet.getBottom() + v.getHeight());
                        } else if (v.getBottom() + move >= bLayoutY + v.getHeight()) {
                            v.layout(v.getLeft(), bLayoutY, v.getRight(), bLayoutY + v.getHeight());
                        } else
                            v.layout(v.getLeft(), v.getTop() + move, v.getRight(), v.getBottom() + move);
                        break;
                }
                return true;
            }
        });
        // Converts the bottom handle's position into a rate measured down from the bar's top: (top
        // - tLayoutY) / barHeight. A top at 700 gives 400 / 600 ≈ 0.67.
        ivBottomSet.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                float tempRate = (v.getTop() - tLayoutY + 0f) / mHotBar.mColorPickerView.bitmapForColor.getHeight();
                imageThread.setBotTempRate(tempRate);
                temperatureView.setBotRate(tempRate);
            }
        });
        // Seek progress 0–100 becomes the big preview's alpha 0.0–1.0. For example, 50 gives 0.5.
        // The photo code reads the same progress to blend the fused image.
        popTransMenu = new PopTransMenu(this, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                cpMainBig.setAlpha(progress / 100f);
                popTransMenu.setTextProgress(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        popTransMenu.setProgress(50);
        // Built without a camera. startUSB attaches the camera and TemperatureView to them.
        calibrateMenu = new CalibrateMenu(this);
        mutilCalibrateMenu = new MutilCalibrateMenu(this, modeType);
        mutilSingleCalibrateMenu = new MutilSinGleCalibrateMenu(this, modeType);

    }

    /**
     * Swaps the image dimensions to 192 x 256 for the rotated frame. The byte count is unchanged,
     * so the shared arrays still fit. The same bitmap, syncimage and temperature array go to both
     * views. The default region tool is the point tool.
     */
    private void initdata() {
        imageWidth = cameraHeight - tempHeight;
        imageHeight = cameraWidth;
        bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        cameraView.setSyncimage(syncimage);
        cameraView.setBitmap(bitmap);
        cameraView.setColorPW(colorChooseMenu);
        temperatureView.setImageSize(imageWidth, imageHeight);
        temperatureView.setSyncimage(syncimage);
        temperatureView.setHandler(handler);
        temperatureView.setPopTransMenu(popuImgMenuTemperature);
        temperatureView.setHotBar(mHotBar);
        temperatureView.setTemperature(temperature);
        temperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_POINT);
    }

    /**
     * A long press on the emissivity label sends updateOOCOrB with B_UPDATE when a USB camera is
     * open. The loading indicator stays for a fixed 2 seconds, however long the update takes.
     */
    private void initLongClick() {
        tvEmissivity.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (p2camera != null && p2camera.uvcCamera != null) {
                    showLoading();
                    if (p2camera.getIrcmd() != null) {
                        p2camera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    }
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    }, 2 * 1000);
                }
                return false;
            }
        });
    }

    /**
     * Pinch detector for the big phone-camera preview. Its listener's scale is read back when a
     * photo is composed and stored in the settings text.
     */
    private ScaleGestureDetector mScaleGestureDetectorF;
    private MyScaleGestureListener2 myScaleGestureListenerF;
    private int lastX, lastY, downLeft, downTop, downRight, downBottom;

    private void initFusion() {
        myScaleGestureListenerF = new MyScaleGestureListener2(cpMainBig, new MyScaleGestureListener2.ReturnScaleListener() {
            @Override
            public void onScaleChange(float scale) {

            }
        });
        mScaleGestureDetectorF = new ScaleGestureDetector(this, myScaleGestureListenerF);
    }

    /**
     * Shows the newest file in the save folder as the album thumbnail, after storage permission is
     * granted. The last listed entry must be writable, and then the file with the latest
     * lastModified wins. Caches are skipped, so a file replaced at the same path is reloaded. A
     * missing folder makes listFiles return null, which shows no_pic.
     */
    private void initMediaImage() {
        XXPermissions.with(this).permission(storagePermissions).
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            try {
                                File[] files = new File(FileUtil.MYSAVE_FILE_PATH).listFiles();
                                if (files != null && files.length > 0 && files[files.length - 1].canWrite()) {
                                    File fileNow = files[files.length - 1];
                                    for (File var : files) {
                                        if (var.lastModified() > fileNow.lastModified()) {
                                            fileNow = var;
                                        }
                                    }
                                    RequestOptions imgOptions = new RequestOptions();
                                    imgOptions.override(100, 100).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                                    Glide.with(ivToMedia).load(fileNow.getPath()).thumbnail(0.1f).apply(imgOptions).into(ivToMedia);
                                } else {
                                    ivToMedia.setImageDrawable(getDrawable(R.mipmap.no_pic));
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * Same thumbnail lookup without a permission request, used from onStart. Any exception is only
     * logged.
     */
    private void initMediaImageNoPermission() {
        try {
            File[] files = new File(FileUtil.MYSAVE_FILE_PATH).listFiles();
            if (files != null && files.length > 0 && files[files.length - 1].canWrite()) {
                File fileNow = files[files.length - 1];
                for (File var : files) {
                    if (var.lastModified() > fileNow.lastModified()) {
                        fileNow = var;
                    }
                }
                RequestOptions imgOptions = new RequestOptions();
                imgOptions.override(100, 100).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
                Glide.with(ivToMedia).load(fileNow.getPath()).thumbnail(0.1f).apply(imgOptions).into(ivToMedia);
            } else {
                ivToMedia.setImageDrawable(getDrawable(R.mipmap.no_pic));
            }
        } catch (Exception e) {
            DebugLog.i("xxxx");
        }
    }

    /**
     * Start time for stopVideo's 3-second minimum.
     */
    private long startVideoTime = 0;

    /**
     * Starts recording only with storage permission and more than 200 MB free. The recorder is
     * sized to cameraView. The path, the frame bitmap and videoWidth/videoHeight are all set
     * before RECORD_VIDEO is sent, so its handler sees them.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void startVideo() {
        XXPermissions.with(this).permission(storagePermissions).
                request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            /* 判断存储卡是否可以用，可用进行存储 */
                            if (FileUtil.getAvailableExternalMemoryMBSize() > 200) {
                                startVideoTime = System.currentTimeMillis();
                                mMP4RecordMgr = new MP4RecordMgr(cameraView.getWidth(), cameraView.getHeight());
                                FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH);
                                videoPath = FileUtil.MYSAVE_FILE_PATH + "MOV" + MyUtils.getDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
                                mMP4RecordMgr.handleStartPusher(videoPath);
                                // 录制视频开始
                                showToast(R.string.aty_start_video_main);
                                llMediaSecond.setVisibility(View.VISIBLE);
                                llMediaFirst.setVisibility(View.GONE);
                                // Right after setBase the elapsed time is about 0 ms, so the value
                                // is 0 and the format becomes "00:%s", a fixed prefix before the
                                // chronometer's own time text.
                                tvVideoTime.setBase(SystemClock.elapsedRealtime());//计时器清零
                                int hour = (int) ((SystemClock.elapsedRealtime() - tvVideoTime.getBase()) / 1000 / 60);
                                tvVideoTime.setFormat("0" + String.valueOf(hour) + ":%s");
                                tvVideoTime.start();
                                if (recordStart != null && !recordStart.isPlaying()) {
                                    recordStart.start();
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    videoBT = Bitmap.createBitmap(flConnectedAll.getWidth(), flConnectedAll.getHeight(), Bitmap.Config.ARGB_8888, true);
                                    videoWidth = cameraView.getWidth();
                                    videoHeight = cameraView.getHeight();
                                    handler.sendEmptyMessage(RECORD_VIDEO);
                                }
                            } else {
                                showToast(R.string.aty_text16_main);
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                    }
                });
    }

    /**
     * Stops recording at once, with no minimum length. It does nothing if no recorder exists or
     * none is recording.
     */
    final void stopVideoNow() {
        if (mMP4RecordMgr == null) {
            return;
        }
        if (mMP4RecordMgr.recording) {
            mMP4RecordMgr.handleStopPusher();
            if (recordStop != null && !recordStop.isPlaying()) {
                recordStop.start();
            }
            showToast(R.string.aty_stop_video_main);
            initMediaImage();
            llMediaSecond.setVisibility(View.GONE);
            llMediaFirst.setVisibility(View.VISIBLE);
            tvVideoTime.stop();
        }
    }

    /**
     * Refuses to stop before 3000 ms have passed. For example, 2.5 s after starting it shows
     * aty_text31_last and keeps recording. The same toast appears when a recorder exists but is
     * not recording.
     */
    private void stopVideo() {
        if (mMP4RecordMgr == null) {
            return;
        }
        if (mMP4RecordMgr.recording && System.currentTimeMillis() - startVideoTime > 3000) {
            mMP4RecordMgr.handleStopPusher();
            if (recordStop != null && !recordStop.isPlaying()) {
                recordStop.start();
            }
            showToast(R.string.aty_stop_video_main);
            initMediaImage();
            llMediaSecond.setVisibility(View.GONE);
            llMediaFirst.setVisibility(View.VISIBLE);
            tvVideoTime.stop();
        } else {
            showToast(R.string.aty_text31_last);
        }
    }

    private MediaPlayer cameraVoice;
    private MediaPlayer recordStart;
    private MediaPlayer recordStop;

    /**
     * MediaPlayer.create returns null on failure, which is why each start and release checks for
     * null.
     */
    private void initVoice() {
        cameraVoice = MediaPlayer.create(this, R.raw.camera_voice);
        recordStart = MediaPlayer.create(this, R.raw.record_start);
        recordStop = MediaPlayer.create(this, R.raw.record_stop);
    }

    /**
     * The long press works only when the "calibrate" preference is on and the camera is started.
     * It closes whichever calibration menu is open, or else opens the chooser. Returning true
     * consumes the press, so the icon's normal click to settings does not fire.
     */
    private void initCalibrate() {
        ivToSettingTop.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (MyMMKV.getBooleanPreferences("calibrate", false)) {
                    if (p2camera.isStart()) {
                        if (calibrateMenu.ifShow) {
                            calibrateMenu.dismiss();
                        } else if (mutilCalibrateMenu.ifShow) {
                            mutilCalibrateMenu.dismiss();
                        } else if (mutilSingleCalibrateMenu.ifShow) {
                            mutilSingleCalibrateMenu.dismiss();
                        } else {
                            chooseCalibratePW.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                        }
                    }
                }
                return true;
            }
        });
    }

    /**
     * Maps sensor degrees to a screen state. Within 15° of 0 gives 1, 75–105 gives 4, 165–195
     * gives 3, and 255–285 gives 2. Angles in the gaps keep the current state, so 40° changes
     * nothing and 90° gives 4. Negative values are ignored. While the isotherm menu is open, the
     * state is forced to 1.
     */
    private void initScreenSwitch() {
        screenSwitch = ScreenSwitchUtils.init(getApplicationContext());
        screenSwitch.setmOrientationListener(new ScreenSwitchUtils.OrientationListener() {
            @Override
            public void onOrientationChanged(int orientation) {
                if (temperatureMode.isShow) {
                    switchIcon(1);
                } else {
                    if (orientation < 0) return;
                    int nowScreenInner = nowScreen;
                    if (orientation > 15 && orientation < 345) {
                        if (75 <= orientation && orientation <= 105) {
                            nowScreenInner = 4;
                        } else if (165 <= orientation && orientation <= 195) {
                            nowScreenInner = 3;
                        } else if (255 <= orientation && orientation <= 285) {
                            nowScreenInner = 2;
                        }
                    } else {
                        nowScreenInner = 1;
                    }
                    switchIcon(nowScreenInner);
                }
            }
        });
    }

    private int nowScreen = 1;// 1，2，3，4 竖屏，旋转90，旋转180，旋转270

    /**
     * Rotates icons by (state - 1) * 90 degrees, so state 4 gives 270°. Text labels rotate only
     * for state 3 (180°) and stay upright otherwise. The small preview moves to a corner: 1
     * bottom-right, 2 bottom-left, 3 top-left, 4 top-right. The photo code uses the same mapping
     * when it places the small preview.
     */
    private void switchIcon(int newScreen) {
        if (newScreen == nowScreen) return;
        nowScreen = newScreen;
        ivToMedia.animate().rotation((nowScreen - 1) * 90);
        ivC2PSmall.animate().rotation((nowScreen - 1) * 90);
        ivFlip.animate().rotation((nowScreen - 1) * 90);
        ivC2pBig.animate().rotation((nowScreen - 1) * 90);
        ivAnalyze.animate().rotation((nowScreen - 1) * 90);
        ivChooseColor.animate().rotation((nowScreen - 1) * 90);
        ivToSetting.animate().rotation((nowScreen - 1) * 90);
        if (nowScreen == 3) {
            tvEmissivity.setRotation((nowScreen - 1) * 90);
            ivIvonTem.animate().rotation((nowScreen - 1) * 90);
            tvMinTem.setRotation((nowScreen - 1) * 90);
            tvToTem.setRotation((nowScreen - 1) * 90);
            tvMaxTem.setRotation((nowScreen - 1) * 90);
        } else {
            tvEmissivity.setRotation(0);
            ivIvonTem.animate().rotation(0);
            tvMinTem.setRotation(0);
            tvToTem.setRotation(0);
            tvMaxTem.setRotation(0);
        }
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) cpMainSmall.getLayoutParams();
        if (nowScreen == 2) {
            layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (nowScreen == 3) {
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (nowScreen == 4) {
            layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else {
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        cpMainSmall.setLayoutParams(layoutParams);
        temperatureView.setNowScreen(nowScreen);
    }

    ScaleGestureDetector mScaleGestureDetector = null;

    /**
     * Routes touches on the thermal area. When the transparency menu is not in move mode, a pinch
     * zooms cameraView and the scale is passed to TemperatureView. In move mode, one finger drags
     * the big preview and a second finger switches to pinch-scaling it.
     */
    private void initImageScale() {
        mScaleGestureDetector = new ScaleGestureDetector(this, new MyScaleGestureListener(cameraView, new MyScaleGestureListener.ReturnScaleListener() {
            @Override
            public void onScaleChange(float scale) {
                if (temperatureView != null) {
                    temperatureView.setHotScale(scale);
                }
            }
        }));
        flConnectedAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popTransMenu.canMove) {
                    if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_DOWN) {
                        touchMode = 1;
                    } else if ((event.getAction() & event.getActionMasked()) == MotionEvent.ACTION_POINTER_DOWN) {
                        touchMode = 2;
                    }
                    if (touchMode == 1) {
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        if (cpMainBig.ifStart) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    //获取到手指处的横坐标和纵坐标
                                    lastX = x;
                                    lastY = y;
                                    // The drag offsets are added to the bounds saved at
                                    // ACTION_DOWN, not to the current ones, so moves do not build
                                    // up error.
                                    downLeft = cpMainBig.getLeft();
                                    downTop = cpMainBig.getTop();
                                    downRight = cpMainBig.getRight();
                                    downBottom = cpMainBig.getBottom();
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    //计算移动的距离
                                    int offX = x - lastX;
                                    int offY = y - lastY;
                                    //调用layout方法来重新放置它的位置
                                    cpMainBig.layout(downLeft + offX, downTop + offY, downRight + offX, downBottom + offY);
                                    break;
                            }
                        }
                        // Consumes the gesture only while the big preview is running.
                        return cpMainBig.ifStart;
                    } else {
                        return mScaleGestureDetectorF.onTouchEvent(event);
                    }
                } else {
                    return mScaleGestureDetector.onTouchEvent(event);
                }
            }
        });
    }

    /**
     * Location is fetched only when the location preference is on and fine-location permission is
     * granted. A failure to create the client is only printed.
     */
    final void getLocation() {
        if (MyMMKV.getBooleanPreferences("location", false)) {
            PermissionX.init(this).
                    permissions(Manifest.permission.ACCESS_FINE_LOCATION).request(new RequestCallback() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
                @Override
                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                    if (allGranted) {
                        try {
                            getCurrentLocationLatLng();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    boolean isFinish = false;

    /**
     * super is skipped for the back key, so the default back handling does not run. The first
     * press arms isFinish and shows a toast, and a second press within 2 seconds finishes the
     * activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (isFinish) {
                        finish();
                    } else {
                        setBackTime();
                    }
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The 2000 ms timer disarms isFinish, so a later press starts the sequence over.
     */
    private void setBackTime() {
        showToast(getString(R.string.all_exit_app));
        isFinish = true;
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                isFinish = false;
            }
        }, 2000);
    }

    /* 拍照标识：true照相，false录视频 */
    private boolean ifPhoto = true;
    /**
     * Tracks which flip command was sent last. It starts false, so the first press sends
     * ONLY_FLIP. It is not saved.
     */
    boolean ifFlip = false;
    /**
     * Set only after a successful save. The capture code compares it with the current time to
     * allow at most one photo per 1000 ms.
     */
    private long lastTime_TakePhoto;

    /**
     * Click dispatch for the bottom and top icons. Most cases require p2camera.isStart(). Opening
     * one bottom menu or preview closes the others and resets the isotherm mode to 0.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @OnClick({R.id.iv_c2p_small_main_aty, R.id.iv_c2p_big_main_aty, R.id.iv_media_stop_main_aty,
            R.id.iv_to_media_main_aty,
            R.id.iv_media_main_aty, R.id.iv_analyze_color_main_aty, R.id.iv_flip_main_aty, R.id.iv_choose_color_main_aty, R.id.iv_temp_mode_set_main_aty, R.id.iv_to_setting_top_main_aty,
            R.id.iv_media_left_main_aty,
            R.id.iv_media_right_main_aty
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_media_main_aty:
                // Album access needs storage permission. The overlay is told it is no longer
                // paused before leaving.
                XXPermissions.with(this).permission(storagePermissions).
                        request(new OnPermissionCallback() {
                            @Override
                            public void onGranted(List<String> permissions, boolean all) {
                                if (all) {
                                    toActivity(AlbumActivity.class);
                                    temperatureView.setIfPause(false);
                                    overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
                                }
                            }

                            @Override
                            public void onDenied(List<String> permissions, boolean never) {

                            }
                        });
                break;
            case R.id.iv_media_main_aty:
                // Capture requires the overlay's run flag and a started camera. With storage
                // permission, photo mode saves the files below, and video mode calls startVideo.
                if (((temperatureView.runflag) && (p2camera.isStart()))) {
                    XXPermissions.with(this).permission(storagePermissions).
                            request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        if (ifPhoto) {
                                            if (System.currentTimeMillis() - lastTime_TakePhoto >= 1000) {
                                                // dataLock is held while the overlay bitmap, the
                                                // temperature bytes and the raw image array are read
                                                // and written, so any writer that takes the same
                                                // lock cannot change the frame mid-capture.
                                                synchronized (syncimage.dataLock) {
                                                    Bitmap mBitmap = temperatureView.getPhoneRegionAndValueBitmap();
                                                    byte[] tempdatas = temperatureView.getIrtempDatas();
                                                    byte[] datas = image;
                                                    try {
                                                        if (cameraVoice != null && !cameraVoice.isPlaying())
                                                            cameraVoice.start();
                                                        FileOutputStream outputStream = null;
                                                        // All files of one shot share the name "IMG" plus
                                                        // the timestamp plus ".jpg" (or ".jpg.txt" for
                                                        // data), each in its own folder.
                                                        String time = MyUtils.getDateToString(System.currentTimeMillis(), "yyyyMMddHHmmss");
                                                        boolean isSuccess;
                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_ORI);
                                                        File fileBT = new File(FileUtil.MYSAVE_FILE_PATH_ORI + "IMG" + time + ".jpg");
                                                        // The thermal bitmap is scaled to the overlay's size
                                                        // before saving, so merging the overlay at (0,0)
                                                        // lines up pixel for pixel.
                                                        Bitmap ori = Bitmap.createScaledBitmap(bitmap, mBitmap.getWidth(), mBitmap.getHeight(), true);
                                                        BitmapUtil.saveBitmapAsJPEG(ori, fileBT);
                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH);
                                                        File file = new File(FileUtil.MYSAVE_FILE_PATH + "IMG" + time + ".jpg");
                                                        Bitmap pic = MyUtils.mergeBitmap(ori, mBitmap, 0, 0);
                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MERGE);
                                                        File fileMerge = new File(FileUtil.MYSAVE_FILE_PATH_MERGE + "IMG" + time + ".jpg");
                                                        BitmapUtil.saveBitmapAsJPEG(pic, fileMerge);
                                                        // The big preview is blended with alpha progress *
                                                        // 2.55, so 50 gives 127. Its base size is 360 x 480
                                                        // dp times the pinch scale, and the offset keeps the
                                                        // centre fixed. For example, with a 1080 px base
                                                        // width and scale 0.5, the width is 540 and the left
                                                        // shifts by (1080 - 540) / 2 = 270.
                                                        if (cpMainBig.ifStart) {
                                                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_FUSION);
                                                            File fusionFile = new File(FileUtil.MYSAVE_FILE_PATH_FUSION + "IMG" + time + ".jpg");
                                                            Bitmap cameraBT = cpMainBig.getBitmap();
                                                            BitmapUtil.saveBitmapAsJPEG(cameraBT, fusionFile);
                                                            Paint p = new Paint();
                                                            p.setAlpha((int) (popTransMenu.getProgress() * 2.55f));
                                                            int wCOff = MyUtils.dp2px(Main260Activity.this, 360);
                                                            int hCOff = MyUtils.dp2px(Main260Activity.this, 480);
                                                            float previewScale = myScaleGestureListenerF.getScale();
                                                            if (previewScale == 0) previewScale = 1;
                                                            int wCNow = (int) (wCOff * previewScale);
                                                            int hCNow = (int) (hCOff * previewScale);
                                                            cameraBT = Bitmap.createScaledBitmap(cpMainBig.getBitmap(), wCNow, hCNow, true);
                                                            isSuccess = BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmapRect(pic, cameraBT, cpMainBig.getLeft() + (wCOff - wCNow) / 2, cpMainBig.getTop() + (hCOff - hCNow) / 2, p), file);
                                                        } else if (cpMainSmall.ifStart) {
                                                            FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_FUSION);
                                                            File fusionFile = new File(FileUtil.MYSAVE_FILE_PATH_FUSION + "IMG" + time + ".jpg");
                                                            Bitmap cameraBT = cpMainSmall.getBitmap();
                                                            BitmapUtil.saveBitmapAsJPEG(cameraBT, fusionFile);
                                                            int w;
                                                            int h;
                                                            if (nowScreen == 1) {
                                                                w = pic.getWidth() - cpMainSmall.getBitmap().getWidth();
                                                                h = pic.getHeight() - cpMainSmall.getBitmap().getHeight();
                                                            } else if (nowScreen == 2) {
                                                                w = 0;
                                                                h = pic.getHeight() - cpMainSmall.getBitmap().getHeight();
                                                            } else if (nowScreen == 3) {
                                                                w = 0;
                                                                h = 0;
                                                            } else {
                                                                w = pic.getWidth() - cpMainSmall.getBitmap().getWidth();
                                                                h = 0;
                                                            }
                                                            isSuccess = BitmapUtil.saveBitmapAsJPEG(MyUtils.mergeBitmapRect(pic, cpMainSmall.getBitmap(), w, h, null), file);
                                                        } else {
                                                            isSuccess = BitmapUtil.saveBitmapAsJPEG(pic, file);
                                                        }

                                                        // Raw temperature bytes of the frame, as returned by
                                                        // getIrtempDatas.
                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_TEMP);
                                                        File fileTem = new File(FileUtil.MYSAVE_FILE_PATH_TEMP + "IMG" + time + ".jpg.txt");
                                                        try {
                                                            outputStream = new FileOutputStream(fileTem);
                                                            outputStream.write(tempdatas);
                                                        } catch (IOException e) {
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

                                                        // The raw image array, written byte for byte.
                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE);
                                                        File fileOriBT = new File(FileUtil.MYSAVE_FILE_PATH_IMAGE_BYTE + "IMG" + time + ".jpg.txt");
                                                        try {
                                                            outputStream = new FileOutputStream(fileOriBT);
                                                            outputStream.write(datas);
                                                        } catch (IOException e) {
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


                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_SETTING);
                                                        File filesetting = new File(FileUtil.MYSAVE_FILE_PATH_SETTING + "IMG" + time + ".jpg.txt");
                                                        try {
                                                            outputStream = new FileOutputStream(filesetting);

                                                            // Builds one "/"-separated line with 28 fields in a
                                                            // fixed order. A reader must split it in the same
                                                            // order. The date field uses "yyyy.MM.dd HH:mm",
                                                            // which contains no "/".
                                                            boolean personMode = false;
                                                            personMode = MyMMKV.getBooleanPreferences("measurement_mode", false) ? (modeType == 0 || modeType == 2) ? true : false : false;
                                                            boolean celsious = MyMMKV.getBooleanPreferences("temperature_unit", false);
                                                            boolean highTem = MyMMKV.getBooleanPreferences("high_temperature", true);
                                                            boolean lowTem = MyMMKV.getBooleanPreferences("low_temperature", true);
                                                            boolean centerTem = MyMMKV.getBooleanPreferences("center_temperature", true);
                                                            boolean temperatureAlarm = MyMMKV.getBooleanPreferences("temperature_alarm", false);
                                                            float temperatureAlarmHighTem = MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35f);
                                                            float temperatureAlarmLowTem = MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0f);
                                                            float distance = MyMMKV.getFloatPreferences("distance", 0.25f);
                                                            int environmentTem = (int) MyMMKV.getFloatPreferences("environment_temp", 25f);
                                                            int[] gainmode = new int[1];
                                                            // Reads the gain selection from the camera. An int
                                                            // value of 1 is stored as true.
                                                            p2camera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, gainmode);
                                                            boolean gain = 1 == Integer.valueOf(gainmode[0]);
                                                            float emissivity = MyMMKV.getBooleanPreferences("measurement_mode", false) ? (modeType == 0 || modeType == 2) ? 0.98f : MyMMKV.getFloatPreferences("emissivity", 0.95f) : MyMMKV.getFloatPreferences("emissivity", 0.95f);
                                                            long cacheTem = tempinfo;
                                                            int alpha = (int) popTransMenu.getProgress();
                                                            int imageMode = 0;
                                                            // Encodes the active overlay: 1 big preview, 2 small
                                                            // preview, 0 none. The big preview's left and top
                                                            // are stored in either case.
                                                            imageMode = cpMainBig.ifStart ? 1 : cpMainSmall.ifStart ? 2 : 0;
                                                            int localX = cpMainBig.getLeft();
                                                            int localY = cpMainBig.getTop();
                                                            boolean colorBar = MyMMKV.getBooleanPreferences("color_bar", true);
                                                            boolean date = MyMMKV.getBooleanPreferences("date", false);
                                                            String dateNow = MyUtils.getDateToString(System.currentTimeMillis(), "yyyy.MM.dd HH:mm");
                                                            boolean location = MyMMKV.getBooleanPreferences("location", false);
                                                            String locationAdd = temperatureView.getAddress() + " ";
                                                            int fontSize = MyMMKV.getIntPreferences("font_size", 1);
                                                            float scale = myScaleGestureListenerF.getScale();
                                                            if (scale == 0)
                                                                scale = 1;
                                                            String temp = personMode + "/" + celsious + "/" + highTem + "/" + lowTem + "/" + centerTem
                                                                    + "/" + temperatureAlarm + "/" + temperatureAlarmHighTem + "/" + temperatureAlarmLowTem + "/" + mHotBar.chooseCount + "/"
                                                                    + distance + "/" + environmentTem + "/" + gain + "/" + nowScreen + "/" + emissivity + "/" + cacheTem + "/"
                                                                    + alpha + "/" + imageMode + "/" +pseudocolorMode+
                                                                     "/" + modeType + "/" + localX + "/" + localY + "/" + colorBar + "/" + date + "/" + dateNow + "/" + location + "/" + locationAdd + "/" + fontSize + "/" + scale;
                                                            outputStream.write(temp.getBytes("UTF-8"));
                                                        } catch (IOException e) {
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



                                                        FileUtil.createDir(FileUtil.MYSAVE_FILE_PATH_MARK);
                                                        File fileMark = new File(FileUtil.MYSAVE_FILE_PATH_MARK + "IMG" + time + ".jpg.txt");
                                                        try {
                                                            outputStream = new FileOutputStream(fileMark);
                                                            // Saves the marks as a JSON array with points first,
                                                            // then lines, then rectangles. Type 1 holds "point"
                                                            // (pointX, pointY), type 2 holds "pointStart" and
                                                            // "pointEnd", and type 3 holds "rect" (left, top,
                                                            // right, bottom). For example, one point at (10,20)
                                                            // yields one element with type 1 and point {pointX
                                                            // 10, pointY 20}.
                                                            JSONArray jsonArray = new JSONArray();
                                                            JSONObject jsonObject;

                                                            int sizeNow = temperatureView.points.size();
                                                            for (int i = 0; i < sizeNow; i++) {
                                                                Point pointNow = temperatureView.points.get(i);
                                                                jsonObject = new JSONObject();
                                                                jsonObject.put("type", 1);
                                                                JSONObject jsonObject1 = new JSONObject();
                                                                jsonObject1.put("pointX", pointNow.x);
                                                                jsonObject1.put("pointY", pointNow.y);
                                                                jsonObject.put("point", jsonObject1);
                                                                jsonArray.put(jsonObject);
                                                            }
                                                            sizeNow = temperatureView.lines.size();
                                                            for (int i = 0; i < sizeNow; i++) {
                                                                Line lineNow = temperatureView.lines.get(i);
                                                                jsonObject = new JSONObject();
                                                                jsonObject.put("type", 2);
                                                                JSONObject jsonObject1 = new JSONObject();
                                                                jsonObject1.put("pointX", lineNow.start.x);
                                                                jsonObject1.put("pointY", lineNow.start.y);
                                                                jsonObject.put("pointStart", jsonObject1);
                                                                jsonObject1 = new JSONObject();
                                                                jsonObject1.put("pointX", lineNow.end.x);
                                                                jsonObject1.put("pointY", lineNow.end.y);
                                                                jsonObject.put("pointEnd", jsonObject1);
                                                                jsonArray.put(jsonObject);
                                                            }
                                                            sizeNow = temperatureView.rectangles.size();
                                                            for (int i = 0; i < sizeNow; i++) {
                                                                Rect rectNow = temperatureView.rectangles.get(i);
                                                                jsonObject = new JSONObject();
                                                                jsonObject.put("type", 3);
                                                                JSONObject jsonObject1 = new JSONObject();
                                                                jsonObject1.put("left", rectNow.left);
                                                                jsonObject1.put("top", rectNow.top);
                                                                jsonObject1.put("right", rectNow.right);
                                                                jsonObject1.put("bottom", rectNow.bottom);
                                                                jsonObject.put("rect", jsonObject1);
                                                                jsonArray.put(jsonObject);
                                                            }
                                                            String mark = jsonArray.toString();
                                                            outputStream.write(mark.getBytes("UTF-8"));
                                                        } catch (IOException e) {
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
                                                        // On success the throttle time is updated, a toast
                                                        // is shown and the thumbnail is refreshed.
                                                        if (isSuccess) {
                                                            lastTime_TakePhoto = System.currentTimeMillis();
                                                            showToast(R.string.app_main_text2);
                                                            initMediaImage();
                                                        }
                                                    } catch (Exception ex) {

                                                    }
                                                }
                                            }
                                        } else {
                                            startVideo();
                                        }
                                    } else {
                                        showToast(R.string.app_main_text3);
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {

                                }
                            });
                }
                break;
            case R.id.iv_media_stop_main_aty:
                stopVideo();
                break;
            case R.id.iv_to_setting_top_main_aty:
                if ((mMP4RecordMgr == null ? false : mMP4RecordMgr.recording)) {
                    showToast(R.string.aty_recording_video_main);
                    break;
                }
                String version = "";
                if (p2camera.isStart()) {
                    byte[] info = new byte[4];
                    p2camera.getIrcmd().getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO, info);
                    version = String.format("%02d.%02d.%02d.%02d", (info[1] & 0xFF), (info[0] & 0xFF), (info[2] & 0xFF), (info[3] & 0xFF));
                }
                MyMMKV.putStringPreferences("device_version", version);
                Bundle bundle = new Bundle();
                bundle.putInt("modeType", modeType);
                bundle.putBoolean("onlyConnect", onlyConnect);
                toActivityForResult(SettingActivity.class, bundle, 1);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            // The isotherm menu works only when the colour bar preference is on. Closing it hides
            // the handles and resets the mode to 0. Opening it pauses both previews and closes the
            // palette and region-tool menus.
            case R.id.iv_temp_mode_set_main_aty:
                if (p2camera.isStart()) {
                    boolean colorBar = MyMMKV.getBooleanPreferences("color_bar", true);
                    if (colorBar) {
                        if (temperatureMode.isShow) {
                            ivTopSet.setVisibility(View.INVISIBLE);
                            ivBottomSet.setVisibility(View.INVISIBLE);
                            temperatureView.setTempMode(0);
                            temperatureMode.dismiss(ivBotFifthBg);
                            temperatureMode.myImgAdapter.setChoosePos(-1);
                            temperatureMode.myImgAdapter.notifyDataSetChanged();
                        } else {
                            temperatureMode.showheight(llAll, popupheight, ivBotFifthBg);
                            if (cpMainBig.ifStart) {
                                cpMainBig.onPause();
                                cpMainBig.setVisibility(View.GONE);
                                popTransMenu.dismiss(ivBotSecondBg);
                                ivBotSecondBg.setVisibility(View.GONE);
                            }
                            if (cpMainSmall.ifStart) {
                                cpMainSmall.onPause();
                                cpMainSmall.setVisibility(View.GONE);
                            }
                            popuImgMenuTemperature.dismiss(ivBotThirdBg);
                            colorChooseMenu.dismiss(ivBotFouthBg);
                        }
                    } else {
                        showToast(R.string.aty_text29_main);
                    }
                }
                break;
            // Toggles the palette menu and passes ImageThread's current pseudocolor mode. Opening
            // it closes the previews and the other menus and resets the isotherm mode.
            case R.id.iv_choose_color_main_aty:
                if ((p2camera.isStart())) {
                    if (colorChooseMenu.isShow) {
                        colorChooseMenu.dismiss(ivBotFouthBg);
                    } else {
                        colorChooseMenu.showheight(llAll, popupheight, imageThread.getPseudocolorMode(), ivBotFouthBg);
                        if (cpMainBig.ifStart) {
                            cpMainBig.onPause();
                            cpMainBig.setVisibility(View.GONE);
                            popTransMenu.dismiss(ivBotSecondBg);
                            ivBotSecondBg.setVisibility(View.GONE);
                        }
                        if (cpMainSmall.ifStart) {
                            cpMainSmall.onPause();
                            cpMainSmall.setVisibility(View.GONE);
                        }
                        popuImgMenuTemperature.dismiss(ivBotThirdBg);
                        ivTopSet.setVisibility(View.INVISIBLE);
                        ivBottomSet.setVisibility(View.INVISIBLE);
                        temperatureView.setTempMode(0);
                        temperatureMode.dismiss(ivBotFifthBg);
                        temperatureMode.myImgAdapter.setChoosePos(-1);
                        temperatureMode.myImgAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Toggles the region-tool menu. Opening it closes the previews, the palette and the
            // isotherm menu.
            case R.id.iv_analyze_color_main_aty:
                if ((p2camera.isStart())) {
                    if (popuImgMenuTemperature.isShow) {
                        popuImgMenuTemperature.dismiss(ivBotThirdBg);
                    } else {
                        popuImgMenuTemperature.showheight(llAll, popupheight, ivBotThirdBg);
                        if (cpMainBig.ifStart) {
                            cpMainBig.onPause();
                            cpMainBig.setVisibility(View.GONE);
                            popTransMenu.dismiss(ivBotSecondBg);
                            ivBotSecondBg.setVisibility(View.GONE);
                        }
                        if (cpMainSmall.ifStart) {
                            cpMainSmall.onPause();
                            cpMainSmall.setVisibility(View.GONE);
                        }
                        colorChooseMenu.dismiss(ivBotFouthBg);
                        ivTopSet.setVisibility(View.INVISIBLE);
                        ivBottomSet.setVisibility(View.INVISIBLE);
                        temperatureView.setTempMode(0);
                        temperatureMode.dismiss(ivBotFifthBg);
                        temperatureMode.myImgAdapter.setChoosePos(-1);
                        temperatureMode.myImgAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Toggles the big preview after camera permission, closing the small one first. On
            // opening, it applies the mirror preference, shows the transparency menu reset to 50%,
            // and closes the other menus.
            case R.id.iv_c2p_big_main_aty:
                if ((p2camera.isStart())) {
                    PermissionX.init(this).
                            permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            if (allGranted) {
                                if (cpMainSmall.ifStart) {
                                    cpMainSmall.onPause();
                                    cpMainSmall.setVisibility(View.GONE);
                                }
                                if (cpMainBig.ifStart) {
                                    cpMainBig.onPause();
                                    cpMainBig.setVisibility(View.GONE);
                                    popTransMenu.dismiss(ivBotSecondBg);
                                    ivBotSecondBg.setVisibility(View.GONE);
                                } else {
                                    cpMainBig.switchCameraFacing(MyMMKV.getBooleanPreferences("mirror_set", false));
                                    cpMainBig.onResume();
                                    cpMainBig.setVisibility(View.VISIBLE);
                                    popTransMenu.showheight(llAll, popupheight, ivBotSecondBg);
                                    popTransMenu.setProgress(50);
                                    popTransMenu.setTextProgress("50%");
                                    ivBotSecondBg.setVisibility(View.VISIBLE);
                                    popuImgMenuTemperature.dismiss(ivBotThirdBg);
                                    colorChooseMenu.dismiss(ivBotFouthBg);
                                    ivTopSet.setVisibility(View.INVISIBLE);
                                    ivBottomSet.setVisibility(View.INVISIBLE);
                                    temperatureView.setTempMode(0);
                                    temperatureMode.dismiss(ivBotFifthBg);
                                    temperatureMode.myImgAdapter.setChoosePos(-1);
                                    temperatureMode.myImgAdapter.notifyDataSetChanged();
                                }
                                ivTopSet.setVisibility(View.INVISIBLE);
                                ivBottomSet.setVisibility(View.INVISIBLE);
                                temperatureView.setTempMode(0);
                            } else {
                                showToast(R.string.app_main_text1);
                            }
                        }
                    });
                }
                break;
            // Toggles the small corner preview after camera permission, closing the big one and
            // its transparency menu first.
            case R.id.iv_c2p_small_main_aty:
                if ((p2camera.isStart())) {
                    PermissionX.init(this).
                            permissions(Manifest.permission.CAMERA).
                            request(new RequestCallback() {
                                @Override
                                public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                                    if (allGranted) {
                                        if (cpMainBig.ifStart) {
                                            cpMainBig.onPause();
                                            cpMainBig.setVisibility(View.GONE);
                                            popTransMenu.dismiss(ivBotSecondBg);
                                            ivBotSecondBg.setVisibility(View.GONE);
                                        }
                                        if (cpMainSmall.ifStart) {
                                            cpMainSmall.onPause();
                                            cpMainSmall.setVisibility(View.GONE);
                                        } else {
                                            cpMainSmall.switchCameraFacing(MyMMKV.getBooleanPreferences("mirror_set", false));
                                            cpMainSmall.onResume();
                                            cpMainSmall.setVisibility(View.VISIBLE);
                                            popuImgMenuTemperature.dismiss(ivBotThirdBg);
                                            colorChooseMenu.dismiss(ivBotFouthBg);
                                            ivTopSet.setVisibility(View.INVISIBLE);
                                            ivBottomSet.setVisibility(View.INVISIBLE);
                                            temperatureView.setTempMode(0);
                                            temperatureMode.dismiss(ivBotFifthBg);
                                            temperatureMode.myImgAdapter.setChoosePos(-1);
                                            temperatureMode.myImgAdapter.notifyDataSetChanged();
                                        }
                                        ivTopSet.setVisibility(View.INVISIBLE);
                                        ivBottomSet.setVisibility(View.INVISIBLE);
                                        temperatureView.setTempMode(0);
                                    } else {
                                        showToast(R.string.app_main_text1);
                                    }
                                }
                            });
                }
                break;
            // Alternates between NO_MIRROR_FLIP and ONLY_FLIP on the camera, then flips ifFlip.
            case R.id.iv_flip_main_aty:
                if (p2camera.isStart()) {
                    if (ifFlip) {
                        p2camera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_SEL_MIRROR_FLIP, CommonParams.PropImageParamsValue.MirrorFlipType.NO_MIRROR_FLIP);
                    } else {
                        p2camera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_SEL_MIRROR_FLIP, CommonParams.PropImageParamsValue.MirrorFlipType.ONLY_FLIP);
                    }
                    ifFlip = !ifFlip;
                }
                break;
            // Photo mode. The tall layout swaps the two icons' images, while the other layout
            // hides the chosen button and shows the other.
            case R.id.iv_media_left_main_aty:
                ifPhoto = true;
                ivMedia.setImageDrawable(getDrawable(R.mipmap.ic_btn_photo));
                if (screenR > 1.9f) {
                    ivMediaLeft.setImageDrawable(getDrawable(R.mipmap.photo_yes));
                    ivMediaRight.setImageDrawable(getDrawable(R.mipmap.video_no));
                } else {
                    ivMediaLeft.setVisibility(View.GONE);
                    ivMediaRight.setVisibility(View.VISIBLE);
                }
                break;
            // Video mode, the mirror of the photo case.
            case R.id.iv_media_right_main_aty:
                ifPhoto = false;
                ivMedia.setImageDrawable(getDrawable(R.mipmap.ic_btn_video_start));
                if (screenR > 1.9f) {
                    ivMediaLeft.setImageDrawable(getDrawable(R.mipmap.photo_no));
                    ivMediaRight.setImageDrawable(getDrawable(R.mipmap.video_yes));
                } else {
                    ivMediaLeft.setVisibility(View.VISIBLE);
                    ivMediaRight.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs only when SettingActivity returns result 1 for request 1. Running previews pick up a
     * changed mirror setting, and the camera gets the calibrate and person-mode flags again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            switch (requestCode) {
                case 1:
                    if (cpMainSmall.ifStart) {
                        cpMainSmall.switchCameraFacingNow(MyMMKV.getBooleanPreferences("mirror_set", false));
                    }
                    if (cpMainBig.ifStart) {
                        cpMainBig.switchCameraFacingNow(MyMMKV.getBooleanPreferences("mirror_set", false));
                    }
                    // Message 4: Main260ActivityHandler sends the new settings to the camera and the
                    // overlay.
                    handler.sendEmptyMessageDelayed(SHOW_TOP, 1000);
                    if (p2camera != null) {
                        p2camera.setIfDeveloper(MyMMKV.getBooleanPreferences("calibrate", false));
                        p2camera.setIfPersonMode(MyMMKV.getBooleanPreferences("measurement_mode", false) ? ((modeType == 0 || modeType == 2) ? true : false) : false);
                        if (p2camera.getIrcmd() != null) {
                            if (MyMMKV.getBooleanPreferences("measurement_mode", false)) {
                                if (modeType == 0 || modeType == 2) {
                                    // In person mode the high gain is written again, as it is on
                                    // connecting.
                                    p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * For rotate true, the old ImageThread is stopped and joined, a bitmap of imageWidth x
     * imageHeight is made (192 x 256 after initdata), and startISP starts a thread on it. For
     * false, a 256 x 192 bitmap is made and the thread is not restarted. Either way both views and
     * the thread get the new bitmap.
     */
    public void setRotate(boolean rotate) {
        if (imageThread != null) {
            imageThread.setRotate(rotate);
        }
        if (p2camera != null) {
            p2camera.setRotate(rotate);
        }
        if (rotate) {
            imageThread.interrupt();
            bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
            temperatureView.setImageSize(imageWidth, imageHeight);//设置图像的高宽
            try {
                imageThread.join();
            } catch (InterruptedException e) {
            }
            startISP();
        } else {
            bitmap = Bitmap.createBitmap(imageHeight, imageWidth, Bitmap.Config.ARGB_8888);
            temperatureView.setImageSize(imageHeight, imageWidth);
        }
        cameraView.setBitmap(bitmap);
        imageThread.setBitmap(bitmap);
    }

    /**
     * Delivered on the main thread. A gain event that reports true sets TemperatureView's
     * setIfLow(true), and false sets setIfLow(false).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNotesEventBus(ChangeGainEventBus eventBus) {
        if (eventBus.isGain()) {
            temperatureView.setIfLow(true);
        } else {
            temperatureView.setIfLow(false);
        }
    }
}
