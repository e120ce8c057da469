/*
 * Event queue whose getEventKey returns the fixed key "twelfth".
 */
package com.netease.nrtc.report.cycletwelfth;

import com.netease.nrtc.report.core.EventQueue;

public class TwelfthCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "twelfth";
    }
}
