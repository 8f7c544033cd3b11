// Stand-in for Android-PickerView 4.1's OptionsPickerView, written from the project's calls.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * The custom layout (its own confirm and cancel) above one wheel of items, shown by their text.
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final PickerOptions options;
    private final NumberPicker wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        this.options = options;
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        // With layoutRes 0 there is no header here, whereas Android-PickerView would use its
        // default layout and buttons.
        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, root, false);
            root.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }
        wheel = new NumberPicker(options.context);
        root.addView(wheel);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> optionsItems) {
        String[] names = new String[optionsItems.size()];
        for (int i = 0; i < names.length; i++) {
            // Only String.valueOf here; Android-PickerView shows getPickerViewText for
            // IPickerViewData items.
            names[i] = String.valueOf(optionsItems.get(i));
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(0);
    }

    /** Reports the wheel's position to the options listener. */
    public void returnData() {
        options.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, clickView);
    }
}
