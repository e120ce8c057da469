package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NimCloud;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the NetEase IM SDK's TeamService (the SDK is not served): teams are made and read
 * in the stand-in cloud (NimCloud). Code 803: no such team.
 */
public class TeamService {

    /** A team of the signed-in account and the invited members (no invitation to accept). */
    public InvocationFuture<CreateTeamResult> createTeam(Map<TeamFieldEnum, Serializable> fields, TeamTypeEnum type,
                                                         String postscript, List<String> members) {
        List<String> accounts = new ArrayList<>();
        accounts.add(NimCloud.account());
        for (String member : members) {
            if (!accounts.contains(member)) {
                accounts.add(member);
            }
        }
        Team team = NimCloud.addTeam((String) fields.get(TeamFieldEnum.Name), (String) fields.get(TeamFieldEnum.Icon),
                type, accounts);
        return NimCloud.answer(new CreateTeamResult(team));
    }

    /** The teams of this type that the signed-in account is in. */
    public InvocationFuture<List<Team>> queryTeamListByType(TeamTypeEnum type) {
        List<Team> mine = new ArrayList<>();
        for (Team team : NimCloud.teams()) {
            if (team.getType() == type && team.getMembers().contains(NimCloud.account())) {
                mine.add(team);
            }
        }
        return NimCloud.answer(mine);
    }

    public InvocationFuture<List<TeamMember>> queryMemberList(String teamId) {
        Team team = queryTeamBlock(teamId);
        if (team == null) {
            return NimCloud.fail(803);
        }
        List<TeamMember> members = new ArrayList<>();
        for (String account : team.getMembers()) {
            members.add(new TeamMember(teamId, account));
        }
        return NimCloud.answer(members);
    }

    public Team queryTeamBlock(String teamId) {
        for (Team team : NimCloud.teams()) {
            if (team.getId().equals(teamId)) {
                return team;
            }
        }
        return null;
    }
}
