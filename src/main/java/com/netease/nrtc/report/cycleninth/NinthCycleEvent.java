package com.netease.nrtc.report.cycleninth;

import com.netease.nrtc.report.core.CycleEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONObject;

/**
 * An event of the ninth cycle-reported kind; its creator gives the JSON it is sent as.
 */
public class NinthCycleEvent extends RetryableEvent {

    private final JSONObject json;

    /**
     * Keeps the given object itself, so later changes to it show in toJson. The event goes to the
     * cycle reporter.
     */
    public NinthCycleEvent(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public Class eventClass() {
        return CycleEventReporter.class;
    }
}
