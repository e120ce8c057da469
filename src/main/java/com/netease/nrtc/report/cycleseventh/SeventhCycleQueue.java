/*
 * Event queue whose getEventKey returns the fixed key "seventh".
 */
package com.netease.nrtc.report.cycleseventh;

import com.netease.nrtc.report.core.EventQueue;

public class SeventhCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "seventh";
    }
}
