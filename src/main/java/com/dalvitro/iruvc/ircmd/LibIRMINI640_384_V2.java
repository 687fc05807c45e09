/*
 * Binds Java to the native library "ircmd_mini640_384_v2", loaded once by the static initializer.
 * Apart from getIRI2CMini640CMDVersion, every method is a static native stub ending with a long in
 * place of a device name. Compared with LibIRMINI640_384, several calls shrink to fewer arguments,
 * and some getters switch from byte[] to int[]. This class adds calls for clearing and
 * auto-calculating data, choosing the preview mode and YUV format, setting a zoom factor and
 * reading an error log. It has no preview_fps methods and no zoom up/down calls.
 */
package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRMINI640_384_V2 {

    static {
        // If the load fails, class initialization fails, and every later use of the class throws
        // NoClassDefFoundError.
        System.loadLibrary("ircmd_mini640_384_v2");
    }

    /**
     * Stateless and package-private; an instance offers nothing beyond the static members.
     */
    public LibIRMINI640_384_V2() {}

    /**
     * Returns the native version string unchanged.
     */
    public static String getIRI2CMini640CMDVersion() {
        return iri2cmini640cmd_version();
    }

    public static native String iri2cmini640cmd_version();

    public static native int get_device_info(int type, byte[] data,long k);

    public static native int oem_read(byte[] data,long k);

    public static native int oem_write(byte[] data,long k);

    public static native int oem_erase(long k);

    public static native int set_prop_isothermal_param(int type, int value,long k);

    public static native int get_prop_isothermal_param(int[] gears, int[] gearTemperature,long k);

    public static native int preview_start(PreviewStartParam_t param,long k);

    /**
     * Takes only rotate and the long; the mode argument of the older class's y16_preview_start is
     * absent.
     */
    public static native int y16_preview_start(int rotate,long k);

    /**
     * Both stop calls take only the long, with no type selector.
     */
    public static native int preview_stop(long k);
    public static native int y16_preview_stop(long k);
    @Deprecated
    public static native int get_capture_data(long k);

    @Deprecated
    public static native int exit_capture(long k);

    @Deprecated
    public static native int start_capture(long k);

    /**
     * tpd_hide_frame_temp and tpd_show_frame_temp take only the long here, so callers moving from
     * LibIRMINI640_384 must drop the type and data arguments.
     */
    public static native int tpd_hide_frame_temp(long k);

    public static native int tpd_show_frame_temp(long k);

    /**
     * pseudo_color_set takes one index. pseudo_color_get takes an int[] rather than a byte[], so
     * buffers must be allocated differently than for the older class.
     */
    public static native int pseudo_color_set(int index,long k);

    public static native int pseudo_color_get(int[] palette,long k);

    public static native int set_prop_image_params(int type, int value,long k);

    public static native int get_prop_image_params(int type, int[] data,long k);

    public static native void temp_correction_release(long k);

    public static native int set_prop_tpd_params(int type, int value,long k);

    public static native int get_prop_tpd_params(int type, int[] data,long k);

    public static native int set_prop_auto_shutter_params(int type, int value,long k);

    public static native int get_prop_auto_shutter_params(int type, int[] data,long k);

    public static native int set_prop_overexposure_params(int type, int value,long k);

    public static native int get_prop_overexposure_params(int type, long[] data,long k);

    public static native int cur_vtemp_get(int[] data,long k);

    public static native int shutter_vtemp_get(int[] data,long k);

    public static native int shutter_sta_set(int type,long k);

    public static native int shutter_sta_get(byte[] type, byte[] state,long k);

    public static native int tpd_get_max_temp(int[] data,long k);

    public static native int tpd_get_min_temp(int[] data,long k);

    public static native int tpd_get_point_temp_info(int[] data, int[] da,long k);

    public static native int tpd_get_line_temp_info(int[] data, int[] da,long k);

    public static native int tpd_get_rect_temp_info(int[] data, int[] da,long k);

    public static native int tpd_get_max_min_temp_info(int[] data,long k);

    public static native int set_tpd_ktbt_recal_2point(int type, int value,long k);

    public static native int tpd_ktbt_recal_1point(int type,long k);

    public static native int dpc_add_point(int[] data,long k);

    public static native int dpc_remove_point(int[] data,long k);

    public static native long read_nuc(int type, short[] data, short[] da,long k1);

    public static native int restore_default_cfg(int type,long k);

    public static native int load_prop_default_params(int type,long k);

    /**
     * The getter takes an int[], and the setter takes only an int type, with no byte argument as
     * in LibIRMINI640_384.
     */
    public static native int get_prop_isothermal_switch(int[] data,long k);

    public static native int set_prop_isothermal_switch(int type,long k);

    public static native int spi_config_save(int type,long k);

    public static native int rmcover_sts_switch(int type,long k);

    public static native int set_prop_self_adaption_en(byte data,long k);

    /**
     * The setter still takes a byte, but the getter now takes an int[] rather than a byte[].
     */
    public static native int get_prop_self_adaption_en(int[] data,long k);

    public static native int shutter_manual_switch(int type,long k);

    public static native int shutter_update(long k);
    /**
     * Takes no argument besides the long, unlike the byte-taking version in the older class.
     */
    public static native int rmcover_auto_calc(long k);

    public static native int update_fw(byte[] data, int len,long k);

    public static native int set_isothermal_temp_without_fix(int index, int value,long k);

    /**
     * Positional doubles and ints; swapping any two of the same type still compiles.
     */
    public static native int set_isothermal_temp_fixed(byte[] firmware, double temp1,
                                                       double temp2, double temp3, double temp4,
                                                       double temp5, int b, int c, int d,long k);

    /**
     * These three calls exist only in this class and take nothing beyond the long.
     */
    public static native int dpc_clear_data(long k);
    public static native int rmcover_clear_data(long k);
    public static native int dpc_auto_calc(long k);

    /**
     * preview_mode_select takes two ints, while preview_yuv_format_set takes one.
     */
    public static native int preview_mode_select(int mode,int value,long k);
    public static native int preview_yuv_format_set(int mode,long k);
    /**
     * The zoom factor is passed as a float, unlike the int[] factor arrays of the older zoom
     * calls.
     */
    public static native int zoom_center_factor_set(float factor,long k);
    /**
     * Takes a caller-supplied byte[] and no length argument, so the array's size is the only bound
     * passed across.
     */
    public static native int read_error_log(byte[] logBytes,long k);
}
