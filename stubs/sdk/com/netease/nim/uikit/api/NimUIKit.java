package com.netease.nim.uikit.api;

import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.main.CustomPushContentProvider;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.activity.TeamMessageActivity;
import com.netease.nimlib.sdk.NimCloud;

/**
 * Stand-in for the messaging UI kit's entry point (not served by any registry): it keeps the
 * options and the push-text provider, answers user info from the stand-in cloud's profiles and
 * opens the stand-in chat screens.
 */
public class NimUIKit {

    private static Context context;
    private static UIKitOptions options;
    private static CustomPushContentProvider customPushContentProvider;
    private static final IUserInfoProvider userInfoProvider = NimCloud::user;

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

    public static void startP2PSession(Context context, String account) {
        context.startActivity(new Intent(context, P2PMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, account));
    }

    public static void startTeamSession(Context context, String teamId) {
        context.startActivity(new Intent(context, TeamMessageActivity.class)
                .putExtra(P2PMessageActivity.EXTRA_ACCOUNT, teamId));
    }
}
