package com.amap.api.maps;

/** Stand-in for the AMap 3D map SDK's UiSettings (not served): keeps the map's control settings. */
public class UiSettings {

    private boolean zoomControlsEnabled = true;

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
