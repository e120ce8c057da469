/*
 * Event queue whose getEventKey returns the fixed key "second".
 */
package com.netease.nrtc.report.immediatesecond;

import com.netease.nrtc.report.core.EventQueue;

public class SecondImmediateQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "second";
    }
}
