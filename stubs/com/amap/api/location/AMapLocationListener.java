// Stand-in for the AMap location SDK's listener (com.amap.api.location; the served SDK needs the vendor's
// service, which isn't here).
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
