package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

/** Stand-in for the AMap track SDK's LatestPointResponse (not served). */
public class LatestPointResponse extends BaseResponse {

    private final LatestPoint latestPoint;

    public LatestPointResponse(int errorCode, String errorMsg, LatestPoint latestPoint) {
        super(errorCode, errorMsg);
        this.latestPoint = latestPoint;
    }

    public LatestPoint getLatestPoint() {
        return latestPoint;
    }
}
