/*
 * Stand-in for the call kit's ActivityMgr (not served by any registry): it keeps the app context.
 */
package com.netease.nim.avchatkit;

import android.content.Context;

public enum ActivityMgr {
    INST;

    private Context context;

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
