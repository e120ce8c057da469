package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for the NetEase IM cloud, which can't be had here: the accounts, friendships, messages
 * and teams, kept in memory. The app's backend (its replacement in stubs/backend) registers the
 * guards and their colleagues here, as the real backend does with its IM accounts; the services
 * (MsgService, TeamService, FriendService) read and change it as the signed-in account. Answers
 * reach the callbacks on the main thread, as the SDK delivers them.
 */
public final class NimCloud {

    private static String account;
    private static final Map<String, UserInfo> users = new LinkedHashMap<>();
    private static final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private static final List<IMMessage> messages = new ArrayList<>();
    private static final List<Team> teams = new ArrayList<>();
    private static int nextTeamId = 1000;

    private NimCloud() {
    }

    public static synchronized void reset() {
        account = null;
        users.clear();
        friends.clear();
        messages.clear();
        teams.clear();
    }

    /** The account the SDK is signed in as. */
    public static synchronized void login(String signedIn) {
        account = signedIn;
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized void register(String user, String name, String avatar) {
        users.put(user, new UserInfo() {
            @Override
            public String getAccount() {
                return user;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }
        });
    }

    /** The profile of an account, or null when the cloud has no such account. */
    public static synchronized UserInfo user(String user) {
        return users.get(user);
    }

    public static synchronized void befriend(String a, String b) {
        friendsOf(a).add(b);
        friendsOf(b).add(a);
    }

    public static synchronized Set<String> friendsOf(String user) {
        if (!friends.containsKey(user)) {
            friends.put(user, new LinkedHashSet<>());
        }
        return friends.get(user);
    }

    /** Records a message from one account to another account (P2P) or to a team. */
    public static synchronized IMMessage send(String from, String to, SessionTypeEnum type, MsgStatusEnum status,
                                              long time) {
        IMMessage message = new IMMessage(UUID.randomUUID().toString(), from, to, type, status, time);
        messages.add(message);
        return message;
    }

    public static synchronized List<IMMessage> messages() {
        return new ArrayList<>(messages);
    }

    public static synchronized Team addTeam(String name, String icon, TeamTypeEnum type, List<String> members) {
        Team team = new Team(String.valueOf(nextTeamId++), name, icon, type, members);
        teams.add(team);
        return team;
    }

    public static synchronized List<Team> teams() {
        return new ArrayList<>(teams);
    }

    public static boolean isMember(String teamId, String user) {
        for (Team team : teams()) {
            if (team.getId().equals(teamId)) {
                return team.getMembers().contains(user);
            }
        }
        return false;
    }

    public static <T> InvocationFuture<T> answer(T result) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(result));
    }

    public static <T> InvocationFuture<T> fail(int code) {
        return callback -> new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(code));
    }
}
