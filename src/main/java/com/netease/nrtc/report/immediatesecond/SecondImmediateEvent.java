package com.netease.nrtc.report.immediatesecond;

import com.netease.nrtc.report.core.ImmediatelyEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONObject;

/**
 * An event of the second immediately reported kind; its creator gives the JSON it is sent as.
 */
public class SecondImmediateEvent extends RetryableEvent {

    private final JSONObject json;

    /**
     * Keeps the given object itself, so later changes to it show in toJson. The event goes to the
     * immediate reporter.
     */
    public SecondImmediateEvent(JSONObject json) {
        this.json = json;
    }

    @Override
    public JSONObject toJson() {
        return json;
    }

    @Override
    public Class eventClass() {
        return ImmediatelyEventReporter.class;
    }
}
