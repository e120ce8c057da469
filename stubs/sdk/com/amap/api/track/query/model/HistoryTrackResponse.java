package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

/** Stand-in for the AMap track SDK's HistoryTrackResponse (not served). */
public class HistoryTrackResponse extends BaseResponse {

    private final HistoryTrack historyTrack;

    public HistoryTrackResponse(int errorCode, String errorMsg, HistoryTrack historyTrack) {
        super(errorCode, errorMsg);
        this.historyTrack = historyTrack;
    }

    public HistoryTrack getHistoryTrack() {
        return historyTrack;
    }
}
