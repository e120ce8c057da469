package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's QueryTerminalResponse (not served). */
public class QueryTerminalResponse extends BaseResponse {

    private final long value;

    public QueryTerminalResponse(int errorCode, String errorMsg, long value) {
        super(errorCode, errorMsg);
        this.value = value;
    }

    public long getTid() {
        return value;
    }
}
