/*
 * Contract for a reportable event: its JSON form, the reporter it names, and its retry
 * bookkeeping.
 */
package com.netease.nrtc.report.core;

import org.json.JSONException;
import org.json.JSONObject;

public interface Event {
    JSONObject toJson() throws JSONException;

    /**
     * 上报类型
     *
     * @return 类类型
     */
    Class eventClass();

    void onRetry();

    boolean isRetryExhausted();

    int nextRetryDelay();
}
