/*
 * Builds a brand-coloured title bar in code from three white text labels in a FrameLayout, placed
 * left, centre and right by gravity. The constructor reads the title and right text from the
 * layout's attributes and hides the right label when its text is empty. Callers attach click
 * handlers through getBtnLeft and getBtnRight and can change the title later with setTitleText.
 */
package com.cyretor.security_guard_android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyretor.security_guard_android.R;

/**
 * The screens' title bar: a back button on the left, the title in the middle and an optional
 * right button. Title and right text come from the layout (app:barTitle, app:barRightText) or
 * from code.
 */
public class CommonTitleBar extends FrameLayout {

    private final TextView btnLeft;
    private final TextView btnRight;
    private final TextView titleView;

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.brandColor));
        btnLeft = label(context, "返回", Gravity.START | Gravity.CENTER_VERTICAL, 15);
        titleView = label(context, null, Gravity.CENTER, 18);
        btnRight = label(context, null, Gravity.END | Gravity.CENTER_VERTICAL, 15);
        // Attributes are read only after the labels exist, because setTitleText writes into
        // titleView.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        setTitleText(a.getString(R.styleable.CommonTitleBar_barTitle));
        String rightText = a.getString(R.styleable.CommonTitleBar_barRightText);
        // Recycled once both strings are copied out; the right text is then applied from the local
        // variable.
        a.recycle();
        btnRight.setText(rightText);
        // A missing or empty right text makes the label GONE, so it takes no space and gets no
        // taps.
        btnRight.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
    }

    private TextView label(Context context, String text, int gravity, int sp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // 12 dp of padding on every side, converted to pixels (24 px at density 2.0); it also
        // enlarges each label's tap area.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        // Each label wraps its text and is placed only by its gravity within the bar, so the title
        // is centred across the whole bar whatever the side labels' widths.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public View getBtnLeft() {
        return btnLeft;
    }

    public View getBtnRight() {
        return btnRight;
    }

    public String getTitleText() {
        return titleView.getText().toString();
    }

    public void setTitleText(String titleText) {
        titleView.setText(titleText);
    }
}
