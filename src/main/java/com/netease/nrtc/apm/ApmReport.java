/*
 * Wraps an ApmStats snapshot as a retryable event routed to CycleEventReporter. toJson has the
 * stats object write its own fields into a fresh JSON object, using the context stored in
 * EngineConfig.
 */
package com.netease.nrtc.apm;

import com.netease.nrtc.engine.impl.EngineConfig;
import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;
import com.netease.nrtc.stats.ApmStats;

import org.json.JSONObject;

public class ApmReport extends RetryableEvent {

    private ApmStats apmStats;

    public ApmReport(ApmStats apmStats) {
        this.apmStats = apmStats;
    }

    @Override
    public Class eventClass() {
        return CycleEventReporter.class;
    }

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        apmStats.writeTo(EngineConfig.context, jsonObject);
        return jsonObject;
    }
}
