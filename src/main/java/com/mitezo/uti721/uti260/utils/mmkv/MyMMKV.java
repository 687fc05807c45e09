/*
 * Key names and static typed get and put wrappers over the default MMKV store, which must be
 * initialized with MMKV.initialize before any call. Most settings come as a base key and a "_320"
 * key, which keep separate values; callers choose which one to use. Getters without a default give
 * MMKV's defaults for missing keys: false, 0, 0f or null.
 */
package com.mitezo.uti721.uti260.utils.mmkv;

import com.tencent.mmkv.MMKV;

public class MyMMKV {
    /** 播放语音 **/
    public static final String ALARM_VOICE = "alarm_voice";
    /** 校准 **/
    public static final String CALIBRATE = "calibrate";
    /**
     * Stored separately from CALIBRATE, so writing one never changes the other.
     */
    public static final String CALIBRATE_320 = "calibrate_320";
    /** 中心温度 **/
    public static final String CENTER_TEMPERATURE = "center_temperature";
    public static final String CENTER_TEMPERATURE_320 = "center_temperature_320";
    /** 色条 **/
    public static final String COLOR_BAR = "color_bar";
    /** 日期 **/
    public static final String DATE = "date";
    /** 版本 **/
    public static final String DEVICE_VERSION = "device_version";
    public static final String DEVICE_VERSION_320 = "device_version_320";
    /** 距离 **/
    public static final String DISTANCE = "distance";
    public static final String DISTANCE_320 = "distance_320";
    /** 发射率 **/
    public static final String EMISSIVITY = "emissivity";
    public static final String EMISSIVITY_320 = "emissivity_320";
    /** 第一发射率 **/
    public static final String EMISSIVITY_FIRST = "emissivity_first";
    public static final String EMISSIVITY_FIRST_320 = "emissivity_first_320";
    /** 第二发射率 **/
    public static final String EMISSIVITY_SECOND = "emissivity_second";
    public static final String EMISSIVITY_SECOND_320 = "emissivity_second_320";
    /** 环境温度 **/
    public static final String ENVIRONMENT_TEMP = "environment_temp";
    public static final String ENVIRONMENT_TEMP_320 = "environment_temp_320";
    /** 测量模式 ：自动和手动 **/
    public static final String MEASUREMENT_MODE = "measurement_mode";
    public static final String MEASUREMENT_MODE_320 = "measurement_mode_320";
    /** 温度报警: 启动和停止 **/
    public static final String TEMPERATURE_ALARM = "temperature_alarm";
    public static final String TEMPERATURE_ALARM_320 = "temperature_alarm_320";
    /** 报警高温 **/
    public static final String TEMPERATURE_ALARM_HIGH_TEMP = "temperature_alarm_high_temp";
    public static final String TEMPERATURE_ALARM_HIGH_TEMP_320 = "temperature_alarm_high_temp_320";
    /** 报警低温 **/
    public static final String TEMPERATURE_ALARM_LOW_TEMP = "temperature_alarm_low_temp";
    public static final String TEMPERATURE_ALARM_LOW_TEMP_320 = "temperature_alarm_low_temp_320";
    /** 温度单位：摄氏度和华氏度 **/
    public static final String TEMPERATURE_UNIT = "temperature_unit";
    public static final String TEMPERATURE_UNIT_320 = "temperature_unit_320";

    /** 镜像 **/
    public static final String MIRROR_SET = "mirror_set";
    public static final String MIRROR_SET_320 = "mirror_set_320";

    /** 最低温度 **/
    public static final String LOW_TEMPERATURE = "low_temperature";
    public static final String LOW_TEMPERATURE_320 = "low_temperature_320";

    /** 最高温度 **/
    public static final String HIGH_TEMPERATURE = "high_temperature";
    public static final String HIGH_TEMPERATURE_320 = "high_temperature_320";

    /**
     * A key separate from ALARM_VOICE, so the two settings are stored independently.
     */
    public static final String VOICE_SET="voice_set";

    public static final String VOICE_SET_320="voice_set_320";
    /** 定位 **/
    public static final String LOCATION="location";
    /** 本地语言 **/
    public static final String LOCAL_LANGUAGE="local_language";
    /** 字体大小 **/
    public static final String FONT_SIZE="font_size";
    /**
     * Returns false when the key is missing.
     */
    public static boolean getBooleanPreferences(String key) {
        return MMKV.defaultMMKV().decodeBool(key);
    }
    public static boolean getBooleanPreferences(String key, boolean value) {
        return MMKV.defaultMMKV().decodeBool(key, value);
    }
    public static boolean putBooleanPreferences(String key, boolean value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    /**
     * The value is boxed from MMKV's int result, so it is never null; a missing key gives 0.
     */
    public static Integer getIntPreferences(String key) {
        return MMKV.defaultMMKV().decodeInt(key);
    }
    /**
     * value is returned only when the key is absent.
     */
    public static Integer getIntPreferences(String key, int value) {
        return MMKV.defaultMMKV().decodeInt(key, value);
    }
    /**
     * Returns MMKV's success flag for the write.
     */
    public static boolean putIntPreferences(String key, int value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    /**
     * Returns null when the key is missing, because there is no default overload for strings.
     */
    public static String getStringPreferences(String key) {
        return MMKV.defaultMMKV().decodeString(key);
    }
    public static boolean putStringPreferences(String key, String value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
    /**
     * A missing key gives 0f, so a stored 0 and an absent key look the same; use the overload with
     * a default to tell them apart.
     */
    public static float getFloatPreferences(String key) {
        return MMKV.defaultMMKV().decodeFloat(key);
    }
    public static float getFloatPreferences(String key, float value) {
        return MMKV.defaultMMKV().decodeFloat(key, value);
    }
    /**
     * All types share one key space, so each key should be read back with the same type it was
     * written with.
     */
    public static boolean putFloatPreferences(String key, float value) {
        return MMKV.defaultMMKV().encode(key, value);
    }
}
