package com.netease.nimlib.sdk.team.model;

/** Stand-in for the NetEase IM SDK's TeamMember (the SDK is not served). */
public class TeamMember {
    private final String tid;
    private final String account;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getTid() {
        return tid;
    }

    public String getAccount() {
        return account;
    }
}
