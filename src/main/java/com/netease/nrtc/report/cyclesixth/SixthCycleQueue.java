/*
 * Event queue whose getEventKey returns the fixed key "sixth".
 */
package com.netease.nrtc.report.cyclesixth;

import com.netease.nrtc.report.core.EventQueue;

public class SixthCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "sixth";
    }
}
