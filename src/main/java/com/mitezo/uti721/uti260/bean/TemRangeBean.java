package com.mitezo.uti721.uti260.bean;

/** The frame's highest and lowest temperature, formatted with their unit, for the range labels. */
public class TemRangeBean {
    private final String maxTem;
    private final String minTem;

    public TemRangeBean(String maxTem, String minTem) {
        this.maxTem = maxTem;
        this.minTem = minTem;
    }

    public String getMaxTem() {
        return maxTem;
    }

    public String getMinTem() {
        return minTem;
    }
}
