package com.amap.api.track.query.entity;

/** Stand-in for the AMap track SDK's LatestPoint (not served): a terminal's last gathered point. */
public class LatestPoint {

    private final Point point;

    public LatestPoint(Point point) {
        this.point = point;
    }

    public Point getPoint() {
        return point;
    }
}
