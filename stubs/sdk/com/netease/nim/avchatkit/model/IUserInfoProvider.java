package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Stand-in for the call kit's user-info provider (not served by any registry).
 */
public abstract class IUserInfoProvider {

    public abstract UserInfo getUserInfo(String account);

    public abstract String getUserDisplayName(String account);
}
