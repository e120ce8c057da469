package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's session types (the SDK is not served). */
public enum SessionTypeEnum {
    P2P, Team
}
