package com.amap.api.track;

/** Stand-in for the AMap track SDK's OnTrackLifecycleListener (not served): codes from AMapTrackClient. */
public interface OnTrackLifecycleListener {
    void onStartTrackCallback(int code, String msg);

    void onStartGatherCallback(int code, String msg);

    void onStopGatherCallback(int code, String msg);
}
