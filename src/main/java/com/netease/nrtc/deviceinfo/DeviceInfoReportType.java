/*
 * Supplies the event key "deviceinfo" for this event queue subclass.
 */
package com.netease.nrtc.deviceinfo;

import com.netease.nrtc.report.core.EventQueue;

public class DeviceInfoReportType extends EventQueue {

    @Override
    protected String getEventKey() {
        return "deviceinfo";
    }
}
