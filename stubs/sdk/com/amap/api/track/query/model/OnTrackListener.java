package com.amap.api.track.query.model;

/** Stand-in for the AMap track SDK's OnTrackListener (not served): the answers of AMapTrackClient's queries. */
public interface OnTrackListener {
    void onQueryTerminalCallback(QueryTerminalResponse response);

    void onAddTerminalCallback(AddTerminalResponse response);

    void onLatestPointCallback(LatestPointResponse response);

    void onHistoryTrackCallback(HistoryTrackResponse response);

    void onDistanceCallback(DistanceResponse response);
}
