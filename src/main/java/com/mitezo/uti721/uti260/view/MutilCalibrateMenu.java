/*
 * Drives a three-point temperature calibration of a UVC thermal camera from a bottom popup panel.
 * Step 1 runs on a worker thread: it reads the current gain, then the device's kt, bt and NUC
 * tables and calibration parameters, into the org_ arrays. The three point buttons each fire the
 * shutter, wait two seconds and record the view's center temperature and the device's current
 * vtemperature against a user-set target. Step 2 feeds all of this, with a tau file, into
 * multiPointCalibration, filling the new_ arrays, and step 3 writes those arrays back for the same
 * gain. Worker threads report only through mHandler, and each step relies on fields the previous
 * one filled, so the steps must run in order.
 */
package com.mitezo.uti721.uti260.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.CommonUtils;
import com.dalvitro.iruvc.utils.TempCalibParam_t;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.event.ChangeGainEventBus;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.MathUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the popup and all calibration state for one camera. Every listener closes over this
 * instance's fields, so values set by one step are seen by the next.
 */
public class MutilCalibrateMenu {
    /**
     * Neither field is set by the constructor. The owner must assign both before myShow or any
     * button click, because every listener and myShow dereference them directly.
     */
    public IRUVC usbcamera;
    public TemperatureView temperatureView;
    private Main260Activity context;
    /**
     * A single Toast is reused for all local messages, so setText followed by show replaces the
     * visible text instead of stacking new toasts.
     */
    private Toast toast;
    private PopupWindow popupWindow;

    //第一步
    public final int SUCCESS_STEP1 = 0;
    /**
     * These are message codes for mHandler, one success and one failure per step. All six values
     * are distinct, so handleMessage can tell them apart. The step 1 failure code is negative,
     * which Message.what accepts.
     */
    public final int FAILE_STEP1 = -1;

    //第二步
    public final int SUCCESS_STEP2 = 1;
    public final int FAILE_STEP2 = 2;

