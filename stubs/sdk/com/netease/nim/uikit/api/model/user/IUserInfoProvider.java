package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

/**
 * Stand-in for the messaging UI kit's user-info provider (not served by any registry).
 */
public interface IUserInfoProvider {

    UserInfo getUserInfo(String account);
}
