package com.amap.api.maps.model;

/** Stand-in for the AMap 3D map SDK's Marker (not served): a drawn marker and the object set on it. */
public class Marker {

    private final MarkerOptions options;
    private Object object;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
