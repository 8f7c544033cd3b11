// Stand-in for Android-PickerView 4.1's TimePickerView, written from the project's calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * A date picker with cancel, title and confirm; confirm reports the date to the time listener.
 */
public class TimePickerView extends BasePickerView {

    private final PickerOptions options;
    private final DatePicker datePicker;
    private final TextView titleView;

    public TimePickerView(PickerOptions options) {
        super(options);
        this.options = options;
        Context context = options.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        Button cancel = new Button(context);
        // A null textContentCancel leaves this button blank here, where Android-PickerView shows
        // its default cancel text.
        cancel.setText(options.textContentCancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        titleView = new TextView(context);
        titleView.setGravity(android.view.Gravity.CENTER);
        Button confirm = new Button(context);
        // Fixed here; Android-PickerView takes the confirm text from textContentConfirm.
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);
        root.addView(bar);
        datePicker = new DatePicker(context);
        root.addView(datePicker);
        dialog.setContentView(root);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /** Reports the date on the wheels, at the start of that day. */
    private void returnData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        options.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
    }
}
