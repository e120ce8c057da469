// Stand-in for Android-PickerView (com.bigkoo.pickerview), which no registry serves: a plain
// two-column picker, a Dialog with two lists side by side. Tapping an item of the first list shows
// its second-level items; tapping one of those closes the picker and hands both positions to the
// listener.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final ListView first;
    private final ListView second;
    private List<List<T>> options2Items;
    private int option1;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        dialog = new Dialog(context);
        first = new ListView(context);
        second = new ListView(context);
        first.setOnItemClickListener((parent, view, position, id) -> {
            option1 = position;
            second.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options2Items.get(position)));
        });
        second.setOnItemClickListener((parent, view, position, id) -> {
            dialog.dismiss();
            // The third position is always 0, since this picker has no third column.
            listener.onOptionsSelect(option1, position, 0, view);
        });
        LinearLayout columns = new LinearLayout(context);
        columns.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        columns.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        dialog.setContentView(columns);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        first.setAdapter(new ArrayAdapter<>(first.getContext(), android.R.layout.simple_list_item_1, options1Items));
        // Shows the first option's second-level items from the start.
        first.performItemClick(null, 0, 0);
    }

    public void show() {
        dialog.show();
    }
}
