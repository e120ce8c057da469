package com.cyretor.security_guard_android.nim;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

/**
 * The app's hold on the call kit: hands the options and the user-info provider to AVChatKit.
 */
public class AVChatManager2 {

    public static void init(AVChatOptions options) {
        AVChatKit.init(options);
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        AVChatKit.setUserInfoProvider(provider);
    }
}
