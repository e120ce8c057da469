package com.cyretor.security_guard_android.common;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.blankj.utilcode.util.Utils;

/**
 * Device id for requests, and the dialler.
 */
public class CallUtils {

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        // ANDROID_ID, which changes on factory reset. From Android 8 on it also differs by app
        // signing key and user.
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Opens the dialler on the number; the guard places the call himself.
     */
    public static void call(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Needed because the activity is started from the application context; without it
        // startActivity throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
