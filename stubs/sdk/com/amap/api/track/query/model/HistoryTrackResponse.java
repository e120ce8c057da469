package com.amap.api.track.query.model;

import com.amap.api.track.query.entity.HistoryTrack;

/** Stand-in for the AMap track SDK's HistoryTrackResponse (not served). */
public class HistoryTrackResponse extends BaseResponse {

    private final HistoryTrack value;

    public HistoryTrackResponse(int errorCode, String errorMsg, HistoryTrack value) {
        super(errorCode, errorMsg);
        this.value = value;
    }

    public HistoryTrack getHistoryTrack() {
        return value;
    }
}
