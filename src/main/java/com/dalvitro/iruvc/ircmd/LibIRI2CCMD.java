/*
 * Declares Java entry points into the native library "iri2ccmd", which the static initializer
 * loads once when the class is first initialized. Apart from getIRI2CCMDVersion, every method is a
 * static native stub, so its behaviour lives in that library. This class only fixes the names and
 * signatures that JNI matches against native symbols. Renaming a method, changing a parameter type
 * or moving the class makes the call fail at run time with UnsatisfiedLinkError. Most calls name
 * their target with a device-name String plus an int and return an int.
 */
package com.dalvitro.iruvc.ircmd;

import com.dalvitro.iruvc.utils.PreviewStartParam_t;

class LibIRI2CCMD {

    static {
        // Runs once per class loader, before any member is used. If the library cannot be found,
        // class initialization fails with UnsatisfiedLinkError, and any later use of the class
        // throws NoClassDefFoundError instead of returning a value.
        System.loadLibrary("iri2ccmd");
    }

    /**
     * Every member is static and the class holds no state, so an instance adds nothing. The class
     * itself is package-private, so only code in this package can reach it.
     */
    public LibIRI2CCMD() {}

    /**
     * Adds no logic: whatever iri2ccmd_version returns, including null or an empty string, is
     * passed straight through.
     */
    public static String getIRI2CCMDVersion() {
        return iri2ccmd_version();
    }

    /**
     * JNI resolves this symbol from the package, class and method name together, so all three must
     * stay in step with the native library.
     */
    public static native String iri2ccmd_version();

    public static native int update_fw(byte[] data, int offset, String deviceName, int len);

    /**
     * preview_start and y8_preview_start take their start settings as one PreviewStartParam_t
     * object, whereas y16_preview_start takes them as two separate ints.
     */
    public static native int preview_start(PreviewStartParam_t param, String deviceName, int type);

    public static native int y16_preview_start(int rotate, int mode, String deviceName, int type);

    public static native int y8_preview_start(PreviewStartParam_t param, String deviceName, int type);

    public static native int preview_stop(int type, String deviceName, int len);

    public static native int y16_preview_stop(int type, String deviceName, int len);

    @Deprecated
    public static native int get_capture_data(String deviceName, int offset);

    @Deprecated
    public static native int exit_capture(String deviceName, int len);

    @Deprecated
    public static native int start_capture(String deviceName, int offset);

    public static native int tpd_hide_frame_temp(int type, String deviceName, int len);

    public static native int tpd_show_frame_temp(int type, byte[] data, String deviceName, int len);

    public static native int pseudo_color_set(int type, int mode, String deviceName, int len);

    public static native int pseudo_color_get(int type, byte[] data, String deviceName, int len);

    public static native int y8_mode_get(byte[] data, String deviceName, int len);

    public static native int set_prop_image_params(int type, int value, String deviceName, int len);

    public static native int load_prop_default_params(int type, String deviceName, int len);

    public static native int get_prop_image_params(int type, int[] data, String deviceName, int len);

    /**
     * Unlike the device-name methods, this returns its float result directly and ends with a long
     * and an int instead of a device name.
     */
    public static native float temp_correction(float normalTemp, byte[] src, float accuracy, float highTemp, float highTempAdjust,
            float lowTemp, float lowTempAdjust, long k, int b);

    /**
     * Takes the same long parameter type as temp_correction, but nothing in Java ties the two
     * calls together or enforces an order between them.
     */
    public static native void temp_correction_release(long k, boolean da);

    public static native int set_prop_tpd_params(int type, int value, String deviceName, int len);

    public static native int get_prop_tpd_params(int type, int[] data, String deviceName, int len);

    public static native int set_prop_auto_shutter_params(int type, int value, String deviceName, int len);

    public static native int get_prop_auto_shutter_params(int type, int[] data, String deviceName, int len);

    public static native int set_prop_overexposure_params(int type, int value, String deviceName, int len);

    /**
     * Takes a long[] where the other get_prop_* methods take int[], so the caller must allocate
     * the matching element type; Java's type check rejects an int[] here.
     */
    public static native int get_prop_overexposure_params(int type, long[] data, String deviceName, int len);

    public static native int cur_vtemp_get(int[] data, String deviceName, int len);

    public static native int shutter_vtemp_get(int[] data, String deviceName, int len);

    public static native int shutter_sta_set(int type, String deviceName, int len);

    /**
     * Both arguments are byte arrays, whereas shutter_sta_set takes a plain int.
     */
    public static native int shutter_sta_get(byte[] type, byte[] state, String deviceName, int len);

    public static native int tpd_get_max_temp(int[] data, String deviceName, int len);

    public static native int tpd_get_min_temp(int[] data, String deviceName, int len);

    public static native int tpd_get_point_temp_info(int[] data, int[] da, String deviceName, int len);

    public static native int tpd_get_line_temp_info(int[] data, int[] da, String deviceName, int len);

    public static native int tpd_get_rect_temp_info(int[] data, int[] da, String deviceName, int len);

    public static native int tpd_get_max_min_temp_info(int[] data, String deviceName, int len);

    public static native int set_tpd_ktbt_recal_2point(int type, int value, String deviceName, int len);

    public static native int tpd_ktbt_recal_1point(int type, String deviceName, int len);

    public static native int dpc_add_point(int[] data, String deviceName, int len);

    public static native int dpc_remove_point(int[] data, String deviceName, int len);

    public static native int dpc_auto_calibration(int type, String deviceName, int len);

    /**
     * read_nuc and the two update_org_env_param methods return long rather than int. Their
     * parameter order also differs from most methods here: the device name comes after the arrays,
     * and an int follows it.
     */
    public static native long read_nuc(int type, int len, short[] data, short[] da, String deviceName, int offset, boolean bo);

    public static native int read_bt(int addr_bt, short[] data, short[] da, String deviceName, int offset);

    public static native int read_kt(int addr_kt, short[] data, short[] da, String deviceName, int offset);

    public static native int restore_default_cfg(int type, String deviceName, int len);

    public static native int read_priv(int type, byte[] data, byte[] da, String deviceName, int offset);

    public static native int get_device_info(int type, byte[] data, String deviceName, int len);

    public static native int shutter_update(String deviceName, int len);

    public static native int rmcover_sts_switch(int type, String deviceName, int len);

    public static native int zoom_position_up(int type, int len, int[] data, String deviceName, int offset);

    public static native int zoom_position_down(int type, int len, int[] data, String deviceName, int offset);

    public static native int zoom_center_up(int type, int len, String deviceName, int offset);

    public static native int zoom_center_down(int type, int len, String deviceName, int offset);

    public static native int shutter_manual_switch(int type, String deviceName, int len);

    /**
     * The second argument is a byte, so an int value needs an explicit cast at the call site, and
     * values outside -128..127 wrap; for example, (byte) 200 becomes -56.
     */
    public static native int set_prop_isothermal_switch(int type, byte offset, String deviceName, int len);

    public static native int spi_config_save(int type, String deviceName, int len);

    /**
     * The leading byte follows the same cast-and-wrap rule as set_prop_isothermal_switch.
     */
    public static native int rmcover_auto_calc(byte len, String deviceName, int offset);

    public static native long update_org_env_param(String deviceName, int len, int offset, long da);

    /**
     * Has exactly the same parameters as update_org_env_param and differs only in its name, so
     * each binds to a separate native function.
     */
    public static native long update_org_env_param_with_no_send_command(String deviceName, int len, int offset, long da);

}
