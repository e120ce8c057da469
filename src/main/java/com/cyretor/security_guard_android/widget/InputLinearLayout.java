package com.cyretor.security_guard_android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.RegexUtils;

/**
 * An input row: one EditText whose hint and input type come from the layout (android:hint,
 * android:inputType), with the phone and password rules of the sign-up and password screens.
 */
public class InputLinearLayout extends LinearLayout {

    /** Passwords are 6 to 20 letters or digits. */
    private static final String PASSWORD_RULE = "^[A-Za-z0-9]{6,20}$";

    private final EditText editText;

    public InputLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // getString(0) and getInt(1) follow this array's order: index 0 is hint and index 1 is
        // inputType.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint, android.R.attr.inputType});
        editText = new EditText(context);
        editText.setHint(a.getString(0));
        // Plain text when the layout sets no inputType.
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        a.recycle();
        // Width 0 with weight 1 makes the field fill the row's free space.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public EditText getEditText() {
        return editText;
    }

    private String text() {
        // Surrounding spaces are dropped before both checks, so " 123456 " passes the password
        // rule as "123456".
        return editText.getText().toString().trim();
    }

    /** The text when it is a mobile number, else empty. */
    public String getPhoneValidStr() {
        // An empty result means invalid. Callers cannot tell it apart from an empty field.
        return RegexUtils.isMobileSimple(text()) ? text() : "";
    }

    /** The text when it meets the password rule, else empty. */
    public String getPasswordWithRule() {
        // Any other character, or a length outside 6 to 20, gives an empty string.
        return text().matches(PASSWORD_RULE) ? text() : "";
    }

    public void lockInput() {
        editText.setEnabled(false);
    }

    public void unlockInput() {
        editText.setEnabled(true);
    }
}
