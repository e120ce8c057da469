/*
 * Derives recent sessions on each call from every message NimCloud holds, newest first, rather
 * than from the SDK's local message store; team messages count only for members, and P2P messages
 * only when the signed-in account sent or received them.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's MsgService (the SDK is not served): reads the messages that
 * the stand-in cloud (NimCloud) holds.
 */
public class MsgService {

    /** The signed-in account's sessions, newest first, each as its last message left it. */
    public InvocationFuture<List<RecentContact>> queryRecentContacts() {
        String me = NimCloud.account();
        Map<String, RecentContact> sessions = new LinkedHashMap<>();
        List<IMMessage> messages = new ArrayList<>(NimCloud.messages());
        Collections.sort(messages, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        for (IMMessage message : messages) {
            String contact;
            if (message.getSessionType() == SessionTypeEnum.Team) {
                if (!NimCloud.isMember(message.getSessionId(), me)) {
                    continue;
                }
                contact = message.getSessionId();
            } else if (message.getSessionId().equals(me)) {
                contact = message.getFromAccount();
            } else if (message.getFromAccount().equals(me)) {
                contact = message.getSessionId();
            } else {
                continue;
            }
            if (!sessions.containsKey(message.getSessionType() + contact)) {
                sessions.put(message.getSessionType() + contact, new RecentContact(contact, message));
            }
        }
        return NimCloud.answer(new ArrayList<>(sessions.values()));
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : NimCloud.messages()) {
            if (uuids.contains(message.getUuid())) {
                found.add(message);
            }
        }
        return found;
    }
}
