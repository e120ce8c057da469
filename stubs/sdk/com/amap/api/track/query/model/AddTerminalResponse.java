package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's AddTerminalResponse (not served). */
public class AddTerminalResponse extends BaseResponse {

    private final long value;

    public AddTerminalResponse(int errorCode, String errorMsg, long value) {
        super(errorCode, errorMsg);
        this.value = value;
    }

    public long getTid() {
        return value;
    }
}
