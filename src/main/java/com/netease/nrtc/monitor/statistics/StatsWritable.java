package com.netease.nrtc.monitor.statistics;

import lib.json.JsonException;
import lib.json.JsonObject;

public interface StatsWritable {
    /**
     * Adds this object's fields to the given JSON object.
     */
    void writeTo(JsonObject json) throws JsonException;
}
