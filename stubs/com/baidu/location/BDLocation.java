// Stand-in for the Baidu location SDK (com.baidu.location), which is not served here.
package com.baidu.location;

/** A location fix handed back by LocationClient. */
public class BDLocation {
    private final double latitude;
    private final double longitude;
    private final int locType;

    BDLocation(double latitude, double longitude, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** How the fix was made: 61 by GPS, 161 by network, 62 no fix (latitude and longitude are 0). */
    public int getLocType() {
        return locType;
    }
}
