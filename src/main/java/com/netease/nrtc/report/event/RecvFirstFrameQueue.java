package com.netease.nrtc.report.event;

import com.netease.nrtc.report.core.Event;
import com.netease.nrtc.report.core.EventQueue;

import i.e.g_2;

import java.util.ArrayList;

/**
 * Queue for PullEvent, as registered in CycleEventReporter.
 */
public class RecvFirstFrameQueue extends EventQueue {

    @Override
    protected Object toPayload(ArrayList<Event> events) throws g_2 {
        return EventQueue.toJsonArray(events);
    }

    @Override
    protected String getEventKey() {
        return "recvFirstFrame";
    }
}
