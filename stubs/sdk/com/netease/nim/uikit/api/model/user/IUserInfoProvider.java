/*
 * Stand-in for the messaging UI kit's user-info provider (not served by any registry).
 */
package com.netease.nim.uikit.api.model.user;

import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public interface IUserInfoProvider {

    UserInfo getUserInfo(String account);
}
