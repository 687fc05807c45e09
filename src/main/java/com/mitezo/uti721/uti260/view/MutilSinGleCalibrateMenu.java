/*
 * Runs a bottom popup that guides a three-point recalibration of the camera's temperature table
 * for the current gain range. Step 1 reads the device's kt, bt and NUC tables and calibration
 * parameters into fields. Three point buttons each trigger a shutter update and, two seconds
 * later, record the view's centre temperature and the device's V temperature. Step 2 combines
 * these with a tau file into a new NUC table and places it in DDR, and step 3 writes that table to
 * the device. The caller must assign usbcamera and temperatureView before any handler runs, and
 * worker threads report their outcomes back through mHandler.
 */
package com.mitezo.uti721.uti260.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.CommonParams.GainStatus;
import com.dalvitro.iruvc.utils.CommonParams.ProductType;
import com.dalvitro.iruvc.utils.CommonParams.PropAutoShutterParameter;
import com.dalvitro.iruvc.utils.CommonParams.PropAutoShutterParameterValue;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParams;
import com.dalvitro.iruvc.utils.CommonParams.PropTPDParamsValue;
import com.dalvitro.iruvc.utils.CommonParams.UpdateOOCOrBType;
import com.dalvitro.iruvc.utils.CommonUtils;
import com.dalvitro.iruvc.utils.TempCalibParam_t;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.event.ChangeGainEventBus;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.MathUtil;

import org.greenrobot.eventbus.EventBus;

public class MutilSinGleCalibrateMenu {

    /**
     * Assigned by the owner after construction; every click handler and myShow dereference it, and
     * most handlers act only while isStart() is true.
     */
    public IRUVC usbcamera;
    /**
     * Source of the centre temperature that the three point buttons capture; it must be set before
     * those buttons are used.
     */
    public TemperatureView temperatureView;
    /**
     * True between myShow and dismiss, which are the only places that change it.
     */
    public boolean ifShow;

    private Main260Activity context;
    /**
     * Mode 2 maps to MINI256 and any other value maps to P2. The resulting xType is passed to the
     * calibration call in step 2.
     */
    private int modeType;
    private ProductType xType;

    /**
     * A single Toast is reused, so each new message replaces the text of the one shown before.
     */
    private Toast toast;

    private PopupWindow popupWindow;
    private Button btChangeHigh;
    private Button btChangeLow;
    private Button btReset;
    private TextView tvWarmText;
    private Button btShutter;

    private Button btStep1;
    /**
     * The result codes -1 through 4 are all distinct so handleMessage can tell the three steps and
     * their outcomes apart.
     */
    public final int SUCCESS_STEP1 = 0;
    public final int FAILE_STEP1 = -1;

    private TextView tvReduceFirstLow;
    private TextView tvSetFirstLow;
    private TextView tvAddFirstLow;
    private TextView tvGetFirstLow;
    private Button btCalibrateFirstLow;

    private TextView tvReduceSecondLow;
    private TextView tvSetSecondLow;
    private TextView tvAddSecondLow;
    private TextView tvGetSecondLow;
    private Button btCalibrateSecondLow;

    private TextView tvReduceThirdLow;
    private TextView tvSetThirdLow;
    private TextView tvAddThirdLow;
    private TextView tvGetThirdLow;
    private Button btCalibrateThirdLow;

    public final int SUCCESS_STEP2 = 1;
    public final int FAILE_STEP2 = 2;
    private Button btStep2;

    public final int SUCCESS_STEP3 = 3;
    public final int FAILE_STEP3 = 4;
    private Button btStep3;
    /**
     * The field initializer runs during construction, so this Handler binds to the constructing
     * thread's looper. That thread is normally the UI thread, since the constructor inflates
     * views. Worker threads post only result codes here, so every view update happens on that
     * thread.
     */
    private Handler mHandler = new Handler(Looper.myLooper()){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);

