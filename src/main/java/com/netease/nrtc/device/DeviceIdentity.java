/*
 * Gives one shared identity per process, holding the install's compat id read once from
 * DeviceUtils, and describes the device's build fields plus that id as text.
 */
package com.netease.nrtc.device;

import android.content.Context;
import android.os.Build;

import com.netease.nrtc.base.device.DeviceUtils;

/**
 * Who this device is: its install's stable id (compat id) and, as text, its hardware details.
 */
public final class DeviceIdentity {

    private static DeviceIdentity instance;

    private final String compatId;

    private DeviceIdentity(Context context) {
        compatId = DeviceUtils.getDeviceId(context);
    }

    public static synchronized DeviceIdentity getInstance(Context context) {
        if (instance == null) {
            // The application context is passed on so the singleton never holds on to an activity
            // given by a caller.
            instance = new DeviceIdentity(context.getApplicationContext());
        }
        return instance;
    }

    public String getCompatId() {
        return compatId;
    }

    @Override
    public String toString() {
        // Build values are read on each call, and only the compat id is fixed.
        return "brand:" + Build.BRAND + ", model:" + Build.MODEL + ", board:" + Build.BOARD
                + ", hardware:" + Build.HARDWARE
                + ", sdk:" + Build.VERSION.SDK_INT + ", id:" + compatId;
    }
}
