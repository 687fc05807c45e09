/*
 * Drives a screen for a thermal camera, switching between an animated connecting panel and the
 * live thermal view as the camera's state changes. initView builds the image reader, camera
 * manager and menus. The state callback opens a capture session on the reader, then posts
 * SHOW_MAIN or SHOW_CONNECT through mainHandler, which swaps the visible panels. Each frame
 * reaches onImageAvailable, which feeds the image view, the temperature overlay and the palette
 * previews while holding syncimage's lock. Button handlers start and stop two optional
 * phone-camera previews, mutually exclusive, alongside a measurement-tool menu and a palette menu.
 */
package com.mitezo.uti721.uti320.page.main;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvitro.iruvc.utils.SynchronizedBitmap;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.elbenex.seekware.SeekCamera;
import com.elbenex.seekware.SeekCameraManager;
import com.elbenex.seekware.SeekImage;
import com.elbenex.seekware.SeekImageReader;
import com.elbenex.seekware.SeekUtility;
import com.elbenex.seekware.Thermography;
import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.adapter.ImgAdapter;
import com.mitezo.uti721.uti260.base.BaseActivity;
import com.mitezo.uti721.uti260.bean.ImgBean;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;
import com.mitezo.uti721.uti260.view.PopTransMenu;
import com.mitezo.uti721.uti260.view.PopuImgMenu;
import com.mitezo.uti721.uti260.view.TemperatureView;
import com.mitezo.uti721.uti260.view.pcamera2view.Camera2Preview;
import com.mitezo.uti721.uti320.page.setting.main.Setting320Activity;
import com.mitezo.uti721.uti320.view.Camera320View;
import com.mitezo.uti721.uti320.view.ColorChooseMenu;
import com.mitezo.uti721.uti320.view.Temperature320View;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Registered with the image reader in initSeek, so every frame from the capture session comes to
 * onImageAvailable.
 */
