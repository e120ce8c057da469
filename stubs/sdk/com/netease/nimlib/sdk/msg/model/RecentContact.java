package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * Stand-in for the NetEase IM SDK's RecentContact (the SDK is not served): a session as its last
 * message left it.
 */
public class RecentContact {
    private final String contactId;
    private final IMMessage recent;

    public RecentContact(String contactId, IMMessage recent) {
        this.contactId = contactId;
        this.recent = recent;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return recent.getSessionType();
    }

    public String getRecentMessageId() {
        return recent.getUuid();
    }

    public MsgStatusEnum getMsgStatus() {
        return recent.getStatus();
    }

    public long getTime() {
        return recent.getTime();
    }
}
