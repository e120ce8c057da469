/*
 * Device checks for reports: the battery level, read from the engine's context, and whether an su
 * binary sits at any of four fixed paths.
 */
package com.netease.nrtc.utility;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.netease.nrtc.engine.impl.EngineConfig;

import java.io.File;

public final class SystemInfo {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su"};

    private SystemInfo() {
    }

    /**
     * The battery level in percent from the last battery broadcast, or "unknown".
     */
    public static String getBattery() {
        if (EngineConfig.context == null) {
            return "unknown";
        }
        // With a null receiver, registerReceiver only returns the last sticky battery broadcast
        // and subscribes to nothing.
        Intent battery = EngineConfig.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "unknown";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer maths truncates: level 57 with scale 100 gives "57%", and level 3 with scale 4
        // gives "75%". A missing extra (-1) or a zero scale gives "unknown".
        return level < 0 || scale <= 0 ? "unknown" : (level * 100 / scale) + "%";
    }

    /**
     * True when an su binary is present.
     */
    public static boolean isRooted() {
        // Returns on the first path that exists, so order matters only for speed.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
