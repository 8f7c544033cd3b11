// Stand-in for Android-PickerView 4.1's PickerOptions, written from the project's calls.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

/**
 * The settings a picker is built from.
 */
public class PickerOptions {

    public static final int TYPE_PICKER_OPTIONS = 1;
    public static final int TYPE_PICKER_TIME = 2;

    public Context context;
    public String textContentCancel;
    public OnTimeSelectListener timeSelectListener;

    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;
    public boolean cancelable = true;
    public int outSideColor = -1;

    /**
     * buildType is ignored; Android-PickerView uses it to pick the default layout.
     */
    public PickerOptions(int buildType) {
    }
}
