package com.netease.nim.uikit.business.session.activity;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/** Stand-in for the NetEase UI kit's team chat screen (not rebuilt): it names the team (extra "account"). */
public class TeamMessageActivity extends P2PMessageActivity {
    @Override
    protected String sessionName(String teamId) {
        Team team = NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
        return team == null ? teamId : team.getName();
    }
}
