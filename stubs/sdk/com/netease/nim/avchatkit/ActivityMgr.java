package com.netease.nim.avchatkit;

import android.content.Context;

/**
 * Stand-in for the call kit's ActivityMgr (not served by any registry): it keeps the app context.
 */
public enum ActivityMgr {
    INST;

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
