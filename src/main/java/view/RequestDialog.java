/*
 * Builds an untitled progress dialog entirely in code. The content is a centered vertical column
 * with a spinner above a fixed waiting text, padded on all four sides.
 */
package view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The dialog shown while a request runs: a spinner and "请求中…".
 */
public class RequestDialog extends Dialog {

    public RequestDialog(Activity activity) {
        super(activity);
        // Must come before setContentView, because Android rejects window features requested after
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Converts 24 dp to pixels; for example, density 2.0 gives 48 px, and the int cast drops
        // any fraction.
        int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText("请求中…");
        content.addView(text);
        setContentView(content);
    }
}
