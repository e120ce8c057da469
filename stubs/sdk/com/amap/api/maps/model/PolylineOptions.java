package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap 3D map SDK's PolylineOptions (not served): a line's points and look. */
public class PolylineOptions {

    private final List<LatLng> points = new ArrayList<>();
    /**
     * Texture, gradient and width are kept but never read; only the points reach Polyline.
     */
    private BitmapDescriptor customTexture;
    private boolean gradient;
    private float width = 10f;

    public PolylineOptions setCustomTexture(BitmapDescriptor texture) {
        customTexture = texture;
        return this;
    }

    public PolylineOptions addAll(Iterable<LatLng> latLngs) {
        for (LatLng latLng : latLngs) {
            points.add(latLng);
        }
        return this;
    }

    public PolylineOptions useGradient(boolean gradient) {
        this.gradient = gradient;
        return this;
    }

    public PolylineOptions width(float width) {
        this.width = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
