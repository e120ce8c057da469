package com.netease.nimlib.sdk.team.constant;

/** Stand-in for the NetEase IM SDK's invitee modes (the SDK is not served). */
public enum TeamBeInviteModeEnum {
    NeedAuth, NoAuth
}
