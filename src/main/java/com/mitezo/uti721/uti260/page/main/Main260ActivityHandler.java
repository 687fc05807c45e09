/*
 * Handles Main260Activity's messages by reading and writing the activity's fields directly.
 * CONNECTED picks modeType from the device model name and starts the camera pipeline once. It then
 * schedules CAN_CLICK after 3 s and HIDE_LOADING after 1 s. HIDE_LOADING resets the device's image
 * settings, queues SHOW_TOP and swaps in the connected views. SHOW_TOP sends emissivity, distance
 * and ambient temperature to the device and the display settings to temperatureView. DISCONNECTED
 * undoes this in order, and RECORD_VIDEO runs a frame-capture loop with VideoFrameRunnable.
 */
package com.mitezo.uti721.uti260.page.main;

import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.PixelCopy;
import android.view.View;

import com.dalvitro.iruvc.utils.CommonParams;
import com.mitezo.uti721.R;
import com.mitezo.uti721.uti260.bean.TemRangeBean;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;

import java.text.DecimalFormat;

class Main260ActivityHandler extends Handler {
    Main260Activity mainActivity;
    /**
     * Counts down on each CONNECTED message, so the connected toast appears for at most the first
     * 10 connections this handler sees.
     */
    private int connectedToast = 10;
    Main260ActivityHandler(Main260Activity m) {
        mainActivity = m;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Runs before the switch for every message, even ones no case matches, so imageThread and
        // temperatureView must exist by then.
        mainActivity.imageThread.setTopTempAndBotTemp(mainActivity.temperatureView.getTopRate(), mainActivity.temperatureView.getBotRate());
        switch (msg.what) {
            case Main260Activity.RESTART_USB:
                mainActivity.restartusbcamera();
                break;
            case Main260Activity.CONNECTED:
                if (connectedToast > 0) {
                    mainActivity.showToast(R.string.aty_connected_main);
                    connectedToast--;
                }
                mainActivity.showLoading();
                // Taps stay blocked until the CAN_CLICK message three seconds later clears this
                // flag.
                mainActivity.canNotClick = true;
                mainActivity.handler.sendEmptyMessageDelayed(Main260Activity.CAN_CLICK, 3000);
                // Without an IRCMD handle, modeType keeps its previous value, and that value is
                // still applied below.
                if (mainActivity.p2camera.getIrcmd() != null) {
                    // msg.obj must be a non-null String for contains to work.
                    String modelName = (String) msg.obj;
                    // Checked in this order: "UTI256M" gives 1, "UTI261M" gives 2, anything else
                    // 0. A name holding both gives 1.
                    if (modelName.contains("UTI256M")) {
                        mainActivity.modeType = 1;
                    } else if (modelName.contains("UTI261M")) {
                        mainActivity.modeType = 2;
                    } else {
                        mainActivity.modeType = 0;
                    }
                    mainActivity.mutilCalibrateMenu.setModeType(mainActivity.modeType);
                    mainActivity.mutilSingleCalibrateMenu.setModeType(mainActivity.modeType);
                    // Person mode here means the measurement_mode preference is on and modeType is
                    // 0 or 2. The same test is recomputed in several places and must stay
                    // identical.
                    mainActivity.temperatureView.setMode(MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2));
                    if (MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2)) {
                        mainActivity.ivIvonTem.setVisibility(View.VISIBLE);
                    } else {
                        mainActivity.ivIvonTem.setVisibility(View.GONE);
                    }
                    mainActivity.p2camera.setIfPersonMode(MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2));
                    // Person mode measures at high gain.
                    if (MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2)) {
                        mainActivity.p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                    }
                }
                mainActivity.p2camera.setModeType(mainActivity.modeType);
                mainActivity.temperatureView.setModeType(mainActivity.modeType);
                // isConnect makes the pipeline start only once per connection. A repeated
                // CONNECTED without a DISCONNECTED only reapplies the mode.
                if (!mainActivity.isConnect) {
                    mainActivity.startUSB();
                    mainActivity.startISP();
                    mainActivity.temperatureView.start();
                    mainActivity.cameraView.start();
                    mainActivity.isConnect = true;
                }

                // HIDE_LOADING follows one second later, and it finishes the connected setup.
                mainActivity.handler.sendEmptyMessageDelayed(Main260Activity.HIDE_LOADING, 1000);

                mainActivity.onlyConnect = true;
                break;
            case Main260Activity.DISCONNECTED:
                mainActivity.showToast(R.string.aty_disconnected_main);
                // Teardown steps are grouped in separate tries, so an exception in one group does
                // not skip the groups after it.
                try {
                    mainActivity.stopVideoNow();
                    mainActivity.onlyConnect = false;
                    mainActivity.flConnectedAll.setVisibility(View.GONE);
                    mainActivity.temperatureView.setVisibility(View.GONE);
                    mainActivity.llConnectAll.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) mainActivity.ivConnectGif.getDrawable()).start();
                    mainActivity.llTemRange.setVisibility(View.INVISIBLE);
                    mainActivity.tvEmissivity.setVisibility(View.INVISIBLE);
                    mainActivity.flOther.setVisibility(View.GONE);

                    mainActivity.hideLoading();
                } catch (Exception e) {
                }
                try {
                    // Stops the pipeline only if CONNECTED started it. If any stop call throws,
                    // isConnect is still cleared, so the next CONNECTED starts it again.
                    if (mainActivity.isConnect) {
                        if (mainActivity.p2camera != null)
                            mainActivity.p2camera.stop();
                        mainActivity.imageThread.interrupt();
                        mainActivity.syncimage.valid = false;
                        mainActivity.temperatureView.stop();
                        mainActivity.cameraView.stop();
                        mainActivity.isConnect = false;
                    }
                } catch (Exception e) {
                    mainActivity.isConnect = false;
                }
                try {
                    // The three calibration menus are dismissed together, and only when
                    // calibrateMenu exists.
                    if (mainActivity.calibrateMenu != null) {
                        mainActivity.calibrateMenu.dismiss();
                        mainActivity.mutilCalibrateMenu.dismiss();
                        mainActivity.mutilSingleCalibrateMenu.dismiss();
                    }

                    // Clears the tau tables and tempinfo, then passes the cleared values to
                    // temperatureView.
                    mainActivity.tau_data_H = null;
                    mainActivity.tau_data_L = null;
                    mainActivity.tempinfo = 0;
                    if (mainActivity.temperatureView != null)
                        mainActivity.temperatureView.setTua(mainActivity.tau_data_H, mainActivity.tau_data_L, mainActivity.tempinfo);

                } catch (Exception e) {
                }
                // Resets the temperature mode to 0 and the mode list's selection to its first
                // item, then closes the open menus and pauses both cpMain views.
                try {
                    mainActivity.ivTopSet.setVisibility(View.INVISIBLE);
                    mainActivity.ivBottomSet.setVisibility(View.INVISIBLE);
                    mainActivity.imageThread.setTempMode(0);
                    mainActivity.temperatureView.setTempMode(0);
                    mainActivity.temperatureMode.dismiss(mainActivity.ivBotFifthBg);
                    mainActivity.temperatureMode.myImgAdapter.setChoosePos(0);
                    mainActivity.temperatureMode.myImgAdapter.notifyDataSetChanged();
                    mainActivity.colorChooseMenu.dismiss(mainActivity.ivBotFouthBg);
                    mainActivity.popuImgMenuTemperature.dismiss(mainActivity.ivBotThirdBg);
                    mainActivity.cpMainBig.onPause();
                    mainActivity.cpMainBig.setVisibility(View.GONE);
                    mainActivity.popTransMenu.dismiss(mainActivity.ivBotSecondBg);
                    mainActivity.ivBotSecondBg.setVisibility(View.GONE);
                    mainActivity.cpMainSmall.onPause();
                    mainActivity.cpMainSmall.setVisibility(View.GONE);
                } catch (Exception e) {
                }
                break;
            case Main260Activity.SHOW_TOP:
                // Skipped entirely until the UVC camera exists, so no settings reach the device or
                // the view before then.
                if (mainActivity.p2camera != null && mainActivity.p2camera.uvcCamera != null) {
                    float epsilon;
                    // Person mode uses a fixed emissivity of 0.98. Otherwise the stored value is
                    // used, 0.95 by default.
                    if (MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2)) {
                        epsilon = 0.98f;
                    } else {
                        epsilon = MyMMKV.getFloatPreferences("emissivity", 0.95f);
                    }
                    // Emissivity is counted in 0.01 steps, truncated by the int cast, and the
                    // device receives steps × 1.28. For example, 0.95 gives 95 steps and about
                    // 121.6.
                    int temp = (int) (epsilon / 0.01f);
                    if (mainActivity.p2camera.getIrcmd() != null) {
                        mainActivity.p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_EMS, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(1.28 * temp)));
                        float distance;
                        // modeType 2 always sends 0.25, whatever distance is stored.
                        if (mainActivity.modeType == 2) {
                            distance = 0.25f;
                        } else {
                            distance = MyMMKV.getFloatPreferences("distance", 0.25f);
                        }
                        // Distance is counted in whole 0.05 steps, and the device receives steps
                        // × 6.4. For example, 0.25 is 5 steps and sends 32.0. Rounded, since in
                        // float 0.65 / 0.05 comes out just under 13.
                        temp = Math.round(distance / 0.05f);
                        try {
                            mainActivity.p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_DISTANCE, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(6.4 * temp)));
                        } catch (IllegalArgumentException e) {
                            // Firmware from project 3.5 on takes no distance; IRCMD refuses it.
                        }
                        float environmentTemp = MyMMKV.getFloatPreferences("environment_temp", 25);
                        // Ambient temperature is sent in whole kelvin, truncated. For example, the
                        // default 25 °C gives 298.15, sent as 298.
                        temp = (int) (environmentTemp + 273.15);
                        mainActivity.p2camera.getIrcmd().setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_TU, new CommonParams.PropTPDParamsValue.NumberType(String.valueOf(temp)));
                    }
                    // The view gets the same person-mode flag and epsilon as the device. Each
                    // other setting falls back to its default when unset.
                    mainActivity.temperatureView.setSetting(MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2), MyMMKV.getBooleanPreferences("temperature_unit", false), MyMMKV.getBooleanPreferences("high_temperature", true), MyMMKV.getBooleanPreferences("low_temperature", true), MyMMKV.getBooleanPreferences("center_temperature", true), MyMMKV.getBooleanPreferences("temperature_alarm", false), MyMMKV.getFloatPreferences("temperature_alarm_high_temp", 35), MyMMKV.getFloatPreferences("temperature_alarm_low_temp", 0), MyMMKV.getFloatPreferences("distance", 0.25f), (int) MyMMKV.getFloatPreferences("environment_temp", 25), epsilon, MyMMKV.getBooleanPreferences("color_bar", true), MyMMKV.getBooleanPreferences("date", false), MyMMKV.getBooleanPreferences("location", false), MyMMKV.getBooleanPreferences("alarm_voice", true), MyMMKV.getIntPreferences("font_size", 1));
                    if (MyMMKV.getBooleanPreferences("measurement_mode", false) && (mainActivity.modeType == 0 || mainActivity.modeType == 2)) {
                        mainActivity.ivIvonTem.setVisibility(View.VISIBLE);
                    } else {
                        mainActivity.ivIvonTem.setVisibility(View.GONE);
                    }
                    // The two-decimal pattern shows 0.95 as "E:0.95".
                    DecimalFormat decimalFormat = new DecimalFormat("0.00");
                    String emissString = decimalFormat.format(epsilon);
                    mainActivity.tvEmissivity.setText("E:" + emissString);
                    mainActivity.getLocation();
                }
                break;

            case Main260Activity.UPDATE_TEM_RANGE:
                // Drops the update if the range views do not exist yet.
                if (mainActivity.tvMinTem == null || mainActivity.tvMaxTem == null) {
                    break;
                }
                // msg.obj must be a TemRangeBean for this cast.
                TemRangeBean temRangeBean = (TemRangeBean) msg.obj;
                mainActivity.tvMinTem.setText((temRangeBean.getMinTem()));
                mainActivity.tvMaxTem.setText(temRangeBean.getMaxTem());
                break;

            case Main260Activity.HIDE_LOADING:
                // Does nothing if the connected layout does not exist.
                if (mainActivity.flConnectedAll == null) {
                    break;
                }
                // Turns off mirror and flip on the device, and ifFlip is reset to match.
                if (mainActivity.p2camera.uvcCamera != null && mainActivity.p2camera.getIrcmd() != null)
                    mainActivity.p2camera.getIrcmd().setPropImageParams(CommonParams.PropImageParams.IMAGE_PROP_SEL_MIRROR_FLIP, CommonParams.PropImageParamsValue.MirrorFlipType.NO_MIRROR_FLIP);
                mainActivity.ifFlip = false;

                // Automatic shutter is switched on, but only when both the UVC camera and IRCMD
                // exist.
                if (mainActivity.p2camera.uvcCamera != null && mainActivity.p2camera.getIrcmd() != null)
                    mainActivity.p2camera.getIrcmd().setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH, CommonParams.PropAutoShutterParameterValue.StatusSwith.ON);
                if (mainActivity.p2camera.getIrcmd() != null)
                    mainActivity.p2camera.getIrcmd().updateOOCOrB(CommonParams.UpdateOOCOrBType.B_UPDATE);
                // Queued, so SHOW_TOP runs after this case has finished swapping the views.
                mainActivity.handler.sendEmptyMessage(Main260Activity.SHOW_TOP);
                ((AnimationDrawable) mainActivity.ivConnectGif.getDrawable()).stop();
                mainActivity.llConnectAll.setVisibility(View.GONE);
                mainActivity.flConnectedAll.setVisibility(View.VISIBLE);
                mainActivity.temperatureView.setVisibility(View.VISIBLE);
                mainActivity.llTemRange.setVisibility(View.VISIBLE);
                mainActivity.tvEmissivity.setVisibility(View.VISIBLE);
                mainActivity.flOther.setVisibility(View.VISIBLE);
                // The loading overlay goes away two seconds after the views swap, about three
                // seconds after CONNECTED.
                mainActivity.flConnectedAll.postDelayed(new HideLoadingRunnable(this), 2000);
                break;
            case Main260Activity.RECORD_VIDEO:
                // PixelCopy from a Window needs API 26. Below that the message is ignored, and no
                // frame loop starts.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    int[] locations = new int[2];
                    mainActivity.flConnectedAll.getLocationInWindow(locations);
                    // Copies the window area covered by flConnectedAll into videoBT, and the
                    // callback runs on the activity's handler. After a successful copy while
                    // recording, a worker thread encodes the frame and sends RECORD_VIDEO again,
                    // so only one frame is in flight. A failed copy or a stopped recorder ends the
                    // loop.
                    PixelCopy.request(mainActivity.getWindow(), new Rect(locations[0], locations[1], locations[0] + mainActivity.flConnectedAll.getWidth(), locations[1] + mainActivity.flConnectedAll.getHeight()), mainActivity.videoBT,
                            copyResult -> {
                                // Hand the copied frame to the MP4 recorder while recording
                                if (copyResult == PixelCopy.SUCCESS) {
                                    if (mainActivity.mMP4RecordMgr != null && mainActivity.mMP4RecordMgr.recording) {
                                        new Thread(new VideoFrameRunnable(this)).start();
                                    }
                                }
                            }
                            , mainActivity.handler);
                }
                break;
            case Main260Activity.CAN_CLICK:
                // Clears the tap block set when CONNECTED arrived.
                mainActivity.canNotClick = false;
                break;
        }
    }

}
