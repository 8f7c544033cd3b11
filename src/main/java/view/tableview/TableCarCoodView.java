/*
 * A row inflated from view_table_car_cood whose label comes from android:hint. A tap anywhere on
 * the row opens a bottom-anchored dialog listing the names from the current CheckBean list.
 * Picking one writes its name into the value view and its JsonMap into that view's tag, which
 * callers reach through getTitlevalueView. Nothing opens until setListBottomData supplies a
 * non-empty list.
 */
package view.tableview;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.my.freight.R;

import java.util.ArrayList;
import java.util.List;

import view.bottomlistdialog.CheckBean;

/**
 * A row with a label (android:hint in the layout) and a picked value. A tap opens a list at the
 * bottom of the screen; a pick shows its text and keeps its data as the value view's tag.
 */
public class TableCarCoodView extends LinearLayout {

    private TextView titlevalueView;
    /**
     * Starts empty so a tap before data arrives does nothing. A null list passed to
     * setListBottomData would throw on the next tap.
     */
    private List<CheckBean> listData = new ArrayList<>();

    public TableCarCoodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_table_car_cood, this);
        TextView hintView = (TextView) findViewById(R.id.tv_cood_hint);
        titlevalueView = (TextView) findViewById(R.id.tv_cood_value);
        // Reads only android:hint, so index 0 of the result matches the one-entry attribute array.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        hintView.setText(a.getString(0));
        // TypedArrays are pooled and must be recycled once read.
        a.recycle();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomList();
            }
        });
    }

    public TextView getTitlevalueView() {
        return titlevalueView;
    }

    public void setListBottomData(List<CheckBean> data) {
        // Keeps the caller's list itself, not a copy, so later changes to it show on the next tap.
        listData = data;
    }

    private void showBottomList() {
        if (listData.isEmpty()) {
            return;
        }
        final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
        // Names are added in list order, so a row's position in the ListView is also its index in
        // listData.
        List<String> names = new ArrayList<>();
        for (CheckBean bean : listData) {
            names.add(bean.getName());
        }
        ListView listView = new ListView(getContext());
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CheckBean bean = listData.get(position);
                titlevalueView.setText(bean.getName());
                // The tag is the only place the picked record is kept; the text view holds just
                // the name.
                titlevalueView.setTag(bean.getData());
                dialog.dismiss();
            }
        });
        dialog.setContentView(listView);
        // Tapping outside the list closes the dialog and leaves the previous value unchanged.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // Anchored at the bottom, stretched to full width below, with the height wrapping the
        // list.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogAnim);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
}
