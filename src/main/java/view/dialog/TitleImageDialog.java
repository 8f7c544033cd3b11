/*
 * Reuses DisplayedDialog's button wiring with the dialog_title_image layout and adds two message
 * setters. The overrides narrow the return type so a chain keeps access to setMessage1 and
 * setMessage2. setTitle1 and setNegativeButton are not overridden and return DisplayedDialog.
 */
package view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.my.freight.R;

/**
 * DisplayedDialog with an image above two lines of message.
 */
public class TitleImageDialog extends DisplayedDialog {

    public TitleImageDialog(Context context) {
        super(context, R.layout.dialog_title_image);
    }

    /**
     * Looks the view up on every call, so the layout must contain tv_dialog_message1.
     */
    public TitleImageDialog setMessage1(String message) {
        ((TextView) findViewById(R.id.tv_dialog_message1)).setText(message);
        return this;
    }

    public TitleImageDialog setMessage2(String message) {
        ((TextView) findViewById(R.id.tv_dialog_message2)).setText(message);
        return this;
    }

    @Override
    public TitleImageDialog setPositiveButton(String text) {
        super.setPositiveButton(text);
        return this;
    }

    @Override
    public TitleImageDialog setOnListener(OnCloseListener listener) {
        super.setOnListener(listener);
        return this;
    }
}
