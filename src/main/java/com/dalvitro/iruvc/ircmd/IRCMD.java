/*
 * Wraps the device command set behind one class: each public method looks at ircmdType, checks its
 * arguments and forwards to one of four native wrappers (LibIRCMD, LibIRI2CCMD, LibIRMINI640_384
 * or LibIRMINI640_384_V2). It passes either the id_camera handle or the i2c_path and slave_address
 * pair, and throws a RuntimeException when the selected type has no branch. Callers set the type
 * and its connection fields, then call onCreate, which checks them, verifies a USB_IR_256_384 chip
 * against FWFilter and reports through OnCreateResultCallback; onDestroy later drops the callback
 * and stops the heartbeat Timer. Two Java-side frame analysers read 16-bit little-endian pixel
 * values: autoGainSwitch keeps its progress in the caller's AutoGainSwitchInfo_t, while
 * avoidOverexposure keeps it in this instance's counters and drives the shutter. Temperature
 * getters shift chosen result entries right by 4 before returning.
 */
package com.dalvitro.iruvc.ircmd;

import android.text.TextUtils;
import android.util.Log;

import com.dalvitro.iruvc.sdkisp.LibIRProcess;
import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.CommonUtils;
import com.dalvitro.iruvc.utils.FWFilter;
import com.dalvitro.iruvc.utils.PNInfo;
import com.dalvitro.iruvc.utils.PreviewStartParam_t;
import com.dalvitro.iruvc.utils.TempCalibParam_t;

import java.util.Timer;
import java.util.TimerTask;

/**
 * IRCMD接口类，用于调用SDK开放指令集
 * Interface class IRCMD is used to call the SDK open instruction set
 *
 */
public class IRCMD {
    /**
     * Tag for every Log call in this class, including the init messages in onCreate and the
     * heartbeat log line.
     */
    private final String TAG = "IRCMD";

    /**
     * IRCMDType属性，主要用于规定需要连接的机芯型号
     * IRCMDType property is mainly used to specify the core model to be connected
     */
    private IRCMDType ircmdType;

    /**
     * 设备连接(预览)句柄
     * <p>Device connection (preview) handle
     */
    private long id_camera = -1;

    /**
     * i2c路径(仅限需要使用SPI接口初始化IRCMD)
     * <p>i2c path (only required to use SPI interface to initialize IRCMD)
     */
    private String i2c_path;

    /**
     * SPI接口的SlaveAddress(仅限需要使用SPI接口初始化IRCMD)
     * <p>SlaveAddress of SPI interface (only required to use SPI interface to initialize IRCMD)
     */
    private int slave_address = -1;

    /**
     * The two public setters for these keys throw instead of assigning, so within this class both
     * fields keep their initial null.
     */
    private String private_key;
    private String new_private_key;

    /**
     * 计时器,用来心跳
     * <p>the timer  is used for heartbeat
     */
    private Timer heartbeatTimer;
    /**
     * 计时器任务
     * <p>TimerTask
     */
    private TimerTask heartbeatTimerTask;

    /**
     * OnCreateResultCallback接口回调
     * <p>OnCreateResultCallback interface callback
     */
    private OnCreateResultCallback onCreateResultCallback;

    /**
     * These counters belong to this IRCMD instance, so each camera keeps its own frame counts.
     */
    private int overexposure_frame_cnt = 0;
    /**
     * Counts calls to avoidOverexposure since the shutter was closed; once it passes
     * overexposure_frame_cycle_cnt the shutter is reopened and the count goes back to 0.
     */
    private int cur_overexposure_cnt = 0;
    /**
     * Set to 1 when avoidOverexposure closes the shutter and back to 0 when it reopens it; while
     * it is 1, each call that does not retrigger advances cur_overexposure_cnt. Starts at the int
     * default 0.
     */
    private int last_detect_flag;

    /**
     * 创建类接口回调
     * <p>Create a class interface callback
     *
     */
    public interface OnCreateResultCallback {
        /**
         * 初始化结果回调
         * <p>Initialization result callback
         * @param resultCode 初始化结果 see ResultCode
         */
        void onInitResult(ResultCode resultCode);

        /**
         * 私钥相关
         * <p>Private key related
         * @param resultCode resultCode
         * @param new_private_key new_private_key
         */
        void onNewPrivateKeyResult(ResultCode resultCode, String new_private_key);
    }

    /**
     * 设置创建类接口回调
     * <p>Create a class interface callback
     * @param onCreateResultCallback see OnCreateResultCallback
     */
    public void setCreateResultCallback(OnCreateResultCallback onCreateResultCallback) {
        // onCreate and handleIRCMDCreateResult read this field and onDestroy clears it, so it must
        // be set before onCreate for the init result to be delivered at all; null is accepted and
        // simply suppresses the callbacks.
        this.onCreateResultCallback = onCreateResultCallback;
    }

    /**
     * Returns the USB handle; -1 is the field's initial value and is what onCreate treats as "not
     * set" for the USB types.
     */
    public long getId_camera() {
        return id_camera;
    }

    /**
     * Must be set before onCreate for every USB type; every USB branch below passes this value to
     * the native call unchanged.
     */
    public void setId_camera(long id_camera) {
        this.id_camera = id_camera;
    }

    /**
     * The type returned here is the one every command method checks to choose its native wrapper.
     */
    public IRCMDType getIrcmdType() {
        return ircmdType;
    }
    /**
     * Changing the type after onCreate redirects every later call to another wrapper without
     * repeating the checks that onCreate makes, so set it once before onCreate.
     */
    public void setIrcmdType(IRCMDType ircmdType) {
        this.ircmdType = ircmdType;
    }

    /**
     * Only the SPI_IR_256_384 branches read this path.
     */
    public String getI2c_path() {
        return i2c_path;
    }

    /**
     * Required before onCreate when the type is SPI_IR_256_384; onCreate throws if it is still
     * null.
     */
    public void setI2c_path(String i2c_path) {
        this.i2c_path = i2c_path;
    }

    /**
     * -1 is the initial value and means "not set" to onCreate.
     */
    public int getSlave_address() {
        return slave_address;
    }

    /**
     * Required, together with the i2c path, before onCreate for SPI_IR_256_384.
     */
    public void setSlave_address(int slave_address) {
        this.slave_address = slave_address;
    }

