/*
 * Records a pull of another user's stream in a channel, with a type code and the creation time.
 * The cycle reporter sends these under recvFirstFrame, always as an array.
 */
package com.netease.nrtc.report.event;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PullEvent extends RetryableEvent {

    /**
     * The local uid is read once, when the event is built; all ids are kept as decimal strings for
     * the JSON.
     */
    private String userId = String.valueOf(EngineConfig.uid);
    private String channelId;
    private String pullUid;
    private int type;
    private long time;

    public PullEvent(long channelId, long pullUid, int type) {
        this.channelId = String.valueOf(channelId);
        this.pullUid = String.valueOf(pullUid);
        this.type = type;
        time = System.currentTimeMillis();
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject root = new JSONObject();
        root.put("uid", userId);
        root.put("cid", channelId);
        root.put("pull_uid", pullUid);
        root.put("type", type);
        root.put("time", time);
        return root;
    }

    @Override
    public Class eventClass() {
        return CycleEventReporter.class;
    }
}
