package com.amap.api.maps.model;

import android.graphics.Bitmap;

/** Stand-in for the AMap 3D map SDK's BitmapDescriptor (not served): an icon or texture bitmap. */
public class BitmapDescriptor {

    private final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
