package com.cyretor.security_guard_android.nim;

/**
 * The messaging UI kit's app settings, applied after NimUIKit.init.
 */
public class NimUIKitConfig {

    /** The kit's defaults serve the sign-in screens; the chat screens add their settings here. */
    public static void init() {
    }
}
