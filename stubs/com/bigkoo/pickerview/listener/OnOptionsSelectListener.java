// Stand-in for Android-PickerView 4.1's OnOptionsSelectListener, written from the project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    /** The picked position of each wheel (only the first wheel here), and the view passed to show(View). */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
