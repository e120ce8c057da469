package com.amap.api.maps.model;

/** Stand-in for the AMap 3D map SDK's MarkerOptions (not served): where and how a marker is drawn. */
public class MarkerOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    /**
     * Anchor, z-index and info window offset are kept but never read, so nothing here acts on
     * them.
     */
    private float anchorU;
    private float anchorV;
    private float zIndex;
    private int infoWindowOffsetX;
    private int infoWindowOffsetY;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    public MarkerOptions setInfoWindowOffset(int x, int y) {
        infoWindowOffsetX = x;
        infoWindowOffsetY = y;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
