/*
 * Inflates view_title_row and reads the custom title attribute and android:hint from the
 * TitleRowEditText styleable into the title text and the field's hint. Whether the field takes
 * input is toggled through setEnabled, and setValue(value, isInput) sets both in one call.
 */
package view.tableview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.my.freight.R;

/**
 * 一行：左边标题，右边的值可输入或只读
 */
public class TitleRowEditText extends LinearLayout {

    private final EditText valueView;

    public TitleRowEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_title_row, this);
        TextView titleView = findViewById(R.id.row_title);
        valueView = findViewById(R.id.row_value);
        // Styleable indexes follow the declared attribute set, and recycle must follow the reads.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleRowEditText);
        titleView.setText(a.getString(R.styleable.TitleRowEditText_title));
        valueView.setHint(a.getString(R.styleable.TitleRowEditText_android_hint));
        a.recycle();
    }

    /** 值是否可以输入 */
    public void setIsInput(boolean isInput) {
        // Uses the enabled state rather than focusability, so a disabled field also ignores taps.
        valueView.setEnabled(isInput);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setValue(String value, boolean isInput) {
        setValue(value);
        setIsInput(isInput);
    }

    public EditText getValueView() {
        return valueView;
    }
}
