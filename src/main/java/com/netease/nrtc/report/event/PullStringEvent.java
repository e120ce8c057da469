package com.netease.nrtc.report.event;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import i.e.g_2;
import i.e.i_2;

/**
 * Same JSON shape as PullEvent, but takes the ids as strings unchanged.
 */
public class PullStringEvent extends RetryableEvent {

    private String userId = String.valueOf(EngineConfig.uid);
    private String channelId;
    private String pullUid;
    private int type;
    private long time;

    /**
     * Ids are stored as given; a null id is passed straight to the JSON object.
     */
    public PullStringEvent(String channelId, String pullUid, int type) {
        this.channelId =channelId;
        this.pullUid = pullUid;
        this.type = type;
        time = System.currentTimeMillis();
    }

    @Override
    public i_2 toJson() throws g_2 {
        i_2 root = new i_2();
        root.c("uid", userId);
        root.c("cid", channelId);
        root.c("pull_uid", pullUid);
        root.b("type", type);
        root.b("time", time);
        return root;
    }

    @Override
    public Class eventClass() {
        return CycleEventReporter.class;
    }
}
