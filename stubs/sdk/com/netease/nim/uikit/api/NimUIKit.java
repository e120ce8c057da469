package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the messaging UI kit's entry point (not served by any registry): it keeps the
 * options and the push-text provider, and answers user info from an in-memory profile cache.
 */
public class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static CustomPushContentProvider customPushContentProvider;
    private static final Map<String, UserInfo> users = new HashMap<>();
    private static final IUserInfoProvider userInfoProvider = users::get;

    public static void init(Context context, UIKitOptions options) {
        NimUIKit.context = context.getApplicationContext();
        NimUIKit.options = options;
    }

    public static void setCustomPushContentProvider(CustomPushContentProvider provider) {
        customPushContentProvider = provider;
    }

    public static IUserInfoProvider getUserInfoProvider() {
        return userInfoProvider;
    }
}
