/*
 * Turns a section number and a LangKey into display text for the language chosen in the app's
 * configuration. getValueByKey reads the saved language id from MyApp, resolves the automatic
 * choice through getRealType, then builds the matching BaseLang pack and asks it for the text. The
 * configuration is read on every call, and nothing is cached.
 */
package com.mitezo.uti721.common.lang;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.mitezo.uti721.MyApp;

import java.util.Locale;

/**
 * @Descprition 多语言帮助类，根据 LangKey 获取当前语言对应的字符串
 *
 */
public class LangHelp {

    /**
     * 语言类型 类别标记 home 页面相关
     */
    public static final int Section_home = 0;
    /**
     * 语言类型 类别标记  设置 页面相关
     */
    public static final int Section_setting = 1;
    /**
     * 语言类型 类别标记  单拍  页面相关
     */
    public static final int Section_photo = 2;


    /**
     * LangKey 获取语言值
     *
     * @param section 类别标记
     * @param key     语言转换枚举
     * @return String 语言值
     */
    public static String getValueByKey(int section, LangKey key) {
        Locale locale = MyApp.getInstance().getResources().getConfiguration().locale;
        String language = Locale.getDefault().getLanguage();
        int langIndex = MyApp.getInstance().getmConfigBean().mLangBean.id;
        // Read on each call, so any change to mLangBean.id is seen by the next lookup.
        int realType = getRealType(MyApp.getInstance(), langIndex);

        // Returned when realType matches none of the six cases, so an id with no pack shows this
        // marker instead of null.
        String value = "**";
        switch (realType) {
            case LangType.CustomType.LType_EN:// 英语
                // A fresh pack is built for each call; LangCN_SIMP has no instance fields, so this
                // gives the same result as reusing one.
                BaseLang langEN = new Lang_EN();
                value = langEN.getValueByKey(section, key);
                break;
            case LangType.CustomType.LType_CN_Simp:// 简体中文
                BaseLang langCN = new LangCN_SIMP();
                value = langCN.getValueByKey(section, key);
                break;
            case LangType.CustomType.LType_DE:// 德语
                BaseLang langDE = new Lang_DE();
                value = langDE.getValueByKey(section, key);
                break;
            case LangType.CustomType.LType_FR://法语
                BaseLang langFR = new Lang_FR();
                value = langFR.getValueByKey(section, key);
                break;
            case LangType.CustomType.LType_ES://西班牙语
                BaseLang langES = new Lang_ES();
                value = langES.getValueByKey(section, key);
                break;
            case LangType.CustomType.LType_Italy://意大利
                BaseLang langIT = new Lang_Italy();
                value = langIT.getValueByKey(section, key);
                break;
        }
        return value;
    }


    /**
     * 根据 langIndex 获取多语言类型
     *
     * @param langIndex 语言类型标志 int；0：中文，2：英语，3：德文，4：法文，6：西班牙文，7：意大利文，
     *                  100：跟随系统语言（中文为 0，其他为 2）
     * @return int
     */
    public static int getRealType(Context context, int langIndex) {
        // English remains the result if anything throws before langIndex is copied.
        int deftype = LangType.CustomType.LType_EN;
        try {
            Locale locale = context.getResources().getConfiguration().locale;
            String language = Locale.getDefault().getLanguage();
            Log.d("getValueByKey", "<<<<<<<<<<<<<<<getValueByKey getRealType>>>>>>>>>>>>>>>" + language + "_" + langIndex);
            language = language.trim().toLowerCase();
            deftype = langIndex;
            // Only the Auto id is remapped: "en" gives English, "zh" (which Locale reports for
            // every Chinese variant) gives Simplified Chinese, and any other code, such as "de",
            // gives English. Any other id passes through unchanged.
            if (LangType.CustomType.LType_Auto == deftype) {
                // An empty language code skips the mapping and returns the Auto id as is.
                if (!TextUtils.isEmpty(language)) {
                    if ("en".equals(language.trim())) {
                        deftype = LangType.CustomType.LType_EN;
                    } else if ("zh".equals(language.trim())) {
                        deftype = LangType.CustomType.LType_CN_Simp;
                    } else {
                        deftype = LangType.CustomType.LType_EN;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deftype;
    }


}
