package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's team fields (the SDK is not served). */
public enum TeamFieldEnum {
    Name, Icon, BeInviteMode
}