    //第三步
    public final int SUCCESS_STEP3 = 3;
    public final int FAILE_STEP3 = 4;
    /**
     * The handler is bound to the Looper of the thread that constructs the menu, so that thread
     * must have one, normally the UI thread. handleMessage then runs there, which is why the
     * worker threads post codes here instead of touching the buttons themselves.
     */
    private Handler mHandler = new Handler(Looper.myLooper()) {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each branch shows a message through the activity, colours the matching step button
            // blue for success or red for failure, and hides the loading indicator. hideLoading is
            // called only from these branches, so each step thread must post exactly one of these
            // codes.
            if (msg.what == SUCCESS_STEP1) {
                context.showToast("获取成功！");
                btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            } else if (msg.what == FAILE_STEP1) {
                context.showToast("获取失败，请重新获取！");
                btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }else if (msg.what == SUCCESS_STEP2) {
                context.showToast("保存成功！");
                btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            } else if (msg.what == FAILE_STEP2) {
                context.showToast("保存失败！");
                btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }else if (msg.what == SUCCESS_STEP3) {
                context.showToast("写入成功！");
                btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            } else if (msg.what == FAILE_STEP3) {
                context.showToast("写入失败！");
                btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }
        }
    };

    //高低增益切换
    private Button btChangeHigh, btChangeLow;
    private Button btReset;//重置按钮
    private TextView tvWarmText;//校准温段提示
    private Button btShutter;//打快门

    /**
     * Step 1 reads this gain from the device, and steps 2 and 3 then use it to pick the tau file
     * and the tables to write. It is written on one worker thread and read on others, so step 1
     * must finish before step 2 or 3 starts.
     */
    private CommonParams.GainStatus gainStatus = CommonParams.GainStatus.HIGH_GAIN;//增益模式
    //与固件交互的数据，底层
    private short[] org_kt_array = new short[1201];
    private short[] org_bt_array = new short[1201];
    private short[] org_nuct_array = new short[2 * 64 * 64];
    private TempCalibParam_t temp_calib_param = new TempCalibParam_t();//多点温度校准系数结构体
    //定标后的数据，上层
    private short[] new_kt = new short[1201];
    private short[] new_bt = new short[1201];
    private short[] new_nuc_table = new short[2 * 64 * 64];
    //获取校准数据按钮
    private Button btStep1;
    //第一个点温度设置
    private TextView tvReduceFirstLow, tvSetFirstLow, tvAddFirstLow, tvGetFirstLow;
    //校准第一个点
    private Button btCalibrateFirstLow;
    /**
     * For each point, Get is the center temperature read from temperatureView and VTemp is the
     * device vtemperature taken at the same moment. Together with the int target below, they form
     * one row of the points table in step 2.
     */
    private float tempFirstGet, tempFirstVTemp;
    /**
     * The defaults 10, 60 and 120 are the high-gain targets; changeGain swaps them to 150, 250 and
     * 400 for low gain and back again.
     */
    private int tempFirstLow = 10;
    //第二个点温度设置
    private TextView tvReduceSecondLow, tvSetSecondLow, tvAddSecondLow, tvGetSecondLow;
    //校准第二个点
    private Button btCalibrateSecondLow;
    private float tempSecondGet, tempSecondVTemp;
    private int tempSecondLow = 60;
    //第三个点温度设置
    private TextView tvReduceThirdLow, tvSetThirdLow, tvAddThirdLow, tvGetThirdLow;
    //校准第三个点
    private Button btCalibrateThirdLow;
    private float tempThirdGet, tempThirdVTemp;
    private int tempThirdLow = 120;
    //保存按钮
    private Button btStep2;
    //高/低增益的tau数据
    private byte[] tau_data_H;
    private byte[] tau_data_L;
    //写入按钮
    private Button btStep3;
    //第一步
    private Button btPrepare;
    //第二步
    private Button btStart;
    //UVC相机类型
    private int modeType;
    /**
     * This product type is passed only to multiPointCalibration. It is derived from modeType: 2
     * gives MINI256 and any other value gives P2.
     */
    private CommonParams.ProductType xType;

    /**
     * myShow sets this to true and dismiss sets it to false; nothing else in this class changes
     * it.
     */
    public boolean ifShow = false;

    @SuppressLint("ClickableViewAccessibility")
    public MutilCalibrateMenu(Main260Activity ctx, int type) {

        // The same mapping as in setModeType applies here: type 2 selects MINI256, and for example
        // type 0 or 1 selects P2.
        context = ctx;
        modeType = type;
        if (modeType == 2) {
            xType = CommonParams.ProductType.MINI256;
        } else {
            xType = CommonParams.ProductType.P2;
        }

        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);

        // The view is inflated without a parent. The popup is sized -1 by -2, which means
        // match-parent width and wrap-content height, and it is not focusable. It ignores outside
        // touches, so tapping elsewhere does not close it.
        View v = LayoutInflater.from(context).inflate(R.layout.pw_mutil_calibrate_260, null, false);
        popupWindow = new PopupWindow(v, -1, -2, false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        // Measuring with UNSPECIFIED lets the content report its natural size before the popup is
        // first shown.
        v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        btChangeHigh = (Button) v.findViewById(R.id.bt_change_high_calibrate_pw);
        btChangeHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gain buttons do nothing while the camera is not started. changeGain itself
                // also skips the device write when the requested gain is already active.
                if (usbcamera.isStart()) {
                    changeGain(true);
                }
            }
        });
        btChangeLow = (Button) v.findViewById(R.id.bt_change_low_calibrate_pw);
        btChangeLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    changeGain(false);
                }
            }
        });
        btReset = (Button) v.findViewById(R.id.bt_reset_calibrate_pw);
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // A return value of 0 from restoreDefaultConfig is treated as success. The
                    // message then names the temperature range of the gain read back afterwards;
                    // high gain maps to the low-temperature range, as it does in changeGain.
                    if (0 == usbcamera.getIrcmd().restoreDefaultConfig(CommonParams.DefaultConfigType.DEF_CFG_TPD)) {
                        int[] nGainStatus = new int[1];
                        usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, nGainStatus);
                        boolean high = 1 == nGainStatus[0];
                        if (high) {
                            toast.setText("低温段校准数据已重置");
                        } else {
                            toast.setText("高温段校准数据已重置");
                        }
                    } else {
                        toast.setText("重置失败");
                    }
                    toast.show();

                    // This runs whether or not the reset succeeded. It clears the three displayed
                    // readings and returns all step buttons to blue.
                    tvGetFirstLow.setText("");
                    tvGetSecondLow.setText("");
                    tvGetThirdLow.setText("");
                    btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                    btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                    btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                }
            }
        });
        tvWarmText = (TextView) v.findViewById(R.id.tv_warm_text_calibrate_pw);
        btShutter = (Button) v.findViewById(R.id.bt_shutter_calibrate_pw);
        btShutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // This triggers a B update, the same shutter action the point buttons and
                    // btStart use, without touching the auto-shutter switch.
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    toast.setText("打快门");
                    toast.show();
                }
            }
        });
        btStep1 = (Button) v.findViewById(R.id.bt_get_info_calibrate_pw);
        btStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // Loading is shown here on the UI thread and is hidden only by mHandler once
                    // the worker thread posts its result.
                    context.showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean b = true;

                            // The gain is read back from the device rather than taken from the
                            // last button press, with 1 meaning high. Every later read and write
                            // in steps 1 to 3 uses the gainStatus stored here.
                            int[] nGainStatus = new int[1];
                            usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, nGainStatus);
                            if (nGainStatus[0] == 1) {
                                gainStatus = CommonParams.GainStatus.HIGH_GAIN;
                            } else {
                                gainStatus = CommonParams.GainStatus.LOW_GAIN;
                            }
                            //每一项都读取，任一失败即整体失败
                            b = (0 == usbcamera.getIrcmd().getTPDKtArray(gainStatus, org_kt_array)) && b;
                            b = (0 == usbcamera.getIrcmd().getTPDBtArray(gainStatus, org_bt_array)) && b;
                            b = (0 == usbcamera.getIrcmd().getTPDNucTArray(gainStatus, org_nuct_array)) && b;
                            b = (0 == usbcamera.getIrcmd().getTPDCalibParam(gainStatus, temp_calib_param)) && b;
                            //提示得到成功
                            if (b) {
                                Message m = new Message();
                                m.what = SUCCESS_STEP1;
                                // The result is posted with an 8000 ms delay. The toast and the
                                // button colour therefore appear eight seconds after the reads
                                // finish, and loading stays visible until then.
                                mHandler.sendMessageDelayed(m, 8000);
                            } else {
                                //提示重传
                                Message m = new Message();
                                m.what = FAILE_STEP1;
                                mHandler.sendMessageDelayed(m, 8000);
                            }
                        }
                    }).start();
                }
            }
        });

        tvReduceFirstLow = (TextView) v.findViewById(R.id.tv_reduce_first_low_calibrate_pw);
        tvReduceFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap changes the target by one, with no upper or lower bound and no check
                // against the other two points.
                tempFirstLow = tempFirstLow - 1;
                tvSetFirstLow.setText("" + tempFirstLow);
            }
        });
        tvSetFirstLow = (TextView) v.findViewById(R.id.tv_set_first_low_calibrate_pw);
        tvSetFirstLow.setText("" + tempFirstLow);
        tvAddFirstLow = (TextView) v.findViewById(R.id.tv_add_first_low_calibrate_pw);
        tvAddFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempFirstLow = tempFirstLow + 1;
                tvSetFirstLow.setText("" + tempFirstLow);
            }
        });
        tvGetFirstLow = (TextView) v.findViewById(R.id.tv_get_first_low_calibrate_pw);
        //点测校准按钮
        btCalibrateFirstLow = (Button) v.findViewById(R.id.bt_calibrate_first_low_calibrate_pw);
        btCalibrateFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // The first point turns automatic shutter off, so no automatic shutter runs
                    // between the point measurements. It stays off until the third point's delayed
                    // task or btStart turns it back on.
                    usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH,
                            CommonParams.PropAutoShutterParameterValue.StatusSwith.OFF);
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    // The task waits 2000 ms after the shutter before sampling. It is posted on
                    // the clicked view, so it runs on the UI thread. Tapping again within that
                    // time queues a second sample that overwrites the first.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempFirstGet = temperatureView.getCenterTemperature();
                            // Only the displayed text goes through MathUtil.getFloatN with 1 as
                            // its argument; tempFirstGet itself keeps the unformatted value that
                            // step 2 uses.
                            tvGetFirstLow.setText("" + MathUtil.getFloatN(tempFirstGet, 1));

                            int[] nTemper = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(nTemper);
                            // The vtemperature comes back as an int through a one-element array
                            // and is widened to float so it fits the float points table.
                            tempFirstVTemp = Float.valueOf(nTemper[0]);

                            toast.setText("已校准第一个点");
                            toast.show();
                        }
                    }, 2000);

                }
            }
        });
        tvReduceSecondLow = (TextView) v.findViewById(R.id.tv_reduce_second_low_calibrate_pw);
        tvReduceSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow = tempSecondLow - 1;
                tvSetSecondLow.setText("" + tempSecondLow);
            }
        });
        tvSetSecondLow = (TextView) v.findViewById(R.id.tv_set_second_low_calibrate_pw);
        tvSetSecondLow.setText("" + tempSecondLow);
        tvAddSecondLow = (TextView) v.findViewById(R.id.tv_add_second_low_calibrate_pw);
        tvAddSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow = tempSecondLow + 1;
                tvSetSecondLow.setText("" + tempSecondLow);
            }
        });
        tvGetSecondLow = (TextView) v.findViewById(R.id.tv_get_second_low_calibrate_pw);
        //点测校准按钮
        btCalibrateSecondLow = (Button) v.findViewById(R.id.bt_calibrate_second_low_calibrate_pw);
        btCalibrateSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // Unlike the first point, the second leaves the auto-shutter switch alone, so
                    // it relies on the first point having already turned automatic shutter off.
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempSecondGet = temperatureView.getCenterTemperature();
                            tvGetSecondLow.setText("" + MathUtil.getFloatN(tempSecondGet, 1));

                            int[] nTemper = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(nTemper);
                            tempSecondVTemp = Float.valueOf(nTemper[0]);

                            toast.setText("已校准第二个点");
                            toast.show();
                        }
                    }, 2000);

                }
            }
        });
        tvReduceThirdLow = (TextView) v.findViewById(R.id.tv_reduce_third_low_calibrate_pw);
        tvReduceThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempThirdLow = tempThirdLow - 1;
                tvSetThirdLow.setText("" + tempThirdLow);
            }
        });
        tvSetThirdLow = (TextView) v.findViewById(R.id.tv_set_third_low_calibrate_pw);
        tvSetThirdLow.setText("" + tempThirdLow);
        tvAddThirdLow = (TextView) v.findViewById(R.id.tv_add_third_low_calibrate_pw);
        tvAddThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempThirdLow = tempThirdLow + 1;
                tvSetThirdLow.setText("" + tempThirdLow);
            }
        });
        tvGetThirdLow = (TextView) v.findViewById(R.id.tv_get_third_low_calibrate_pw);
        //点测校准按钮
        btCalibrateThirdLow = (Button) v.findViewById(R.id.bt_calibrate_third_low_calibrate_pw);
        btCalibrateThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempThirdGet = temperatureView.getCenterTemperature();
                            tvGetThirdLow.setText("" + MathUtil.getFloatN(tempThirdGet, 1));

                            int[] nTemper = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(nTemper);
                            tempThirdVTemp = Float.valueOf(nTemper[0]);
                            toast.setText("已校准第三个点");
                            toast.show();

                            // Automatic shutter is turned back on only in this last point's
                            // delayed task, after its sample is taken.
                            usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH,
                                    CommonParams.PropAutoShutterParameterValue.StatusSwith.ON);
                        }
                    }, 2000);
                }
            }
        });

        btStep2 = (Button) v.findViewById(R.id.bt_save_calibrate_pw);
        btStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    context.showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Both tau files are read on the worker thread on every run, and the
                            // branch below picks one by gainStatus.
                            tau_data_H = CommonUtils.getTauData(context, "org_tau_H.bin");
                            tau_data_L = CommonUtils.getTauData(context, "org_tau_L.bin");

                            //执行多点温度校准
                            if (gainStatus == CommonParams.GainStatus.HIGH_GAIN) {
                                // These are three identical rows of five coefficients, one row per
                                // calibration point; the low-gain branch passes the same values.
                                float[][] coefficient = {{0.25f, 1.0f, 0.5f, 25f, 25f},
                                        {0.25f, 1.0f, 0.5f, 25f, 25f},
                                        {0.25f, 1.0f, 0.5f, 25f, 25f}};
                                // Each row is {measured, target, vtemperature}, with the third
                                // point first. With the high-gain defaults, the target column
                                // reads 120, 60, 10.
                                float[][] dataCacheParamPoints =
                                        {{tempThirdGet, tempThirdLow, tempThirdVTemp},
                                                {tempSecondGet, tempSecondLow, tempSecondVTemp},
                                                {tempFirstGet, tempFirstLow, tempFirstVTemp}};

                                // The call reads the org_ tables and temp_calib_param filled in
                                // step 1 and writes new_nuc_table, new_kt and new_bt in place,
                                // returning 0 on success. The two trailing arguments are 2 and 1
                                // here and 0 and 2 in the low-gain branch.
                                if (0 == usbcamera.getIrcmd().multiPointCalibration(xType, tau_data_H, org_nuct_array, org_kt_array, org_bt_array,
                                        new_nuc_table, new_kt, new_bt, temp_calib_param, coefficient, dataCacheParamPoints, 2, 1)) {
                                    Message m = new Message();
                                    m.what = SUCCESS_STEP2;
                                    mHandler.sendMessageDelayed(m, 8000);
                                } else {
                                    Message m = new Message();
                                    m.what = FAILE_STEP2;
                                    mHandler.sendMessageDelayed(m, 8000);
                                }
                            } else {
                                // Low gain uses the same coefficients and point layout but the low
                                // tau file and different trailing arguments. With the low-gain
                                // defaults, the target column reads 400, 250, 150.
                                float[][] dataCache12params_L = {{0.25f, 1.0f, 0.5f, 25f, 25f},
                                        {0.25f, 1.0f, 0.5f, 25f, 25f},
                                        {0.25f, 1.0f, 0.5f, 25f, 25f}};
                                float[][] dataCacheParamPoints =
                                        {{tempThirdGet, tempThirdLow, tempThirdVTemp},
                                                {tempSecondGet, tempSecondLow, tempSecondVTemp},
                                                {tempFirstGet, tempFirstLow, tempFirstVTemp}};

                                if (0 == usbcamera.getIrcmd().multiPointCalibration(xType, tau_data_L, org_nuct_array, org_kt_array, org_bt_array,
                                        new_nuc_table, new_kt, new_bt, temp_calib_param, dataCache12params_L, dataCacheParamPoints, 0, 2)) {
                                    Message m = new Message();
                                    m.what = SUCCESS_STEP2;
                                    mHandler.sendMessageDelayed(m, 8000);
                                } else {
                                    Message m = new Message();
                                    m.what = FAILE_STEP2;
                                    mHandler.sendMessageDelayed(m, 8000);
                                }
                            }
                        }
                    }).start();
                }
            }
        });
        btStep3 = (Button) v.findViewById(R.id.bt_write_calibrate_pw);
        btStep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    context.showLoading();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean b = true;
                            //每一项都写入，任一失败即整体失败
                            b = (0 == usbcamera.getIrcmd().setTPDKtArray(gainStatus, new_kt)) && b;
                            b = (0 == usbcamera.getIrcmd().setTPDBtArray(gainStatus, new_bt)) && b;
                            b = (0 == usbcamera.getIrcmd().setTPDNucTArray(gainStatus, new_nuc_table)) && b;

                            if (b) {
                                Message m = new Message();
                                m.what = SUCCESS_STEP3;
                                // The result uses the same 8000 ms delayed report as the other
                                // steps, so loading stays up until it arrives.
                                mHandler.sendMessageDelayed(m, 8000);
                            } else {
                                Message m = new Message();
                                m.what = FAILE_STEP3;
                                mHandler.sendMessageDelayed(m, 8000);
                            }
                        }
                    }).start();
                }
            }
        });
        btPrepare = (Button) v.findViewById(R.id.bt_prepare_calibrate_pw);
        btPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // This disables the rmCover state; btStart later recomputes it and enables it
                    // again.
                    usbcamera.getIrcmd().rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus.RMCOVER_DIS);
                }
            }
        });
        btStart = (Button) v.findViewById(R.id.bt_start_calibrate_pw);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // Automatic shutter stays off from here until the delayed task 3000 ms later
                    // turns it back on. During that window, the single B update is the only
                    // shutter this code triggers around rmCoverAutoCalc with GAIN_1 and the
                    // rmCover enable.
                    usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH,
                            CommonParams.PropAutoShutterParameterValue.StatusSwith.OFF);
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    usbcamera.getIrcmd().rmCoverAutoCalc(CommonParams.RMCoverAutoCalcType.GAIN_1);
                    usbcamera.getIrcmd().rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus.RMCOVER_EN);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH,
                                    CommonParams.PropAutoShutterParameterValue.StatusSwith.ON);
                            toast.setText("完成");
                            toast.show();
                        }
                    }, 3000);
                }
            }
        });


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

    }

    /**
     * This lets the owner change the camera type after construction. xType is read only by the
     * step 2 calibration, so the change takes effect on the next step 2 run.
     */
    public void setModeType(int type) {
        modeType = type;
        if (modeType == 2) {
            xType = CommonParams.ProductType.MINI256;
        } else {
            xType = CommonParams.ProductType.P2;
        }
    }

    /**
     * Shows the panel at the bottom of the given layout and always starts in high gain. It writes
     * high gain to the device without reading it first or checking isStart, resets the targets to
     * 10, 60 and 120, clears the readings and posts ChangeGainEventBus(true). It leaves gainStatus
     * untouched, so step 1 still sets it from the device.
     */
    public void myShow(LinearLayout ll) {
        ifShow = true;
        popupWindow.showAtLocation(ll, Gravity.BOTTOM, 0, 0);

        usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL,
                CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);

        toast.setText("已切换到高增益模式");
        toast.show();

        tvWarmText.setText("正在校准低温段");

        //初始化温度
        tempFirstLow = 10;
        tempSecondLow = 60;
        tempThirdLow = 120;
        tvSetFirstLow.setText("" + tempFirstLow);
        tvSetSecondLow.setText("" + tempSecondLow);
        tvSetThirdLow.setText("" + tempThirdLow);

        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
        tvGetThirdLow.setText("");

        EventBus.getDefault().post(new ChangeGainEventBus(true));
    }

    /**
     * Reads the device gain first, with 1 meaning high, and returns early when it already matches
     * the request, so pressing the active gain keeps the user's targets and readings. Otherwise it
     * writes the new gain, shows the range hint and resets the targets (high gain to 10, 60 and
     * 120; low gain to 150, 250 and 400). It then posts ChangeGainEventBus with the new gain.
     * gainStatus and the org_ arrays still hold the old gain, so step 1 must be run again after a
     * switch.
     */
    public void changeGain(boolean high) {
        int[] nGainStatus = new int[1];
        usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, nGainStatus);
        boolean isHighGain = 1 == nGainStatus[0];

        if (isHighGain == high) {
            return;
        }
        if (high) {
            //切换到高增益
            usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL,
                    CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);

            toast.setText("已切换到高增益模式");
            toast.show();

            tvWarmText.setText("正在校准低温段");

            //初始化温度
            tempFirstLow = 10;
            tempSecondLow = 60;
            tempThirdLow = 120;
            EventBus.getDefault().post(new ChangeGainEventBus(true));
        } else {
            //切换到低增益
            usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL,
                    CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);

            toast.setText("已切换到低增益模式");
            toast.show();

            tvWarmText.setText("正在校准高温段");

            //初始化温度
            tempFirstLow = 150;
            tempSecondLow = 250;
            tempThirdLow = 400;
            EventBus.getDefault().post(new ChangeGainEventBus(false));
        }
        // Both directions share this tail: it shows the new targets and clears the displayed
        // readings, while the stored measured values remain until the points are taken again.
        tvSetFirstLow.setText("" + tempFirstLow);
        tvSetSecondLow.setText("" + tempSecondLow);
        tvSetThirdLow.setText("" + tempThirdLow);

        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
        tvGetThirdLow.setText("");
    }

    /**
     * Hides the popup and clears ifShow. It leaves the device gain, the auto-shutter switch and
     * all stored calibration data as they are, so showing the panel again relies on myShow to
     * reset gain and targets.
     */
    public void dismiss() {
        ifShow = false;
        popupWindow.dismiss();
    }
}
