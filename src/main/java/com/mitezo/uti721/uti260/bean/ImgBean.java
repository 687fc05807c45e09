package com.mitezo.uti721.uti260.bean;

/**
 * One row of a picture menu: its icon, the code it stands for (a palette, a tool or an isotherm
 * mode) and its title.
 */
public class ImgBean {
    private final int icon;
    private final int pcColor;
    private final String titleName;

    public ImgBean(int icon, int pcColor, String titleName) {
        this.icon = icon;
        this.pcColor = pcColor;
        this.titleName = titleName;
    }

    public int getIcon() {
        return icon;
    }

    public int getPcColor() {
        return pcColor;
    }

    public String getTitleName() {
        return titleName;
    }
}
