/*
 * Event queue whose getEventKey returns the fixed key "ninth".
 */
package com.netease.nrtc.report.cycleninth;

import com.netease.nrtc.report.core.EventQueue;

public class NinthCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "ninth";
    }
}
