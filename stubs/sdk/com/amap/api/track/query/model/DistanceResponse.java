package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's DistanceResponse (not served). */
public class DistanceResponse extends BaseResponse {

    private final double value;

    public DistanceResponse(int errorCode, String errorMsg, double value) {
        super(errorCode, errorMsg);
        this.value = value;
    }

    public double getDistance() {
        return value;
    }
}