            // Each known outcome shows a toast, colours its step button blue on success or red on
            // failure, and hides the loading indicator that the click handler showed. A message
            // with any other code is ignored.
            if(msg.what == SUCCESS_STEP1){
                context.showToast("获取成功！");
                btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            }else if(msg.what == FAILE_STEP1){
                context.showToast("获取失败，请重新获取！");
                btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }else if(msg.what == SUCCESS_STEP2){
                context.showToast("保存成功！");
                btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            }else if(msg.what == FAILE_STEP2){
                context.showToast("保存失败！");
                btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }else if(msg.what == SUCCESS_STEP3){
                context.showToast("写入成功！");
                btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                context.hideLoading();
            }else if(msg.what == FAILE_STEP3){
                context.showToast("写入失败！");
                btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_red));
                context.hideLoading();
            }
        }
    };

    /**
     * Overwritten by step 1 from the device's gain select. Steps 2 and 3 read it, so running them
     * before step 1 uses this default. A later gain switch does not update it until step 1 runs
     * again.
     */
    private GainStatus gainStatus = GainStatus.HIGH_GAIN;

    /**
     * Step 1 fills these buffers in place and step 2 reads them. kt and bt hold 1201 entries each,
     * and the NUC table holds 8 * 1024 = 8192 entries.
     */
    private short[] org_kt_array = new short[1201];
    private short[] org_bt_array = new short[1201];
    private short[] org_nuct_array = new short[8 * 1024];
    private TempCalibParam_t temp_calib_param = new TempCalibParam_t();
    private short[] new_kt = new short[1201];
    private short[] new_bt = new short[1201];
    /**
     * Output of step 2 and input to step 3; it keeps its last contents between runs.
     */
    private short[] new_nuc_table = new short[8 * 1024];

    /**
     * These setpoints start at the high-gain defaults. The plus and minus buttons change them by
     * one per tap, with no bounds. myShow and changeGain reset them, and changeGain uses 250, 420
     * and 450 for low gain.
     */
    private int tempFirstLow = 10;
    private int tempSecondLow = 60;
    private int tempThirdLow = -10;
    /**
     * Filled by the point buttons. Each Get value is the view's centre temperature, and each VTemp
     * value is the integer from getCurrentVTemperature converted to float.
     */
    private float tempFirstGet;
    private float tempFirstVTemp;
    private float tempSecondGet;
    private float tempSecondVTemp;
    private float tempThirdGet;
    private float tempThirdVTemp;

    /**
     * Loaded again from asset files on every step 2 run. The H table serves high gain and the L
     * table serves low gain.
     */
    private byte[] tau_data_H;
    private byte[] tau_data_L;

    public MutilSinGleCalibrateMenu(Main260Activity context, int modeType) {
        this.context = context;
        this.modeType = modeType;
        // Uses the same mode mapping as setModeType.
        if(this.modeType == 2){
            xType = ProductType.MINI256;
        }else {
            xType = ProductType.P2;
        }

        toast = Toast.makeText(context,"",Toast.LENGTH_SHORT);
        View view = LayoutInflater.from(context).inflate(R.layout.pw_mutil_single_calibrate_260,null,false);
        // The last argument makes the popup not focusable, and outside touches are disabled, so it
        // stays open until dismiss() is called.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,false);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);

        view.measure(0,0);

        btChangeHigh = view.findViewById(R.id.bt_change_high_calibrate_pw);
        btChangeHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gain switches happen only while the camera is started. changeGain itself returns
                // early when the device is already in the requested gain.
                if(usbcamera.isStart()){
                    changeGain(true);
                }
            }
        });
        btChangeLow = view.findViewById(R.id.bt_change_low_calibrate_pw);
        btChangeLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    changeGain(false);
                }
            }
        });

        btReset = view.findViewById(R.id.bt_reset_calibrate_pw);
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    // After a successful TPD reset the toast names the range that was reset, based
                    // on the gain select read afterwards (1 means high gain). The point readings
                    // and step colours below are cleared even if the reset fails.
                    if(0 == usbcamera.getIrcmd().restoreDefaultConfig(CommonParams.DefaultConfigType.DEF_CFG_TPD)){
                        int gainSel[] = new int[1];
                        usbcamera.getIrcmd().getPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL,gainSel);
                        boolean ifHighGain = (1 == gainSel[0]);

                        if(ifHighGain){
                            toast.setText("低温段校准数据已重置");
                        }else{
                            toast.setText("高温段校准数据已重置");
                        }
                    }else{
                        toast.setText("重置失败");
                    }
                    toast.show();

                    tvGetFirstLow.setText("");
                    tvGetSecondLow.setText("");
                    tvGetThirdLow.setText("");

                    btStep1.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                    btStep2.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                    btStep3.setBackground(context.getDrawable(R.drawable.r5_bg_blue));
                }
            }
        });
        tvWarmText = view.findViewById(R.id.tv_warm_text_calibrate_pw);
        btShutter = view.findViewById(R.id.bt_shutter_calibrate_pw);
        btShutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    // Forces a B update without changing the auto-shutter switch, unlike the first
                    // point button.
                    usbcamera.getIrcmd().updateOOCOrB(UpdateOOCOrBType.B_UPDATE);

                    toast.setText("打快门");
                    toast.show();
                }
            }
        });

        btStep1 = view.findViewById(R.id.bt_get_info_calibrate_pw);
        btStep1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown on the UI thread before the worker starts. The
                // worker reads the gain select, sets gainStatus from it, and then runs four reads.
                if(usbcamera.isStart()){
                    context.showLoading();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccessGet = true;

                            int gainSel[] = new int[1];
                            usbcamera.getIrcmd().getPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL,gainSel);
                            boolean ifHighGain = (1 == gainSel[0]);

                            if(ifHighGain){
                                gainStatus = GainStatus.HIGH_GAIN;
                            }else{
                                gainStatus = GainStatus.LOW_GAIN;
                            }

                            // Any nonzero return marks step 1 as failed, but the remaining reads
                            // still run. All four reads use the gainStatus value set just above.
                            if(0 != usbcamera.getIrcmd().getTPDKtArray(gainStatus, org_kt_array)){
                               isSuccessGet = false;
                            }
                            if(0 != usbcamera.getIrcmd().getTPDBtArray(gainStatus, org_bt_array)){
                               isSuccessGet = false;
                            }
                            if(0 != usbcamera.getIrcmd().getTPDNucTArray(gainStatus, org_nuct_array)){
                               isSuccessGet = false;
                            }
                            if(0 != usbcamera.getIrcmd().getTPDCalibParam(gainStatus,temp_calib_param)){
                                isSuccessGet = false;
                            }

                            if(isSuccessGet){
                                Message msg = new Message();
                                msg.what = SUCCESS_STEP1;
                                // The outcome is delivered 8000 ms after the reads finish,
                                // whatever their speed, so the loading indicator stays up at least
                                // that long.
                                mHandler.sendMessageDelayed(msg,8000);
                            }else{
                                Message msg = new Message();
                                msg.what = FAILE_STEP1;
                                mHandler.sendMessageDelayed(msg,8000);
                            }
                        }
                    }).start();
                }
            }
        });

        tvReduceFirstLow =  view.findViewById(R.id.tv_reduce_first_low_calibrate_pw);
        tvReduceFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no lower or upper limit, so the setpoint can go to any int value,
                // including below zero.
                tempFirstLow--;
                tvSetFirstLow.setText(""+tempFirstLow);
            }
        });
        tvSetFirstLow = view.findViewById(R.id.tv_set_first_low_calibrate_pw);
        tvSetFirstLow.setText(""+tempFirstLow);
        tvAddFirstLow = view.findViewById(R.id.tv_add_first_low_calibrate_pw);
        tvAddFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempFirstLow++;
                tvSetFirstLow.setText(""+tempFirstLow);
            }
        });
        tvGetFirstLow = view.findViewById(R.id.tv_get_first_low_calibrate_pw);
        btCalibrateFirstLow = view.findViewById(R.id.bt_calibrate_first_low_calibrate_pw);
        btCalibrateFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    // The first point switches automatic shuttering off before the manual B
                    // update. The shutter stays off through the second point, and only the third
                    // point switches it back on. Taking the first point without the third
                    // therefore leaves auto shutter off.
                    usbcamera.getIrcmd().setPropAutoShutterParameter(PropAutoShutterParameter.SHUTTER_PROP_SWITCH,PropAutoShutterParameterValue.StatusSwith.OFF);
                    usbcamera.getIrcmd().updateOOCOrB(UpdateOOCOrBType.B_UPDATE);
                    // Runs on the UI thread 2000 ms after the click, so the reading is taken after
                    // the shutter update has had that long to settle.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            tempFirstGet = temperatureView.getCenterTemperature();
                            tvGetFirstLow.setText(""+MathUtil.getFloatN(tempFirstGet,1));
                            int tempTemp[] = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(tempTemp);
                            // The device writes the V temperature into element 0, and it is stored
                            // as a float for use in the reference matrix in step 2.
                            tempFirstVTemp = Float.valueOf(tempTemp[0]);

                            toast.setText("已校准第一个点");
                            toast.show();
                        }
                    }, 2000);
                }
            }
        });

        tvReduceSecondLow =  view.findViewById(R.id.tv_reduce_second_low_calibrate_pw);
        tvReduceSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow--;
                tvSetSecondLow.setText(""+tempSecondLow);
            }
        });
        tvSetSecondLow = view.findViewById(R.id.tv_set_second_low_calibrate_pw);
        tvSetSecondLow.setText(""+tempSecondLow);
        tvAddSecondLow = view.findViewById(R.id.tv_add_second_low_calibrate_pw);
        tvAddSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow++;
                tvSetSecondLow.setText(""+tempSecondLow);
            }
        });
        tvGetSecondLow = view.findViewById(R.id.tv_get_second_low_calibrate_pw);
        btCalibrateSecondLow = view.findViewById(R.id.bt_calibrate_second_low_calibrate_pw);
        btCalibrateSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    // Changes no shutter setting, so it relies on the first point having turned
                    // automatic shuttering off.
                    usbcamera.getIrcmd().updateOOCOrB(UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Taken from the view 2000 ms after the B update, the same way as the
                            // first point.
                            tempSecondGet = temperatureView.getCenterTemperature();
                            tvGetSecondLow.setText(""+MathUtil.getFloatN(tempSecondGet,1));
                            int tempTemp[] = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(tempTemp);
                            tempSecondVTemp = Float.valueOf(tempTemp[0]);

                            toast.setText("已校准第二个点");
                            toast.show();
                        }
                    }, 2000);
                }
            }
        });

        tvReduceThirdLow =  view.findViewById(R.id.tv_reduce_third_low_calibrate_pw);
        tvReduceThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempThirdLow--;
                tvSetThirdLow.setText(""+tempThirdLow);
            }
        });
        tvSetThirdLow = view.findViewById(R.id.tv_set_third_low_calibrate_pw);
        tvSetThirdLow.setText(""+tempThirdLow);
        tvAddThirdLow = view.findViewById(R.id.tv_add_third_low_calibrate_pw);
        tvAddThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempThirdLow++;
                tvSetThirdLow.setText(""+tempThirdLow);
            }
        });
        tvGetThirdLow = view.findViewById(R.id.tv_get_third_low_calibrate_pw);
        btCalibrateThirdLow = view.findViewById(R.id.bt_calibrate_third_low_calibrate_pw);
        btCalibrateThirdLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    usbcamera.getIrcmd().updateOOCOrB(UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // This reading also feeds row three of the step 2 reference matrix
                            // directly, next to the third setpoint.
                            tempThirdGet = temperatureView.getCenterTemperature();
                            tvGetThirdLow.setText(""+MathUtil.getFloatN(tempThirdGet,1));
                            int tempTemp[] = new int[1];
                            usbcamera.getIrcmd().getCurrentVTemperature(tempTemp);
                            tempThirdVTemp = Float.valueOf(tempTemp[0]);

                            toast.setText("已校准第三个点");
                            toast.show();

                            // Restores automatic shuttering after the final reading, closing the
                            // off period that the first point started.
                            usbcamera.getIrcmd().setPropAutoShutterParameter(PropAutoShutterParameter.SHUTTER_PROP_SWITCH,PropAutoShutterParameterValue.StatusSwith.ON);
                        }
                    }, 2000);
                }
            }
        });

        btStep2 = view.findViewById(R.id.bt_save_calibrate_pw);
        btStep2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    // Step 2 runs on a worker thread. It picks the H or L tau table by gainStatus
                    // and builds fixed scalar rows and a reference matrix from the setpoints and
                    // readings. It then calls multiPointCalibrationOnePointCorrect, which fills
                    // new_nuc_table.
                    context.showLoading();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            tau_data_H = CommonUtils.getTauData(context,"org_tau_H.bin");
                            tau_data_L = CommonUtils.getTauData(context,"org_tau_L.bin");

                            if(gainStatus == CommonParams.GainStatus.HIGH_GAIN){
                                float scalar_S[][] = {
                                        {0.25f,1.0f,0.5f,25f,25f},
                                        {0.25f,1.0f,0.5f,25f,25f},
                                        {0.25f,1.0f,0.5f,25f,25f}
                                };

                                // Rows one and two repeat their setpoint in both of the first two
                                // columns. Row three pairs the captured third reading with the
                                // third setpoint. The third column of every row is the third
                                // point's V temperature.
                                float refrence_temperature[][] = {
                                        {Float.valueOf(tempFirstLow),Float.valueOf(tempFirstLow),tempThirdVTemp},
                                        {Float.valueOf(tempSecondLow),Float.valueOf(tempSecondLow),tempThirdVTemp},
                                        {tempThirdGet,Float.valueOf(tempThirdLow),tempThirdVTemp},
                                };

                                // On a zero return, the new table is pushed to DDR and success is
                                // reported without checking the DDR call's result. A nonzero
                                // return reports failure and leaves the DDR table untouched.
                                // Either outcome is posted after 8000 ms.
                                if (0 == usbcamera.getIrcmd().multiPointCalibrationOnePointCorrect(xType,tau_data_H,org_nuct_array,org_kt_array,org_bt_array,
                                        temp_calib_param,scalar_S,refrence_temperature,new_nuc_table)) {
                                    usbcamera.getIrcmd().setTPDNucTArrayToDDR(gainStatus,new_nuc_table);

                                    Message msg = new Message();
                                    msg.what = SUCCESS_STEP2;
                                    mHandler.sendMessageDelayed(msg,8000);
                                }else{
                                    Message msg = new Message();
                                    msg.what = FAILE_STEP2;
                                    mHandler.sendMessageDelayed(msg,8000);
                                }
                            }else{
                                // This branch matches the high-gain branch in every value except
                                // that it uses tau_data_L.
                                float scalar_S[][] = {
                                        {0.25f,1.0f,0.5f,25f,25f},
                                        {0.25f,1.0f,0.5f,25f,25f},
                                        {0.25f,1.0f,0.5f,25f,25f}
                                };

                                float refrence_temperature[][] = {
                                        {Float.valueOf(tempFirstLow),Float.valueOf(tempFirstLow),tempThirdVTemp},
                                        {Float.valueOf(tempSecondLow),Float.valueOf(tempSecondLow),tempThirdVTemp},
                                        {tempThirdGet,Float.valueOf(tempThirdLow),tempThirdVTemp},
                                };

                                if (0 == usbcamera.getIrcmd().multiPointCalibrationOnePointCorrect(xType,tau_data_L,org_nuct_array,org_kt_array,org_bt_array,
                                        temp_calib_param,scalar_S,refrence_temperature,new_nuc_table)) {
                                    usbcamera.getIrcmd().setTPDNucTArrayToDDR(gainStatus,new_nuc_table);

                                    Message msg = new Message();
                                    msg.what = SUCCESS_STEP2;
                                    mHandler.sendMessageDelayed(msg,8000);
                                }else{
                                    Message msg = new Message();
                                    msg.what = FAILE_STEP2;
                                    mHandler.sendMessageDelayed(msg,8000);
                                }
                            }
                        }
                    }).start();
                }
            }
        });

        btStep3 = view.findViewById(R.id.bt_write_calibrate_pw);
        btStep3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(usbcamera.isStart()){
                    context.showLoading();

                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            boolean isSuccessSet = true;

                            // Step 3 writes whatever new_nuc_table holds for the current
                            // gainStatus. It does not check that step 2 ran or succeeded.
                            if(0 != usbcamera.getIrcmd().setTPDNucTArray(gainStatus,new_nuc_table)){
                                isSuccessSet = false;
                            }

                            if(isSuccessSet){
                                Message msg = new Message();
                                msg.what = SUCCESS_STEP3;
                                // The outcome uses the same 8000 ms delivery delay as the other
                                // steps.
                                mHandler.sendMessageDelayed(msg,8000);
                            }else{
                                Message msg = new Message();
                                msg.what = FAILE_STEP3;
                                mHandler.sendMessageDelayed(msg,8000);
                            }
                        }
                    }).start();
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
    }

    /**
     * Only the mapping to xType changes, and the next step 2 run picks up the new value.
     */
    public void setModeType(int modeType){
        this.modeType = modeType;
        if(this.modeType == 2){
            xType = ProductType.MINI256;
        }else {
            xType = ProductType.P2;
        }
    }

    /**
     * Shows the popup at the bottom of the given layout and forces high gain without reading the
     * current gain or checking isStart(). It restores the high-gain setpoints, clears the readings
     * and notifies subscribers through EventBus. Step button colours keep their previous state.
     */
    public void myShow(LinearLayout ll_main_260) {
        ifShow = true;

        popupWindow.showAtLocation(ll_main_260, Gravity.BOTTOM, 0, 0);

        usbcamera.getIrcmd().setPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL, PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);

        toast.setText("已切换到高增益模式");
        toast.show();

        tvWarmText.setText("正在修正低温段");

        tempFirstLow = 10;
        tempSecondLow = 60;
        tempThirdLow = -10;
        tvSetFirstLow.setText(""+tempFirstLow);
        tvSetSecondLow.setText(""+tempSecondLow);
        tvSetThirdLow.setText(""+tempThirdLow);
        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
        tvGetThirdLow.setText("");

        EventBus.getDefault().post(new ChangeGainEventBus(true));
    }

    /**
     * If the device already has the requested gain, it returns before changing anything, so the
     * setpoints and readings are kept. Otherwise it sets the gain select, updates the warning text
     * and loads that range's default setpoints. It then posts the new gain on EventBus and clears
     * the three readings. gainStatus and the step 1 buffers are not updated, so step 1 must run
     * again before steps 2 and 3 can use tables for the new gain.
     */
    public void changeGain(boolean ifChangeToHighGain){
        int gainSel[] = new int[1];
        // Gain select 1 is read as high gain, matching the reset and step 1 handlers.
        usbcamera.getIrcmd().getPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL,gainSel);
        boolean ifHighGain = (1 == gainSel[0]);

        // For example, if the device reports 1 and the high gain button is pressed, both values
        // are true and the method returns at once.
        if(ifHighGain == ifChangeToHighGain){
            return;
        }

        if(ifChangeToHighGain){
            usbcamera.getIrcmd().setPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL, PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
            toast.setText("已切换到高增益模式");
            toast.show();

            tvWarmText.setText("正在修正低温段");

            tempFirstLow = 10;
            tempSecondLow = 60;
            tempThirdLow = -10;

            EventBus.getDefault().post(new ChangeGainEventBus(true));
        }else {
            usbcamera.getIrcmd().setPropTPDParams(PropTPDParams.TPD_PROP_GAIN_SEL, PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
            toast.setText("已切换到低增益模式");
            toast.show();

            tvWarmText.setText("正在修正高温段");

            tempFirstLow = 250;
            tempSecondLow = 420;
            tempThirdLow = 450;

            EventBus.getDefault().post(new ChangeGainEventBus(false));
        }

        tvSetFirstLow.setText(""+tempFirstLow);
        tvSetSecondLow.setText(""+tempSecondLow);
        tvSetThirdLow.setText(""+tempThirdLow);
        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
        tvGetThirdLow.setText("");
    }

    /**
     * Only the flag and the popup change. The device gain and auto-shutter setting stay as the
     * last handler left them.
     */
    public void dismiss() {
        ifShow = false;

        popupWindow.dismiss();
    }
}
