/*
 * Contract that stats sections implement to add their fields to a report object.
 */
package com.netease.nrtc.monitor.statistics;

import org.json.JSONException;
import org.json.JSONObject;

public interface StatsWritable {
    void writeTo(JSONObject json) throws JSONException;
}
