/*
 * Event queue whose getEventKey returns the fixed key "eleventh".
 */
package com.netease.nrtc.report.cycleeleventh;

import com.netease.nrtc.report.core.EventQueue;

public class EleventhCycleQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "eleventh";
    }
}
