// Stand-in for SuperTextView of the com.allen.library widget library, which no registry serves: written from the
// app's callers, only the members they use. A row with a left column (a top line over the left text) and a right
// text; the left text starts as the layout's android:text.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SuperTextView extends LinearLayout {
    private final TextView leftTop, left, right;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad + pad / 3, pad, pad + pad / 3, pad);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        leftTop = text(column, Color.parseColor("#222222"));
        left = text(column, Color.parseColor("#333333"));
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        right = text(this, Color.parseColor("#666666"));
        right.setGravity(Gravity.END);
        TypedArray given = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        setLeftString(given.getText(0));
        given.recycle();
    }

    private static TextView text(LinearLayout parent, int color) {
        TextView view = new TextView(parent.getContext());
        view.setTextColor(color);
        view.setTextSize(15);
        view.setVisibility(GONE);
        parent.addView(view);
        return view;
    }

    private SuperTextView set(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(text == null || text.length() == 0 ? GONE : View.VISIBLE);
        return this;
    }

    public SuperTextView setLeftTopString(CharSequence text) {
        return set(leftTop, text);
    }

    public SuperTextView setLeftString(CharSequence text) {
        return set(left, text);
    }

    public SuperTextView setRightString(CharSequence text) {
        return set(right, text);
    }
}
