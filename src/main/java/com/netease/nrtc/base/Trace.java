package com.netease.nrtc.base;

import android.util.Log;

/**
 * Log facade of the nrtc parts: writes to the Android log under the caller's tag.
 */
public final class Trace {

    private Trace() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * info and error only forward to i and e, so both names write the same log line.
     */
    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }
}
