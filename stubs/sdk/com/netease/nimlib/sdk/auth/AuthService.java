/*
 * Stand-in for the messaging SDK's sign-in service (a sign-in service is not rebuilt): login keeps
 * the account as the signed-in one, in memory.
 */
package com.netease.nimlib.sdk.auth;

public class AuthService {

    private LoginInfo loginInfo;

    public void login(LoginInfo info) {
        loginInfo = info;
    }
}
