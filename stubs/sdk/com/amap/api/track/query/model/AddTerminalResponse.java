package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's AddTerminalResponse (not served). */
public class AddTerminalResponse extends BaseResponse {

    private final long tid;

    public AddTerminalResponse(int errorCode, String errorMsg, long tid) {
        super(errorCode, errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
