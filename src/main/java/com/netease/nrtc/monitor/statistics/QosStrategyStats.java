/*
 * Holds one QoS strategy number, set through a builder, that writeTo adds to a report; a null
 * object is skipped.
 */
package com.netease.nrtc.monitor.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public class QosStrategyStats implements StatsWritable {
    private int qosStrategy;

    @Override
    public void writeTo(JSONObject json) throws JSONException {
        if (json == null)
            return;
        json.put("qos_strategy", qosStrategy);
    }

    public QosStrategyBuilder createBuilder() {
        return new QosStrategyBuilder();
    }

    /**
     * As an inner class, the builder writes straight into the stats object that created it, and
     * its setter calls can be chained.
     */
    public class QosStrategyBuilder {
        QosStrategyBuilder() {
        }

        public QosStrategyBuilder setQosStrategy(int qosStrategy) {
            QosStrategyStats.this.qosStrategy = qosStrategy;
            return this;
        }
    }
}
