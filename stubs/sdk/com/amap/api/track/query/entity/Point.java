package com.amap.api.track.query.entity;

/** Stand-in for the AMap track SDK's Point (not served): a gathered position and its time (ms). */
public class Point {

    private final double lat;
    private final double lng;
    private final long time;

    public Point(double lat, double lng, long time) {
        this.lat = lat;
        this.lng = lng;
        this.time = time;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public long getTime() {
        return time;
    }
}
