// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. A titled list of rows in the middle of the screen; a tap on a row closes
// the popup and tells the listener the row's position and text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class CenterListPopupView extends CenterPopupView {
    public CenterListPopupView(Context context, String title, final String[] items, final OnSelectListener listener) {
        super(context);
        LinearLayout box = Views.box(this, Color.WHITE);
        Views.text(box, title, Color.parseColor("#222222"), true);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            TextView row = Views.text(box, items[i], Color.parseColor("#333333"), false);
            row.setMinHeight(Views.dp(this, 48));
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) listener.onSelect(position, items[position]);
            });
        }
        addView(box);
    }
}
