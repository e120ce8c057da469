package com.netease.nim.avchatkit.teamavchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.avchatkit.AVChatKit;

import java.util.ArrayList;

/**
 * Stand-in for the NetEase call kit's team call screen (the media engine is not rebuilt): it shows
 * the team, the room and the people called; "挂断" hangs up.
 */
public class TeamAVChatActivity extends UI {
    public static final String KEY_TEAM_ID = "teamid";
    public static final String KEY_ROOM_ID = "roomid";
    public static final String KEY_ACCOUNTS = "accounts";
    public static final String KEY_TNAME = "teamName";

    public static void startActivity(Context context, boolean receivedCall, String teamId, String roomId,
                                     ArrayList<String> accounts, String teamName) {
        Intent intent = new Intent(context, TeamAVChatActivity.class);
        // The call flag, team id and room id go into the intent, but onCreate reads only the team
        // name and accounts, so in this stub an incoming call shows the same screen and no room is
        // joined.
        intent.putExtra("call", receivedCall);
        intent.putExtra(KEY_TEAM_ID, teamId);
        intent.putExtra(KEY_ROOM_ID, roomId);
        intent.putStringArrayListExtra(KEY_ACCOUNTS, accounts);
        intent.putExtra(KEY_TNAME, teamName);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView team = new TextView(this);
        team.setText(getIntent().getStringExtra(KEY_TNAME));
        root.addView(team);
        for (String account : getIntent().getStringArrayListExtra(KEY_ACCOUNTS)) {
            TextView member = new TextView(this);
            member.setText(AVChatKit.getUserInfoProvider().getUserDisplayName(account));
            root.addView(member);
        }
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        root.addView(hangUp);
        setContentView(root);
    }
}
