/*
 * Supplies the event key "apm" for this event queue subclass.
 */
package com.netease.nrtc.apm;

import com.netease.nrtc.report.core.EventQueue;

public class ApmReportType extends EventQueue {
    @Override
    protected String getEventKey() {
        return "apm";
    }
}
