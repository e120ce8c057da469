/*
 * Builds a bottom sheet whose option rows are created in code inside the popup_ios_bottom layout.
 * The constructor only stores the options and the listener. onCreate, which runs once the layout
 * is inflated, adds a centred, padded row for each option and wires the layout's cancel view to
 * close the sheet without calling the listener.
 */
package com.cyretor.security_guard_android.widget.popup;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyretor.security_guard_android.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.List;

/**
 * An iOS-style action sheet: one row per option and a cancel row. A tapped option closes the sheet
 * and is handed to the listener by its index in the list.
 */
public class IOSBottomPopupView extends BottomPopupView {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int index);
    }

    private final List<String> options;
    private final OnOptionSelectedListener listener;

    public IOSBottomPopupView(Context context, List<String> options, OnOptionSelectedListener listener) {
        super(context);
        this.options = options;
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_ios_bottom;
    }

    @Override
    protected void onCreate() {
        LinearLayout rows = findViewById(R.id.popup_ios_ll_options);
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        // Rows follow list order, so the index handed to the listener is the position in options;
        // an empty list leaves only the cancel row.
        for (int i = 0; i < options.size(); i++) {
            TextView row = new TextView(getContext());
            row.setText(options.get(i));
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setTextColor(getResources().getColor(R.color.brandColor));
            // Copied into a final local because the click lambda must capture a value that does
            // not change, not the loop counter.
            final int index = i;
            row.setOnClickListener(v -> {
                // The sheet is dismissed before the listener runs, so the listener acts while the
                // sheet is already closing.
                dismiss();
                listener.onOptionSelected(index);
            });
            rows.addView(row);
        }
        findViewById(R.id.popup_ios_tv_cancel).setOnClickListener(v -> dismiss());
    }
}
