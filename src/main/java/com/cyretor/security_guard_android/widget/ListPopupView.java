package com.cyretor.security_guard_android.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyretor.security_guard_android.R;
import com.lxj.xpopup.core.AttachPopupView;

import java.util.List;

/**
 * A list dropped down from the view it is attached to (XPopup's atView); its width is the
 * Builder's maxWidth. A tap on a row closes the popup and tells the listener the row's position.
 */
public class ListPopupView extends AttachPopupView {

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public ListPopupView(Context context, List<String> items, OnSelectListener listener) {
        super(context);
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        rows.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        // 44 dp per row. At density 2.0 each row is 88 px tall.
        int height = (int) (44 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            // Copied to a final local so each row's click keeps its own position.
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items.get(i));
            row.setGravity(Gravity.CENTER);
            row.setTextColor(ContextCompat.getColor(context, R.color.text_main));
            row.setOnClickListener(v -> {
                // The popup is dismissed first, and then the listener gets the row's index in
                // items.
                dismiss();
                listener.onSelect(position);
            });
            rows.addView(row, LinearLayout.LayoutParams.MATCH_PARENT, height);
        }
        // An empty items list gives a popup with no rows.
        addView(rows);
    }
}
