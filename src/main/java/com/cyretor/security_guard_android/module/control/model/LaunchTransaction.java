package com.cyretor.security_guard_android.module.control.model;

import java.io.Serializable;

/**
 * What a team voice call is started with: the team's id and the call room's name.
 */
public class LaunchTransaction implements Serializable {

    /**
     * Serializable so it can travel in an Intent or Bundle; any fields added must be serializable
     * too.
     */
    private String teamID;
    private String roomName;

    public String getTeamID() {
        return teamID;
    }

    public void setTeamID(String teamID) {
        this.teamID = teamID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }
}
