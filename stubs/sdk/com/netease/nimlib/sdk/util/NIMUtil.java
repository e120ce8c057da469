package com.netease.nimlib.sdk.util;

import android.app.Application;
import android.content.Context;
import android.os.Build;

/**
 * Stand-in for the messaging SDK's NIMUtil (not served by any registry): whether this is the app's
 * main process, the one named after the package.
 */
public class NIMUtil {

    public static boolean isMainProcess(Context context) {
        String name = Build.VERSION.SDK_INT >= 28 ? Application.getProcessName() : null;
        return name == null || name.equals(context.getPackageName());
    }
}
