// Stand-in for Android-PickerView 4.1's CustomListener, written from the project's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the inflated custom layout, to wire its own buttons. */
    void customLayout(View v);
}
