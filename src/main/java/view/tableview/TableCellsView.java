/*
 * setData clears the view and rebuilds it with one row of three text cells per TabCellsBean, then
 * makes the view visible. A layout can therefore keep it hidden until data is set.
 */
package view.tableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A three-column table of payments: one row per TabCellsBean. Setting data shows the table.
 */
public class TableCellsView extends LinearLayout {

    public TableCellsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setData(List<TabCellsBean> cells) {
        removeAllViews();
        for (TabCellsBean cell : cells) {
            LinearLayout row = new LinearLayout(getContext());
            row.addView(cell(cell.getName()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            row.addView(cell(cell.getAmount()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Weights 1:1:2 give the card number half the row; for example, a 400 px row splits
            // into 100, 100 and 200 px.
            row.addView(cell(cell.getCardNo()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
            addView(row);
        }
        // Shown even when the list is empty, which leaves a visible table with no rows.
        setVisibility(VISIBLE);
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // 12 px vertical padding, not scaled by density.
        view.setPadding(0, 12, 0, 12);
        return view;
    }
}
