/*
 * String-id form of the pull event, with the same JSON fields, sent by the cycle reporter under
 * recvFirstPackage, always as an array.
 */
package com.netease.nrtc.report.event;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class PullStringEvent extends RetryableEvent {

    /**
     * The uid is read when the event is built and the time is taken in the constructor, so both
     * reflect creation rather than sending.
     */
    private String userId = String.valueOf(EngineConfig.uid);
    private String channelId;
    private String pullUid;
    private int type;
    private long time;

    public PullStringEvent(String channelId, String pullUid, int type) {
        this.channelId =channelId;
        this.pullUid = pullUid;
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
