package view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.my.freight.R;

/**
 * A question with a cancel and a confirm button; either button closes the dialog and tells the
 * listener which one was pressed. The tag carries what the question is about.
 */
public class DisplayedDialog extends Dialog implements View.OnClickListener {

    private OnCloseListener listener;
    private Object tag;

    public DisplayedDialog(Context context) {
        this(context, R.layout.dialog_displayed);
    }

    /**
     * The layout holds the two buttons tv_dialog_cancel and tv_dialog_ok.
     */
    protected DisplayedDialog(Context context, int layoutId) {
        super(context, R.style.Dialog);
        setContentView(layoutId);
        findViewById(R.id.tv_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.tv_dialog_ok).setOnClickListener(this);
    }

    protected DisplayedDialog setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
        return this;
    }

    public DisplayedDialog setTitle1(String title) {
        return setText(R.id.tv_dialog_title, title);
    }

    public DisplayedDialog setNegativeButton(String text) {
        return setText(R.id.tv_dialog_cancel, text);
    }

    public DisplayedDialog setPositiveButton(String text) {
        return setText(R.id.tv_dialog_ok, text);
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
            listener.onClick(this, v.getId() == R.id.tv_dialog_ok);
        }
    }

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
