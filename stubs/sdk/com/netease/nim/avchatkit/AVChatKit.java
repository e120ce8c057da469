package com.netease.nim.avchatkit;

import com.netease.nim.avchatkit.config.AVChatOptions;
import com.netease.nim.avchatkit.model.IUserInfoProvider;

/**
 * Stand-in for the call kit's entry point (not served by any registry): it keeps the options and
 * the user-info provider; it places no calls.
 */
public class AVChatKit {

    private static AVChatOptions options;
    private static IUserInfoProvider userInfoProvider;

    public static void init(AVChatOptions avChatOptions) {
        options = avChatOptions;
    }

    public static void setUserInfoProvider(IUserInfoProvider provider) {
        userInfoProvider = provider;
    }
}
