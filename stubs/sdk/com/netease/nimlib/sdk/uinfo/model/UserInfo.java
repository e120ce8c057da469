/*
 * Stand-in for the messaging SDK's user profile (not served by any registry).
 */
package com.netease.nimlib.sdk.uinfo.model;

public interface UserInfo {

    String getAccount();

    String getName();

    String getAvatar();
}
