/*
 * Inflates view_table_row and fills the label from android:hint. The EditText value starts
 * read-only by having its focusability removed; setIsInput(true) restores focusability so the user
 * can type.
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
 * A table row: a label (android:hint in the layout, or setHint) and a value that is read-only
 * unless setIsInput(true).
 */
public class TableRowView extends LinearLayout {

    private TextView hintView;
    private EditText valueView;

    public TableRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_table_row, this);
        hintView = (TextView) findViewById(R.id.tv_row_hint);
        valueView = (EditText) findViewById(R.id.et_row_value);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hintView.setText(a.getString(0));
        a.recycle();
        // Called in the constructor, so every row stays read-only until the caller turns input on.
        setIsInput(false);
    }

    public void setHint(String hint) {
        hintView.setText(hint);
    }

    public void setValue(String value) {
        valueView.setText(value);
    }

    public void setIsInput(boolean isInput) {
        // Without focus the field cannot receive typing, yet setValue still changes its text from
        // code.
        valueView.setFocusable(isInput);
        valueView.setFocusableInTouchMode(isInput);
    }

    public EditText getValueView() {
        return valueView;
    }
}
