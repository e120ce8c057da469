/*
 * Queue for quality events, sent under the quality key.
 */
package com.netease.nrtc.report.quality;

import com.netease.nrtc.report.core.EventQueue;

public class QualityQueue  extends EventQueue {

    @Override
    protected String getEventKey() {
        return "quality";
    }
}
