package com.mitezo.uti721.beans;

import com.mitezo.uti721.common.lang.LangType;
import com.mitezo.uti721.uti260.utils.mmkv.MyMMKV;

/**
 * The app's settings as the UTi120 screens and LangHelp read them, built from what the settings
 * screens store.
 */
public class ConfigBean {
    public LangBean mLangBean = new LangBean();
    public HotUnitBean mHotUnitBean = new HotUnitBean();
    public TempMarkBean mTempMarkBean = new TempMarkBean();
    public boolean isVissiableLight_Enable = true;
    public boolean isAnalyseToolBar_Enable = true;

    /**
     * LangType code for each stored "local_language" choice: 0 follow the system, 1 zh, 2 en,
     * 3 de, 4 fr, 5 it, 6 sv (no texts: follows the system), 7 es.
     */
    private static final int[] LANG_TYPES = {LangType.CustomType.LType_Auto, LangType.CustomType.LType_CN_Simp,
            LangType.CustomType.LType_EN, LangType.CustomType.LType_DE, LangType.CustomType.LType_FR,
            LangType.CustomType.LType_Italy, LangType.CustomType.LType_Auto, LangType.CustomType.LType_ES};

    public static ConfigBean load() {
        ConfigBean bean = new ConfigBean();
        int language = MyMMKV.getIntPreferences(MyMMKV.LOCAL_LANGUAGE, 0);
        bean.mLangBean.id = language >= 0 && language < LANG_TYPES.length
                ? LANG_TYPES[language] : LangType.CustomType.LType_CN_Simp;
        if (MyMMKV.getBooleanPreferences(MyMMKV.TEMPERATURE_UNIT, false)) {
            bean.mHotUnitBean.type = 1;
            bean.mHotUnitBean.name = "℉";
        }
        bean.mTempMarkBean.markAble_Max = MyMMKV.getBooleanPreferences(MyMMKV.HIGH_TEMPERATURE, true);
        bean.mTempMarkBean.markAble_Min = MyMMKV.getBooleanPreferences(MyMMKV.LOW_TEMPERATURE, true);
        bean.mTempMarkBean.markAble_Cent = MyMMKV.getBooleanPreferences(MyMMKV.CENTER_TEMPERATURE, true);
        return bean;
    }

    public static class LangBean {
        /** LangType.CustomType code. */
        public int id = LangType.CustomType.LType_Auto;
    }

    public static class HotUnitBean {
        /** 0 Celsius, 1 Fahrenheit. */
        public int type = 0;
        public String name = "℃";
    }

    public static class TempMarkBean {
        public boolean markAble_Max = true;
        public boolean markAble_Min = true;
        public boolean markAble_Cent = true;
    }
}
