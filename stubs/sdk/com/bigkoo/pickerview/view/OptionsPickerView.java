// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain
// two-column picker, a Dialog with two NumberPickers (the second follows the first) and a confirm
// button that hands the chosen positions to the listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker first;
    private final NumberPicker second;
    private List<List<T>> options2Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        first = new NumberPicker(context);
        second = new NumberPicker(context);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> fill(second, options2Items.get(newVal)));
        Button confirm = new Button(context);
        confirm.setText("确定");
        LinearLayout columns = new LinearLayout(context);
        columns.addView(first);
        columns.addView(second);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(confirm);
        content.addView(columns);
        dialog = new Dialog(context);
        dialog.setContentView(content);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onOptionsSelect(first.getValue(), second.getValue(), 0, v);
        });
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        fill(first, options1Items);
        fill(second, options2Items.get(first.getValue()));
    }

    public void show() {
        dialog.show();
    }

    private static <T> void fill(NumberPicker picker, List<T> items) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, names.length - 1));
        picker.setValue(0);
        picker.setDisplayedValues(names.length == 0 ? null : names);
    }
}
