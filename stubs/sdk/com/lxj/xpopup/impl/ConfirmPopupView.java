// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. A title, a message and the buttons 取消 (closes) and 确定 (closes and
// tells the listener).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    protected final LinearLayout box;
    private final OnConfirmListener listener;

    public ConfirmPopupView(Context context, String title, String content, OnConfirmListener listener) {
        super(context);
        this.listener = listener;
        box = Views.box(this, Color.WHITE);
        Views.text(box, title, Color.parseColor("#222222"), true);
        Views.text(box, content, Color.parseColor("#555555"), false);
        LinearLayout buttons = new LinearLayout(context);
        TextView cancel = new TextView(context);
        TextView confirm = new TextView(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, Views.dp(this, 48), 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, Views.dp(this, 48), 1));
        cancel.setText("取消");
        cancel.setTextColor(Color.parseColor("#666666"));
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#1E88E5"));
        for (TextView button : new TextView[]{cancel, confirm}) {
            button.setTextSize(16);
            button.setGravity(android.view.Gravity.CENTER);
        }
        cancel.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            dismiss();
            onConfirm();
        });
        box.addView(buttons, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        addView(box);
    }

    /** Runs when 确定 is pressed, after the popup closes. */
    protected void onConfirm() {
        if (listener != null) listener.onConfirm();
    }
}
