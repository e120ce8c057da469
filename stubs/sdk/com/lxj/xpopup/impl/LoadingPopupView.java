// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. A spinner with the word "加载中…" in a dark box.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public LoadingPopupView(Context context) {
        super(context);
        LinearLayout box = Views.box(this, Color.parseColor("#CC333333"));
        box.addView(new ProgressBar(context));
        Views.text(box, "加载中…", Color.WHITE, false);
        addView(box);
    }

    @Override
    protected int getPopupWidth() {
        return Views.dp(this, 140);
    }
}
