/*
 * Stand-in for the AMap location SDK (com.amap.api.location), which no registry here serves: the
 * callback that gets each location result.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
