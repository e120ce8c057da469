package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's team types (the SDK is not served). */
public enum TeamTypeEnum {
    Normal, Advanced
}
