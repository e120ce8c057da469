package com.amap.api.track.query.model;

/**
 * Stand-in for the AMap track SDK's HistoryTrackRequest (not served): the points of a time window
 * (ms), one page of pageSize points from page 1; order 0 is oldest first. The correction settings
 * (recoup, gap, recoupThreshold) are kept but not applied.
 */
public class HistoryTrackRequest {

    private final long sid;
    private final long tid;
    private final long startTime;
    private final long endTime;
    private final int recoup;
    private final int gap;
    private final int recoupThreshold;
    private final int order;
    private final int page;
    private final int pageSize;
    private final String trackId;

    public HistoryTrackRequest(long sid, long tid, long startTime, long endTime, int recoup, int gap,
                               int recoupThreshold, int order, int page, int pageSize, String trackId) {
        this.sid = sid;
        this.tid = tid;
        this.startTime = startTime;
        this.endTime = endTime;
        this.recoup = recoup;
        this.gap = gap;
        this.recoupThreshold = recoupThreshold;
        this.order = order;
        this.page = page;
        this.pageSize = pageSize;
        this.trackId = trackId;
    }

    public long getSid() {
        return sid;
    }

    public long getTid() {
        return tid;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getOrder() {
        return order;
    }

    public int getPage() {
        return page;
    }

    public int getPageSize() {
        return pageSize;
    }
}
