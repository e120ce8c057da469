package com.netease.nrtc.engine.impl;

import android.content.Context;

/**
 * What the engine was started with, for the parts that report under it: the app context, the
 * app key and the signed-in user's uid. The engine sets them when it starts.
 */
public final class EngineConfig {

    public static Context context;

    public static String appKey;

    /**
     * Stays 0 until the engine sets it, and that 0 is what gets reported.
     */
    public static long uid;

    private EngineConfig() {
    }
}