public class Main320Activity extends BaseActivity implements SeekImageReader.OnImageAvailableListener {
    Bitmap bitmapoo;
    Bitmap bitmapxx;
    private Bitmap hotImageBitmap;
    @BindView(R.id.ll_all_main_aty)
    LinearLayout llAll;
    @BindView(R.id.cp_main_small_main_aty)
    Camera2Preview cpMainSmall;
    @BindView(R.id.cp_main_Big_main_aty)
    Camera2Preview cpMainBig;
    @BindView(R.id.iv_analyze_color_main_aty)
    ImageView ivAnalyze;
    @BindView(R.id.cameraView)
    Camera320View cameraView;
    @BindView(R.id.temperatureView)
    Temperature320View temperatureView;
    private ColorChooseMenu colorChooseMenu;
    private PopTransMenu popTransMenu;
    @BindView(R.id.fl_connected_all_main_aty)
    FrameLayout flConnectedAll;
    @BindView(R.id.ll_connect_all_main_aty)
    LinearLayout llConnectAll;
    @BindView(R.id.iv_connect_gif_main_aty)
    ImageView ivConnectGif;
    @BindView(R.id.iv_bot_second_bg_main_aty)
    ImageView ivBotSecondBg;
    @BindView(R.id.iv_bot_third_bg_main_aty)
    ImageView ivBotThirdBg;
    @BindView(R.id.iv_bot_fouth_bg_main_aty)
    ImageView ivBotFouthBg;
    private PopuImgMenu popuImgMenuTemperature;
    @BindView(R.id.iv_to_media_main_aty)
    ImageView ivToMedia;
    /**
     * Set by onInitialized and cleared by the next onStarted, so only the first start after
     * initialization waits before leaving the connecting panel.
     */
    private boolean firstShow = true;
    /**
     * Message codes for mainHandler; SHOW_CONNECT is also sent by the stop, reboot and error
     * callbacks.
     */
    public final int SHOW_MAIN = 101;
    public final int SHOW_CONNECT = 102;
    /**
     * Built with the no-argument constructor while the activity is being created, so it is bound
     * to that thread's Looper; the camera callbacks switch screens by sending these codes rather
     * than touching views themselves.
     */
    Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SHOW_MAIN:
                    showMain();
                    break;
                case SHOW_CONNECT:
                    showConnect();
                    break;
            }
        }
    };
    /**
     * Returns early when no camera is open; onStarted calls this after onOpened has set
     * mySeekCamera.
     */
    private void initSeekSet(){
        if (mySeekCamera==null) return;
        mySeekCamera.setEmissivity(MyMMKV.getFloatPreferences("emissivity_320", 0.95f));
    }
    /**
     * Hands the 320 settings to the overlay, as Main260Activity does for TemperatureView; the unit
     * is also the one the SDK gives its readings in.
     */
    private void initTemperatureSet() {
        // True selects Fahrenheit, both for the SDK's thermography readings and for the overlay's
        // display.
        boolean unit = MyMMKV.getBooleanPreferences("temperature_unit_320", false);
        Thermography.setTemperatureUnit(unit ? SeekUtility.Temperature.Unit.FAHRENHEIT : SeekUtility.Temperature.Unit.CELSIUS);
        // Reads the same emissivity key and 0.95 default that initSeekSet sends to the camera, so
        // overlay and device agree; environment temperature is stored as a float but truncated
        // here, so 25.9 becomes 25.
        temperatureView.setSetting(MyMMKV.getBooleanPreferences("measurement_mode_320", false),
                unit,
                MyMMKV.getBooleanPreferences("high_temperature_320", true),
                MyMMKV.getBooleanPreferences("low_temperature_320", true),
                MyMMKV.getBooleanPreferences("center_temperature_320", true),
                MyMMKV.getBooleanPreferences("temperature_alarm_320", false),
                MyMMKV.getFloatPreferences("temperature_alarm_high_temp_320", 35f),
                MyMMKV.getFloatPreferences("temperature_alarm_low_temp_320", 0f),
                MyMMKV.getFloatPreferences("distance_320", 0.25f),
                (int) MyMMKV.getFloatPreferences("environment_temp_320", 25f),
                MyMMKV.getFloatPreferences("emissivity_320", 0.95f));
    }
    /**
     * Shows the connecting panel, starts its animation and hides the thermal view; the drawable of
     * ivConnectGif must be an AnimationDrawable or the cast throws.
     */
    private void showConnect(){
        // Guards against a call before the views are bound.
        if (ivConnectGif==null) return;
        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnectGif.getDrawable();
        animationDrawable.start();
        flConnectedAll.setVisibility(View.GONE);
        temperatureView.setVisibility(View.GONE);
        llConnectAll.setVisibility(View.VISIBLE);
        // initView calls showConnect before the menus are built, so each menu may still be null
        // here.
        if (colorChooseMenu != null){
            colorChooseMenu.dismiss(ivBotFouthBg);
        }
        if(popuImgMenuTemperature != null){
            popuImgMenuTemperature.dismiss(ivBotThirdBg);
        }
        // On the first call from initView popTransMenu does not exist yet, so this returns before
        // the previews are paused; later calls also close both previews and the transparency menu.
        if (cpMainBig == null || cpMainSmall == null || popTransMenu == null) return;
        cpMainBig.onPause();
        cpMainBig.setVisibility(View.GONE);
        popTransMenu.dismiss(ivBotSecondBg);
        ivBotSecondBg.setVisibility(View.GONE);
        cpMainSmall.onPause();
        cpMainSmall.setVisibility(View.GONE);

    }
    /**
     * Reverses showConnect's panel visibility; the previews and menus closed there stay closed
     * until the user reopens them.
     */
    private void showMain(){
        if (ivConnectGif==null) return;
        AnimationDrawable animationDrawable = (AnimationDrawable) ivConnectGif.getDrawable();
        animationDrawable.start();
        flConnectedAll.setVisibility(View.VISIBLE);
        temperatureView.setVisibility(View.VISIBLE);
        llConnectAll.setVisibility(View.GONE);
    }
    /**
     * Methods are synchronized on the callback object, so its state changes do not interleave with
     * each other.
     */
    private SeekCamera.StateCallback mySeekCallback = new SeekCamera.StateCallback() {
        @Override
        synchronized public void onInitialized(SeekCamera camera) {
            // Makes the next onStarted use the delayed switch to the main view.
            firstShow = true;

        }

        @Override
        synchronized public void onOpened(SeekCamera camera) {
            // Stored here and cleared in onClosed; every button other than settings checks this
            // field before acting.
            mySeekCamera = camera;
            // About320Activity shows this as the device version.
            MyMMKV.putStringPreferences("device_version_320", camera.getCharacteristics().getFirmwareVersion());
            // Binds the reader to the camera, which is what makes frames arrive at
            // onImageAvailable.
            mySeekCamera.createSeekCameraCaptureSession(mySeekImageReader);
        }

        @Override
        synchronized public void onStarted(SeekCamera camera) {
            // After initialization the connecting panel stays for 2500 ms before the main view
            // appears; later restarts switch at once.
            if (firstShow){
                mainHandler.sendEmptyMessageDelayed(SHOW_MAIN, 2500);
                firstShow = false;
            } else {
                mainHandler.sendEmptyMessage(SHOW_MAIN);
            }
            // Settings are applied before the views start drawing, and emissivity is pushed to the
            // camera last, once it is known to be open.
            initTemperatureSet();
            temperatureView.start();
            cameraView.start();
            initSeekSet();
        }

        @Override
        synchronized public void onStopped(SeekCamera camera) {
            // Drops a pending delayed SHOW_MAIN so it cannot reopen the main view after the
            // connecting panel is shown.
            mainHandler.removeMessages(SHOW_MAIN);
            mainHandler.sendEmptyMessage(SHOW_CONNECT);
            // Marks the shared bitmap stale so cameraView does not treat the last frame as
            // current.
            syncimage.valid = false;
            temperatureView.stop();
            cameraView.stop();
        }

        @Override
        synchronized public void onClosed(SeekCamera camera) {
            mySeekCamera = null;
            // A camera opened next starts on the first palette, so the colour menu will open with
            // entry 0 highlighted. A stop and restart keeps the palette and the highlight.
            chooseColor = 0;
        }

        @Override
        synchronized public void onMemoryAccess(SeekCamera camera, SeekCamera.MemoryRegion region, int value) {

        }

        @Override
        synchronized public void onReboot(SeekCamera camera) {
            // Reboot and error are handled like a stop on screen, but without clearing syncimage
            // or stopping the views.
            mainHandler.removeMessages(SHOW_MAIN);
            mainHandler.sendEmptyMessage(SHOW_CONNECT);
        }

        @Override
        synchronized public void onError(SeekCamera camera, Exception e) {
            mainHandler.removeMessages(SHOW_MAIN);
            mainHandler.sendEmptyMessage(SHOW_CONNECT);
        }
    };





    @Override
    public void onImageAvailable(SeekImage reader) {
        // syncimage is created with the activity, so this only guards against it having been
        // replaced with null.
        if (syncimage== null) return;
        // The same lock object is handed to cameraView in initCameraView, so the image, overlay
        // data and valid flag change together.
        synchronized (syncimage.dataLock) {
            cameraView.setBitmap(reader.getColorBitmap());
            if (colorChooseMenu != null && colorChooseMenu.isShow) {
                // Palette previews are rendered only while the colour menu is open, using the same
                // luts list whose positions the menu selects from.
                colorChooseMenu.setBitmaps(reader.colorizeAll(luts));
            }
            temperatureView.setThermography(reader.getThermography());
            syncimage.valid = true;

        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    /**
     * Guesses a text encoding from a leading byte-order mark and closes the stream before
     * returning; returns null if reading fails.
     */
    public String getCode(InputStream in) {
        try {
            String code = null;
            BufferedInputStream bin = new BufferedInputStream(in);
            // Combines the first two bytes big-endian; for bytes FF FE, (0xFF << 8) + 0xFE =
            // 0xFFFE, giving "Unicode".
            int p = (bin.read() << 8) + bin.read();
            switch (p) {
                case 0xefbb:
                    code = "UTF-8";
                    break;
                case 0xfffe:
                    code = "Unicode";
                    break;
                case 0xfeff:
                    code = "UTF-16BE";
                    break;
                default:
                    // Any other pair lands here, including a stream shorter than two bytes, where
                    // read returns -1 and p becomes -257.
                    code = "GBK";
            }
            // Closes the caller's stream, so it cannot be read again after this call.
            in.close();
            return code;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back press exits only when pressed twice within two seconds; the first press arms
        // isFinish and shows a hint.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (isFinish) {
                finish();
            } else {
                setBackTime();
            }
            // Returning false without calling super keeps the default back handling from finishing
            // the activity on the first press.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    boolean isFinish = false;

    /**
     * Arms the exit for 2000 ms; a second back press inside that window finishes, after it the
     * flag resets and the hint is shown again.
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //切换多语言
        MyApp.getInstance().isHadBackground();
        // Used when language_type matches none of the cases below.
        Locale myLocale = Locale.CHINA;
        int language_type = MyMMKV.getIntPreferences("local_language");
        // 0 follows the system language, choosing Chinese only when it is "zh" and English
        // otherwise; 1 forces Chinese and 2 forces English.
        switch (language_type){
            case 0:
                if("zh".equals(Locale.getDefault().getLanguage())){
                    myLocale = Locale.CHINA;
                } else {
                    myLocale = Locale.ENGLISH;
                }
                break;
            case 1:
                myLocale = Locale.CHINA;
                break;
            case 2:
                myLocale = Locale.ENGLISH;
                break;
        }
        Resources res = getResources();
        DisplayMetrics metrics = res.getDisplayMetrics();
        Configuration config = res.getConfiguration();
        // setLocale exists from API 17; older releases set the public locale field instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            config.setLocale(myLocale);
        } else {
            config.locale = myLocale;
        }
        res.updateConfiguration(config, metrics);
        // The configuration is updated before super.onCreate, so resources loaded from then on
        // resolve in the chosen language.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the device if it is still open; onClosed then clears the reference.
        if (mySeekCamera != null) {
            mySeekCamera.close();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main320;
    }

    @Override
    public void initView() {
        // Order matters: the connecting panel shows before any camera callback, initMeasured
        // builds the tool menu that initTemperatureView hands to the overlay, and the menus exist
        // before any button can reach them.
        showConnect();
        initSeek();
        initMeasured();
        initColorMenu();
        initFusion();
        initTemperatureView();
        initCameraView();
    }

    private SeekCamera mySeekCamera;
    private SeekImageReader mySeekImageReader;
    private SeekCameraManager mySeekCameraManager;

    private void initSeek() {
        mySeekImageReader = new SeekImageReader();
        mySeekImageReader.setOnImageAvailableListener(this);
        // Supplies the state callback that drives the camera's open, start and stop handling.
        mySeekCameraManager = new SeekCameraManager(this, null, mySeekCallback);
    }

    private void initTemperatureView(){
        // Tells the overlay the thermal frame size it maps temperatures from.
        temperatureView.setImageSize(240, 320);
        // Needs the menu built in initMeasured, so this must run after it.
        temperatureView.setPopTransMenu(popuImgMenuTemperature);
        temperatureView.setTemperatureRegionMode(TemperatureView.REGION_MODE_POINT);
    }

    private void initCameraView(){
        // Shares the one SynchronizedBitmap that onImageAvailable fills and onStopped invalidates.
        cameraView.setSyncimage(syncimage);
    }

    private PopupWindow deleteTisPW;
    private TextView tvYesDT,tvNoDT;
    private LinearLayout llAllDT,llMainDT;
    private void initMeasured(){
        View deleteTisPWView = LayoutInflater.from(this).inflate(R.layout.popuwindow_delete_tis,null,false);
        // Full-screen and focusable, so the whole screen belongs to the confirmation while it is
        // open.
        deleteTisPW = new PopupWindow(deleteTisPWView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT, true);
        deleteTisPW.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        deleteTisPW.setOutsideTouchable(true);
        deleteTisPW.setTouchable(true);
        llAllDT = deleteTisPWView.findViewById(R.id.ll_all_delete_tis_pw);
        // Tapping the dimmed area around the dialog closes it without clearing.
        llAllDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });
        llMainDT = deleteTisPWView.findViewById(R.id.ll_main_delete_tis_pw);
        // An empty listener makes the dialog body take its own taps, so they do not reach the
        // outer dismiss handler.
        llMainDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        tvYesDT = deleteTisPWView.findViewById(R.id.tv_yes_delete_tis_pw);
        tvYesDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes the overlay's measurements, then closes the confirmation.
                temperatureView.clear();
                deleteTisPW.dismiss();
            }
        });
        tvNoDT = deleteTisPWView.findViewById(R.id.tv_no_delete_tis_pw);
        tvNoDT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteTisPW.dismiss();
            }
        });
        // The second argument of each entry is read back through getPcColor as the region mode; 3
        // marks the clear action rather than a mode.
        ArrayList<ImgBean> tList = new ArrayList<>();
        tList.add(new ImgBean(R.mipmap.ic_tool_line, Temperature320View.REGION_MODE_LINE,"线"));
        tList.add(new ImgBean(R.mipmap.ic_tool_rect, Temperature320View.REGION_MODE_RECTANGLE,"框"));
        tList.add(new ImgBean(R.mipmap.ic_tool_point, Temperature320View.REGION_MODE_POINT,"点"));
        tList.add(new ImgBean(R.mipmap.ic_tool_delete, 3,"清除"));
        ImgAdapter imgAdapter = new ImgAdapter(this, tList, new ImgAdapter.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                int regionMode = tList.get(position).getPcColor();
                // Clear opens the confirmation and leaves the highlighted tool and current mode
                // unchanged.
                if (regionMode == 3){
                    deleteTisPW.showAtLocation(llAll, Gravity.CENTER, 0, 0);
                }else {
                    // Moves the highlight to the tapped tool before switching the overlay to that
                    // mode.
                    popuImgMenuTemperature.myImgAdapter.setChoosePos(position);
                    popuImgMenuTemperature.myImgAdapter.notifyDataSetChanged();
                    temperatureView.setTemperatureRegionMode(regionMode);
                }
            }
        },2);
        popuImgMenuTemperature = new PopuImgMenu(this,imgAdapter);
    }

    /**
     * Indexed in step with the menu list built below: menu position i selects luts.get(i), six
     * entries each.
     */
    private List<SeekCamera.ColorPalette> luts = new ArrayList<>();
    /**
     * Position passed to the colour menu so it opens with the current palette highlighted.
     */
    private int chooseColor=0;
    private void initColorMenu() {
        luts.add(SeekCamera.ColorPalette.TYRIAN);
        luts.add(SeekCamera.ColorPalette.SPECTRA);
        luts.add(SeekCamera.ColorPalette.WHITEHOT);
        luts.add(SeekCamera.ColorPalette.BLACKHOT);
        luts.add(SeekCamera.ColorPalette.HI);
        luts.add(SeekCamera.ColorPalette.PRISM);
        ArrayList<ImgBean> list = new ArrayList<>();
        list.add(new ImgBean(R.mipmap.add3, 0,getString(R.string.app_main_color_1)));
        list.add(new ImgBean(R.mipmap.add6, 1,getString(R.string.app_main_color_2)));
        list.add(new ImgBean(R.mipmap.add1, 2,getString(R.string.app_main_color_3)));
        list.add(new ImgBean(R.mipmap.add11, 3,getString(R.string.app_main_color_5)));
        list.add(new ImgBean(R.mipmap.add6, 4,getString(R.string.app_main_color_6)));
        list.add(new ImgBean(R.mipmap.add10, 5,getString(R.string.app_main_color_7)));
        colorChooseMenu = new ColorChooseMenu(this, list, new ColorChooseMenu.OnItemOnclickListenter() {
            @Override
            public void onClick(int position) {
                // Taps while no camera is open leave both the palette and chooseColor unchanged.
                if(mySeekCamera == null) return;
                mySeekCamera.setColorPalette(luts.get(position));
                chooseColor = position;
            }
        });
    }

    private int lastX;
    private int lastY;
    /**
     * Minimum pixels of the dragged preview that must stay on screen; anything less snaps it back.
     */
    private int outSize = 100;
    @SuppressLint("ClickableViewAccessibility")
    private void initFusion() {
        //温度透明渐变条菜单
        popTransMenu = new PopTransMenu(this, new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0 to 100 maps to the big preview's alpha, so 50 gives 0.5 and the
                // thermal image shows through half.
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
        // Starts the overlay at half transparency; opening the big preview resets it to 50 again.
        popTransMenu.setProgress(50);
        cpMainBig.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Dragging works only while the big preview runs and the transparency menu allows
                // moving.
                if (cpMainBig.ifStart && popTransMenu.canMove) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            lastX = x;
                            lastY = y;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Coordinates are relative to the view, which moves with the finger,
                            // so lastX stays valid: a down at x 100 then a move to 130 shifts the
                            // view 30 px right and the next event reads about 100 again.
                            int offX = x - lastX;
                            int offY = y - lastY;
                            int left = v.getLeft() + offX;
                            int right = v.getRight() + offX;
                            int bottom = v.getBottom() + offY;
                            int top = v.getTop() + offY;
                            v.layout(left, top, right, bottom);
                            break;
                        case MotionEvent.ACTION_UP:
                            // For a 800 px tall view, a top of 750 exceeds 800 - 100, so the view
                            // returns to its original position.
                            if (v.getTop() > (v.getHeight() - outSize) || v.getBottom() < outSize || v.getLeft() > (v.getWidth() - outSize) || v.getRight() < outSize) {
                                v.layout(0, 0, v.getWidth(), v.getHeight());
                            }
                            break;
                    }
                }
                // Touches are consumed only while the big preview is running; otherwise they pass
                // to views beneath.
                return cpMainBig.ifStart;
            }
        });
    }

    /**
     * Every button except settings is ignored until a thermal camera is open.
     */
    @OnClick({R.id.iv_to_setting_top_main_aty,R.id.iv_flip_main_aty, R.id.iv_c2p_big_main_aty, R.id.iv_c2p_small_main_aty, R.id.iv_analyze_color_main_aty, R.id.iv_choose_color_main_aty})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_to_setting_top_main_aty:
                // Request code 1 is matched in onActivityResult to reapply the mirror setting
                // after settings close.
                toActivityForResult(Setting320Activity.class,1);
                overridePendingTransition(R.anim.activity_start_in, R.anim.activity_start_out);
                break;
            case R.id.iv_flip_main_aty://翻转菜单
                if (mySeekCamera == null) return;
                // Flipping is a display toggle on the two views; the camera is not told.
                ifFlip = !ifFlip;
                cameraView.setIfFlip(ifFlip);
                temperatureView.setIfFlip(ifFlip);
                break;
            case R.id.iv_c2p_big_main_aty://大窗口
                if (mySeekCamera == null) return;
                // The result arrives asynchronously; without camera permission only a toast is
                // shown.
                PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted) {
                            // The two previews are mutually exclusive: pressing one stops the
                            // other, and pressing it again stops itself.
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
                                // Applies the saved mirror choice before the preview resumes;
                                // opening also closes the tool and palette menus.
                                cpMainBig.switchCameraFacing(MyMMKV.getBooleanPreferences("mirror_set_320", false));
                                cpMainBig.onResume();
                                cpMainBig.setVisibility(View.VISIBLE);
                                popTransMenu.showheight(llAll, 0,ivBotSecondBg);
                                // Each opening restarts at 50 percent transparency, matching the
                                // alpha set by onProgressChanged.
                                popTransMenu.setProgress(50);
                                popTransMenu.setTextProgress("50%");
                                ivBotSecondBg.setVisibility(View.VISIBLE);
                                popuImgMenuTemperature.dismiss(ivBotThirdBg);
                                colorChooseMenu.dismiss(ivBotFouthBg);
                            }
                        } else {
                            showToast(R.string.app_main_text1);
                        }
                    }
                });
                break;
            case R.id.iv_c2p_small_main_aty://小窗口
                if (mySeekCamera == null) return;
                PermissionX.init(this).permissions(Manifest.permission.CAMERA).request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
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
                                cpMainSmall.switchCameraFacing(MyMMKV.getBooleanPreferences("mirror_set_320", false));
                                cpMainSmall.onResume();
                                cpMainSmall.setVisibility(View.VISIBLE);
                                popuImgMenuTemperature.dismiss(ivBotThirdBg);
                                colorChooseMenu.dismiss(ivBotFouthBg);
                            }
                        } else {
                            showToast(R.string.app_main_text1);
                        }
                    }
                });
                break;
            case R.id.iv_analyze_color_main_aty://温度菜单
                if (mySeekCamera == null) return;
                // Each menu button toggles its own menu; opening one closes both previews and the
                // other menu.
                if (popuImgMenuTemperature.isShow){
                    popuImgMenuTemperature.dismiss(ivBotThirdBg);
                } else {
                    popuImgMenuTemperature.showheight(llAll,0, ivBotThirdBg);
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
                }
                break;
            case R.id.iv_choose_color_main_aty:
                if (mySeekCamera == null) return;
                if (colorChooseMenu.isShow) {
                    colorChooseMenu.dismiss(ivBotFouthBg);
                } else {
                    // Opens with the palette chosen last highlighted; it is back to 0 after the
                    // camera closes.
                    colorChooseMenu.showheight(llAll, chooseColor,ivBotFouthBg);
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
                }
                break;
        }
    }

    private boolean ifFlip = false;
    public SynchronizedBitmap syncimage= new SynchronizedBitmap();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 1 from the request made with code 1 triggers the refresh.
        if (resultCode == 1 && requestCode == 1){
            if (cpMainSmall.ifStart) {
                // Applies the mirror setting to a preview already running, unlike
                // switchCameraFacing, which is called before onResume.
                cpMainSmall.switchCameraFacingNow(MyMMKV.getBooleanPreferences("mirror_set_320", false));
            }
            if (cpMainBig.ifStart) {
                cpMainBig.switchCameraFacingNow(MyMMKV.getBooleanPreferences("mirror_set_320", false));
            }
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
