package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's message states (the SDK is not served). */
public enum MsgStatusEnum {
    sending, success, fail
}
