package view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.my.freight.R;

/**
 * A message with a cancel and a confirm button. Either button closes the dialog and tells the
 * listener which one was pressed.
 */
public class DisplayedDialog extends Dialog implements View.OnClickListener {

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    private TextView titleView, negativeView, positiveView;
    private OnCloseListener listener;
    /** What the dialog is about (e.g. the car found on the platform). */
    private Object tag;

    public DisplayedDialog(Context context) {
        super(context, R.style.Dialog);
        setContentView(R.layout.dialog_displayed);
        titleView = (TextView) findViewById(R.id.tv_dialog_title);
        negativeView = (TextView) findViewById(R.id.tv_dialog_negative);
        positiveView = (TextView) findViewById(R.id.tv_dialog_positive);
        negativeView.setOnClickListener(this);
        positiveView.setOnClickListener(this);
    }

    public DisplayedDialog setTitle1(String title) {
        titleView.setText(title);
        return this;
    }

    public DisplayedDialog setNegativeButton(String text) {
        negativeView.setText(text);
        return this;
    }

    public DisplayedDialog setPositiveButton(String text) {
        positiveView.setText(text);
        return this;
    }

    public DisplayedDialog setOnListener(OnCloseListener listener) {
        this.listener = listener;
        return this;
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (listener != null) {
            listener.onClick(this, v == positiveView);
        }
    }
}
