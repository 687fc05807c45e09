/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves: one
 * location result, a Location holding the fix's position, an error code (0 for a fix) with its
 * text and the name of the area of interest.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final String aoiName;

    /** fix is the position, or null when there is none. */
    public AMapLocation(Location fix, int errorCode, String errorInfo, String aoiName) {
        super(fix != null ? fix : new Location(""));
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
