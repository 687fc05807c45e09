package com.mitezo.uti721.common;

import com.mitezo.uti721.MyApp;
import com.mitezo.uti721.beans.ConfigBean;
import com.mitezo.uti721.uti260.utils.MathUtil;

/**
 * Temperature unit conversion.
 */
public class UnitUtil {

    public static float TempChange_C2F(float celsius) {
        return MathUtil.c2f(celsius);
    }

    /** A Celsius reading in the unit the settings choose, to one decimal, with the unit sign. */
    public static String tempText(float celsius) {
        ConfigBean.HotUnitBean unit = MyApp.getInstance().getmConfigBean().mHotUnitBean;
        float value = unit.type == 1 ? TempChange_C2F(celsius) : celsius;
        return com.mitezo.uti721.common.MathUtil.doubleValueChange(value, 1) + unit.name;
    }
}
