package com.netease.nimlib.sdk.team.model;

/** Stand-in for the NetEase IM SDK's TeamMember (the SDK is not served). */
public class TeamMember {
    private final String account;

    public TeamMember(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
