package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.NimCloud;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the NetEase IM SDK's FriendService (the SDK is not served): the stand-in cloud's friends. */
public class FriendService {

    /** The signed-in account's friends. */
    public List<String> getFriendAccounts() {
        return new ArrayList<>(NimCloud.friendsOf(NimCloud.account()));
    }
}
