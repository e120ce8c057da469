package com.netease.nim.uikit.business.team.helper;

import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;

import java.util.ArrayList;

/** Stand-in for the NetEase UI kit's TeamHelper (the kit is not served). */
public final class TeamHelper {
    private TeamHelper() {
    }

    /**
     * The picker's options for a new team of at most teamCapacityCount people: the creator takes one
     * place and the present members are left out of the choice.
     */
    public static ContactSelectActivity.Option getCreateContactSelectOption(ArrayList<String> memberAccounts,
                                                                           int teamCapacityCount) {
        ContactSelectActivity.Option option = new ContactSelectActivity.Option();
        option.title = "选择联系人";
        option.maxSelectNum = teamCapacityCount - 1;
        if (memberAccounts != null) {
            option.alreadySelectedAccounts = memberAccounts;
        }
        return option;
    }
}
