package com.amap.api.maps.model;

/** Stand-in for the AMap 3D map SDK's LatLng (not served): a point in degrees. */
public class LatLng {

    public final double latitude;
    public final double longitude;

    /**
     * Kept as given, unlike the SDK, which clamps latitude and wraps longitude.
     */
    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
