package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.LatestPoint;

/** Stand-in for the AMap track SDK's LatestPointResponse (not served). */
public class LatestPointResponse extends BaseResponse {

    private final LatestPoint value;

    public LatestPointResponse(int errorCode, String errorMsg, LatestPoint value) {
        super(errorCode, errorMsg);
        this.value = value;
    }

    public LatestPoint getLatestPoint() {
        return value;
    }
}
