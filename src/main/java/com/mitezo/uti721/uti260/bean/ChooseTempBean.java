package com.mitezo.uti721.uti260.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A temperature picker row: the label shown (rewritten when the unit changes) and the value in
 * Celsius it stands for.
 */
public class ChooseTempBean implements IPickerViewData {
    private String label;
    private final float temp;

    public ChooseTempBean(String label, float temp) {
        this.label = label;
        this.temp = temp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public float getTemp() {
        return temp;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
