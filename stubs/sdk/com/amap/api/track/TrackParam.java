package com.amap.api.track;

/** Stand-in for the AMap track SDK's TrackParam (not served): the service and terminal to report for. */
public class TrackParam {

    private final long sid;
    private long tid;

    public TrackParam(long sid, long tid) {
        this.sid = sid;
        this.tid = tid;
    }

    public void setTrackId(long tid) {
        this.tid = tid;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }
}
