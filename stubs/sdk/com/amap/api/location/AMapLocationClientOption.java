package com.amap.api.location;

/** Stand-in for the AMap location SDK's AMapLocationClientOption (not served): how often to locate. */
public class AMapLocationClientOption {

    private long interval = 2000;

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public long getInterval() {
        return interval;
    }
}
