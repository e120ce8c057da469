/*
 * Serializable pair of a LaunchTransaction and a list of Team objects, held together so both
 * travel as one value; Java serialization of it succeeds only if the transaction and every Team in
 * the list are serializable too.
 */
package com.cyretor.security_guard_android.entity.result;

import com.netease.nimlib.sdk.team.model.Team;
import com.cyretor.security_guard_android.module.control.model.LaunchTransaction;

import java.io.Serializable;
import java.util.List;

public class GroupResult implements Serializable{

    private LaunchTransaction launchTransaction;

    private List<Team> teamList;

    public LaunchTransaction getLaunchTransaction() {
        return launchTransaction;
    }

    public List<Team> getTeamList() {
        return teamList;
    }

    public void setLaunchTransaction(LaunchTransaction launchTransaction) {
        this.launchTransaction = launchTransaction;
    }

    public void setTeamList(List<Team> teamList) {
        this.teamList = teamList;
    }
}
