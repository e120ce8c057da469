package com.netease.nimlib.sdk.auth;

/**
 * Stand-in for the messaging SDK's sign-in service (a sign-in service is not rebuilt): login keeps
 * the account as the signed-in one, in memory.
 */
public class AuthService {

    private LoginInfo loginInfo;

    public void login(LoginInfo info) {
        loginInfo = info;
    }
}
