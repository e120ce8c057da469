package com.cyretor.security_guard_android.nim;

import android.content.Context;

/**
 * The messaging account in use and the app context, for the messaging glue.
 */
public class NimCache {

    private static Context context;
    private static String account;

    public static void setContext(Context context) {
        // Keeps the application context, not the caller's, so the static field does not hold an
        // Activity. A null context throws here.
        NimCache.context = context.getApplicationContext();
    }

    public static void setAccount(String account) {
        NimCache.account = account;
    }
}
