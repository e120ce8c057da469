// Stand-in for the XPopup library (com.lxj.xpopup), which no registry serves: written from the app's callers,
// only the members they use. A confirm popup with a text field; 确定 hands the entered text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    private final EditText input;
    private final OnInputConfirmListener inputListener;

    public InputConfirmPopupView(Context context, String title, String content, OnInputConfirmListener listener) {
        super(context, title, content, null);
        inputListener = listener;
        input = new EditText(context);
        input.setSingleLine();
        box.addView(input, box.getChildCount() - 1,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onConfirm() {
        if (inputListener != null) inputListener.onConfirm(input.getText().toString());
    }
}
