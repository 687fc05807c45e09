/*
 * Stand-in for LibIRCMD, the command library of the IR camera core (the vendor's JNI library is not
 * available here). It plays one 256x384 camera core per handle: it keeps what is set and answers gets
 * and device information consistently, in the device's units (emissivity 1..128, distance in 1/128 m,
 * TU/TA in K, gain select 1 = high). A call returns 0 on success and IRCMD_ERROR_PARAM for an argument
 * the core can't take; the commands the app never reaches answer IRCMD_UNSUPPORTED_CMD. It has no
 * sensor: image and temperature frames come over UVC, and a calibration hands back the tables it got.
 */
package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.sdkisp.LibIRTemp;
import com.dalvitro.iruvc.utils.CommonParams;
import com.dalvitro.iruvc.utils.PreviewStartParam_t;
import com.dalvitro.iruvc.utils.TempCalibParam_t;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class LibIRCMD {
    private static final int OK = IrcmdResult.IRCMD_SUCCESS.getValue();
    private static final int ERROR = IrcmdResult.IRCMD_ERROR_PARAM.getValue();
    private static final int UNSUPPORTED = IrcmdResult.IRCMD_UNSUPPORTED_CMD.getValue();

    private static final Map<Long, Core> CORES = new HashMap<>();

    /** The state of one camera core. */
    private static final class Core {
        /** Byte 2 (0x11) is in FWFilter's standard list. */
        byte[] chipId = {0x50, 0x32, 0x11, 0x00, 0x01, 0x00, 0x00, 0x00};
        /** Project 3.4: minor, major, then two build bytes. */
        final byte[] projectInfo = {4, 3, 0, 0};
        final byte[] pn = "P2-256".getBytes();
        /** TPD parameters by PropTPDParams value: distance 0.25 m, TU and TA 298 K, EMS 0.95, TAU 1, high gain. */
        final int[] tpd = {32, 298, 298, 122, 128, 1};
        final int[] image = new int[CommonParams.PropImageParams.values().length];
        final int[] autoShutter = new int[CommonParams.PropAutoShutterParameter.values().length];
        /** KT, BT and NUC tables kept in flash, by gain status; the DDR copies are the ones in use. */
        final short[][] kt = new short[2][], bt = new short[2][], nuc = new short[2][];
        short[] ddrKt, ddrBt, ddrNuc;
        int pendingRecalPoint = -1;
        int rmCover;
        boolean previewing;

        Core() {
            autoShutter[CommonParams.PropAutoShutterParameter.SHUTTER_PROP_SWITCH.getValue()] = 1;
            for (int gain = 0; gain < 2; gain++) restoreTables(gain);
            loadDdr();
        }

        int gain() {
            return tpd[CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL.getValue()];
        }

        /** Factory tables: a plain ramp, different for each gain. */
        void restoreTables(int gain) {
            kt[gain] = ramp(1201, gain);
            bt[gain] = ramp(1201, gain);
            nuc[gain] = ramp(8192, gain);
        }

        void loadDdr() {
            ddrKt = kt[gain()].clone();
            ddrBt = bt[gain()].clone();
            ddrNuc = nuc[gain()].clone();
        }

        private static short[] ramp(int length, int gain) {
            short[] table = new short[length];
            for (int i = 0; i < length; i++) table[i] = (short) (i + gain * 100);
            return table;
        }
    }

    private static Core core(long cam) {
        return CORES.computeIfAbsent(cam, k -> new Core());
    }

    /** Stand-in only: the core at this handle reports another chip id (as a different device would). */
    static synchronized void set_chip_id(byte[] chip_id, long cam) {
        core(cam).chipId = chip_id.clone();
    }

    public static synchronized String getIRCMDVersion() {
        // This stub returns a fixed label, where the vendor library reports its own version
        // string.
        return "LibIRCMD stand-in";
    }

    public static synchronized int get_device_info(int type, byte[] out, long cam) {
        Core core = core(cam);
        byte[] info;
        if (type == CommonParams.DeviceInfoType.DEV_INFO_CHIP_ID.getValue()) info = core.chipId;
        else if (type == CommonParams.DeviceInfoType.DEV_INFO_PROJECT_INFO.getValue()) info = core.projectInfo;
        else if (type == CommonParams.DeviceInfoType.DEV_INFO_GET_PN.getValue()) info = core.pn;
        else return UNSUPPORTED;
        Arrays.fill(out, (byte) 0);
        System.arraycopy(info, 0, out, 0, Math.min(info.length, out.length));
        return OK;
    }

    public static synchronized int preview_start(PreviewStartParam_t param, long cam) {
        if (param.width != 256 || (param.height != 192 && param.height != 384)) return ERROR;
        core(cam).previewing = true;
        return OK;
    }

    public static synchronized int preview_stop(int path, long cam) {
        core(cam).previewing = false;
        return OK;
    }

    public static synchronized int hand_shake_preview(long cam) {
        return core(cam).previewing ? OK : ERROR;
    }

    public static synchronized int get_prop_tpd_params(int param, int[] value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.tpd.length) return ERROR;
        value[0] = core.tpd[param];
        return OK;
    }

    public static synchronized int set_prop_tpd_params(int param, int value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.tpd.length) return ERROR;
        boolean fits;
        if (param == CommonParams.PropTPDParams.TPD_PROP_DISTANCE.getValue()) fits = value >= 0 && value <= 25600;
        else if (param == CommonParams.PropTPDParams.TPD_PROP_TU.getValue() || param == CommonParams.PropTPDParams.TPD_PROP_TA.getValue())
            fits = value >= 230 && value <= (core.gain() == 1 ? 500 : 900);
        else if (param == CommonParams.PropTPDParams.TPD_PROP_GAIN_SEL.getValue()) fits = value == 0 || value == 1;
        else fits = value >= 1 && value <= 128;
        if (!fits) return ERROR;
        int oldGain = core.gain();
        core.tpd[param] = value;
        if (core.gain() != oldGain) core.loadDdr();
        return OK;
    }

    public static synchronized int get_prop_image_params(int param, int[] value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.image.length) return ERROR;
        value[0] = core.image[param];
        return OK;
    }

    public static synchronized int set_prop_image_params(int param, int value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.image.length || value < 0) return ERROR;
        core.image[param] = value;
        return OK;
    }

    public static synchronized int get_prop_auto_shutter_params(int param, int[] value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.autoShutter.length) return ERROR;
        value[0] = core.autoShutter[param];
        return OK;
    }

    public static synchronized int set_prop_auto_shutter_params(int param, int value, long cam) {
        Core core = core(cam);
        if (param < 0 || param >= core.autoShutter.length || value < 0) return ERROR;
        core.autoShutter[param] = value;
        return OK;
    }

    public static synchronized int ooc_b_update(int type, long cam) {
        core(cam);
        return type == CommonParams.UpdateOOCOrBType.B_UPDATE.getValue() ? OK : ERROR;
    }

    /** DEF_CFG_TPD puts back the factory tables of the current gain. */
    public static synchronized int restore_default_cfg(int type, long cam) {
        Core core = core(cam);
        if (type != CommonParams.DefaultConfigType.DEF_CFG_TPD.getValue()) return ERROR;
        core.restoreTables(core.gain());
        core.loadDdr();
        core.pendingRecalPoint = -1;
        return OK;
    }

    public static synchronized int spi_config_save(int type, long cam) {
        core(cam);
        return type == CommonParams.SpiConfigType.SPI_MOD_CFG_ALL.getValue() ? OK : ERROR;
    }

    /** Two-point recalibration in K (high gain 253..423, low gain 273..823); the end needs a first point. */
    public static synchronized int tpd_ktbt_recal_point(int type, int temp, long cam) {
        Core core = core(cam);
        boolean high = core.gain() == 1;
        if (temp < (high ? 253 : 273) || temp > (high ? 423 : 823)) return ERROR;
        if (type == CommonParams.TPDKtBtRecalPointType.RECAL_2_POINT_FIRST.getValue()) {
            core.pendingRecalPoint = temp;
            return OK;
        }
        if (type != CommonParams.TPDKtBtRecalPointType.RECAL_2_POINT_END.getValue() || core.pendingRecalPoint < 0) return ERROR;
        core.pendingRecalPoint = -1;
        return OK;
    }

    public static synchronized int rmcover_auto_calc(byte type, long cam) {
        core(cam);
        return type == CommonParams.RMCoverAutoCalcType.GAIN_1.getValue() ? OK : ERROR;
    }

    public static synchronized int rmcover_sts_switch(int status, long cam) {
        if (status != 0 && status != 1) return ERROR;
        core(cam).rmCover = status;
        return OK;
    }

    /** The sensor's own temperature: the stand-in's ambient temperature TA, in K. */
    public static synchronized int cur_vtemp_get(int[] vtemp, long cam) {
        vtemp[0] = core(cam).tpd[CommonParams.PropTPDParams.TPD_PROP_TA.getValue()];
        return OK;
    }

    private static int copyTable(short[] from, short[] to) {
        if (from.length != to.length) return ERROR;
        System.arraycopy(from, 0, to, 0, from.length);
        return OK;
    }

    private static boolean badGain(int gain) {
        return gain != 0 && gain != 1;
    }

    public static synchronized int get_tpd_kt_array(int gain, short[] kt, long cam) {
        return badGain(gain) ? ERROR : copyTable(core(cam).kt[gain], kt);
    }

    public static synchronized int get_tpd_bt_array(int gain, short[] bt, long cam) {
        return badGain(gain) ? ERROR : copyTable(core(cam).bt[gain], bt);
    }

    public static synchronized int get_tpd_nuc_t_array(int gain, short[] nuc, long cam) {
        return badGain(gain) ? ERROR : copyTable(core(cam).nuc[gain], nuc);
    }

    public static synchronized int set_tpd_kt_array(int gain, short[] kt, long cam) {
        Core core = core(cam);
        if (badGain(gain) || copyTable(kt, core.kt[gain]) != OK) return ERROR;
        if (gain == core.gain()) core.loadDdr();
        return OK;
    }

    public static synchronized int set_tpd_bt_array(int gain, short[] bt, long cam) {
        Core core = core(cam);
        if (badGain(gain) || copyTable(bt, core.bt[gain]) != OK) return ERROR;
        if (gain == core.gain()) core.loadDdr();
        return OK;
    }

    public static synchronized int set_tpd_nuc_t_array(int gain, short[] nuc, long cam) {
        Core core = core(cam);
        if (badGain(gain) || copyTable(nuc, core.nuc[gain]) != OK) return ERROR;
        if (gain == core.gain()) core.loadDdr();
        return OK;
    }

    /** Puts a NUC table in use for the current gain without writing it to flash. */
    public static synchronized int set_tpd_nuc_t_array_ddr(int gain, short[] nuc, long cam) {
        Core core = core(cam);
        return gain != core.gain() ? ERROR : copyTable(nuc, core.ddrNuc);
    }

    public static synchronized int get_tpd_kt_array_ddr(short[] kt, long cam) {
        return copyTable(core(cam).ddrKt, kt);
    }

    public static synchronized int get_tpd_bt_array_ddr(short[] bt, long cam) {
        return copyTable(core(cam).ddrBt, bt);
    }

    public static synchronized int get_tpd_nuc_t_array_ddr(short[] nuc, long cam) {
        return copyTable(core(cam).ddrNuc, nuc);
    }

    /** The stand-in has no coefficients of its own to fill in. */
    public static synchronized int get_tpd_calib_param(int gain, TempCalibParam_t param, long cam) {
        core(cam);
        return badGain(gain) ? ERROR : OK;
    }

    private static boolean badProduct(int type) {
        for (CommonParams.ProductType t : CommonParams.ProductType.values()) if (t.getValue() == type) return false;
        return true;
    }

    /** Needs every point measured (a measured value, column 0, of 0 means the point was skipped). */
    public static synchronized int multi_point_calibration(int type, byte[] correct_table, short[] org_nuc, short[] org_kt,
                                                           short[] org_bt, short[] new_nuc, short[] new_kt, short[] new_bt,
                                                           TempCalibParam_t param, float[][] env_params, float[][] points,
                                                           int high_index, int low_index, long cam) {
        core(cam);
        if (badProduct(type) || high_index == low_index || high_index < 0 || low_index < 0) return ERROR;
        for (float[] point : points) if (point.length < 3 || point[0] == 0f) return ERROR;
        copyTable(org_nuc, new_nuc);
        copyTable(org_kt, new_kt);
        copyTable(org_bt, new_bt);
        return OK;
    }

    /** Needs the corrected (last) point measured. */
    public static synchronized int multi_point_calibration_one_point_correct(int type, byte[] correct_table, short[] org_nuc,
                                                                             short[] org_kt, short[] org_bt, TempCalibParam_t param,
                                                                             float[][] env_params, float[][] points,
                                                                             short[] new_nuc, long cam) {
        core(cam);
        if (badProduct(type) || points[2].length < 3 || points[2][0] == 0f) return ERROR;
        return copyTable(org_nuc, new_nuc);
    }

    /** Emissivity and reflected-temperature correction, with full transmission. */
    public static synchronized float temp_correction(float temp, byte[] correct_table, float ems, float ta, float tu, float dist,
                                                     float hum, long handle, int gain, byte[] device_info) {
        float[] out = new float[1];
        LibIRTemp.tempCorrect(ems, 128, tu, temp, out);
        return out[0];
    }

    public static synchronized void temp_correction_release(long handle, boolean is_start_bwimage) {
    }

    // Commands the app never reaches.

    public static int start_capture(long cam) { return UNSUPPORTED; }

    public static int get_capture_data(long cam) { return UNSUPPORTED; }

    public static int exit_capture(long cam) { return UNSUPPORTED; }

    public static int get_preview_stop_status(int path, byte[] status, long cam) { return UNSUPPORTED; }

    public static int y16_preview_start(int path, int source, long cam) { return UNSUPPORTED; }

    public static int y16_preview_stop(int path, long cam) { return UNSUPPORTED; }

    public static int tpd_show_frame_temp(int path, byte[] frame_info, long cam) { return UNSUPPORTED; }

    public static int tpd_hide_frame_temp(int path, long cam) { return UNSUPPORTED; }

    public static int tpd_show_point_temp(int path, byte index, int[] point, long cam) { return UNSUPPORTED; }

    public static int tpd_hide_point_temp(int path, byte index, long cam) { return UNSUPPORTED; }

    public static int tpd_show_rect_temp(int path, byte index, int[] rect, long cam) { return UNSUPPORTED; }

    public static int tpd_hide_rect_temp(int path, byte index, long cam) { return UNSUPPORTED; }

    public static int private_key_erase(long cam) { return UNSUPPORTED; }

    public static int private_key_write(byte[] key, long cam) { return UNSUPPORTED; }

    public static int private_key_read(byte[] key, long cam) { return UNSUPPORTED; }

    public static int oem_write(byte[] info, long cam) { return UNSUPPORTED; }

    public static int oem_read(byte[] info, long cam) { return UNSUPPORTED; }

    public static int oem_erase(long cam) { return UNSUPPORTED; }

    public static int load_prop_default_params(int param, long cam) { return UNSUPPORTED; }

    public static int zoom_center_up(int path, int step, long cam) { return UNSUPPORTED; }

    public static int zoom_center_down(int path, int step, long cam) { return UNSUPPORTED; }

    public static int zoom_position_up(int path, int step, int[] point, long cam) { return UNSUPPORTED; }

    public static int zoom_position_down(int path, int step, int[] point, long cam) { return UNSUPPORTED; }

    public static int dpc_add_point(int[] point, long cam) { return UNSUPPORTED; }

    public static int dpc_remove_point(int[] point, long cam) { return UNSUPPORTED; }

    public static long read_nuc(int mode, int gain, short[] high, short[] low, boolean with_kt_bt, long cam) { return UNSUPPORTED; }

    public static int read_kt(int mode, short[] high, short[] low, long cam) { return UNSUPPORTED; }

    public static int read_bt(int mode, short[] high, short[] low, long cam) { return UNSUPPORTED; }

    public static int read_priv(int mode, byte[] high, byte[] low, long cam) { return UNSUPPORTED; }

    public static long update_org_env_param(long cam, int gain, long handle) { return UNSUPPORTED; }

    public static int pseudo_color_set(int path, int type, long cam) { return UNSUPPORTED; }

    public static int pseudo_color_get(int path, byte[] type, long cam) { return UNSUPPORTED; }

    public static int shutter_sta_set(int status, long cam) { return UNSUPPORTED; }

    public static int shutter_manual_switch(int type, long cam) { return UNSUPPORTED; }

    public static int tiny1b_shutter_manual(long cam) { return UNSUPPORTED; }

    public static int updateFirmware(byte[] data, int length, long cam) { return UNSUPPORTED; }

    public static int get_prop_overexposure_params(int param, long[] value, long cam) { return UNSUPPORTED; }

    public static int set_prop_overexposure_params(int param, int value, long cam) { return UNSUPPORTED; }

    public static int tpd_get_max_min_temp_info(int[] info, long cam) { return UNSUPPORTED; }

    public static int tpd_get_max_temp(int[] temp, long cam) { return UNSUPPORTED; }

    public static int tpd_get_min_temp(int[] temp, long cam) { return UNSUPPORTED; }

    public static int tpd_get_point_temp_info(int[] point, int[] temp, long cam) { return UNSUPPORTED; }

    public static int tpd_get_line_temp_info(int[] line, int[] info, long cam) { return UNSUPPORTED; }

    public static int tpd_get_rect_temp_info(int[] rect, int[] info, long cam) { return UNSUPPORTED; }

    public static int tpd_set_rect_temp_thd(char[] threshold, long cam) { return UNSUPPORTED; }

    public static int tpd_distance_get(char[] distance, long cam) { return UNSUPPORTED; }

    public static int tpd_distance_set(char[] distance, long cam) { return UNSUPPORTED; }

    public static int tpd_ems_get(char[] ems, long cam) { return UNSUPPORTED; }

    public static int tpd_ems_set(byte[] ems, long cam) { return UNSUPPORTED; }

    public static int tecless_temp_area_get(char[] area, long cam) { return UNSUPPORTED; }

    public static int set_pn(byte[] pn, long cam) { return UNSUPPORTED; }

    public static int set_sn(byte[] sn, long cam) { return UNSUPPORTED; }

    public static int xdata_write(char addr, byte length, byte[] data, long cam) { return UNSUPPORTED; }
}
