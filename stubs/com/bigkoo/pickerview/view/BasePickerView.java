// Stand-in for Android-PickerView 4.1's BasePickerView, written from the project's calls.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.bigkoo.pickerview.configure.PickerOptions;

/**
 * A plain dialog holding the picker. The view given to show(View) is handed back with the pick.
 */
public abstract class BasePickerView {

    protected final Dialog dialog;
    protected View clickView;

    protected BasePickerView(PickerOptions options) {
        dialog = new Dialog(options.context);
        dialog.setCanceledOnTouchOutside(options.cancelable);
        Window window = dialog.getWindow();
        // Always a Dialog here; with isDialog false, Android-PickerView instead adds the picker to
        // the activity's decor view.
        if (!options.isDialog) {
            window.setGravity(Gravity.BOTTOM);
        }
        if (Color.alpha(options.outSideColor) == 0) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    public void show(View v) {
        clickView = v;
        show();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
