// Stand-in for the AMap location SDK's CoordinateConverter (com.amap.api.location; the served SDK needs the
// vendor's service, which isn't here): the distance in metres between two points, by
// android.location.Location.
package com.amap.api.location;

import android.location.Location;

public class CoordinateConverter {

    public static float calculateLineDistance(DPoint from, DPoint to) {
        float[] results = new float[1];
        Location.distanceBetween(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude(), results);
        return results[0];
    }
}
