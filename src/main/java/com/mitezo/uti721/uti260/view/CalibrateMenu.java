/*
 * Builds a bottom popup for two-point temperature calibration of a USB infrared camera, along with
 * controls for gain switching, calibration reset, a B update, a cover-removal routine and DDE
 * level presets. The constructor inflates the layout and wires each control to commands sent
 * through usbcamera.getIrcmd(). The constructor never assigns usbcamera or temperatureView, so the
 * caller must set both before any handler runs. myShow forces high gain and resets the fields,
 * while changeGain toggles gain and rewrites the set temperatures. Both post a ChangeGainEventBus
 * so subscribers elsewhere learn the new gain. Calibration steps run as delayed runnables posted
 * on views, so they finish even if the popup state changes meanwhile.
 */
package com.mitezo.uti721.uti260.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dalvitro.iruvc.utils.CommonParams;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.camera.IRUVC;
import com.mitezo.uti721.uti260.event.ChangeGainEventBus;
import com.mitezo.uti721.uti260.page.main.Main260Activity;
import com.mitezo.uti721.uti260.utils.MathUtil;
import com.mitezo.uti721.uti260.utils.MyUtils;

import org.greenrobot.eventbus.EventBus;

public class CalibrateMenu {
    /**
     * Set to true by myShow and to false by dismiss. Nothing in this class reads it, so it reports
     * visibility to callers.
     */
    public boolean ifShow = false;
    /**
     * One Toast is reused for every message, and setText followed by show replaces the current
     * text rather than queuing new toasts.
     */
    private Toast toast;
    /**
     * Source of the centre temperature shown after each calibration point. It must be assigned
     * before a calibrate click, because the delayed runnable reads it.
     */
    public TemperatureView temperatureView;
    /**
     * Public and assigned from outside. Most handlers first check isStart, but the DDE buttons,
     * myShow and changeGain call it without that check.
     */
    public IRUVC usbcamera;
    private Main260Activity context;
    private PopupWindow popupWindow;
    private Button btChangeHigh;
    private Button btChangeLow;
    private Button btReset;
    private TextView tvWarmText;
    private Button btShutter;
    private TextView tvReduceFirstLow;
    private TextView tvSetFirstLow;
    private TextView tvAddFirstLow;//减，设置温度，增，获取first点温度，校准first
    private TextView tvGetFirstLow;
    private Button btCalibrateFirstLow;
    private TextView tvReduceSecondLow;
    private TextView tvSetSecondLow;
    private TextView tvAddSecondLow;//减，设置温度，增，获取second点温度，校准second
    private TextView tvGetSecondLow;
    private Button btCalibrateSecondLow;
    private Button btPrepare;
    private Button btStart;
    private Button btDDE0;
    private Button btDDE1;
    private Button btDDE2;
    private Button btDDE3;
    private Button btDDE4;

    /**
     * Set temperatures for the two calibration points. They are passed through MyUtils.c2k before
     * being sent. They default to 10 and 120 (high gain), and changeGain(false) replaces them with
     * 150 and 450.
     */
    private int tempFirstLow = 10;
    private int tempSecondLow = 120;

