package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.NimCloud;

/**
 * Stand-in for the messaging SDK's sign-in service (a sign-in service is not rebuilt): login keeps
 * the account as the signed-in one, in memory and in the stand-in cloud.
 */
public class AuthService {

    private LoginInfo loginInfo;

    public void login(LoginInfo info) {
        loginInfo = info;
        NimCloud.login(info.getAccount());
    }
}
