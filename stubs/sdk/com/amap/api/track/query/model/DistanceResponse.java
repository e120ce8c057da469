package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's DistanceResponse (not served). */
public class DistanceResponse extends BaseResponse {

    private final double distance;

    public DistanceResponse(int errorCode, String errorMsg, double distance) {
        super(errorCode, errorMsg);
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }
}
