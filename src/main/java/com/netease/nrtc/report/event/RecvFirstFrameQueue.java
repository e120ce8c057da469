/*
 * Queue for pull events, sent under the recvFirstFrame key.
 */
package com.netease.nrtc.report.event;

import com.netease.nrtc.report.core.Event;
import com.netease.nrtc.report.core.EventQueue;

import org.json.JSONException;

import java.util.ArrayList;

public class RecvFirstFrameQueue extends EventQueue {

    /**
     * Always an array, even for a single event, unlike the default.
     */
    @Override
    protected Object toPayload(ArrayList<Event> events) throws JSONException {
        return EventQueue.toJsonArray(events);
    }

    @Override
    protected String getEventKey() {
        return "recvFirstFrame";
    }
}
