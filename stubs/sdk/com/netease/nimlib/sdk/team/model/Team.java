package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;

import java.util.List;

/** Stand-in for the NetEase IM SDK's Team (the SDK is not served): a team the stand-in cloud holds. */
public class Team {
    private final String id;
    private final String name;
    private final String icon;
    private final TeamTypeEnum type;
    private final List<String> members;

    public Team(String id, String name, String icon, TeamTypeEnum type, List<String> members) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.type = type;
        this.members = members;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public TeamTypeEnum getType() {
        return type;
    }

    /** The members' accounts, the creator first. */
    public List<String> getMembers() {
        return members;
    }
}