    /**
     * 检查参数并对设备进行初始化校验，结果通过OnCreateResultCallback回调
     * <p>Check the parameters and verify the device, the result is reported via OnCreateResultCallback
     *
     * @return this on success, otherwise null
     */
    public IRCMD onCreate() {
        // A missing type is a programming error, so it throws instead of reporting through the
        // callback.
        if(ircmdType == null) throw new RuntimeException("Missing parameter IRCMDType.");
        // The five USB types need a handle, while SPI needs a path and an address; a type outside
        // both groups passes with no parameter check.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)
                || IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)
                || IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            // -1L is the value the field starts with, so a handle that was never set throws here
            // before any device call is made.
            if(id_camera == -1L) throw new RuntimeException("Missing parameter id_camera.");
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(i2c_path == null) throw new RuntimeException("Missing parameter i2c_path.");
            if(slave_address == -1) throw new RuntimeException("Missing parameter slave_address.");
        }
        // The chip check below runs only for USB_IR_256_384; every other type that passed the
        // parameter checks reaches the success report directly.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // Eight bytes is the largest buffer getDeviceInfo accepts for DEV_INFO_CHIP_ID; a
            // longer array would throw there.
            byte[] chip_id = new byte[8];
            // Any nonzero return from the device query counts as failure.
            if(getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_CHIP_ID, chip_id) != 0) {
                Log.e(TAG, "IRCMD init fail, get device info fail, please try again!");
                // This failure reports straight to the callback instead of going through
                // handleIRCMDCreateResult, so the preview is not stopped and onDestroy is not run;
                // the callback stays registered.
                if(onCreateResultCallback != null) onCreateResultCallback.onInitResult(ResultCode.DEVICE_INFO_ERROR);
                return null;
            }
            // Only byte index 2 of the chip id is turned into hex text, and that text is what the
            // filter list is checked against.
            String fw_info = CommonUtils.toHexString(chip_id[2]);
            Log.d(TAG, "CHIP_FW_INFO:" + fw_info);
            // A chip not in the standard list fails through handleIRCMDCreateResult, which stops
            // preview path 0, reports DEVICE_SDK_NOT_MATCH and then calls onDestroy.
            if(!FWFilter.isInStandardFilterList(fw_info)) {
                Log.e(TAG, "IRCMD init fail, the device does not match current sdk!");
                handleIRCMDCreateResult(ResultCode.DEVICE_SDK_NOT_MATCH, this);
                return null;
            }
        }
        Log.w(TAG, "IRCMD init success");
        // SUCCESS goes through the same helper; because the result is SUCCESS, the helper skips
        // both the preview stop and onDestroy.
        handleIRCMDCreateResult(ResultCode.SUCCESS, this);
        // Returning this lets the caller chain the call; both failure paths above return null
        // instead, so callers must check for null.
        return this;
    }

    /**
     * 失败时先停止预览，回调结果后再释放
     * <p>On failure the preview is stopped first, and released after the result callback
     */
    private void handleIRCMDCreateResult(ResultCode resultCode, IRCMD ircmd) {
        // The ircmd argument is only tested for null, and onCreate always passes this. The failure
        // paths that reach here arise only for USB_IR_256_384, which stopPreview supports, so the
        // stop does not throw.
        if(resultCode != ResultCode.SUCCESS && ircmd != null) {
            Log.d(TAG, "stop preview");
            stopPreview(CommonParams.PreviewPathChannel.PREVIEW_PATH0);
        }
        // The callback runs after the preview stop and before onDestroy, so it sees a stopped
        // preview while it is still registered.
        if(onCreateResultCallback != null) onCreateResultCallback.onInitResult(resultCode);
        // onDestroy must come after the callback because it nulls onCreateResultCallback; in the
        // other order the failure would never be reported.
        if(resultCode != ResultCode.SUCCESS && ircmd != null) {
            onDestroy();
        }
    }

    /**
     * Does not release the native handle or stop the preview; the type and connection fields stay
     * set, so commands can still be sent after this call.
     */
    public void onDestroy() {
        // The callback is dropped and the heartbeat stopped. The overexposure counters are
        // left as they are.
        onCreateResultCallback = null;
        stopHeartbeatTimer();
    }

    /**
     * 开启心跳，每20秒与设备握手一次
     * <p>Start the heartbeat, shaking hands with the device every 20 seconds
     */
    public void startHeartbeatTimer() {
        // The null check makes repeated starts a no-op while a timer is running, so each instance
        // has at most one heartbeat.
        if(heartbeatTimer == null) {
            heartbeatTimer = new Timer();
            heartbeatTimerTask = new TimerTask() {
                @Override
                public void run() {
                    Log.d(TAG, "heart beat run handShakePreview");
                    // handShakePreview only has a USB_IR_256_384 branch; for any other type it
                    // throws on the Timer's own thread, and java.util.Timer stops running its
                    // tasks after an uncaught exception.
                    handShakePreview();
                }
            };
            // First handshake 20000 ms after the start, then every 20000 ms on the Timer's
            // background thread; the handshake return value is not checked.
            heartbeatTimer.schedule(heartbeatTimerTask, 20000L, 20000L);
        }
    }

    /**
     * Both references are nulled after cancel because a cancelled java.util.Timer cannot take new
     * tasks; clearing them lets startHeartbeatTimer build a fresh Timer next time. Calling this
     * while no timer runs does nothing.
     */
    public void stopHeartbeatTimer() {
        if(heartbeatTimer != null) {
            heartbeatTimer.cancel();
            heartbeatTimerTask.cancel();
            heartbeatTimer = null;
            heartbeatTimerTask = null;
        }
    }

    /**
     * 尝试与设备握手
     * <p>Try to shake hands with the device
     *
     * @return
     */
    private int handShakePreview() {
        // Called from the heartbeat task; only USB_IR_256_384 has a handshake command.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.hand_shake_preview(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 开始捕获数据
     * <p>Start capturing data
     *
     * @return
     */
    private int startCapture() {
        // Capture start exists for USB_IR_256_384, SPI and the first-generation MINI types; the V2
        // MINI types fall through to the exception.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.start_capture(id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.start_capture(i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.start_capture(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 获取捕获数据
     * <p>Get capture data
     * @return
     */
    private int getCaptureData() {
        // Same three-way dispatch as startCapture; the int result is the native library's return
        // code.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.get_capture_data(id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.get_capture_data(i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.get_capture_data(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 结束捕获数据
     * <p>End capturing data
     *
     * @return
     */
    private int exitCapture() {
        // Ends a capture started by startCapture, with the same type coverage.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.exit_capture(id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.exit_capture(i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.exit_capture(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Turns on the whole-frame temperature overlay for the given preview path; path.getValue() is
     * the numeric channel passed to the library, and frame_info is handed over unchanged.
     */
    private int showFrameTemperature(CommonParams.PreviewPathChannel path, byte[] frame_info) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_show_frame_temp(path.getValue(), frame_info, id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.tpd_show_frame_temp(path.getValue(), frame_info, i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.tpd_show_frame_temp(path.getValue(), frame_info, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Counterpart of showFrameTemperature for the same path and the same three type families.
     */
    private int hideFrameTemperature(CommonParams.PreviewPathChannel path) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_hide_frame_temp(path.getValue(), id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.tpd_hide_frame_temp(path.getValue(), i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.tpd_hide_frame_temp(path.getValue(), id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * index picks which point overlay slot to set, and point holds its coordinates; only
     * USB_IR_256_384 is supported.
     */
    private int showPointTemperature(CommonParams.PreviewPathChannel path, byte index, int[] point) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_show_point_temp(path.getValue(), index, point, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Clears the point overlay in slot index on the given path.
     */
    private int hidePointTemperature(CommonParams.PreviewPathChannel path, byte index) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_hide_point_temp(path.getValue(), index, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same as showPointTemperature but rect describes an area for slot index.
     */
    private int showRectTemperature(CommonParams.PreviewPathChannel path, byte index, int[] rect) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_show_rect_temp(path.getValue(), index, rect, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Clears the area overlay in slot index.
     */
    private int hideRectTemperature(CommonParams.PreviewPathChannel path, byte index) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.tpd_hide_rect_temp(path.getValue(), index, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 增益切换检测
     * <p>Gain switch detection
     *
     * @param img_out_tpd 温度数据，每个像素2字节(小端)
     * @param res
     * @param param
     * @return 0: 不切换 no switch；
     *         1: 超过上限的像素比例过大，切换到低增益  too many pixels above the upper limit, switch to low gain；
     *         2: 低于下限的像素比例过大，切换到高增益  too many pixels below the lower limit, switch to high gain；
     *         IRCMD_ERROR_PARAM: error param 参数错误
     */
    private int gain_switch_detect(byte[] img_out_tpd, LibIRProcess.ImageRes_t res, LibIRProcess.GainSwitchParam_t param) {

        // Each pixel is two bytes, low byte first, so img_out_tpd must hold at least 2 * width *
        // height bytes or the loop runs past the array. Proportions above 1.0 are rejected;
        // negative proportions are not checked.
        if(img_out_tpd == null) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        if(param.above_pixel_prop > 1.0 || param.below_pixel_prop > 1.0) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();

        int above_cnt = 0;
        int below_cnt = 0;
        // Walks width * height pixels; for a 256x192 frame that is 49152 pixels and 98304 bytes.
        for(int i=0; i<res.height * res.width; i++){
            // The value is assembled little-endian: bytes 0x34 then 0x12 give 0x34 + (0x12 << 8) =
            // 0x1234 = 4660. The & 0xff masks stop Java's signed bytes from turning high bytes
            // negative.
            if((img_out_tpd[i*2+0] & 0xff) + ((img_out_tpd[i*2+1] & 0xff) << 8) >= param.above_temp_data){
                above_cnt++;
            }else if((img_out_tpd[i*2+0] & 0xff) + ((img_out_tpd[i*2+1] & 0xff) << 8) <= param.below_temp_data){
                below_cnt++;
            }
        }

        int flag = 0;
        // Too-cold is tested first, so when both counts pass their limits the result is 2.
        // Example: 49152 pixels with below_pixel_prop 0.1 gives a limit of 4915.2, so 4916 or more
        // cold pixels are needed because the test is strict.
        if(below_cnt > res.height * res.width * param.below_pixel_prop){
            flag = 2;
        }else if(above_cnt > res.height * res.width * param.above_pixel_prop){
            flag = 1;
        }

        // 0 when neither count passed its limit, including the case of an all-zero proportion with
        // no pixel in that band.
        return flag;
    }

    /**
     * 过曝检测
     * <p>detect of over exposure</p>
     *
     * @param support_shift true: 数据先左移2位再比较；false: 使用原始数据
     *                      true: the data bytes are shifted left by 2 before comparing; false: raw data is used
     * @param img_out
     * @param res
     * @param above_temp_data 判定为过曝的数据阈值
     *                        data threshold for overexposure
     * @param below_ex_prop 比例阈值  proportion threshold
     * @return 1: 过曝 overexposure; 0: 未过曝 no overexposure; IRCMD_ERROR_PARAM: error param
     */
    private int overexposure_detect(boolean support_shift, byte[] img_out, LibIRProcess.ImageRes_t res, int above_temp_data, float below_ex_prop) {

        // Same byte layout and length precondition as gain_switch_detect; a proportion above 1.0
        // is an error, negatives pass.
        if(img_out == null) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        if(below_ex_prop > 1.0) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();

        int exposure_cnt = 0;
        for(int i=0; i<res.height * res.width; i++){
            if(support_shift){
                // In shift mode the little-endian 16-bit value is assembled first and then
                // shifted left by 2.
                if((((img_out[i*2+0] & 0xff) + ((img_out[i*2+1] & 0xff) << 8)) << 2) >= above_temp_data){
                    exposure_cnt++;
                }
            } else {
                // Without shift the raw 16-bit value is compared, so the same bytes give 4096.
                if((img_out[i*2+0] & 0xff) + ((img_out[i*2+1] & 0xff) << 8) >= above_temp_data){
                    exposure_cnt++;
                }
            }
        }

        int flag = 0;

        // Strict test against the share of pixels. For 384x288 = 110592 pixels and below_ex_prop
        // 0.05 the limit is 5529.6, so 5530 hot pixels are needed; with 0.0 a single hot pixel is
        // enough.
        if(exposure_cnt > res.height * res.width * below_ex_prop){
            flag = 1;
        }

        return flag;
    }

    /**
     * [私钥擦除] [private key erase]
     *
     * @return
     */
    private int privateKeyErase() {
        // Only USB_IR_256_384 has key erase; privateKeyWrite calls this first.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.private_key_erase(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }
    /**
     * [私钥写入] [Private key writing]
     * <p>写入前会先擦除</p>
     * <p>The key is erased before writing</p>
     *
     * @param private_key private key size must be <= 4096
     * @return
     */
    private int privateKeyWrite(byte[] private_key) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // 0x1000 is 4096 bytes; a longer key throws before anything is erased.
            if(private_key.length > 0x1000) throw new RuntimeException("The max length is 4096.");
            // The erase result is not checked, so the write is attempted even when the erase
            // returned an error.
            privateKeyErase();
            return LibIRCMD.private_key_write(private_key, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [私钥读取] [Private key reading]
     *
     * @param out_private 读取出来的private key存放在out_private数组中
     *                    the private key read out is stored in the out_private array
     * @return
     */
    private int privateKeyRead(byte[] out_private) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // The buffer length sets how much is read, up to 4096 bytes.
            if(out_private.length > 0x1000) throw new RuntimeException("The max length is 4096.");
            return LibIRCMD.private_key_read(out_private, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Always throws, so private_key is never assigned through this method.
     */
    public void setPrivate_key(String private_key) {
        throw new RuntimeException("Standard sdk can not call this method.");
    }

    /**
     * Always throws, so new_private_key is never assigned through this method.
     */
    public void setNewPrivate_key(String new_private_key) {
        throw new RuntimeException("Standard sdk can not call this method.");
    }

    /**
     * [oem信息写入指令]
     * <p>[OEM information writing command]</p>
     *
     * @param oem_info oem information
     * @return
     */
    public int oemWrite(byte[] oem_info) {
        // Each family has its own size cap, checked before any erase: 0x1000 (4096) bytes for
        // USB_IR_256_384, 0x80 (128) for the first MINI types and 0x1E0 (480) for V2.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(oem_info.length > 0x1000) throw new RuntimeException("The max length is 128.");
            // The erase result is ignored, and the write follows regardless.
            oemErase();
            return LibIRCMD.oem_write(oem_info, id_camera);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            // 0x80 is 128 bytes.
            if(oem_info.length > 0x80) throw new RuntimeException("The max length is 128.");
            oemErase();
            return LibIRMINI640_384.oem_write(oem_info, id_camera);
        } else  if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            // V2 writes without a prior erase call from this class.
            if(oem_info.length > 0x1E0) throw new RuntimeException("The max length is 480.");
            return LibIRMINI640_384_V2.oem_write(oem_info,id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [oem信息读取指令]
     * <p>[OEM information reading command]</p>
     *
     * @param oem_info oem信息
     * @return
     */
    public int oemRead(byte[] oem_info) {
        // Reading uses the same per-family caps as oemWrite and no erase; the buffer length
        // decides how much is requested.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(oem_info.length > 0x1000) throw new RuntimeException("The max length is 128.");
            return LibIRCMD.oem_read(oem_info, id_camera);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            if(oem_info.length > 0x80) throw new RuntimeException("The max length is 128.");
            return LibIRMINI640_384.oem_read(oem_info, id_camera);
        }else  if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(oem_info.length > 0x1E0) throw new RuntimeException("The max length is 480.");
            return LibIRMINI640_384_V2.oem_read(oem_info,id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [oem信息擦除指令]
     * <p>[OEM information erasing instructions]</p>
     *
     * @return
     */
    public int oemErase() {
        // Called by oemWrite for the USB_IR and first-generation MINI types; callable on its own
        // for all three families.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.oem_erase(id_camera);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.oem_erase(id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.oem_erase(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [获取设备相关信息] [Obtain device related information]
     * <p>传入数组的长度不能超过对应信息类型的上限</p>
     * <p>The length of the incoming array cannot exceed the limit of the information type</p>
     *
     * @param device_info_type 需要获取设备信息的指令类型 see CommonParams.DeviceInfoType
     * @param out 用于接收设备信息
     * @return
     */
    public int getDeviceInfo(CommonParams.DeviceInfoType device_info_type, byte[] out) {
        // Both arguments must be non-null; the buffer's length, not a separate count, is the
        // requested size.
        if(device_info_type == null || out == null) throw new RuntimeException("parameter can not be null.");
        // The switch only sets upper limits per info type; shorter arrays are accepted, and info
        // types not listed pass with no limit.
        int len = out.length;
        switch (device_info_type){
            case DEV_INFO_CHIP_ID:
            case DEV_INFO_FW_COMPILE_DATE:
            case DEV_INFO_DEV_QUALIFICATION:
                // 0x08 is 8 bytes; onCreate's chip-id buffer is exactly this size.
                if(len > 0x08) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x08 + ".");
                break;
            case DEV_INFO_IR_INFO:
                // 0x1A is 26 bytes.
                if(len > 0x1A) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x1A + ".");
                break;
            case DEV_INFO_PROJECT_INFO:
            case DEV_INFO_GET_SENSOR_ID:
                // 4 bytes; project info is read into 4-byte arrays elsewhere in this class and its
                // first two bytes are used as a version.
                if(len > 0x04) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x04 + ".");
                break;
            case DEV_INFO_GET_PN:
                // 0x30 is 48 bytes; isTempReplacedWithTNREnabled reads the PN into a buffer of
                // this size.
                if(len > 0x30) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x30 + ".");
                break;
            case DEV_INFO_FW_BUILD_VERSION_INFO:
                // 0x32 is 50 bytes.
                if(len > 0x32) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x32 + ".");
                break;
            case DEV_INFO_GET_SN:
                // 0x10 is 16 bytes, which matches the 16-character limit setSnInfo checks.
                if(len > 0x10) throw new RuntimeException("over the current maximum threshold, actually set to " + 0x10 + ".");
                break;
            default:
                break;
        }
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // USB_IR and SPI only accept info types whose numeric value is below 8; this is
            // checked after the size limits.
            if(device_info_type.getValue() >= 8) throw new RuntimeException("Invalid parameter.");
            return LibIRCMD.get_device_info(device_info_type.getValue(), out, id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(device_info_type.getValue() >= 8) throw new RuntimeException("Invalid parameter.");
            return LibIRI2CCMD.get_device_info(device_info_type.getValue(), out, i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            // The first-generation MINI types forward any info type.
            return LibIRMINI640_384.get_device_info(device_info_type.getValue(), out, id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            // V2 accepts only project info, PN and SN; every other info type throws.
            if(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO == device_info_type
                    || CommonParams.DeviceInfoType.DEV_INFO_GET_PN == device_info_type
                    || CommonParams.DeviceInfoType.DEV_INFO_GET_SN == device_info_type){
                return LibIRMINI640_384_V2.get_device_info(device_info_type.getValue(),out,id_camera);
            } else throw new RuntimeException("Invalid parameter.");
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Always throws; no type supports custom info in this class.
     */
    public int getCustomInfo(CommonParams.CustomInfoType infoType, byte[] info) {
        throw new RuntimeException("The version of sdk can not call this method");
    }

    /**
     * Returns the version string of whichever native wrapper the current type selects; a type
     * without a branch throws.
     */
    public String getIRCMDVersion() {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.getIRCMDVersion();
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.getIRI2CCMDVersion();
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.getIRI2CMini640CMDVersion();
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            return LibIRMINI640_384_V2.getIRI2CMini640CMDVersion();
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 判断当前设备是否使用TNR替代温度
     * <p>Whether the device has temperature replaced with TNR (P2 from project version 306, M2 from 101)</p>
     */
    public boolean isTempReplacedWithTNREnabled() {
        // Starts false, and only the USB_IR_256_384 branch can set it, so every other type returns
        // false without touching the device.
        boolean enabled = false;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // 48 bytes is the PN limit in getDeviceInfo; the return code of the read is not
            // checked.
            byte[] pn = new byte[48];
            getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_GET_PN, pn);
            // The raw bytes become a String and CommonUtils.getPNInfo extracts the product name
            // from it; with an empty name the version read is skipped.
            PNInfo pnInfo = CommonUtils.getPNInfo(new String(pn));
            if(!TextUtils.isEmpty(pnInfo.getProductName())) {
                byte[] project_info = new byte[4];
                getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO, project_info);
                // Byte 1 is treated as the major part and byte 0 as the minor part: bytes 6 at
                // index 0 and 3 at index 1 give 3 * 100 + 6 = 306.
                int version = project_info[1] * 100 + project_info[0];
                // Case-insensitive substring match: a name containing P2 needs version 306 or
                // later, one containing M2 needs 101 or later. A name containing both enables it
                // if either condition holds.
                if(pnInfo.getProductName().toUpperCase().contains("P2") && version >= 306) enabled = true;
                if(pnInfo.getProductName().toUpperCase().contains("M2") && version >= 101) enabled = true;
            }
        }
        return enabled;
    }

    /**
     * [关闭温度反馈]
     * <p>[Close temperature feedback]</p>
     * @param handle 温度修正句柄  temperature correction handle
     */
    public void releaseTemperatureCorrection(long handle, boolean is_start_bwimage){
        // USB_IR and SPI pass is_start_bwimage on, while the MINI wrappers take only the handle
        // and ignore the flag; nothing is returned, so a failure is not reported.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            LibIRCMD.temp_correction_release(handle,is_start_bwimage);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            LibIRI2CCMD.temp_correction_release(handle,is_start_bwimage);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)  ){
            LibIRMINI640_384.temp_correction_release(handle);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            LibIRMINI640_384_V2.temp_correction_release(handle);
        }
        else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }


    /**
     * [多点校准]
     * [Multi-point calibration]
     * @param calib_type             机型  product type
     * @param correct_table          校准表  correction table (7168)
     * @param org_nuc_table          原nuc表  original nuc table (8192)
     * @param org_kt                 原kt  original kt (1201)
     * @param org_bt                 原bt  original bt (1201)
     * @param new_nuc_table          新nuc表  new nuc table (8192)
     * @param new_kt                 新kt  new kt (1201)
     * @param new_bt                 新bt  new bt (1201)
     * @param temp_calib_param       校准参数  calibration parameters
     * @param env_cor_param_array    环境修正参数  environment correction parameters
     * @param multi_point_temp_array 多点温度  multi point temperatures
     * @param second_cal_high_index  second_cal_high_index
     * @param second_cal_low_index   second_cal_low_index
     * @return
     */
    public int multiPointCalibration(CommonParams.ProductType calib_type
            , byte[] correct_table
            , short[] org_nuc_table
            , short[] org_kt
            , short[] org_bt
            , short[] new_nuc_table
            , short[] new_kt
            , short[] new_bt
            , TempCalibParam_t temp_calib_param
            , float[][] env_cor_param_array
            , float[][] multi_point_temp_array
            , int second_cal_high_index
            , int second_cal_low_index){
        // Every argument is checked before the type, so bad input throws even for a type that
        // would be unsupported. 7 * 1024 = 7168 bytes and 8 * 1024 = 8192 shorts; the kt and bt
        // arrays hold 1201 entries.
        if(correct_table == null || correct_table.length != 7 * 1024) throw new RuntimeException("The param correct_table can not be null and array length must be 7168.");
        if(org_nuc_table == null || org_nuc_table.length != 8 * 1024) throw new RuntimeException("The param org_nuc_table can not be null and array length must be 8192.");
        if(org_kt == null || org_kt.length != 1201) throw new RuntimeException("The param org_kt can not be null and array length must be 1201.");
        if(org_bt == null || org_bt.length != 1201) throw new RuntimeException("The param org_bt can not be null and array length must be 1201.");
        if(new_nuc_table == null || new_nuc_table.length != 8 * 1024) throw new RuntimeException("The param new_nuc_table can not be null and array length must be 8192.");
        if(new_kt == null || new_kt.length != 1201) throw new RuntimeException("The param new_kt can not be null and array length must be 1201.");
        if(new_bt == null || new_bt.length != 1201) throw new RuntimeException("The param new_bt can not be null and array length must be 1201.");
        if(temp_calib_param == null) throw new RuntimeException("The param temp_calib_param can not be null.");
        // At least two rows each for the environment corrections and the measured temperatures.
        if(env_cor_param_array == null || env_cor_param_array.length < 2) throw new RuntimeException("The param env_cor_param_array can not be null and min length is 2.");
        if(multi_point_temp_array == null || multi_point_temp_array.length < 2) throw new RuntimeException("The param multi_point_temp_array can not be null and min length is 2.");
        // Row i of the corrections belongs with row i of the temperatures, so the two outer arrays
        // must have equal lengths.
        if(env_cor_param_array.length != multi_point_temp_array.length) throw new RuntimeException("The param env_cor_param_array and multi_point_temp_array length must be equal");
        // Both indices must address a row of multi_point_temp_array; only the upper bound is
        // checked, negative indices pass.
        if(second_cal_high_index >= multi_point_temp_array.length || second_cal_low_index >= multi_point_temp_array.length)
            throw new RuntimeException("array index of second_cal_high_index or second_cal_low_index out of bounds.");

        // Only USB_IR_256_384 implements the calibration; the new_* arrays are output buffers
        // whose lengths were fixed above.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            int ret = LibIRCMD.multi_point_calibration(calib_type.getValue()
                    , correct_table
                    , org_nuc_table
                    , org_kt
                    , org_bt
                    , new_nuc_table
                    , new_kt
                    , new_bt
                    , temp_calib_param
                    , env_cor_param_array
                    , multi_point_temp_array
                    , second_cal_high_index
                    , second_cal_low_index
                    , id_camera);
            // Passes the native return code through unchanged.
            return ret;
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }
    /**
     * [多点校准的单点修正]
     * [One point correction of the multi-point calibration]
     * @param calib_type                        传入的机型数据  Incoming Model Data
     * @param correct_table                     原校准表 original calibration table
     * @param org_nuc_table                     原nuc表  original nuc table
     * @param org_kt                            原kt  original kt
     * @param org_bt                            原bt  original bt
     * @param temp_calib_param                  校准参数  calibration parameters
     * @param dst_dynamic_cal_param_array       环境修正参数  environment correction parameters
     * @param multi_point_temp_array            多点温度  multi point temperatures
     * @param point_tables                      point tables
     * @return
     */
    public int multiPointCalibrationOnePointCorrect(CommonParams.ProductType calib_type, byte[] correct_table, short[] org_nuc_table, short[] org_kt, short[] org_bt,
                                             TempCalibParam_t temp_calib_param,
                                             float[][] dst_dynamic_cal_param_array,
                                             float[][] multi_point_temp_array,
                                             short[] point_tables) {
        // No null checks come first, so a null table fails with a NullPointerException at its
        // length test rather than with these messages.
        if(correct_table.length != 7 * 1024) throw new RuntimeException("The correct_table array length must be 7168.");
        if(org_nuc_table.length != 8 * 1024) throw new RuntimeException("The nuc_table array length must be 8192.");
        if(org_kt.length != 1201) throw new RuntimeException("The kt array length must be 1201.");
        if(org_bt.length != 1201) throw new RuntimeException("The bt array length must be 1201.");
        if(temp_calib_param == null) throw new RuntimeException("The param temp_calib_param can not be null.");
        // This single-point variant needs exactly three rows of each, unlike the two-or-more of
        // multiPointCalibration; point_tables is passed without a length check.
        if(dst_dynamic_cal_param_array.length != 3) throw new RuntimeException("The env_cor_param_array length must be 3.");
        if(multi_point_temp_array.length != 3) throw new RuntimeException("The multi_point_temp_array length must be 3.");

        // Only USB_IR_256_384 is supported; calib_type must be non-null because getValue() is
        // called on it.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.multi_point_calibration_one_point_correct(calib_type.getValue(), correct_table, org_nuc_table, org_kt, org_bt, temp_calib_param, dst_dynamic_cal_param_array, multi_point_temp_array, point_tables, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Used by autoGainSwitch: onAutoGainSwitchState fires just before the gain command and
     * onAutoGainSwitchResult right after it with that command's return code.
     */
    public interface AutoGainSwitchCallback{
        /**
         * 即将切换增益时回调目标增益
         * Called with the target gain before switching
         * @param state GAINSELStatus
         */
        void onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus state);

        /**
         * 返回切换结果
         * Return the switching result
         * @param state (状态   status)
         * @param result (切换结果   switching result)
         */
        void onAutoGainSwitchResult(CommonParams.PropTPDParamsValue.GAINSELStatus state, int result);
    }

    /**
     * [自动增益切换]，未达到设置的切换条件时不会有结果反馈
     * [Auto Gain Switching]. If the set switching conditions are not met, there is no result feedback
     * @param data data
     * @param imageRes image resolution
     * @param autoGainSwitchInfo_t 当前切换状态  current switching state
     * @param gainSwitchParam_t 切换条件参数  Switching condition parameters
     * @param callback 结果反馈  Result feedback
     * @return
     */
    public int autoGainSwitch(byte[] data, LibIRProcess.ImageRes_t imageRes, LibIRProcess.AutoGainSwitchInfo_t autoGainSwitchInfo_t, LibIRProcess.GainSwitchParam_t gainSwitchParam_t, AutoGainSwitchCallback callback){
        // Cool-down after a switch: each call only counts. With waiting_frame_cnt 3, calls one to
        // three raise cur_switched_cnt to 1, 2, 3; the fourth makes it 4 > 3 and clears the flag.
        // All four return IRCMD_UNSUPPORTED_CMD without looking at the frame.
        if(autoGainSwitchInfo_t.switched_flag > 0) {
            autoGainSwitchInfo_t.cur_switched_cnt++;
            if(autoGainSwitchInfo_t.cur_switched_cnt > autoGainSwitchInfo_t.waiting_frame_cnt){
                autoGainSwitchInfo_t.switched_flag = 0;
                autoGainSwitchInfo_t.cur_switched_cnt = 0;
            }
            return IrcmdResult.IRCMD_UNSUPPORTED_CMD.getValue();
        }

        // Any result below IRCMD_SUCCESS's value is an argument error from gain_switch_detect and
        // becomes IRCMD_ERROR_PARAM.
        int ret = gain_switch_detect(data, imageRes, gainSwitchParam_t);
        if(ret < IrcmdResult.IRCMD_SUCCESS.getValue()) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();

        // A too-hot frame (1) votes for low gain and a too-cold frame (2) for high gain; each vote
        // resets the opposite counter, and a neutral frame resets both, so the counters hold runs
        // of consecutive frames.
        if(ret == 1) {
            autoGainSwitchInfo_t.cur_detected_low_cnt++;
            autoGainSwitchInfo_t.cur_detected_high_cnt = 0;
        } else if(ret == 2){
            autoGainSwitchInfo_t.cur_detected_high_cnt++;
            autoGainSwitchInfo_t.cur_detected_low_cnt = 0;
        }else {
            autoGainSwitchInfo_t.cur_detected_low_cnt = 0;
            autoGainSwitchInfo_t.cur_detected_high_cnt = 0;
        }

        // Strict test: with switch_frame_cnt 5, six consecutive frames with the same verdict are
        // needed.
        if(autoGainSwitchInfo_t.cur_detected_low_cnt > autoGainSwitchInfo_t.switch_frame_cnt
                || autoGainSwitchInfo_t.cur_detected_high_cnt > autoGainSwitchInfo_t.switch_frame_cnt){
            // Counters are cleared and the cool-down starts before the device is queried, so the
            // cool-down runs even if the read below fails or the gain is already where it should
            // be.
            autoGainSwitchInfo_t.cur_detected_low_cnt = 0;
            autoGainSwitchInfo_t.cur_detected_high_cnt = 0;
            autoGainSwitchInfo_t.switched_flag = 1;
            autoGainSwitchInfo_t.cur_switched_cnt = 0;

            int[] tr_data = new int[1];
            // Reads the gain currently set on the device; a failed read ends the call with
            // IRCMD_ERROR_PARAM.
            if(getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, tr_data) < IrcmdResult.IRCMD_SUCCESS.getValue()) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();

            // tr_data[0]: 0 低增益 low gain, 1 高增益 high gain
            if(ret == 1){
                // No command is sent if the device is already at low gain; otherwise the state
                // callback, the set command and the result callback run in that order, and the set
                // command's code is returned.
                if(tr_data[0] != 0){
                    if(null != callback) callback.onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
                    int ret_tep = setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW);
                    if(null != callback) callback.onAutoGainSwitchResult(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_LOW, ret_tep);
                    return ret_tep;
                }

            } else if(ret == 2){
                // Mirror of the low-gain case: the switch to high gain happens only if the device
                // is not already at 1.
                if(tr_data[0] != 1){
                    if(null != callback) callback.onAutoGainSwitchState(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                    int ret_tep = setPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH);
                    if(null != callback) callback.onAutoGainSwitchResult(CommonParams.PropTPDParamsValue.GAINSELStatus.GAIN_SEL_HIGH, ret_tep);
                    return ret_tep;
                }
            }
        }

        // Reached whenever no gain command was sent: not enough consecutive frames yet, or the
        // device already had the target gain. Callers get the IRCMD_ERROR_PARAM value in all these
        // cases.
        return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    }

    /**
     * avoidOverexposure calls this with true right before closing the shutter and with false right
     * before reopening it.
     */
    public interface AvoidOverexposureCallback{
        /**
         * 过曝状态反馈结果  Overexposure state feedback
         * @param state true 检测到过曝，快门关闭；false 恢复，快门打开
         *              true overexposure detected, shutter closed; false recovered, shutter opened
         */
        void onAvoidOverexposureState(boolean state);
    }

    /**
     * [自动防过曝]，未达到设置的防过曝条件时不会有结果反馈
     * [Automatic Anti-Overexposure]. If the set conditions are not met, there is no result feedback
     * @param support_shift  true: 数据先左移2位再比较；false: 使用原始数据
     *                       true: the data bytes are shifted left by 2 before comparing; false: raw data is used
     * @param gain_status 当前增益  current gain
     * @param data data  data
     * @param imageRes image resolution
     * @param low_gain_data_above 低增益模式下的过曝阈值  overexposure threshold in low gain mode
     * @param high_gain_data_above 高增益模式下的过曝阈值  overexposure threshold in high gain mode
     * @param below_ex_prop 比例阈值  proportion threshold
     * @param overexposure_frame_limit_cnt 满足条件的连续帧数
     *                                     number of consecutive frames meeting the condition
     * @param overexposure_frame_cycle_cnt 处于过曝状态时的等待帧数
     *                                     frames to wait while in overexposure
     * @param callback 结果反馈  Result feedback
     * @return
     */
    public int avoidOverexposure(boolean support_shift, CommonParams.GainStatus gain_status, byte[] data, LibIRProcess.ImageRes_t imageRes,
                                 int low_gain_data_above,int high_gain_data_above,float below_ex_prop,
                                 int overexposure_frame_limit_cnt,int overexposure_frame_cycle_cnt,AvoidOverexposureCallback callback){

        // Threshold picked by gain: HIGH_GAIN uses high_gain_data_above, LOW_GAIN uses
        // low_gain_data_above, and anything else, null included, uses 0, which makes every pixel
        // count as overexposed.
        int data_above = CommonParams.GainStatus.HIGH_GAIN.equals(gain_status) ? high_gain_data_above : CommonParams.GainStatus.LOW_GAIN.equals(gain_status) ? low_gain_data_above : 0;

        // support_shift is passed through, so the thresholds must be given in the same scale as
        // the shifted or raw pixel values.
        int ret = overexposure_detect(support_shift, data, imageRes, data_above , below_ex_prop);
        // The IRCMD_ERROR_PARAM code from overexposure_detect (null data or a proportion above
        // 1.0) is passed on before any counter changes.
        if(ret < IrcmdResult.IRCMD_SUCCESS.getValue()) return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
        // Consecutive overexposed frames are counted; with overexposure_frame_limit_cnt 2 the
        // third one in a row triggers, because the test is strict.
        if(ret == 1){
            overexposure_frame_cnt++;
            if(overexposure_frame_cnt > overexposure_frame_limit_cnt){
                overexposure_frame_cnt = 0;
                // The callback runs first, then the shutter is closed manually and the automatic
                // shutter control disabled; both command results are ignored. These shutter
                // commands throw for the V2 types.
                if(callback != null) callback.onAvoidOverexposureState(true);
                setShutterManualSwitch(CommonParams.ShutterManualSwitchType.SHUTTER_CLOSE);
                setShutterStatus(CommonParams.ShutterStatus.SHUTTER_CTL_DIS);
                // Starts the recovery cycle; cur_overexposure_cnt is not reset here, so it keeps
                // any count from an earlier cycle that was cut short.
                last_detect_flag = 1;
                return IrcmdResult.IRCMD_SUCCESS.getValue();
            }
        }else{
            // One clean frame breaks the run, so the limit counts strictly consecutive frames.
            overexposure_frame_cnt = 0;
        }

        // While recovering, every call that did not just retrigger counts toward reopening. With
        // overexposure_frame_cycle_cnt 10, the eleventh such call reopens the shutter.
        if(last_detect_flag == 1){
            cur_overexposure_cnt++;
            if(cur_overexposure_cnt > overexposure_frame_cycle_cnt){
                cur_overexposure_cnt = 0;
                if(callback != null) callback.onAvoidOverexposureState(false);
                // Reopening reverses the closing order: automatic control is enabled first, then
                // the shutter is opened manually.
                setShutterStatus(CommonParams.ShutterStatus.SHUTTER_CTL_EN);
                setShutterManualSwitch(CommonParams.ShutterManualSwitchType.SHUTTER_OPEN);
                last_detect_flag = 0;
                // Returns the literal 1 to mark the reopening, distinct from the IRCMD_SUCCESS
                // value returned when closing.
                return 1;
            }
        }

        // Reached on frames that changed neither shutter state; the IRCMD_ERROR_PARAM value here
        // does not mean the frame was invalid.
        return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    }

    /**
     * [获取缺省配置参数功能]<br>
     * [get default config param function]
     *
     * @param devDefCfgParam see CommonParams.DefaultConfigParams
     * @return
     */
    public int loadDefaultParams(CommonParams.DefaultConfigParams devDefCfgParam) {
        // USB_IR_256_384 and the first-generation MINI types return from their branches. The SPI
        // branch has no statement, so SPI, like the V2 types, reaches the exception after the
        // chain.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.load_prop_default_params(devDefCfgParam.getValue(), id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {

        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.load_prop_default_params(devDefCfgParam.getValue(), id_camera);
        }

        throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int restoreDefaultConfig(CommonParams.DefaultConfigType configType) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            // USB_IR_256_384 refuses the tecless-K and dead-pixel config types; all others are
            // forwarded.
            if(CommonParams.DefaultConfigType.DEF_CFG_TECLESS_K == configType
                    || CommonParams.DefaultConfigType.DEF_CFG_DEAD_PIXEL == configType) throw new RuntimeException("Invalid parameter.");
            return LibIRCMD.restore_default_cfg(configType.getValue(), id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.restore_default_cfg(configType.getValue(), i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.restore_default_cfg(configType.getValue(), id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            // V2 accepts only the TPD and dead-pixel config types.
            if(CommonParams.DefaultConfigType.DEF_CFG_TPD != configType
                    && CommonParams.DefaultConfigType.DEF_CFG_DEAD_PIXEL != configType) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.restore_default_cfg(configType.getValue(), id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Forwards the config type for all four type families; the value's meaning is left to the
     * native side.
     */
    public int saveSpiConfig(CommonParams.SpiConfigType configType) {
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.spi_config_save(configType.getValue(), id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.spi_config_save(configType.getValue(), i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            return LibIRMINI640_384.spi_config_save(configType.getValue(), id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            return LibIRMINI640_384_V2.spi_config_save(configType.getValue(), id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Zooms in about the image centre by scale_step on the given path; the V2 types are not
     * covered here and throw.
     */
    public int zoomCenterUp(CommonParams.PreviewPathChannel path, CommonParams.ZoomScaleStep scale_step){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.zoom_center_up(path.getValue(),scale_step.getValue(),id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.zoom_center_up(path.getValue(),scale_step.getValue(),i2c_path,slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.zoom_center_up(path.getValue(),scale_step.getValue(),id_camera);
        }  else throw new RuntimeException("This method has not been implemented under this IRCMDType.");

    }

    /**
     * Zoom-out counterpart of zoomCenterUp, with the same type coverage.
     */
    public int zoomCenterDown(CommonParams.PreviewPathChannel path, CommonParams.ZoomScaleStep scale_step){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            return LibIRCMD.zoom_center_down(path.getValue(),scale_step.getValue(),id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.zoom_center_down(path.getValue(),scale_step.getValue(),i2c_path,slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.zoom_center_down(path.getValue(),scale_step.getValue(),id_camera);
        }  else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The factor must lie between 1.0 and 2.0 inclusive; this is checked before the type, so an
     * out-of-range factor throws for any type. Only the V2 types implement it.
     */
    public int setZoomCenterFactor(float zoom_factor){
        if(zoom_factor < 1.0F || zoom_factor > 2.0F) throw new RuntimeException("zoom_factor is out of range.");
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.zoom_center_factor_set(zoom_factor, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * zoom放大指定位置
     * Zoom in at the specified position
     * @param x 横坐标
     *         X- axis
     * @param y 竖坐标
     *         Y- axis
     * @param path 指定像路
     *         preview path
     * @param scale_step scale step
     * @return
     */
    public int zoomPositionUp(int  x, int y, CommonParams.PreviewPathChannel path, CommonParams.ZoomScaleStep scale_step){
        // Coordinates are checked against fixed per-model limits before the call: USB_IR and SPI
        // allow x 0 to 255 and y 0 to 191. The V2 types have no branch here.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            int[] points = {x ,y};
            return LibIRCMD.zoom_position_up(path.getValue(),scale_step.getValue(),points,id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            int[] points = {x ,y};
            return LibIRI2CCMD.zoom_position_up(path.getValue(),scale_step.getValue(),points,i2c_path,slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)) {
            // USB_MINI_640_512 allows x up to 639 and y up to 255.
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            int[] points = {x,y};
            return LibIRMINI640_384.zoom_position_up(path.getValue(),scale_step.getValue(),points,id_camera);
        }  else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            // USB_MINI_384_288 allows x up to 383 and y up to 287.
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            int[] points = {x,y};
            return LibIRMINI640_384.zoom_position_up(path.getValue(),scale_step.getValue(),points,id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }
    /**
     * zoom缩小指定位置
     * Zoom out at the specified position
     * @param x 横坐标  X- axis
     * @param y 竖坐标   Y- axis
     * @param path 指定像路  preview path
     * @param scale_step scale step
     * @return
     */
    public int zoomPositionDown(int  x, int y, CommonParams.PreviewPathChannel path, CommonParams.ZoomScaleStep scale_step){
        // Same bounds and type coverage as zoomPositionUp, sending the zoom-out command instead.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            int[] points = {x,y};
            return LibIRCMD.zoom_position_down(path.getValue(),scale_step.getValue(),points,id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            int[] points = {x ,y};
            return LibIRI2CCMD.zoom_position_down(path.getValue(),scale_step.getValue(),points,i2c_path,slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)) {
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            int[] points = {x,y};
            return LibIRMINI640_384.zoom_position_down(path.getValue(),scale_step.getValue(),points,id_camera);
        } else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            int[] points = {x,y};
            return LibIRMINI640_384.zoom_position_down(path.getValue(),scale_step.getValue(),points,id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The point array is built before the type is known, but the per-model bound checks still run
     * before any native call. Unlike zoom, both V2 models are covered here.
     */
    public int addDeadPixelPoint(int x, int y){
        int[] points = {x, y};
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            return LibIRCMD.dpc_add_point(points, id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            return LibIRI2CCMD.dpc_add_point(points, i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)) {
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            return LibIRMINI640_384.dpc_add_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            return LibIRMINI640_384.dpc_add_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)) {
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            return LibIRMINI640_384_V2.dpc_add_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            return LibIRMINI640_384_V2.dpc_add_point(points, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same bounds and coverage as addDeadPixelPoint, removing the point instead.
     */
    public int removeDeadPixelPoint(int x, int y){
        int[] points = {x, y};
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            return LibIRCMD.dpc_remove_point(points, id_camera);
        } else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            return LibIRI2CCMD.dpc_remove_point(points, i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)) {
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            return LibIRMINI640_384.dpc_remove_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)) {
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            return LibIRMINI640_384.dpc_remove_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)) {
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            return LibIRMINI640_384_V2.dpc_remove_point(points, id_camera);
        } else if(IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)) {
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            return LibIRMINI640_384_V2.dpc_remove_point(points, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * param is forwarded only on SPI; the V2 call ignores it and runs the automatic dead-pixel
     * calculation on the handle alone.
     */
    public int dpcAutoCalibration(int param){
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.dpc_auto_calibration(param, i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.dpc_auto_calc(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Clears the dead-pixel data; V2 types only.
     */
    public int dpcClearData(){
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.dpc_clear_data(id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The int[] overload always throws; the byte[] overload below is the one that reaches the
     * device.
     */
    public int getPropIsothermalSwitch(int[] out){
        throw  new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * isOpen receives the switch state for the given path; only the first-generation MINI types
     * are supported.
     */
    public int getPropIsothermalSwitch(CommonParams.PreviewPathChannel path, byte[] isOpen){
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_isothermal_switch(path.getValue(), isOpen, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * StatusSwitch's value is narrowed to a byte for the native call; SPI can set the switch even
     * though the getter does not support it.
     */
    public int setPropIsothermalSwitch(CommonParams.PreviewPathChannel path, CommonParams.StatusSwitch statusSwitch){
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.set_prop_isothermal_switch(path.getValue(), (byte) statusSwitch.getValue(), i2c_path, slave_address);
        } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_isothermal_switch(path.getValue(), (byte) statusSwitch.getValue(), id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Both arrays are output buffers passed without length checks.
     */
    public int getPropIsothermalParam(int[] isothermal_high, int[] isothermal_low){
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_isothermal_param(isothermal_high, isothermal_low, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Sends the high and low bounds as given; no ordering check, unlike
     * setIsothermalTempWithoutFix.
     */
    public int setPropIsothermalParam(int isothermal_high, int isothermal_low){
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_isothermal_param(isothermal_high, isothermal_low, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [根据传入等温线参数设置等温区间] <br>[Setting isotherm interval according to incoming isotherm parameters]
     *
     * @param isothemHigh    high temperature
     * @param isothemLow    low temperature
     * @return
     */
    public int setIsothermalTempWithoutFix(int isothemHigh,int isothemLow){
        // High must be at least low; equal values pass.
        if(isothemHigh < isothemLow) throw new IllegalArgumentException("highTemp must be smaller than lowTemp");
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_isothermal_temp_without_fix(isothemHigh, isothemLow,id_camera);
        }
        throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setIsothermalTempFixed(CommonParams.GainStatus gain_status, byte[] correct_table_H, byte[] correct_table_L,
                                      double ems, double ta, double tu, double dist, double hum,
                                      int isothemHigh, int isothemLow, CommonParams.GainMode gain_mode){
        // For a parameter declared as GainStatus, instanceof is false only for null, so this line
        // is a null check.
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        // Both correction tables must be 7168 bytes even though only one of them is sent.
        if(correct_table_H.length != 7 * 1024) throw new RuntimeException("The correct_table_H array length must be 7168.");
        if(correct_table_L.length != 7 * 1024) throw new RuntimeException("The correct_table_L array length must be 7168.");
        if(ems < 0.0 || ems > 1.0) throw new IllegalArgumentException("The min ems is 0 and max is 1");
        // LOW_GAIN allows ta and tu from -43 to 600; every other status, HIGH_GAIN included, uses
        // -43 to 157.
        if(gain_status == CommonParams.GainStatus.LOW_GAIN){
            if(ta < -43.0 || ta > 600.0) throw new IllegalArgumentException("The min ta is -43 and max is 600 in low gain with unit:Celcius");
            if(tu < -43.0 || tu > 600.0) throw new IllegalArgumentException("The min tu is -43 and max is 600 in low gain with unit:Celcius");
        } else {
            if(ta < -43.0 || ta > 157.0) throw new IllegalArgumentException("The min ta is -43 and max is 157 in high gain with unit:Celcius");
            if(tu < -43.0 || tu > 157.0) throw new IllegalArgumentException("The min tu is -43 and max is 157 in high gain with unit:Celcius");
        }
        // Distance 0 to 50 and humidity 0 to 1, both inclusive.
        if(dist < 0.0 || dist > 50.0) throw new IllegalArgumentException("The min dist is 0 and max is 50");
        if(hum < 0.0 || hum > 1.0) throw new IllegalArgumentException("The hum dist is 0 and max is 1");
        if(isothemHigh < isothemLow) throw new IllegalArgumentException("highTemp must be smaller than lowTemp");
        // Again false only for null, so this rejects a null gain_mode.
        if(!(gain_mode instanceof CommonParams.GainMode))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainModeValue = gain_mode.getValue();
        // Only the first-generation MINI types; LOW_GAIN sends correct_table_L and any other
        // status sends correct_table_H.
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            if(gain_status == CommonParams.GainStatus.LOW_GAIN)
                return LibIRMINI640_384.set_isothermal_temp_fixed(correct_table_L, ems, ta, tu, dist, hum, isothemHigh, isothemLow, gainModeValue, id_camera);
            return LibIRMINI640_384.set_isothermal_temp_fixed(correct_table_H, ems, ta, tu, dist, hum, isothemHigh, isothemLow, gainModeValue, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 用于读取NUC数据
     *  Used to read NUC data
     *
     * @param gain_mode GAIN MODE refer to GainMode
     * @param gain_status 高低增益 see GainStatus
     * @param nuc_table_high high gain nuc table
     * @param nuc_table_low low gain nuc table
     * @param isNeedKtBT 是否需要BT和KT数据  Whether BT and KT data are needed
     * @return
     */
    public long readNucTableFromFlash(CommonParams.GainMode gain_mode
            ,CommonParams.GainStatus gain_status
            ,short[] nuc_table_high
            ,short[] nuc_table_low
            ,boolean isNeedKtBT){
        // Both instanceof tests reject only null arguments, since the declared types already
        // match.
        if(!(gain_mode instanceof CommonParams.GainMode))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainModeValue = gain_mode.getValue();
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        // Both 8192-entry tables are required on every type, even where only one is filled.
        if(nuc_table_high.length != 8 * 1024) throw new RuntimeException("The nuc_table_high array length must be 8192.");
        if(nuc_table_low.length != 8 * 1024) throw new RuntimeException("The nuc_table_low array length must be 8192.");

        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            // USB_IR_256_384 and SPI pass the gain status and isNeedKtBT; the MINI wrappers take
            // only the gain mode and the two tables. The result is the native long value.
            return LibIRCMD.read_nuc(gainModeValue,gainStatusValue, nuc_table_high, nuc_table_low,isNeedKtBT,id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.read_nuc(gainModeValue,gainStatusValue,nuc_table_high,  nuc_table_low,i2c_path,slave_address,isNeedKtBT);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)||IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return  LibIRMINI640_384.read_nuc(gainModeValue,nuc_table_high,nuc_table_low,id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)||IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.read_nuc(gainModeValue,nuc_table_high,nuc_table_low,id_camera);
        } else
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The kt arrays are handed over without length checks; only USB_IR and SPI are supported.
     */
    public int readKTData(CommonParams.GainMode gain_mode, short[] kt_high, short[] kt_low){
        if(!(gain_mode instanceof CommonParams.GainMode))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainModeValue = gain_mode.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.read_kt(gainModeValue, kt_high, kt_low, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.read_kt(gainModeValue, kt_high, kt_low, i2c_path, slave_address);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same shape as readKTData for the bt tables.
     */
    public int readBTData(CommonParams.GainMode gain_mode, short[] bt_high, short[] bt_low){
        if(!(gain_mode instanceof CommonParams.GainMode))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainModeValue = gain_mode.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.read_bt(gainModeValue, bt_high, bt_low, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.read_bt(gainModeValue, bt_high, bt_low, i2c_path, slave_address);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same shape again for the byte-valued private data tables.
     */
    public int readPrivData(CommonParams.GainMode gain_mode, byte[] priv_high, byte[] priv_low){
        if(!(gain_mode instanceof CommonParams.GainMode))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainModeValue = gain_mode.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.read_priv(gainModeValue, priv_high, priv_low, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.read_priv(gainModeValue, priv_high, priv_low, i2c_path, slave_address);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int readErrorLog(byte[] error_log){
        // The buffer must be exactly 8192 bytes, checked before the type; only the V2 types can
        // read the log.
        if(error_log.length != 8192) throw new RuntimeException("The data array length must be 8192.");
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.read_error_log(error_log, id_camera);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 可用于温度修正  Can be used for temperature correction
     * @param temp_ori 原始温度  original temperature
     * @param correct_table_H 高增益校正表  high gain correction table
     * @param correct_table_L 低增益校正表  low gain correction table
     * @param emiss 发射率  emissivity
     * @param front_t ta
     * @param tairRefl tu
     * @param curr_distance 距离  distance
     * @param humidity 湿度  humidity
     * @param handle handle
     * @param gain_status 增益  gain status
     * @return
     */
    public float temperatureCorrection(float temp_ori,
                                       byte[] correct_table_H,byte[] correct_table_L
            ,float emiss
            ,float front_t
            ,float tairRefl
            ,float curr_distance
            ,float humidity
            ,long handle
            ,CommonParams.GainStatus gain_status){
        // All range checks run before the type dispatch, so invalid input throws on every type.
        if(correct_table_H.length != 7 * 1024) throw new RuntimeException("The correct_table_H array length must be 7168.");
        if(correct_table_L.length != 7 * 1024) throw new RuntimeException("The correct_table_L array length must be 7168.");
        if(emiss < 0.0F || emiss > 1.0F) throw new IllegalArgumentException("The min ems is 0 and max is 1, your ems is " + emiss);
        // A null gain_status fails here.
        if(!(gain_status instanceof  CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gain_status_value = gain_status.getValue();
        // LOW_GAIN: temp_ori 0 to 550, ta and tu -43 to 600. Any other status: temp_ori -20 to
        // 150, ta and tu -43 to 157.
        if(gain_status == CommonParams.GainStatus.LOW_GAIN){
            if(temp_ori < 0.0F || temp_ori > 550.0F)
                throw new IllegalArgumentException("The min temp is 0 and max is 550 in low gain with unit:Celcius");
            if(front_t < -43.0F || front_t > 600.0F)
                throw new IllegalArgumentException("The min ta is -43 and max is 600 in low gain with unit:Celcius");
            if(tairRefl < -43.0F || tairRefl > 600.0F)
                throw new IllegalArgumentException("The min tu is -43 and max is 600 in low gain with unit:Celcius");
        } else {
            if(temp_ori < -20.0F || temp_ori > 150.0F)
                throw new IllegalArgumentException("The min temp is -20 and max is 150 in high gain with unit:Celcius");
            if(front_t < -43.0F || front_t > 157.0F)
                throw new IllegalArgumentException("The min ta is -43 and max is 157 in high gain with unit:Celcius");
            if(tairRefl < -43.0F || tairRefl > 157.0F)
                throw new IllegalArgumentException("The min tu is -43 and max is 157 in high gain with unit:Celcius");
        }
        // Distance 0 to 50 and humidity 0 to 1; the messages include the rejected value.
        if (curr_distance < 0.0F || curr_distance > 50.0F)
            throw new IllegalArgumentException("The min dist is 0 and max is 50, your dist is " + curr_distance);
        if (humidity < 0.0F || humidity > 1.0F)
            throw new IllegalArgumentException("The hum dist is 0 and max is 1, your hum is " + humidity);
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            // USB_IR_256_384 reads the 4-byte project info on every call and passes it to the
            // correction; the read's return code is not checked.
            byte[] device_info = new byte[4];
            getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO, device_info);
            // The low-gain table goes with LOW_GAIN and the high-gain table with every other
            // status.
            if (gain_status == CommonParams.GainStatus.LOW_GAIN)
                return LibIRCMD.temp_correction(temp_ori,correct_table_L,emiss,front_t,tairRefl,curr_distance,humidity,handle,gain_status_value, device_info);
            return LibIRCMD.temp_correction(temp_ori,correct_table_H, emiss, front_t, tairRefl, curr_distance, humidity, handle, gain_status_value, device_info);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            // SPI picks the table the same way but sends no project info.
            if(gain_status == CommonParams.GainStatus.LOW_GAIN)
                return LibIRI2CCMD.temp_correction(temp_ori,correct_table_L,emiss,front_t,tairRefl,curr_distance,humidity,handle,gain_status_value);
            return LibIRI2CCMD.temp_correction(temp_ori,correct_table_H, emiss, front_t, tairRefl, curr_distance, humidity, handle, gain_status_value);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)||IRCMDType.USB_MINI_384_288.equals(ircmdType)
                ||IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)||IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            // 两次迭代：先用原始温度求tau，再用修正后的温度重新求tau
            // two passes: tau from the original temperature, then tau from the corrected temperature
            int[] tau = new int[1];
            // First pass: tau looked up from the uncorrected temperature and the distance.
            LibIRTemp.readTauWithTargetTempAndDist(gain_status, correct_table_H, correct_table_L, temp_ori, curr_distance, tau);
            float[] temp_out_with_tau = new float[1];
            LibIRTemp.tempCorrect(emiss, tau[0], front_t, temp_ori, temp_out_with_tau);
            // A new array receives the second tau lookup, made with the once-corrected
            // temperature.
            tau = new int[1];
            LibIRTemp.readTauWithTargetTempAndDist(gain_status, correct_table_H, correct_table_L, temp_out_with_tau[0], curr_distance, tau);
            float[] temp_out = new float[1];
            // The second correction again starts from temp_ori; only tau changes between the two
            // passes, so the result is temp_ori corrected with the refined tau.
            LibIRTemp.tempCorrect(emiss, tau[0], front_t, temp_ori, temp_out);
            return  temp_out[0];
        } else
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The type is checked first, so every type other than USB_IR_256_384 throws before the value
     * is read.
     */
    public int updateOOCOrB(CommonParams.UpdateOOCOrBType oOCOrBTemp){
        if(!IRCMDType.USB_IR_256_384.equals(ircmdType)) throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        return LibIRCMD.ooc_b_update(oOCOrBTemp.getValue(), id_camera);
    }

    /**
     * The null gain status is rejected; the native call returns a long that is passed through.
     */
    public long updateOrgEnvParam(CommonParams.GainStatus gain_status, long handle){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.update_org_env_param(id_camera, gainStatusValue, handle);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.update_org_env_param(i2c_path, slave_address, gainStatusValue, handle);
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * USB_IR_256_384 and the first-generation MINI types throw explicitly, and the V2 types reach
     * the final exception, so only SPI is supported.
     */
    public long updateOrgEnvParamWithNoSendCommand(CommonParams.GainStatus gain_status, long handle){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            throw new RuntimeException("The method is not implemented.");
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.update_org_env_param_with_no_send_command(i2c_path, slave_address, gainStatusValue, handle);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            throw new RuntimeException("The method is not implemented.");
        } else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [对预览图像设置伪彩]<br>
     * [set pseudo color for preview]
     * @param ncmd_path 通道
     * @param pseudoType pseudoType
     * @return
     */
    public int setPseudoColor(CommonParams.PreviewPathChannel ncmd_path,CommonParams.PseudoColorType pseudoType){
        // Sets the palette of one preview path; V2 uses the single-argument overload with its own
        // palette enum.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.pseudo_color_set(ncmd_path.getValue(), pseudoType.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.pseudo_color_set(ncmd_path.getValue(), pseudoType.getValue(),i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.pseudo_color_set(ncmd_path.getValue(),pseudoType.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [获取伪彩模式]<br>
     * [acquisition of pseudo color mode]
     * @param ncmd_path 通道
     * @param pseudoType pseudoType
     * @return
     */
    public int getPseudoColor(CommonParams.PreviewPathChannel ncmd_path,byte[] pseudoType){
        // The palette comes back in a one-byte array; any other length throws before the type
        // check.
        if(pseudoType == null || pseudoType.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.pseudo_color_get(ncmd_path.getValue(),pseudoType, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.pseudo_color_get(ncmd_path.getValue(),pseudoType,i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.pseudo_color_get(ncmd_path.getValue(),pseudoType, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 设置伪彩
     * set pseudo color
     * @param type pseudo color type
     * @return
     */
    public int setPseudoColor(CommonParams.PseudoColorTypeMini640 type){
        // V2 palette setter: there is no path argument, and the value comes from
        // PseudoColorTypeMini640.
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.pseudo_color_set(type.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }
    /**
     * 获取伪彩
     * get pseudo color
     * @param pseudoType pseudo color type
     * @return
     */
    public int getPseudoColor(int[] pseudoType){
        // V2 getter: the palette comes back as an int in a one-element array.
        if(pseudoType == null || pseudoType.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.pseudo_color_get(pseudoType, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 获取预览停止状态<br>
     * [getting preview stop status]
     * @param path preview path
     * @param responseStatus responseStatus
     * @return
     */
    public int getPreviewStopStatus(CommonParams.PreviewPathChannel path,byte[] responseStatus){
        // Only USB_IR_256_384; the status comes back in a one-byte array.
        if(responseStatus == null || responseStatus.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_preview_stop_status(path.getValue(), responseStatus,id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Returns a single int through the one-element array; the V2 types are not covered.
     */
    public int getCurrentVTemperature(int[] responseVtemp){
        if(responseVtemp == null || responseVtemp.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.cur_vtemp_get(responseVtemp, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.cur_vtemp_get(responseVtemp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.cur_vtemp_get(responseVtemp, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same one-element contract as getCurrentVTemperature; USB_IR_256_384 has no branch here.
     */
    public int getShutterVTemperature(int[] responseVtemp){
        if(responseVtemp == null || responseVtemp.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.shutter_vtemp_get(responseVtemp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.shutter_vtemp_get(responseVtemp, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Both arrays are outputs passed without length checks; SPI and the first-generation MINI
     * types only.
     */
    public int getShutterStatus(byte[] shutter_sta, byte[] shutter_ctl){
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.shutter_sta_get(shutter_sta, shutter_ctl, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.shutter_sta_get(shutter_sta, shutter_ctl, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * avoidOverexposure calls this with SHUTTER_CTL_DIS when closing and SHUTTER_CTL_EN when
     * reopening.
     */
    public int setShutterStatus(CommonParams.ShutterStatus shutterStatus){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.shutter_sta_set(shutterStatus.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.shutter_sta_set(shutterStatus.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.shutter_sta_set(shutterStatus.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * avoidOverexposure calls this with SHUTTER_CLOSE and SHUTTER_OPEN; like setShutterStatus it
     * has no V2 branch.
     */
    public int setShutterManualSwitch(CommonParams.ShutterManualSwitchType switchType){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.shutter_manual_switch(switchType.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.shutter_manual_switch(switchType.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.shutter_manual_switch(switchType.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Triggers a shutter update on SPI and both MINI families; USB_IR_256_384 has no branch and
     * throws.
     */
    public int shutterUpdate(){
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.shutter_update(i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.shutter_update(id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.shutter_update(id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * USB_IR_256_384 only.
     */
    public int tiny1bShutterManual(){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tiny1b_shutter_manual(id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * byte[] overload for the first-generation MINI types; the state comes back in the single
     * byte.
     */
    public int getPropSelfAdaptionEn(byte[] isOnOff){
        if(isOnOff == null || isOnOff.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_self_adaption_en(isOnOff, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Validates the array and then always throws.
     */
    public int getPropSelfAdaptionEn(int[] isOnOff){
        if(isOnOff == null || isOnOff.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The switch value is narrowed to a byte for the native call.
     */
    public int setPropSelfAdaptionEn(CommonParams.StatusSwitch statusSwitch){
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_self_adaption_en((byte) statusSwitch.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Only the first-generation MINI types; the rate comes back in the one-element array.
     */
    public int getPreviewFPS(int[] fps){
        if(fps == null || fps.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.preview_fps_get(fps, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Rates below 1 are rejected before the type check; no upper limit is checked here.
     */
    public int setPreviewFPS(int fps){
        if(fps < 1) throw new IllegalArgumentException("The fps min is 1");
        if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.preview_fps_set(fps, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * V2 only: both enum values are forwarded to select the interface and output format.
     */
    public int previewModeSelect(CommonParams.BasicInterfaceFormatTypes_e interfaceFormat, CommonParams.BasicImageOutputFormats_e outputFormat){
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.preview_mode_select(interfaceFormat.getValue(), outputFormat.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * V2 only: forwards the YUV layout value.
     */
    public int previewYuvFormatSet(CommonParams.BasicPreviewYuvTypes_e yuvType){
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.preview_yuv_format_set(yuvType.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [开始预览]<br>[Start preview]
     * <p>预览分辨率由机型和数据流模式决定</p>
     * <p>The preview resolution depends on the model and the data flow mode</p>
     */
    public int startPreview(CommonParams.PreviewPathChannel path, CommonParams.StartPreviewSource source, int fps,
                            CommonParams.StartPreviewMode mode, CommonParams.DataFlowMode dataFlowMode){
        // The fps and enum values are cast to byte, which keeps only their low 8 bits.
        if(fps < 1) throw new IllegalArgumentException("The min fps is 1");
        PreviewStartParam_t param = new PreviewStartParam_t();
        param.path = (byte) path.getValue();
        param.source = (byte) source.getValue();
        param.fps = (byte) fps;
        param.mode = (byte) mode.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            param.width = 256;
            // The height doubles from 192 to 384 when the data flow mode is IMAGE_AND_TEMP_OUTPUT;
            // any other mode, null included, gives 192.
            param.height = CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode ? 384 : 192;
            return LibIRCMD.preview_start(param, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            param.width = 256;
            param.height = CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode ? 384 : 192;
            return LibIRI2CCMD.preview_start(param, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)){
            // USB_MINI_640_512 sends fixed values of 512 and 640 whatever the data flow mode.
            param.width = 512;
            param.height = 640;
            return LibIRMINI640_384.preview_start(param, id_camera);
        }else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            param.width = 384;
            // USB_MINI_384_288 uses 288, or 576 with IMAGE_AND_TEMP_OUTPUT; the V2 types have no
            // branch and throw.
            param.height = CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode ? 576 : 288;
            return LibIRMINI640_384.preview_start(param, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * SPI only; the parameters are built exactly as in startPreview's SPI branch but sent with the
     * Y8 start command.
     */
    public int startY8ModePreview(CommonParams.PreviewPathChannel path, CommonParams.StartPreviewSource source, int fps,
                                  CommonParams.StartPreviewMode mode, CommonParams.DataFlowMode dataFlowMode){
        if(fps < 1) throw new IllegalArgumentException("The min fps is 1");
        PreviewStartParam_t param = new PreviewStartParam_t();
        param.path = (byte) path.getValue();
        param.source = (byte) source.getValue();
        param.fps = (byte) fps;
        param.mode = (byte) mode.getValue();
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            param.width = 256;
            param.height = CommonParams.DataFlowMode.IMAGE_AND_TEMP_OUTPUT == dataFlowMode ? 384 : 192;
            return LibIRI2CCMD.y8_preview_start(param, i2c_path, slave_address);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * handleIRCMDCreateResult calls this with path 0 on init failure; the V2 types throw here.
     */
    public int stopPreview(CommonParams.PreviewPathChannel path){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.preview_stop(path.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.preview_stop(path.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.preview_stop(path.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * USB_IR and SPI forward any source type.
     */
    public int startY16ModePreview(CommonParams.PreviewPathChannel path, CommonParams.Y16ModePreviewSrcType srcType){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.y16_preview_start(path.getValue(), srcType.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.y16_preview_start(path.getValue(), srcType.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            // The first-generation MINI types accept only these five source types.
            if(CommonParams.Y16ModePreviewSrcType.Y16_MODE_TEMPERATURE != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_IR != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_KBC != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_SNR != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_DDE != srcType) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384.y16_preview_start(path.getValue(), srcType.getValue(), id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(CommonParams.Y16ModePreviewSrcType.Y16_MODE_TEMPERATURE != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_IR != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_KBC != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_SNR != srcType
                    && CommonParams.Y16ModePreviewSrcType.Y16_MODE_DDE != srcType) throw new RuntimeException("Invalid parameter.");
            // V2 checks the same five source types, but its call takes no path.
            return LibIRMINI640_384_V2.y16_preview_start(srcType.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The V2 call takes no path; the other families stop the given path.
     */
    public int stopY16ModePreview(CommonParams.PreviewPathChannel path){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.y16_preview_stop(path.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.y16_preview_stop(path.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.y16_preview_stop(path.getValue(), id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.y16_preview_stop(id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [FW升级]
     * [FW upgrade]
     * <p>@param fw_data_buff fw_data_buff </p>
     * <p>@param fw_data_len fw_data_len</p>
     *
     * @return
     */
    public int updateFirmware(byte[] fw_data_buff ,int fw_data_len){
        // The buffer and the length are forwarded as given; this class does not compare
        // fw_data_len with the buffer length.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.updateFirmware(fw_data_buff,fw_data_len,id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)) {
            return LibIRI2CCMD.update_fw(fw_data_buff,fw_data_len,i2c_path,slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.update_fw(fw_data_buff, fw_data_len, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.update_fw(fw_data_buff, fw_data_len, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [获取防过曝参数]<br>
     * [get anti-overexposure parameters]
     *
     * @param overexposure_params overexposure_params
     *
     * @return
     */
    public int getOverexposureParams(CommonParams.PropOverexposureParams proType,long[] overexposure_params){
        // The value for proType is written into the caller's long array, which has no length check
        // here.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_prop_overexposure_params(proType.getValue(),overexposure_params,id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.get_prop_overexposure_params(proType.getValue(),overexposure_params,i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_overexposure_params(proType.getValue(),overexposure_params, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [是否为Y8模式]<br>
     * [whether Y8 mode is on]
     *
     * @return
     */
    public int isY8Mode(byte[] isOpen){
        // SPI only; the mode flag comes back in the single byte.
        if(isOpen == null || isOpen.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.y8_mode_get(isOpen, i2c_path, slave_address);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * [动态配置防过曝参数的接口]<br>
     * [Interface of Dynamic Configuration Parameters for Anti-overexposure]
     *
     * @param proType proType
     * @param StatusSwitch setSwitch
     * @return
     */
    public int setOverexposureParams(CommonParams.PropOverexposureParams proType,CommonParams.PropOverexposureParamsValue StatusSwitch){
        // value stays 0 for any parameter the switch does not list, and 0 is then sent.
        int value = 0;
        switch (proType){
            case OVEXP_PROP_SWITCH:
                // The switch parameter needs a StatusSwith value; a value of another kind throws.
                if(!(StatusSwitch instanceof CommonParams.PropOverexposureParamsValue.StatusSwith))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropOverexposureParamsValue.StatusSwith)StatusSwitch).getValue();
                break;
            case OVEXP_PROP_PIX_THRESHOLD:
            case OVEXP_PROP_CNT_THRESHOLD:
            case OVEXP_PROP_CNT_DELAY_CLOSE:
                // The three numeric parameters take NumberType values from 0 to 65535.
                if(!(StatusSwitch instanceof CommonParams.PropOverexposureParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropOverexposureParamsValue.NumberType)StatusSwitch).getValue();
                if(value < 0 || value > 65535)
                    throw new IllegalArgumentException("The min value is 0 and max is 65535");
                break;
            default:
                break;
        }
        // Validation above runs for every type before the dispatch; V2 has no branch here.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_prop_overexposure_params(proType.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.set_prop_overexposure_params(proType.getValue(), value,i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_overexposure_params(proType.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int getPropAutoShutterParameter(CommonParams.PropAutoShutterParameter parameter, int[] value){
        // The array must have exactly one element, checked before the type.
        if(value == null || value.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.get_prop_auto_shutter_params(parameter.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            // Both MINI families only accept parameters whose numeric value is below 5.
            if(parameter.getValue() >= 5) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384.get_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(parameter.getValue() >= 5) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.get_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setPropAutoShutterParameter(CommonParams.PropAutoShutterParameter parameter, CommonParams.PropAutoShutterParameterValue parameterValue){
        // value stays 0 for any parameter the switch does not list.
        int value = 0;
        switch (parameter){
            // The two switch parameters need StatusSwith values.
            case SHUTTER_PROP_PROTECT_SWITCH:
            case SHUTTER_PROP_SWITCH:
                if(!(parameterValue instanceof CommonParams.PropAutoShutterParameterValue.StatusSwith))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropAutoShutterParameterValue.StatusSwith)parameterValue).getValue();
                break;
            case SHUTTER_PROP_ANY_INTERVAL:
                if(!(parameterValue instanceof CommonParams.PropAutoShutterParameterValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropAutoShutterParameterValue.NumberType)parameterValue).getValue();
                // The ANY interval allows 0 to 655, while the min and max intervals below need at
                // least 5.
                if(value < 0 || value > 655) throw new IllegalArgumentException("The min INTERVAL is 0 and max is 655");
                break;
            case SHUTTER_PROP_MIN_INTERVAL:
            case SHUTTER_PROP_MAX_INTERVAL:
                if(!(parameterValue instanceof CommonParams.PropAutoShutterParameterValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropAutoShutterParameterValue.NumberType)parameterValue).getValue();
                if(value < 5 || value > 655) throw new IllegalArgumentException("The min INTERVAL is 5 and max is 655");
                break;
            case SHUTTER_PROTECT_THR_LOW_GAIN:
            case SHUTTER_PROTECT_THR_HIGH_GAIN:
            case SHUTTER_PROP_TEMP_THRESHOLD_OOC:
            case SHUTTER_PROP_TEMP_THRESHOLD_B:
                // The protection and correction thresholds take 0 to 65535.
                if(!(parameterValue instanceof CommonParams.PropAutoShutterParameterValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropAutoShutterParameterValue.NumberType)parameterValue).getValue();
                if(value < 0 || value > 65535) throw new IllegalArgumentException("The min THRESHOLD is 0 and max is 65535");
                break;
            default:
                break;
        }
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.set_prop_auto_shutter_params(parameter.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            // The value-below-5 rule for both MINI families is applied after the value checks, so
            // a bad value throws before an unsupported parameter does.
            if(parameter.getValue() >= 5) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384.set_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(parameter.getValue() >= 5) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.set_prop_auto_shutter_params(parameter.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int getPropImageParams(CommonParams.PropImageParams params, int[] value){
        if(value == null || value.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        // USB_IR_256_384 refuses SEL_FLYER; SPI below refuses parameters whose numeric value is 11
        // or more.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            if(CommonParams.PropImageParams.IMAGE_PROP_SEL_FLYER == params) throw new RuntimeException("Invalid parameter.");
            return LibIRCMD.get_prop_image_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            if(params.getValue() >= 11) throw new RuntimeException("Invalid parameter.");
            return LibIRI2CCMD.get_prop_image_params(params.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_image_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.get_prop_image_params(params.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setPropImageParams(CommonParams.PropImageParams params, CommonParams.PropImageParamsValue paramsValue){
        // value stays 0 for parameters not listed in the switch.
        int value = 0;
        switch (params){
            case IMAGE_PROP_LEVEL_TNR:
                // TNR, SNR and DDE levels each need their own value type; a value of another kind
                // throws.
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.TNRType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.TNRType)paramsValue).getValue();
                break;
            case IMAGE_PROP_LEVEL_SNR:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.SNRType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.SNRType)paramsValue).getValue();
                break;
            case IMAGE_PROP_LEVEL_DDE:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.DDEType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.DDEType)paramsValue).getValue();
                break;
            case IMAGE_PROP_LEVEL_MAX_GAIN:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.NumberType)paramsValue).getValue();
                // On USB_IR_256_384 the limit depends on the project version read from the device
                // on every call: bytes 2 (minor) and 3 (major) are below 3.3, so 0 to 255; bytes 3
                // and 3 allow only 0 to 127.
                if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
                    byte[] project_info = new byte[4];
                    getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO, project_info);
                    // 项目版本低于3.3时上限为255，否则为127
                    // limit is 255 below project version 3.3, otherwise 127
                    if(project_info[1] < 3 || (project_info[1] == 3 && project_info[0] < 3)){
                        if(value < 0 || value > 255) throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 255");
                    } else if(value < 0 || value > 127) throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 127");
                } else if(value < 0 || value > 255) throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 255");
                break;
            case IMAGE_PROP_LEVEL_BRIGHTNESS:
            case IMAGE_PROP_LEVEL_CONTRAST:
            case IMAGE_PROP_LEVEL_BOS:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.NumberType)paramsValue).getValue();
                // Brightness, contrast and BOS take 0 to 255.
                if(value < 0 || value > 255) throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 255");
                break;
            case IMAGE_PROP_MODE_AGC:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.AGCType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.AGCType)paramsValue).getValue();
                break;
            case IMAGE_PROP_ONOFF_AGC:
            case IMAGE_PROP_SEL_FLYER:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.StatusSwith))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.StatusSwith)paramsValue).getValue();
                break;
            case IMAGE_PROP_SEL_MIRROR_FLIP:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.MirrorFlipType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.MirrorFlipType)paramsValue).getValue();
                break;
            case IMAGE_PROP_SEL_ROI:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.ROIType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.ROIType)paramsValue).getValue();
                break;
            case IMAGE_PROP_LEVEL_DDE_STR:
                if(!(paramsValue instanceof CommonParams.PropImageParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropImageParamsValue.NumberType)paramsValue).getValue();
                // DDE strength takes 0 to 50.
                if(value < 0 || value > 50) throw new IllegalArgumentException("The min BRIGHTNESS is 0 and max is 50");
                break;
            default:
                break;
        }
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            // The per-type refusals run after the value checks, so a bad value throws first.
            if(CommonParams.PropImageParams.IMAGE_PROP_SEL_FLYER == params) throw new RuntimeException("Invalid parameter.");
            return LibIRCMD.set_prop_image_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            if(params.getValue() >= 11) throw new RuntimeException("Invalid parameter.");
            return LibIRI2CCMD.set_prop_image_params(params.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_image_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            // V2 refuses these five parameters even after they passed the value checks above.
            if(CommonParams.PropImageParams.IMAGE_PROP_LEVEL_TNR == params
                    || CommonParams.PropImageParams.IMAGE_PROP_LEVEL_SNR == params
                    || CommonParams.PropImageParams.IMAGE_PROP_ONOFF_AGC == params
                    || CommonParams.PropImageParams.IMAGE_PROP_LEVEL_MAX_GAIN == params
                    || CommonParams.PropImageParams.IMAGE_PROP_LEVEL_BOS == params) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.set_prop_image_params(params.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * V2 supports only GAIN_SEL; autoGainSwitch and setPropTPDParams read the gain through this
     * method.
     */
    public int getPropTPDParams(CommonParams.PropTPDParams params, int[] value){
        if(value == null || value.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_prop_tpd_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.get_prop_tpd_params(params.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.get_prop_tpd_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL != params) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.get_prop_tpd_params(params.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setPropTPDParams(CommonParams.PropTPDParams params, CommonParams.PropTPDParamsValue paramsValue){
        // value stays 0 for parameters the switch does not list.
        int value = 0;
        switch (params){
            case TPD_PROP_DISTANCE: {
                byte[] project_info = new byte[4];
                // Project info is read for every type before branching, and its return code is not
                // checked.
                getDeviceInfo(CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO, project_info);
                if(IRCMDType.USB_IR_256_384.equals(ircmdType) || IRCMDType.SPI_IR_256_384.equals(ircmdType)){
                    // 项目版本3.5及以上不再支持距离参数
                    // the distance parameter is deprecated from project version 3.5
                    if(project_info[1] > 3 || (project_info[1] == 3 && project_info[0] >= 5))
                        throw new IllegalArgumentException("This parameter has been deprecated.");
                    if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.NumberType))
                        throw new RuntimeException("The format of the parameter type and the type value do not match.");
                    value = ((CommonParams.PropTPDParamsValue.NumberType)paramsValue).getValue();
                    if(value < 0 || value > 25600) throw new IllegalArgumentException("The min DISTANCE is 0 and max is 25600");
                } else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)
                        || IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
                    // For every MINI type any major version of 1 or more throws; after that the
                    // range is again 0 to 25600.
                    if(project_info[1] >= 1) throw new IllegalArgumentException("This parameter has been deprecated.");
                    if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.NumberType))
                        throw new RuntimeException("The format of the parameter type and the type value do not match.");
                    value = ((CommonParams.PropTPDParamsValue.NumberType)paramsValue).getValue();
                    if(value < 0 || value > 25600) throw new IllegalArgumentException("The min DISTANCE is 0 and max is 25600");
                }
                break;
            }
            case TPD_PROP_TU:
            case TPD_PROP_TA: {
                if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropTPDParamsValue.NumberType)paramsValue).getValue();
                // The allowed range depends on the gain currently set, which is read from the
                // device; a failed read returns IRCMD_ERROR_PARAM without sending anything.
                int[] gain_sel = new int[1];
                if(getPropTPDParams(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL, gain_sel) < IrcmdResult.IRCMD_SUCCESS.getValue())
                    return IrcmdResult.IRCMD_ERROR_PARAM.getValue();
                // Gain 1 allows 230 to 500, gain 0 allows 230 to 900; any other gain value skips
                // the range check.
                if(gain_sel[0] == 1){
                    if(value < 230 || value > 500) throw new IllegalArgumentException("The min TU/TA is 230 and max is 500 in high gain with unit:K");
                } else if(gain_sel[0] == 0 && (value < 230 || value > 900)){
                    throw new IllegalArgumentException("The min TU/TA is 230 and max is 900 in low gain with unit:K");
                }
                break;
            }
            case TPD_PROP_EMS:
                if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropTPDParamsValue.NumberType)paramsValue).getValue();
                // Emissivity is sent as an integer from 1 to 128.
                if(value < 1 || value > 128) throw new IllegalArgumentException("The min EMS is 1 and max is 128");
                break;
            case TPD_PROP_TAU:
                if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.NumberType))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                value = ((CommonParams.PropTPDParamsValue.NumberType)paramsValue).getValue();
                // TAU uses the same 1 to 128 range.
                if(value < 1 || value > 128) throw new IllegalArgumentException("The min TAU is 1 and max is 128");
                break;
            case TPD_PROP_GAIN_SEL:
                if(!(paramsValue instanceof CommonParams.PropTPDParamsValue.GAINSELStatus))
                    throw new RuntimeException("The format of the parameter type and the type value do not match.");
                // autoGainSwitch reaches this case with GAIN_SEL_LOW or GAIN_SEL_HIGH.
                value = ((CommonParams.PropTPDParamsValue.GAINSELStatus)paramsValue).getValue();
                break;
            default:
                break;
        }
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_prop_tpd_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.set_prop_tpd_params(params.getValue(), value, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_prop_tpd_params(params.getValue(), value, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            // V2 accepts only GAIN_SEL, after the value checks above.
            if(CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL != params) throw new RuntimeException("Invalid parameter.");
            return LibIRMINI640_384_V2.set_prop_tpd_params(params.getValue(), value, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * 获取整帧最高、最低温信息，温度值已右移4位
     * Get max and min temperature of the frame, temperatures are shifted right by 4
     */
    public int getCurrentFrameMaxAndMinTemperature(int[] temp_info){
        // Six entries are required; only entries 0 and 1 are shifted after the call, the rest are
        // returned as the library wrote them.
        if(temp_info == null || temp_info.length != 6) throw new IllegalArgumentException("The array cannot be empty and length is 6");
        int ret;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            ret = LibIRCMD.tpd_get_max_min_temp_info(temp_info, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            ret = LibIRI2CCMD.tpd_get_max_min_temp_info(temp_info, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            ret = LibIRMINI640_384.tpd_get_max_min_temp_info(temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            ret = LibIRMINI640_384_V2.tpd_get_max_min_temp_info(temp_info, id_camera);
        }else ret = 0;
        // A signed shift by 4 divides by 16 and rounds down: 4800 becomes 300 and -40 becomes -3.
        temp_info[0] >>= 4;
        temp_info[1] >>= 4;
        return ret;
    }

    /**
     * V2 throws here; a type with no branch returns 0 and still has its value shifted.
     */
    public int getCurrentFrameMaxTemperature(int[] max_temp){
        if(max_temp == null || max_temp.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        int ret;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            ret = LibIRCMD.tpd_get_max_temp(max_temp, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            ret = LibIRI2CCMD.tpd_get_max_temp(max_temp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            ret = LibIRMINI640_384.tpd_get_max_temp(max_temp, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }else ret = 0;
        // Same right shift by 4 as getCurrentFrameMaxAndMinTemperature.
        max_temp[0] >>= 4;
        return ret;
    }

    public int getCurrentFrameMinTemperature(int[] min_temp){
        // Mirror of getCurrentFrameMaxTemperature for the minimum.
        if(min_temp == null || min_temp.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        int ret;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            ret = LibIRCMD.tpd_get_min_temp(min_temp, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            ret = LibIRI2CCMD.tpd_get_min_temp(min_temp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            ret = LibIRMINI640_384.tpd_get_min_temp(min_temp, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            throw new RuntimeException("This method has not been implemented under this IRCMDType.");
        }else ret = 0;
        min_temp[0] >>= 4;
        return ret;
    }

    public int getPointTemperatureInfo(int x, int y, int[] temp){
        // The coordinates are bounds-checked per model as in addDeadPixelPoint; the result is
        // shifted right by 4 before returning.
        if(temp == null || temp.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        int[] point = {x, y};
        int ret;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRCMD.tpd_get_point_temp_info(point, temp, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            if(x < 0 || x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(y < 0 || y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRI2CCMD.tpd_get_point_temp_info(point, temp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)){
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384.tpd_get_point_temp_info(point, temp, id_camera);
        }else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384.tpd_get_point_temp_info(point, temp, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)){
            if(x < 0 || x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(y < 0 || y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384_V2.tpd_get_point_temp_info(point, temp, id_camera);
        }else if(IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(x < 0 || x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(y < 0 || y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384_V2.tpd_get_point_temp_info(point, temp, id_camera);
        }else ret = 0;
        temp[0] >>= 4;
        return ret;
    }

    public int getLineTemperatureInfo(int start_x, int start_y, int end_x, int end_y, int[] temp_info){
        // Seven entries are required; only the first three are shifted after the call.
        if(temp_info == null || temp_info.length != 7) throw new IllegalArgumentException("The array cannot be empty and length is 7");
        int[] line = {start_x, start_y, end_x, end_y};
        int ret;
        // Both end points are bounds-checked; start and end need no particular order.
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            if(start_x < 0 || start_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(start_y < 0 || start_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            if(end_x < 0 || end_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(end_y < 0 || end_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRCMD.tpd_get_line_temp_info(line, temp_info, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            if(start_x < 0 || start_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(start_y < 0 || start_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            if(end_x < 0 || end_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(end_y < 0 || end_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRI2CCMD.tpd_get_line_temp_info(line, temp_info, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)){
            if(start_x < 0 || start_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(start_y < 0 || start_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            if(end_x < 0 || end_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(end_y < 0 || end_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384.tpd_get_line_temp_info(line, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            if(start_x < 0 || start_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(start_y < 0 || start_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            if(end_x < 0 || end_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(end_y < 0 || end_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384.tpd_get_line_temp_info(line, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)){
            if(start_x < 0 || start_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(start_y < 0 || start_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            if(end_x < 0 || end_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(end_y < 0 || end_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384_V2.tpd_get_line_temp_info(line, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(start_x < 0 || start_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(start_y < 0 || start_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            if(end_x < 0 || end_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(end_y < 0 || end_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384_V2.tpd_get_line_temp_info(line, temp_info, id_camera);
        }else ret = 0;
        // Entries 3 to 6 are returned unshifted.
        temp_info[0] >>= 4;
        temp_info[1] >>= 4;
        temp_info[2] >>= 4;
        return ret;
    }

    public int getRectTemperatureInfo(int start_x, int start_y, int end_x, int end_y, int[] temp_info){
        // Same seven-entry contract and bounds checks as getLineTemperatureInfo, with the four
        // values sent as a rectangle.
        if(temp_info == null || temp_info.length != 7) throw new IllegalArgumentException("The array cannot be empty and length is 7");
        int[] rect = {start_x, start_y, end_x, end_y};
        int ret;
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            if(start_x < 0 || start_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(start_y < 0 || start_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            if(end_x < 0 || end_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(end_y < 0 || end_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRCMD.tpd_get_rect_temp_info(rect, temp_info, id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            if(start_x < 0 || start_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(start_y < 0 || start_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            if(end_x < 0 || end_x > 255) throw new IllegalArgumentException("The min point x is 0 and max is 255");
            if(end_y < 0 || end_y > 191) throw new IllegalArgumentException("The min point y is 0 and max is 191");
            ret = LibIRI2CCMD.tpd_get_rect_temp_info(rect, temp_info, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType)){
            if(start_x < 0 || start_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(start_y < 0 || start_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            if(end_x < 0 || end_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(end_y < 0 || end_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384.tpd_get_rect_temp_info(rect, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            if(start_x < 0 || start_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(start_y < 0 || start_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            if(end_x < 0 || end_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(end_y < 0 || end_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384.tpd_get_rect_temp_info(rect, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType)){
            if(start_x < 0 || start_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(start_y < 0 || start_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            if(end_x < 0 || end_x > 639) throw new IllegalArgumentException("The min point x is 0 and max is 639");
            if(end_y < 0 || end_y > 255) throw new IllegalArgumentException("The min point y is 0 and max is 255");
            ret = LibIRMINI640_384_V2.tpd_get_rect_temp_info(rect, temp_info, id_camera);
        }else if(IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            if(start_x < 0 || start_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(start_y < 0 || start_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            if(end_x < 0 || end_x > 383) throw new IllegalArgumentException("The min point x is 0 and max is 383");
            if(end_y < 0 || end_y > 287) throw new IllegalArgumentException("The min point y is 0 and max is 287");
            ret = LibIRMINI640_384_V2.tpd_get_rect_temp_info(rect, temp_info, id_camera);
        }else ret = 0;
        // As with the line query, only the first three entries are shifted.
        temp_info[0] >>= 4;
        temp_info[1] >>= 4;
        temp_info[2] >>= 4;
        return ret;
    }

    /**
     * The char array is passed with no checks; USB_IR_256_384 only.
     */
    public int setRectTemperatureThreshold(char[] threshold){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_set_rect_temp_thd(threshold, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The distance comes back in a one-element char array.
     */
    public int getTPDDistance(char[] distance){
        if(distance == null || distance.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_distance_get(distance, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The setter does not check the array length, unlike the getter.
     */
    public int setTPDDistance(char[] distance){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_distance_set(distance, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Emissivity is read into a char array but written from a byte array by setTPDEMS.
     */
    public int getTPDEMS(char[] ems){
        if(ems == null || ems.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_ems_get(ems, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setTPDEMS(byte[] ems){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_ems_set(ems, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * One-element char output; USB_IR_256_384 only.
     */
    public int getTeclessTempArea(char[] area){
        if(area == null || area.length != 1) throw new IllegalArgumentException("The array cannot be empty and length is 1");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tecless_temp_area_get(area, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * A null status fails the instanceof test; the array must hold exactly 1201 entries.
     */
    public int getTPDKtArray(CommonParams.GainStatus gain_status, short[] kt){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(kt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_kt_array(gainStatusValue, kt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Writes the 1201-entry kt table for the given gain status.
     */
    public int setTPDKtArray(CommonParams.GainStatus gain_status, short[] kt){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(kt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_tpd_kt_array(gainStatusValue, kt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * No gain status here; the 1201-entry table is read by the DDR variant of the command.
     */
    public int getTPDKtArrayFromDDR(short[] kt){
        if(kt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_kt_array_ddr(kt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same checks as getTPDKtArray, for the bt table.
     */
    public int getTPDBtArray(CommonParams.GainStatus gain_status, short[] bt){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(bt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_bt_array(gainStatusValue, bt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Writes the 1201-entry bt table for the given gain status.
     */
    public int setTPDBtArray(CommonParams.GainStatus gain_status, short[] bt){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(bt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_tpd_bt_array(gainStatusValue, bt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * DDR variant of the bt read, with no gain status.
     */
    public int getTPDBtArrayFromDDR(short[] bt){
        if(bt.length != 1201) throw new RuntimeException("The data array length must be 1201.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_bt_array_ddr(bt, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * NUC tables are 8192 shorts; the status is checked for null first.
     */
    public int getTPDNucTArray(CommonParams.GainStatus gain_status, short[] nuc_table){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(nuc_table.length != 8 * 1024) throw new RuntimeException("The data array length must be 8192.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_nuc_t_array(gainStatusValue, nuc_table, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Writes an 8192-entry NUC table for the given gain status.
     */
    public int setTPDNucTArray(CommonParams.GainStatus gain_status, short[] nuc_table){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(nuc_table.length != 8 * 1024) throw new RuntimeException("The data array length must be 8192.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_tpd_nuc_t_array(gainStatusValue, nuc_table, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * DDR variant of the NUC read, with no gain status.
     */
    public int getTPDNucTArrayFromDDR(short[] nuc_table){
        if(nuc_table.length != 8 * 1024) throw new RuntimeException("The data array length must be 8192.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_nuc_t_array_ddr(nuc_table, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The DDR write takes a gain status, while the DDR read above does not.
     */
    public int setTPDNucTArrayToDDR(CommonParams.GainStatus gain_status, short[] nuc_table){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(nuc_table.length != 8 * 1024) throw new RuntimeException("The data array length must be 8192.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_tpd_nuc_t_array_ddr(gainStatusValue, nuc_table, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * temp_calib_param receives the parameters and is not checked for null here.
     */
    public int getTPDCalibParam(CommonParams.GainStatus gain_status, TempCalibParam_t temp_calib_param){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        int gainStatusValue = gain_status.getValue();
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.get_tpd_calib_param(gainStatusValue, temp_calib_param, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * USB_IR_256_384 only; temp is passed with no range check, unlike the 1-point and 2-point
     * variants.
     */
    public int setTPDKtBtRecalPoint(CommonParams.TPDKtBtRecalPointType pointType, int temp){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.tpd_ktbt_recal_point(pointType.getValue(), temp, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    public int setTPDKtBtRecal1Point(CommonParams.GainStatus gain_status, int temp){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        // Gain value 1 allows 253 to 423 K, and any other value 273 to 823 K; this runs before the
        // type check, and USB_IR_256_384 has no branch.
        if(gain_status.getValue() == 1){
            if(temp < 253 || temp > 423) throw new IllegalArgumentException("The min temperature is 253 and max is 423 in high gain with unit:K");
        } else if(temp < 273 || temp > 823) throw new IllegalArgumentException("The min temperature is 273 and max is 823 in low gain with unit:K");
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.tpd_ktbt_recal_1point(temp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.tpd_ktbt_recal_1point(temp, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.tpd_ktbt_recal_1point(temp, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Same temperature ranges as the 1-point variant, plus a point selector sent as its numeric
     * value.
     */
    public int setTPDKtBtRecal2Point(CommonParams.TPDKtBtRecal2PointType pointType, CommonParams.GainStatus gain_status, int temp){
        if(!(gain_status instanceof CommonParams.GainStatus))
            throw new RuntimeException("The format of the parameter type and the type value do not match.");
        if(gain_status.getValue() == 1){
            if(temp < 253 || temp > 423) throw new IllegalArgumentException("The min temperature is 253 and max is 423 in high gain with unit:K");
        } else if(temp < 273 || temp > 823) throw new IllegalArgumentException("The min temperature is 273 and max is 823 in low gain with unit:K");
        if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.set_tpd_ktbt_recal_2point(pointType.getValue(), temp, i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.set_tpd_ktbt_recal_2point(pointType.getValue(), temp, id_camera);
        }else if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.set_tpd_ktbt_recal_2point(pointType.getValue(), temp, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The calculation type is narrowed to a byte; V2 uses the no-argument overload below.
     */
    public int rmCoverAutoCalc(CommonParams.RMCoverAutoCalcType calcType){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.rmcover_auto_calc((byte) calcType.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.rmcover_auto_calc((byte) calcType.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.rmcover_auto_calc((byte) calcType.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * V2 only, with no calculation type.
     */
    public int rmCoverAutoCalc(){
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.rmcover_auto_calc(id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * V2 only.
     */
    public int rmCoverClearData(){
        if(IRCMDType.USB_MINI_640_512_V2.equals(ircmdType) || IRCMDType.USB_MINI_384_288_V2.equals(ircmdType)){
            return LibIRMINI640_384_V2.rmcover_clear_data(id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Not available for V2.
     */
    public int rmCoverStsSwitch(CommonParams.RMCoverStsSwitchStatus switchStatus){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.rmcover_sts_switch(switchStatus.getValue(), id_camera);
        }else if(IRCMDType.SPI_IR_256_384.equals(ircmdType)){
            return LibIRI2CCMD.rmcover_sts_switch(switchStatus.getValue(), i2c_path, slave_address);
        }else if(IRCMDType.USB_MINI_640_512.equals(ircmdType) || IRCMDType.USB_MINI_384_288.equals(ircmdType)){
            return LibIRMINI640_384.rmcover_sts_switch(switchStatus.getValue(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * The limit counts characters of the String; getBytes() then encodes them with the platform
     * default charset. USB_IR_256_384 only.
     */
    public int setPnInfo(String pn){
        if(pn.length() > 48) throw new RuntimeException("Invalid parameter.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_pn(pn.getBytes(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * Up to 16 characters, encoded the same way as the PN.
     */
    public int setSnInfo(String sn){
        if(sn.length() > 16) throw new RuntimeException("Invalid parameter.");
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.set_sn(sn.getBytes(), id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }

    /**
     * addr, len and data are passed as given; len is not compared with data's length.
     */
    public int xDataWrite(char addr, byte len, byte[] data){
        if(IRCMDType.USB_IR_256_384.equals(ircmdType)){
            return LibIRCMD.xdata_write(addr, len, data, id_camera);
        }else throw new RuntimeException("This method has not been implemented under this IRCMDType.");
    }
}
