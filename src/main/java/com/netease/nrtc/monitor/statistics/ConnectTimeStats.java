/*
 * Times a connection in stages: the caller supplies a start time, markSignalled and markConnected
 * stamp the elapsed-realtime clock, and the getters return non-negative millisecond gaps between
 * them. markConnected arms one report, which writeTo then emits.
 */
package com.netease.nrtc.monitor.statistics;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectTimeStats implements StatsWritable {
    private long startTime;
    private long signallingTime;
    private long connectTime;

    private boolean pendingReport = false;

    public void setStartTime(long time) {
        this.startTime = time;
    }

    public void markConnected() {
        this.connectTime = SystemClock.elapsedRealtime();
        pendingReport = true;
    }

    public int getSignallingTime() {
        // A stage that was never marked keeps a timestamp of zero, so 0 minus a start of 5000
        // gives -5000, which is reported as 0.
        return Math.max((int)(signallingTime - startTime), 0);
    }

    public int getConnectTime() {
        return Math.max((int)(connectTime - signallingTime), 0);
    }

    public int getTotalTime() {
        return Math.max((int)(connectTime - startTime), 0);
    }

    public void markSignalled() {
        this.signallingTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        if (json == null)
            return;
        // Each connection's timings are reported only once
        if (pendingReport) {
            pendingReport = false;
            json.put("signalling_time", getSignallingTime());
            json.put("connect_time", getConnectTime());
        }
    }
}
