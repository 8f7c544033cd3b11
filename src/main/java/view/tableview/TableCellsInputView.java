/*
 * setData rebuilds the whole table from a list of TabCellsInputBean, with each bean becoming one
 * row of four equal-width cells. Input cells are EditTexts bound to their Line by a TextWatcher.
 * The beans therefore hold the current values, and callers read them back from the list they
 * passed in rather than from the views.
 */
package view.tableview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A four-column table, one row per TabCellsInputBean. Header cells are bold; an editable cell is
 * a number field whose text goes back into its cell as the user types.
 */
public class TableCellsInputView extends LinearLayout {

    public TableCellsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<TabCellsInputBean> rows) {
        // Old rows are dropped first, so calling setData again replaces rather than appends; an
        // empty list leaves no rows.
        removeAllViews();
        for (TabCellsInputBean bean : rows) {
            LinearLayout row = new LinearLayout(getContext());
            for (TabCellsInputBean.Line line : bean.getLines()) {
                // Width 0 with weight 1 splits each row evenly; for example, 400 px gives four 100
                // px cells.
                row.addView(cell(line), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
    }

    private TextView cell(final TabCellsInputBean.Line line) {
        TextView view;
        if (line.isInput()) {
            view = new EditText(getContext());
            view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Runs after each edit, keeping the Line's message equal to the field text.
                    line.setMessage(s.toString());
                }
            });
        } else {
            view = new TextView(getContext());
        }
        // The watcher is already attached at this point, so the initial text also passes through
        // it and is written back to the Line.
        view.setText(line.getMessage());
        view.setGravity(Gravity.CENTER);
        // Raw pixels, not dp: 12 px above and below on every density.
        view.setPadding(0, 12, 0, 12);
        if (line.isTitle()) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }
}
