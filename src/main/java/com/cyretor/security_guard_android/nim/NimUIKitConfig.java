package com.cyretor.security_guard_android.nim;

import android.app.Activity;
import android.content.Context;

import com.cyretor.security_guard_android.module.control.model.LaunchTransaction;
import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;

/**
 * The messaging UI kit's app settings, applied after NimUIKit.init, and the app's ways into the
 * kit's chat screens and the call kit's team call.
 */
public class NimUIKitConfig {

    /** The kit's defaults serve the sign-in screens; the chat screens add their settings here. */
    public static void init() {
    }

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    public static void startTeamSession(Context context, String teamId) {
        NimUIKit.startTeamSession(context, teamId);
    }

    /** A person's display name, or a team's name. */
    public static String getDisplayName(String contactId, SessionTypeEnum type) {
        if (type == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(contactId);
            // A team missing from the local cache comes back null, and its id is then shown as its
            // name.
            return team == null ? contactId : team.getName();
        }
        // Any type other than a team is looked up as a person's account.
        return UserInfoHelper.getUserDisplayName(contactId);
    }

    /** Starts a team voice call in the transaction's room of its team, calling the accounts. */
    public static void launchTeamSession(Activity activity, LaunchTransaction transaction, ArrayList<String> accounts) {
        // The call's display name is the team's name, or the team id when the team is not cached
        // locally.
        AVChatKit.outgoingTeamCall(activity, false, transaction.getTeamID(), transaction.getRoomName(), accounts,
                getDisplayName(transaction.getTeamID(), SessionTypeEnum.Team));
    }
}
