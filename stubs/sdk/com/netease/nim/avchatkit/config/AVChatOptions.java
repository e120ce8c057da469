/*
 * Stand-in for the call kit's options (not served by any registry): the screen a call notification
 * opens.
 */
package com.netease.nim.avchatkit.config;

import android.app.Activity;

public class AVChatOptions {

    public Class<? extends Activity> entranceActivity;
}
