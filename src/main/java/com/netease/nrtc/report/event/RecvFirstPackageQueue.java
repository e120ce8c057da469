/*
 * Queue for string-id pull events, sent under the recvFirstPackage key.
 */
package com.netease.nrtc.report.event;

import com.netease.nrtc.report.core.Event;
import com.netease.nrtc.report.core.EventQueue;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 首包事件队列
 */

public class RecvFirstPackageQueue extends EventQueue {

    /**
     * Always builds an array, even when only one event is being sent.
     */
    @Override
    protected Object toPayload(ArrayList<Event> events) throws JSONException {
        return EventQueue.toJsonArray(events);
    }

    @Override
    protected String getEventKey() {
        return "recvFirstPackage";
    }
}
