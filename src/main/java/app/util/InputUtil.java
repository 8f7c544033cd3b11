package app.util;

import android.widget.TextView;

public class InputUtil {

    /** The view's text without surrounding blanks. */
    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    public static boolean isEmpty(TextView view) {
        return getText(view).isEmpty();
    }
}
