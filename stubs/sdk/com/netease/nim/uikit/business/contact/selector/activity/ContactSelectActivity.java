package com.netease.nim.uikit.business.contact.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the NetEase UI kit's contact picker (the kit is not served): a checklist of the
 * signed-in account's friends; "确定" hands the chosen accounts back under RESULT_DATA.
 */
public class ContactSelectActivity extends UI {
    public static final String EXTRA_DATA = "EXTRA_DATA";
    public static final String RESULT_DATA = "RESULT_DATA";

    /** What the picker offers. */
    public static class Option implements Serializable {
        public String title;
        public int maxSelectNum = Integer.MAX_VALUE;
        public ArrayList<String> alreadySelectedAccounts = new ArrayList<>();
    }

    private final List<String> accounts = new ArrayList<>();
    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Option option = (Option) getIntent().getSerializableExtra(EXTRA_DATA);
        setTitle(option.title);
        List<String> names = new ArrayList<>();
        // Only the signed-in account's friends from FriendService are offered; this stub has no
        // other contact source.
        for (String account : NIMClient.getService(FriendService.class).getFriendAccounts()) {
            if (!option.alreadySelectedAccounts.contains(account)) {
                accounts.add(account);
                names.add(UserInfoHelper.getUserDisplayName(account));
            }
        }
        list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            ArrayList<String> chosen = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < accounts.size(); i++) {
                if (checked.get(i)) {
                    chosen.add(accounts.get(i));
                }
            }
            // In this stub the limit is checked only when 确定 is pressed: with maxSelectNum 4 (team
            // capacity 5 via TeamHelper), five ticked rows show the toast and the screen stays
            // open.
            if (chosen.size() > option.maxSelectNum) {
                Toast.makeText(this, "最多选择" + option.maxSelectNum + "人", Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(RESULT_DATA, chosen));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(confirm);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }
}
