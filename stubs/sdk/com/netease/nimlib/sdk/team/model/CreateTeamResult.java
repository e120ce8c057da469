package com.netease.nimlib.sdk.team.model;

/** Stand-in for the NetEase IM SDK's CreateTeamResult (the SDK is not served). */
public class CreateTeamResult {
    private final Team team;

    public CreateTeamResult(Team team) {
        this.team = team;
    }

    public Team getTeam() {
        return team;
    }
}
