package com.cyretor.security_guard_android.nim;

import android.content.Context;

import com.cyretor.security_guard_android.constant.AppConstants;
import com.netease.nimlib.sdk.SDKOptions;

/**
 * The messaging SDK's options: its files live under the app's root folder.
 */
public class NimConfig {

    public static SDKOptions getSDKOptions(Context context) {
        SDKOptions options = new SDKOptions();
        // The SDK's files go in a nim folder under AppConstants.ROOT_DIR. The other options keep
        // their defaults.
        options.sdkStorageRootPath = AppConstants.ROOT_DIR + "/nim";
        return options;
    }
}
