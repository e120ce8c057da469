/*
 * Holds fixed figures for one uid's stream: bitrate, loss rate and round-trip time. toJson writes
 * them out under the keys uid, bitrate, loss_rate and rtt.
 */
package com.netease.nrtc.stats;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Quality of one media stream, sent (tx) or received (rx), over the last interval.
 */
public class RTCStats {

    private final long uid;
    private final int bitrateKbps;
    private final int lossRate;
    private final int rttMs;

    public RTCStats(long uid, int bitrateKbps, int lossRate, int rttMs) {
        this.uid = uid;
        this.bitrateKbps = bitrateKbps;
        this.lossRate = lossRate;
        this.rttMs = rttMs;
    }

    /**
     * Builds a new JSONObject on each call, so a caller can add keys to the result without
     * touching other results.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", uid);
        json.put("bitrate", bitrateKbps);
        json.put("loss_rate", lossRate);
        json.put("rtt", rttMs);
        return json;
    }
}
