/*
 * Binds Java to the native library "ircmd_mini640_384", which the static initializer loads once on
 * first use of the class. Apart from getIRI2CMini640CMDVersion, each method is a static native
 * stub whose work happens in that library. Unlike LibIRI2CCMD, every native call except the
 * version query ends with a long in place of a device name and length. The caller must therefore
 * obtain that value and pass it the same way on each call. Statuses come back as int, except
 * read_nuc (long), the version (String) and temp_correction_release (void).
 */
package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRMINI640_384 {

    static {
        // If the library fails to load, class initialization fails, so the first use of this class
        // throws an error rather than returning a status.
        System.loadLibrary("ircmd_mini640_384");
    }

    /**
     * All members are static and the class is package-private, so constructing it serves no
     * purpose outside this package.
     */
    public LibIRMINI640_384() {}

    /**
     * Passes the native version string through unchanged, null included.
     */
    public static String getIRI2CMini640CMDVersion() {
        return iri2cmini640cmd_version();
    }

    public static native String iri2cmini640cmd_version();

    /**
     * These calls pass only arrays, ints and the trailing long; no device name or length crosses
     * the boundary.
     */
    public static native int get_device_info(int type, byte[] data, long k);

    /**
     * oem_read and oem_write take a byte[] with no separate offset or length, so the array itself
     * carries the whole extent.
     */
    public static native int oem_read(byte[] data, long k);

    public static native int oem_write(byte[] data, long k);

    public static native int oem_erase(long k);

    public static native int set_prop_isothermal_param(int type, int value,long k);

    /**
     * Takes two int arrays and no type selector, unlike set_prop_isothermal_param, which sets one
     * value per type.
     */
    public static native int get_prop_isothermal_param(int[] gears, int[] gearTemperature,long k);

    public static native int preview_start(PreviewStartParam_t param,long k);

    public static native int y16_preview_start(int rotate, int mode,long k);

    public static native int preview_stop(int type,long k);

    public static native int y16_preview_stop(int type,long k);
    /**
     * preview_fps_set passes the rate as a plain int, while preview_fps_get takes an int[].
     */
    public static native int preview_fps_set(int fps,long k);
    public static native int preview_fps_get(int[] fps,long k);

    @Deprecated
    public static native int get_capture_data(long k);

    @Deprecated
    public static native int exit_capture(long k);

    @Deprecated
    public static native int start_capture(long k);

    public static native int tpd_hide_frame_temp(int type,long k);

    public static native int tpd_show_frame_temp(int type, byte[] data,long k);

    public static native int pseudo_color_set(int type, int mode,long k);

    public static native int pseudo_color_get(int type, byte[] data,long k);

    public static native int set_prop_image_params(int type, int value,long k);

    public static native int get_prop_image_params(int type, int[] data,long k);

    /**
     * Takes only the long; this class declares no temp_correction counterpart.
     */
    public static native void temp_correction_release(long k);

    public static native int set_prop_tpd_params(int type, int value,long k);

    public static native int get_prop_tpd_params(int type, int[] data,long k);

    public static native int set_prop_auto_shutter_params(int type, int value,long k);

    public static native int get_prop_auto_shutter_params(int type, int[] data,long k);

    public static native int set_prop_overexposure_params(int type, int value,long k);

    /**
     * Takes a long[], unlike the int[] used by the other get_prop_* methods.
     */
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

    /**
     * Returns long and names its last parameter k1, but the parameter still has the same long type
     * as k elsewhere.
     */
    public static native long read_nuc(int type, short[] data, short[] da,long k1);

    public static native int restore_default_cfg(int type,long k);

    public static native int load_prop_default_params(int type,long k);

    public static native int get_prop_isothermal_switch(int type, byte[] data,long k);

    /**
     * The byte parameter needs a cast from int at the call site, and values beyond 127 wrap; for
     * example, (byte) 130 becomes -126.
     */
    public static native int set_prop_isothermal_switch(int type, byte offset,long k);

    public static native int spi_config_save(int type,long k);

    public static native int rmcover_sts_switch(int type,long k);

    /**
     * The setter takes a single byte, while the getter takes a byte[].
     */
    public static native int set_prop_self_adaption_en(byte data,long k);

    public static native int get_prop_self_adaption_en(byte[] data,long k);

    /**
     * The zoom-position methods take an int[] after the two ints; the zoom-center methods take
     * only the two ints.
     */
    public static native int zoom_position_up(int type, int addr, int[] zoom_factor,long k);

    public static native int zoom_position_down(int type, int addr, int[] zoom_factor,long k);

    public static native int zoom_center_up(int type, int addr,long k);

    public static native int zoom_center_down(int type, int addr,long k);

    public static native int shutter_manual_switch(int type,long k);

    public static native int shutter_update(long k);
    /**
     * The byte argument follows the same cast-and-wrap rule as set_prop_isothermal_switch.
     */
    public static native int rmcover_auto_calc(byte offset,long k);

    public static native int update_fw(byte[] data, int len,long k);

    public static native int set_isothermal_temp_without_fix(int index, int value,long k);

    /**
     * Takes a byte[], five doubles and three ints before the long. Arguments are purely
     * positional, so swapping two temperature values still compiles.
     */
    public static native int set_isothermal_temp_fixed(byte[] firmware, double temp1,
            double temp2, double temp3, double temp4,
            double temp5, int b, int c, int d,long k);

}
