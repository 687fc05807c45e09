/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves: one
 * location result, an error code (0 for a fix) with its text and the name of the area of interest.
 */
package com.amap.api.location;

public class AMapLocation {
    private final int errorCode;
    private final String errorInfo;
    private final String aoiName;

    public AMapLocation(int errorCode, String errorInfo, String aoiName) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.aoiName = aoiName;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getAoiName() {
        return aoiName;
    }
}
