package com.amap.api.track.query.entity;

import java.util.List;

/** Stand-in for the AMap track SDK's HistoryTrack (not served): the points gathered in a time window. */
public class HistoryTrack {

    private final List<Point> points;

    public HistoryTrack(List<Point> points) {
        this.points = points;
    }

    public List<Point> getPoints() {
        return points;
    }
}
