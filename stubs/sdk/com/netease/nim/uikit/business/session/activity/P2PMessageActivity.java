package com.netease.nim.uikit.business.session.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;

/**
 * Stand-in for the NetEase UI kit's one-to-one chat screen (the kit's chat UI is not rebuilt): it
 * names the session it was opened for (extra "account").
 */
public class P2PMessageActivity extends UI {
    public static final String EXTRA_ACCOUNT = "account";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(sessionName(getIntent().getStringExtra(EXTRA_ACCOUNT)));
        setContentView(title);
    }

    protected String sessionName(String account) {
        return UserInfoHelper.getUserDisplayName(account);
    }
}
