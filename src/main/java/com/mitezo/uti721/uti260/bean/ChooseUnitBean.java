package com.mitezo.uti721.uti260.bean;

import com.contrarywind.interfaces.IPickerViewData;

/**
 * A picker row: the text shown and, for emissivity rows, the emissivity it stands for.
 */
public class ChooseUnitBean implements IPickerViewData {
    private String label;
    private float ems;

    public ChooseUnitBean(String label) {
        this.label = label;
    }

    public ChooseUnitBean(String label, float ems) {
        this.label = label;
        this.ems = ems;
    }

    public String getLabel() {
        return label;
    }

    public float getEms() {
        return ems;
    }

    @Override
    public String getPickerViewText() {
        return label;
    }
}
