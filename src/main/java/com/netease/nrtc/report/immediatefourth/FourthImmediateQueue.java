/*
 * Event queue whose getEventKey returns the fixed key "fourth".
 */
package com.netease.nrtc.report.immediatefourth;

import com.netease.nrtc.report.core.EventQueue;

public class FourthImmediateQueue extends EventQueue {
    @Override
    protected String getEventKey() {
        return "fourth";
    }
}