    public CalibrateMenu(Main260Activity context) {
        this.context = context;

        // Created once with empty text so later handlers only need to call setText and show.
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the PopupWindow supplies the container.
        View view = inflater.inflate(R.layout.pw_calibrate_260, null, false);
        //宽度铺满，高度自适应
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        //当弹出框外面的区域获取到焦点之后,弹出框是否会消失,true则消失,false不消失
        popupWindow.setOutsideTouchable(false);
        //设置弹出框是否可以点击
        popupWindow.setTouchable(true);
        //设置进入动画
        popupWindow.setAnimationStyle(R.style.contextMenuAnim);
        // Measures the content with unspecified constraints so the view has a measured size before
        // it is first shown.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        //点击切换到高位档
        btChangeHigh = (Button) view.findViewById(R.id.bt_change_high_calibrate_pw);
        btChangeHigh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the camera is started. changeGain then does nothing if the device
                // is already at the requested gain.
                if (usbcamera.isStart()) {
                    //点击切换到高位档
                    changeGain(true);
                }
            }
        });

        //点击切换到低位档
        btChangeLow = (Button) view.findViewById(R.id.bt_change_low_calibrate_pw);
        btChangeLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    //点击切换到低位挡
                    changeGain(false);

                }
            }
        });

        //重置
        btReset = (Button) view.findViewById(R.id.bt_reset_calibrate_pw);
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // A result of 0 means the TPD defaults were restored. The current gain is then
                    // read to choose the message: status 1 (high gain) reports the low-temperature
                    // range as reset, and any other value reports the high-temperature range.
                    int res = usbcamera.getIrcmd().restoreDefaultConfig(CommonParams.DefaultConfigType.DEF_CFG_TPD);
                    if (0 == res) {
                        //查询当前增益档位
                        int[] status = new int[1];
                        usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, status);
                        boolean isHighGain = (1 == status[0]);
                        if (isHighGain) {
                            toast.setText("低温段校准数据已重置");
                        } else {
                            toast.setText("高温段校准数据已重置");
                        }
                    } else {
                        toast.setText("重置失败");
                    }

                    // The toast and the clearing of both measured readings happen on success and
                    // on failure alike.
                    toast.show();

                    tvGetFirstLow.setText("");
                    tvGetSecondLow.setText("");
                }
            }
        });

        //warm文本
        tvWarmText = (TextView) view.findViewById(R.id.tv_warm_text_calibrate_pw);

        //打快门
        btShutter = (Button) view.findViewById(R.id.bt_shutter_calibrate_pw);
        btShutter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // Sends a B_UPDATE only and leaves the auto-shutter setting untouched.
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    toast.setText("打快门");
                    toast.show();
                }
            }
        });

        //减第一个点的设置温度
        tvReduceFirstLow = (TextView) view.findViewById(R.id.tv_reduce_first_low_calibrate_pw);
        tvReduceFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Changes the value by one per click with no bound, and the display is rewritten
                // from the field so the two stay in step.
                tempFirstLow--;
                tvSetFirstLow.setText(tempFirstLow + "");
            }
        });

        //第一个点的设置温度
        tvSetFirstLow = (TextView) view.findViewById(R.id.tv_set_first_low_calibrate_pw);
        // Shows the field default until the user adjusts it or the gain changes.
        tvSetFirstLow.setText(tempFirstLow + "");

        //加第一个点的设置温度
        tvAddFirstLow = (TextView) view.findViewById(R.id.tv_add_first_low_calibrate_pw);
        tvAddFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempFirstLow++;
                tvSetFirstLow.setText(tempFirstLow + "");
            }
        });

        //获取第一点的真实温度
        tvGetFirstLow = (TextView) view.findViewById(R.id.tv_get_first_low_calibrate_pw);

        //校准第一点
        btCalibrateFirstLow = (Button) view.findViewById(R.id.bt_calibrate_first_low_calibrate_pw);
        btCalibrateFirstLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    //校准第一点之前
                    usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, CommonParams.PropAutoShutterParameterValue.StatusSwith.OFF);
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // tempFirstLow is read when the runnable fires, not at the click, so a
                            // +/- press during the 2 s wait changes the value sent. The reading
                            // shown next is the centre temperature rounded to one decimal via
                            // MathUtil.getFloatN.
                            usbcamera.getIrcmd().setTPDKtBtRecalPoint(CommonParams.TPDKtBtRecalPointType.RECAL_2_POINT_FIRST, MyUtils.c2k(tempFirstLow));
                            tvGetFirstLow.setText(MathUtil.getFloatN(temperatureView.getCenterTemperature(), 1) + "");
                            toast.setText("已校准第一个点");
                            toast.show();
                        }
                    }, 2000);

                }
            }
        });

        //减第二点的设置温度
        tvReduceSecondLow = (TextView) view.findViewById(R.id.tv_reduce_second_low_calibrate_pw);
        tvReduceSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow--;
                tvSetSecondLow.setText(tempSecondLow + "");
            }
        });

        //第二点的设置温度
        tvSetSecondLow = (TextView) view.findViewById(R.id.tv_set_second_low_calibrate_pw);
        tvSetSecondLow.setText(tempSecondLow + "");

        //加第二点的设置温度
        tvAddSecondLow = (TextView) view.findViewById(R.id.tv_add_second_low_calibrate_pw);
        tvAddSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tempSecondLow++;
                tvSetSecondLow.setText(tempSecondLow + "");
            }
        });

        //获取第二点的真实温度
        tvGetSecondLow = (TextView) view.findViewById(R.id.tv_get_second_low_calibrate_pw);

        //校准第二点
        btCalibrateSecondLow = (Button) view.findViewById(R.id.bt_calibrate_second_low_calibrate_pw);
        btCalibrateSecondLow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    //校准第二点之前
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Sends RECAL_2_POINT_END with the converted tempSecondLow, shows the
                            // centre reading, and only then re-enables auto shutter.
                            usbcamera.getIrcmd().setTPDKtBtRecalPoint(CommonParams.TPDKtBtRecalPointType.RECAL_2_POINT_END, MyUtils.c2k(tempSecondLow));
                            tvGetSecondLow.setText(MathUtil.getFloatN(temperatureView.getCenterTemperature(), 1) + "");
                            usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, CommonParams.PropAutoShutterParameterValue.StatusSwith.ON);
                            // The loading indicator stays up for 22000 ms. With the earlier 2000
                            // ms wait, the completion toast appears about 24 s after the click.
                            context.showLoading();
                            // Posted on btCalibrateSecondLow, the same button that received the
                            // click, so it shares that view's message queue.
                            btCalibrateSecondLow.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    toast.setText("已校准第二个点");
                                    toast.show();
                                    context.hideLoading();
                                }
                            }, 22 * 1000);
                        }
                    }, 2000);

                }
            }
        });

        //校准准备
        btPrepare = (Button) view.findViewById(R.id.bt_prepare_calibrate_pw);
        btPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // Sends RMCOVER_DIS through rmCoverStsSwitch and shows no feedback.
                    usbcamera.getIrcmd().rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus.RMCOVER_DIS);
                }
            }
        });

        //校准开始
        btStart = (Button) view.findViewById(R.id.bt_start_calibrate_pw);
        btStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (usbcamera.isStart()) {
                    // The order is auto shutter off, B_UPDATE, rmCoverAutoCalc with GAIN_1, then
                    // RMCOVER_EN. GAIN_1 is sent whatever gain is currently selected.
                    usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, CommonParams.PropAutoShutterParameterValue.StatusSwith.OFF);
                    usbcamera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                    usbcamera.getIrcmd().rmCoverAutoCalc(CommonParams.RMCoverAutoCalcType.GAIN_1);
                    usbcamera.getIrcmd().rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus.RMCOVER_EN);

                    // After 3000 ms auto shutter is switched back on and "done" is shown. This
                    // toast does not depend on any command result.
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            usbcamera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, CommonParams.PropAutoShutterParameterValue.StatusSwith.ON);
                            toast.setText("完成");
                            toast.show();
                        }
                    }, 3 * 1000);


                }
            }
        });

        btDDE0 = (Button) view.findViewById(R.id.bt_dde0_calibrate_pw);
        btDDE0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // None of the DDE buttons checks isStart. Each sets the DDE level and then saves
                // the whole SPI configuration. The setPropImageParams result is ignored, and only
                // a save result of 0 produces a toast, so a failure stays silent.
                usbcamera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, CommonParams.PropImageParamsValue.DDEType.DDE_0);
                int res = usbcamera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                if (0 == res) {
                    toast.setText("设置成功");
                    toast.show();
                }
            }
        });

        btDDE1 = (Button) view.findViewById(R.id.bt_dde1_calibrate_pw);
        btDDE1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as DDE_0 but with level DDE_1, and the same handling applies to DDE_2 to
                // DDE_4 below.
                usbcamera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, CommonParams.PropImageParamsValue.DDEType.DDE_1);
                int res = usbcamera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                if (0 == res) {
                    toast.setText("设置成功");
                    toast.show();
                }
            }
        });

        btDDE2 = (Button) view.findViewById(R.id.bt_dde2_calibrate_pw);
        btDDE2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbcamera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, CommonParams.PropImageParamsValue.DDEType.DDE_2);
                int res = usbcamera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                if (0 == res) {
                    toast.setText("设置成功");
                    toast.show();
                }
            }
        });

        btDDE3 = (Button) view.findViewById(R.id.bt_dde3_calibrate_pw);
        btDDE3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbcamera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, CommonParams.PropImageParamsValue.DDEType.DDE_3);
                int res = usbcamera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                if (0 == res) {
                    toast.setText("设置成功");
                    toast.show();
                }
            }
        });

        btDDE4 = (Button) view.findViewById(R.id.bt_dde4_calibrate_pw);
        btDDE4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                usbcamera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_DDE, CommonParams.PropImageParamsValue.DDEType.DDE_4);
                int res = usbcamera.getIrcmd().saveSpiConfig(CommonParams.SpiConfigType.SPI_MOD_CFG_ALL);
                if (0 == res) {
                    toast.setText("设置成功");
                    toast.show();
                }
            }
        });

        //设置水平排列
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Shows the popup at the bottom of parent, then sets high gain directly, without checking
     * isStart or the current gain as changeGain does. Set temperatures go back to 10/120, the
     * readings are cleared, and ChangeGainEventBus(true) is posted.
     */
    public void myShow(LinearLayout parent) {
        ifShow = true;
        popupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

        //切换为高位档
        usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
        toast.setText("已切换到高增益模式");
        toast.show();
        tvWarmText.setText("正在校准低温段");
        tempFirstLow = 10;
        tempSecondLow = 120;
        tvSetFirstLow.setText(tempFirstLow + "");
        tvSetSecondLow.setText(tempSecondLow + "");
        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
        EventBus.getDefault().post(new ChangeGainEventBus(true));
    }

    /**
     * Reads the gain into a one-element array, where 1 means high and any other value counts as
     * low. If the device already matches the request, the method returns before touching fields,
     * views or the event bus. For example, changeGain(false) with status 1 selects GAIN_SEL_LOW,
     * sets the temperatures to 150/450, posts false, and clears both readings.
     */
    public void changeGain(boolean high) {
        //当前是否已是高增益档
        int[] status = new int[1];
        usbcamera.getIrcmd().getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, status);
        boolean isHighGain = (1 == status[0]);
        // This early return also keeps the current set temperatures and any measured readings on
        // screen.
        if (isHighGain == high) {
            return;
        }

        if (high) {
            //点击切换到高位档
            usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
            toast.setText("已切换到高增益模式");
            toast.show();
            tvWarmText.setText("正在校准低温段");
            tempFirstLow = 10;
            tempSecondLow = 120;
            EventBus.getDefault().post(new ChangeGainEventBus(true));
        } else {
            //点击切换到低位挡
            usbcamera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
            toast.setText("已切换到低增益模式");
            toast.show();
            tvWarmText.setText("正在校准高温段");
            tempFirstLow = 150;
            tempSecondLow = 450;
            EventBus.getDefault().post(new ChangeGainEventBus(false));
        }

        // Shared by both branches: refreshes the set-temperature displays from the new field
        // values and clears the measured readings.
        tvSetFirstLow.setText(tempFirstLow + "");
        tvSetSecondLow.setText(tempSecondLow + "");
        tvGetFirstLow.setText("");
        tvGetSecondLow.setText("");
    }

    /**
     * Only hides the popup. Runnables already posted by calibration clicks still fire and update
     * the views and device afterwards.
     */
    public void dismiss() {
        ifShow = false;
        popupWindow.dismiss();
    }
}
