package com.netease.nim.avchatkit.config;

import android.app.Activity;

/**
 * Stand-in for the call kit's options (not served by any registry): the screen a call notification
 * opens.
 */
public class AVChatOptions {

    public Class<? extends Activity> entranceActivity;
}
