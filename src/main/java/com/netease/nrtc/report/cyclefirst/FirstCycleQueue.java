/*
 * Event queue whose getEventKey returns the fixed key "first".
 */
package com.netease.nrtc.report.cyclefirst;

import com.netease.nrtc.report.core.EventQueue;

public class FirstCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "first";
    }
}
