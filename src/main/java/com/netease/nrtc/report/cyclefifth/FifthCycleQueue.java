/*
 * Event queue whose getEventKey returns the fixed key "fifth".
 */
package com.netease.nrtc.report.cyclefifth;

import com.netease.nrtc.report.core.EventQueue;

public class FifthCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "fifth";
    }
}
