// Stand-in for Android-PickerView 4.1's OnTimeSelectListener, written from the project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** The picked date, and the view that was passed to show(View). */
    void onTimeSelect(Date date, View v);
}
