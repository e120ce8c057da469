package com.netease.nim.avchatkit.config;

import android.content.Context;

import com.netease.nimlib.sdk.avchat.model.AVChatServerAddresses;

/**
 * Stand-in for the NetEase call kit's private-deployment settings (the kit is not served): no
 * private servers are set, so the engine uses its own.
 */
public final class AVPrivatizationConfig {
    private AVPrivatizationConfig() {
    }

    public static AVChatServerAddresses getServerAddresses(Context context) {
        return null;
    }
}
