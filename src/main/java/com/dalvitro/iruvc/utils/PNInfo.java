package com.dalvitro.iruvc.utils;

/** Part-number information read from the device. */
public class PNInfo {
    private final String productName;

    public PNInfo(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }
}
