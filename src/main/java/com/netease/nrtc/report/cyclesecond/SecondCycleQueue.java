/*
 * Event queue whose getEventKey returns the fixed key "second".
 */
package com.netease.nrtc.report.cyclesecond;

import com.netease.nrtc.report.core.EventQueue;

public class SecondCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "second";
    }
}
