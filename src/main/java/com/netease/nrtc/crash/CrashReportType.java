/*
 * Supplies the event key "crash" for this event queue subclass.
 */
package com.netease.nrtc.crash;

import com.netease.nrtc.report.core.EventQueue;

public class CrashReportType extends EventQueue {
    @Override
    protected String getEventKey() {
        return "crash";
    }
}
