package com.netease.nimlib.log.core.facade;

import android.util.Log;

/**
 * Log facade of the NIM SDK parts: writes to the Android log under the caller's tag.
 */
public final class NimLog {

    private NimLog() {
    }

    /**
     * No level filtering here: every call reaches the Android log.
     */
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /**
     * Only error takes a throwable, and its stack trace is logged with the message.
     */
    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
