package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient (not served), a plain stand-in for the
 * device's positioning: while started it reports, at once and then every interval on the main
 * thread, the fix named by the system properties amap.location.latitude and
 * amap.location.longitude (degrees), or an error when they are not set.
 */
public class AMapLocationClient {

    public static final String LATITUDE_PROPERTY = "amap.location.latitude";
    public static final String LONGITUDE_PROPERTY = "amap.location.longitude";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(currentFix());
            }
            handler.postDelayed(this, option.getInterval());
        }
    };

    /**
     * The context is ignored; the SDK's client uses it to reach the device's positioning.
     */
    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        handler.removeCallbacks(tick);
    }

    private static AMapLocation currentFix() {
        String lat = System.getProperty(LATITUDE_PROPERTY);
        String lng = System.getProperty(LONGITUDE_PROPERTY);
        if (lat == null || lng == null) {
            return new AMapLocation(AMapLocation.ERROR_NO_FIX, "no fix: " + LATITUDE_PROPERTY + " and " + LONGITUDE_PROPERTY + " are not set");
        }
        return new AMapLocation(Double.parseDouble(lat), Double.parseDouble(lng));
    }
}
