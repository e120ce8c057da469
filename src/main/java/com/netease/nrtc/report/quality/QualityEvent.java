/*
 * Carries one send-side stats sample and any number of receive-side samples for a user in a
 * channel. The cycle reporter sends these under the quality key.
 */
package com.netease.nrtc.report.quality;

import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;
import com.netease.nrtc.stats.RTCStats;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class QualityEvent extends RetryableEvent {

    private long userId;
    private long channelId;
    private RTCStats txStats;
    private List<RTCStats> rxStats = new ArrayList<>();

    public QualityEvent(long channelId, long userId, RTCStats txStats) {
        this.channelId = channelId;
        this.userId = userId;
        this.txStats = txStats;
    }

    /**
     * Samples can be added after queuing, because toJson() reads the list each time it runs, so a
     * retried report includes later additions.
     */
    public void addRxStats(RTCStats stats) {
        rxStats.add(stats);
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        // tx is omitted when absent, while rx is always present, possibly empty, with null samples
        // skipped.
        if (txStats != null) {
            root.put("tx", txStats.toJson());
        }
        JSONArray array = new JSONArray();
        for (RTCStats stats : rxStats) {
            if (stats != null) {
                array.put(stats.toJson());
            }
        }
        root.put("rx", array);
        root.put("uid", userId);
        root.put("cid", channelId);
        return root;
    }

    @Override
    public Class eventClass() {
        return CycleEventReporter.class;
    }
}
