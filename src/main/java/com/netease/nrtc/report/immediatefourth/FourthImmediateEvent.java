package com.netease.nrtc.report.immediatefourth;

import com.netease.nrtc.report.core.ImmediatelyEventReporter;
import com.netease.nrtc.report.core.RetryableEvent;

import org.json.JSONObject;

/**
 * An event of the fourth immediately reported kind; its creator gives the JSON it is sent as.
 */
public class FourthImmediateEvent extends RetryableEvent {

    private final JSONObject json;

    /**
     * Keeps the given object itself, so later changes to it show in toJson. The event goes to the
     * immediate reporter.
     */
    public FourthImmediateEvent(JSONObject json) {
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
