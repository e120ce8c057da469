// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. Small helpers that build the built-in popups' views in code.
package com.lxj.xpopup.impl;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

final class Views {
    private Views() {
    }

    static int dp(View view, float dp) {
        return (int) (dp * view.getResources().getDisplayMetrics().density);
    }

    /** A vertical box with a rounded background of the given colour, added to the popup. */
    static LinearLayout box(View popup, int color) {
        LinearLayout box = new LinearLayout(popup.getContext());
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = dp(popup, 16);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(dp(popup, 10));
        box.setBackground(background);
        return box;
    }

    /** A text line added to the box; a title is bold, and an empty text adds nothing. */
    static TextView text(LinearLayout box, String text, int color, boolean title) {
        TextView view = new TextView(box.getContext());
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(title ? 18 : 16);
        view.setGravity(Gravity.CENTER);
        if (title) view.setTypeface(Typeface.DEFAULT_BOLD);
        int pad = dp(box, 8);
        view.setPadding(pad, pad, pad, pad);
        if (text != null && text.length() > 0) box.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        return view;
    }
}
