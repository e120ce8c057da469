package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's QueryTerminalResponse (not served). */
public class QueryTerminalResponse extends BaseResponse {

    private final long tid;

    public QueryTerminalResponse(int errorCode, String errorMsg, long tid) {
        super(errorCode, errorMsg);
        this.tid = tid;
    }

    public long getTid() {
        return tid;
    }
}
